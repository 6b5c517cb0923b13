// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.unethicalite.api;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;

// An object or actor standing on a tile of the scene
public abstract class SceneEntity extends Interactable implements Locatable
{
	protected WorldPoint location;

	protected SceneEntity(int id, String name, WorldPoint location, String... actions)
	{
		super(id, name, actions);
		this.location = location;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}
}
