// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

// Searches the objects of the host's scene
public class TileObjects
{
	public static TileObject getNearest(int... ids)
	{
		return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Static.getClient().objects.stream().filter(filter)
			.min(Comparator.comparingInt(object -> object.distanceTo(Players.getLocal()))).orElse(null);
	}

	public static TileObject getFirstAt(WorldPoint tile, Predicate<TileObject> filter)
	{
		return Static.getClient().objects.stream().filter(object -> object.getWorldLocation().equals(tile))
			.filter(filter).findFirst().orElse(null);
	}

	public static TileObject getFirstAt(int x, int y, int plane, int... ids)
	{
		return getFirstAt(new WorldPoint(x, y, plane), object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
	}
}
