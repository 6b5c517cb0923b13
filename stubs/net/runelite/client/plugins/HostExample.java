// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
// The host's part, in short: start the plug-in, lay a small scene, send game ticks, draw the overlay once.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.rennora.SquireRennora;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.unethicalite.client.Static;

import rennora.tasks.EntityUtil;

public class HostExample
{
	// The host's injector holds its Client, ConfigManager and OverlayManager; the plug-in gets a child of it
	public static Injector start(Client client, ConfigManager configManager) throws Exception
	{
		Static.setClient(client);
		Injector host = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(new OverlayManager());
		});
		SquireRennora plugin = new SquireRennora();
		Injector injector = host.createChildInjector(binder ->
		{
			binder.bind(SquireRennora.class).toInstance(plugin);
			binder.install(plugin);
		});
		((Plugin) plugin).startUp();
		return injector;
	}

	public static void stop(Plugin plugin) throws Exception
	{
		plugin.shutDown();
	}

	// One game tick: the client's tick count moves on and each @Subscribe method for GameTick is called
	public static void tick(Client client, Plugin plugin) throws Throwable
	{
		client.tickCount++;
		for (Method method : plugin.getClass().getDeclaredMethods())
		{
			if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0] == GameTick.class)
			{
				try
				{
					method.invoke(plugin, new GameTick());
				}
				catch (InvocationTargetException e)
				{
					throw e.getCause();
				}
			}
		}
	}

	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		Client client = new Client();
		ConfigManager configManager = new ConfigManager();
		configManager.setConfiguration("squirerennora", "solo", true);
		configManager.setConfiguration("squirerennora", "numberOfBuckets", 0);

		// Outside the instance, east of the gangplank, with a dragon harpoon worn
		Player player = new Player("Squire", new WorldPoint(3140, 2840, 0));
		client.localPlayer = player;
		client.objects.add(new TileObject(41305, "Gangplank", new WorldPoint(3135, 2840, 0)));
		client.equipment.add(new Item(21028, "Dragon harpoon"));
		Injector injector = start(client, configManager);
		SquireRennora plugin = injector.getInstance(SquireRennora.class);
		ticks(client, plugin, 2);

		// On the ship: a pool near the sixth stop, a fishing spot near the eighth, the second phase begun
		WorldPoint ship = new WorldPoint(3050, 2830, 0);
		client.instanced = true;
		client.objects.clear();
		client.objects.add(new GameObject(41006, "Ship", ship, 2, 2));
		player.setWorldLocation(ship.dx(12));
		NPC pool = new NPC(10571, "Pool", ship.dx(-15).dy(-13));
		client.npcs.add(pool);
		client.npcs.add(new NPC(10569, "Spot", ship.dx(-23).dy(-19)));
		client.varbits.put(EntityUtil.PHASE_VARBIT, 2);
		client.varbits.put(EntityUtil.ENERGY_VARBIT, 80);
		ticks(client, plugin, 1);

		System.out.println("host: the player walks up to the pool and harpoons");
		player.setWorldLocation(pool.getWorldLocation().dx(1));
		ticks(client, plugin, 1);
		player.setInteracting(pool);
		player.setAnimation(618);
		ticks(client, plugin, 1);

		System.out.println("host: the energy meter drops");
		client.varbits.put(EntityUtil.ENERGY_VARBIT, 20);
		ticks(client, plugin, 1);

		draw(injector.getInstance(OverlayManager.class), new File("target/frame.png"));
		stop(plugin);
	}

	private static void ticks(Client client, SquireRennora plugin, int count)
	{
		for (int i = 0; i < count; i++)
		{
			int done = client.log.size();
			try
			{
				tick(client, plugin);
			}
			catch (Throwable e)
			{
				System.out.println("host: error in the plug-in's tick: " + e);
			}
			System.out.println("tick " + client.getTickCount() + ": task " + plugin.getManager().getCurrentTask()
				+ ", player did " + client.log.subList(done, client.log.size()));
		}
	}

	// One frame with each overlay at its corner; an overlay that throws is reported and left out
	private static void draw(OverlayManager overlays, File file) throws Exception
	{
		BufferedImage frame = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
		for (OverlayPanel overlay : overlays.getOverlays())
		{
			Graphics2D graphics = frame.createGraphics();
			if (overlay.getPosition() == OverlayPosition.BOTTOM_LEFT)
			{
				graphics.translate(0, frame.getHeight() / 2);
			}
			try
			{
				Dimension size = overlay.render(graphics);
				System.out.println("host: overlay drew " + size);
			}
			catch (RuntimeException e)
			{
				System.out.println("host: error in overlay " + overlay.getClass().getSimpleName() + ": " + e);
			}
			graphics.dispose();
		}
		file.getParentFile().mkdirs();
		ImageIO.write(frame, "png", file);
		System.out.println("host: frame written to " + file);
	}
}
