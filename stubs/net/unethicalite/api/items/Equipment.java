// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

// Searches the items the host's player wears
public class Equipment
{
	public static boolean contains(int... ids)
	{
		return Static.getClient().equipment.stream().anyMatch(Inventory.withId(ids));
	}
}
