// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.unethicalite.api;

import java.util.Arrays;
import net.unethicalite.client.Static;

// What the player can interact with: an item, an object or an actor
public abstract class Interactable
{
	private final int id;
	private final String name;
	private final String[] actions;

	protected Interactable(int id, String name, String... actions)
	{
		this.id = id;
		this.name = name;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String[] getActions()
	{
		return actions;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	// The host records what the player did by the entity's name, never by the action's text
	public void interact(String action)
	{
		Static.getClient().record("interact " + name);
	}

	public void interact(int actionIndex)
	{
		Static.getClient().record("interact " + name);
	}
}
