// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

/**
 * Target, animation and moving are plain fields the host sets, not read from a live game client.
 */
public abstract class Actor extends SceneEntity
{
	private Actor interacting;
	private int animation = -1;
	private boolean moving;

	protected Actor(int id, String name, WorldPoint location, String... actions)
	{
		super(id, name, location, actions);
	}

	public void setWorldLocation(WorldPoint location)
	{
		this.location = location;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public void setInteracting(Actor interacting)
	{
		this.interacting = interacting;
	}

	public int getAnimation()
	{
		return animation;
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public void setMoving(boolean moving)
	{
		this.moving = moving;
	}
}
