// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The host's game client, holding a small scene that the host example and the tests lay out
public class Client
{
	public boolean instanced;
	public Player localPlayer;
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> equipment = new ArrayList<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public boolean runEnabled;
	public int runEnergy = 100;
	public boolean specEnabled;
	public int specEnergy = 100;
	public boolean dialogOpen;
	public int tickCount;
	// What the player did, in order
	public final List<String> log = new ArrayList<>();

	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public int getTickCount()
	{
		return tickCount;
	}

	public void record(String action)
	{
		log.add(action);
	}
}
