package rennora.tasks;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.HostExample;

// The plug-in started by the stand-in host, on a scene the test lays out
class Scene
{
	static final WorldPoint SHIP = new WorldPoint(3050, 2830, 0);
	final Client client = new Client();
	final ConfigManager config = new ConfigManager();
	// Arrives 12 tiles east of the ship, so the route is not mirrored
	final Player player = new Player("Squire", SHIP.dx(12));
	private Injector injector;

	Scene()
	{
		client.localPlayer = player;
	}

	Scene onShip()
	{
		client.instanced = true;
		client.objects.add(new GameObject(TaskContext.SHIP, "Ship", SHIP, 2, 2));
		return this;
	}

	Scene set(String key, Object value)
	{
		config.setConfiguration("squirerennora", key, value);
		return this;
	}

	<T> T get(Class<T> type) throws Exception
	{
		if (injector == null)
		{
			injector = HostExample.start(client, config);
		}
		return injector.getInstance(type);
	}

	// The task as the plug-in makes it, run once
	boolean run(Class<? extends Task> type) throws Exception
	{
		return get(type).run();
	}

	TaskContext context() throws Exception
	{
		return get(TaskContext.class);
	}

	ObjectRoute route() throws Exception
	{
		return context().getRoute();
	}

	void carry(int id, int count)
	{
		for (int i = 0; i < count; i++)
		{
			client.inventory.add(new Item(id, "Item " + id));
		}
	}

	NPC npc(int id, WorldPoint at)
	{
		NPC npc = new NPC(id, "Npc " + id, at);
		client.npcs.add(npc);
		return npc;
	}

	void varbit(int varbit, int value)
	{
		client.varbits.put(varbit, value);
	}
}
