/*
 * Connects the task framework to the client's plug-in lifecycle. Start-up records the start time,
 * asks the injector for one instance of each listed task class, hands them to a TaskManager, then
 * builds and adds the info-box overlay. Each GameTick event drives one manager pass. Shut-down
 * removes the overlay, and the getters give the overlay the start time, the manager and the paint
 * switch.
 */
package gg.normetro.rennora;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.overlay.RennoraInfoBox;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import rennora.tasks.BoardShipTask;
import rennora.tasks.BoardingShipTask;
import rennora.tasks.CookFishTask;
import rennora.tasks.FillEmptyBuckets;
import rennora.tasks.FishingTask;
import rennora.tasks.FishingTask2;
import rennora.tasks.GatherBucketsTask;
import rennora.tasks.GatherHammerTask;
import rennora.tasks.GatherHarpoonTask;
import rennora.tasks.GatherRopeTask;
import rennora.tasks.HandleFires;
import rennora.tasks.HarpoonTask;
import rennora.tasks.RepairMastTask;
import rennora.tasks.RidExtrasTask;
import rennora.tasks.SpecialAttackTask;
import rennora.tasks.TetherMastTask;

@PluginDescriptor(name = "Squire Rennora")
public class SquireRennora extends Plugin
{
	// Every concrete task; the manager puts them in priority order
	private static final List<Class<? extends Task>> TASKS = List.of(BoardShipTask.class, BoardingShipTask.class,
		CookFishTask.class, FillEmptyBuckets.class, FishingTask.class, FishingTask2.class, GatherBucketsTask.class,
		GatherHammerTask.class, GatherHarpoonTask.class, GatherRopeTask.class, HandleFires.class, HarpoonTask.class,
		RepairMastTask.class, RidExtrasTask.class, SpecialAttackTask.class, TetherMastTask.class);

	@Inject
	private Injector injector;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private SquireRennoraConfig config;

	private Instant started;
	private TaskManager manager;
	private RennoraInfoBox infoBox;

	@Provides
	SquireRennoraConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireRennoraConfig.class);
	}

	@Override
	protected void startUp()
	{
		started = Instant.now();
		// Each task comes from the injector, so the tasks' injected dependencies resolve there.
		// The <Task> witness lets the stream of subclass instances collect into a List<Task>.
		manager = new TaskManager(TASKS.stream().<Task>map(injector::getInstance).collect(Collectors.toList()));
		// The overlay reads the manager when it is made
		infoBox = injector.getInstance(RennoraInfoBox.class);
		overlayManager.add(infoBox);
	}

	@Override
	protected void shutDown()
	{
		// Only the overlay is taken down; the manager and start time stay until the next startUp
		// replaces them.
		overlayManager.remove(infoBox);
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		// One pass per tick, so the tick counts given to Task.sleep and sleepWhile are counted in
		// these events.
		manager.runTasks();
	}

	public Instant getStarted()
	{
		return started;
	}

	public TaskManager getManager()
	{
		return manager;
	}

	/**
	 * Read through the config on each call rather than kept in a field.
	 */
	public boolean isPaintDisabled()
	{
		return config.disablePaint();
	}
}
