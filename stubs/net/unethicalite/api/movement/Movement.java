// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement
{
	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.runEnabled = !client.runEnabled;
		client.record("toggle run");
	}

	// A new walk is worth sending while the player stands still
	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	// Records the walk; the host moves the player. False when the player already stands there
	public static boolean walkTo(WorldPoint destination)
	{
		Player player = Players.getLocal();
		if (destination.equals(player.getWorldLocation()))
		{
			return false;
		}
		Static.getClient().record("walk to " + destination);
		return true;
	}
}
