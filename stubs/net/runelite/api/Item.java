// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.api;

import net.unethicalite.api.Interactable;

public class Item extends Interactable
{
	public Item(int id, String name, String... actions)
	{
		super(id, name, actions);
	}
}
