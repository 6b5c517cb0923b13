// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

public class TileObject extends SceneEntity
{
	public TileObject(int id, String name, WorldPoint location, String... actions)
	{
		super(id, name, location, actions);
	}
}
