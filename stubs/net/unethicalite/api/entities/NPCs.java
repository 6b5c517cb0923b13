// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

// Searches the NPCs of the host's scene
public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return getNearest(Players.getLocal().getWorldLocation(), filter);
	}

	public static NPC getNearest(WorldPoint to, int... ids)
	{
		return getNearest(to, npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
	}

	public static NPC getNearest(WorldPoint to, Predicate<NPC> filter)
	{
		return Static.getClient().npcs.stream().filter(filter).min(Comparator.comparingInt(npc -> npc.distanceTo(to)))
			.orElse(null);
	}

	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Static.getClient().npcs.stream().filter(filter).collect(Collectors.toList());
	}
}
