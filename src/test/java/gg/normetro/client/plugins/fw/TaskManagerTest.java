/*
 * Tests the task framework two ways. The plug-in is started through HostExample, and checks cover
 * its task list, priority order and overlay lifecycle, plus the paint switch. TaskManagers are
 * also built directly from small annotated tasks that append their names to a shared list. Those
 * show a pass's order, where a blocking task ends it, which task becomes current and how a sleep
 * skips whole ticks.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.overlay.RennoraInfoBox;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.HostExample;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class TaskManagerTest
{
	/**
	 * Static and shared by every Recorded task, so each test reading it clears it first.
	 */
	private static final List<String> RAN = new ArrayList<>();

	private static Injector startPlugin(ConfigManager config) throws Exception
	{
		Client client = new Client();
		client.localPlayer = new Player("Squire", new WorldPoint(3140, 2840, 0));
		return HostExample.start(client, config);
	}

	@Test
	void thePluginStartsWithEveryTaskInPriorityOrderAndItsOverlayUntilShutDown() throws Exception
	{
		Injector injector = startPlugin(new ConfigManager());
		SquireRennora plugin = injector.getInstance(SquireRennora.class);
		OverlayManager overlays = injector.getInstance(OverlayManager.class);
		List<Task> tasks = plugin.getManager().tasks;
		// Sixteen distinct classes, one for each entry in the plug-in's task list.
		assertEquals(16, tasks.stream().map(Object::getClass).distinct().count());
		List<Integer> priorities = tasks.stream().map(task -> task.getClass().getAnnotation(TaskDesc.class).priority())
			.collect(Collectors.toList());
		List<Integer> sorted = new ArrayList<>(priorities);
		sorted.sort((a, b) -> Integer.compare(b, a));
		assertEquals(sorted, priorities);
		// The top task's priority is Integer.MAX_VALUE, and the reversed comparator puts it first.
		assertEquals(Integer.MAX_VALUE, priorities.get(0));
		assertEquals(1, overlays.getOverlays().size());
		assertTrue(overlays.getOverlays().get(0) instanceof RennoraInfoBox);

		HostExample.stop(plugin);
		assertEquals(List.of(), overlays.getOverlays());
	}

	@Test
	void withThePaintSwitchOnTheOverlayDrawsNothing() throws Exception
	{
		ConfigManager config = new ConfigManager();
		// Set before start-up so the config the plug-in and overlay read already holds the switch.
		config.setConfiguration("squirerennora", "disablePaint", true);
		RennoraInfoBox overlay = startPlugin(config).getInstance(RennoraInfoBox.class);
		BufferedImage frame = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
		// A null size and a pixel still fully transparent (ARGB 0) show that nothing was drawn.
		assertNull(overlay.render(frame.createGraphics()));
		assertEquals(0, frame.getRGB(10, 10));
	}

	private abstract static class Recorded extends Task
	{
		private final boolean acts;

		Recorded(boolean acts)
		{
			this.acts = acts;
		}

		@Override
		public boolean run()
		{
			RAN.add(getClass().getAnnotation(TaskDesc.class).name());
			return acts;
		}
	}

	@TaskDesc(name = "low", priority = 1)
	private static class Low extends Recorded
	{
		Low()
		{
			super(true);
		}
	}

	@TaskDesc(name = "acting", priority = 5)
	private static class Acting extends Recorded
	{
		Acting()
		{
			super(true);
		}
	}

	@TaskDesc(name = "blocking", priority = 3, blocking = true)
	private static class Blocking extends Recorded
	{
		Blocking(boolean acts)
		{
			super(acts);
		}
	}

	@TaskDesc(name = "idle", priority = 9, blocking = true)
	private static class Idle extends Recorded
	{
		Idle()
		{
			super(false);
		}
	}

	@Test
	void aPassRunsHighestFirstAndABlockingTaskThatActsEndsIt()
	{
		RAN.clear();
		// Sorted to idle 9, acting 5, blocking 3, low 1. Idle blocks but does not act, acting acts
		// without blocking, and blocking acts, which ends the pass before low.
		TaskManager manager = new TaskManager(List.of(new Low(), new Blocking(true), new Acting(), new Idle()));
		manager.runTasks();
		assertEquals(List.of("idle", "acting", "blocking"), RAN);
		assertEquals("blocking", manager.getCurrentTask());

		RAN.clear();
		// With the blocking task not acting, the pass reaches low, which acts last and so becomes
		// current.
		manager = new TaskManager(List.of(new Low(), new Blocking(false), new Acting(), new Idle()));
		manager.runTasks();
		assertEquals(List.of("idle", "acting", "blocking", "low"), RAN);
		assertEquals("low", manager.getCurrentTask());
	}

	@TaskDesc(name = "sleeper", priority = 1)
	private static class Sleeper extends Task
	{
		private int runs;
		private boolean holds = true;

		@Override
		public boolean run()
		{
			runs++;
			// Re-armed on every run, so each run is followed by two skipped passes while holds
			// stays true.
			sleepWhile(2, () -> holds);
			return true;
		}
	}

	@Test
	void aSleepSkipsWholeTicksWhileItsConditionHolds()
	{
		Sleeper sleeper = new Sleeper();
		TaskManager manager = new TaskManager(List.of(sleeper));
		// Tick 0 runs it and sleeps 2. Ticks 1 and 2 count the sleep down to 0. Tick 3 runs it
		// again, giving two runs; with no sleep set, sleeping() short-circuits before the null
		// condition.
		for (int tick = 0; tick < 4; tick++)
		{
			manager.runTasks();
		}
		assertEquals(2, sleeper.runs);

		// The false condition ends the remaining two ticks of sleep on the next check, so the very
		// next pass runs it.
		sleeper.holds = false;
		manager.runTasks();
		assertEquals(3, sleeper.runs);
	}
}
