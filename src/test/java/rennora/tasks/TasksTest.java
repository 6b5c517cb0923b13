/*
 * Runs each task on a Scene, once or across a few calls. Checks cover both its return value and
 * the client's action log, which records walks, interactions and toggles in order. Each test lays
 * out only the items, equipment, varbits, objects and NPCs the task reads. An unchanged log shows
 * a task that declines has taken no action, and several cases show a task acting while still
 * returning false.
 */
package rennora.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

// Each task as the plug-in makes it, on a stand-in scene. Where a hidden string (decoded to null or to
// a value no test may know) decides the outcome, the task is shown declining only.
class TasksTest
{
	/**
	 * The gangplank tile, outside the instance.
	 */
	private static final WorldPoint GANGPLANK = new WorldPoint(3135, 2840, 0);
	private final Scene scene = new Scene();

	private List<String> log()
	{
		return scene.client.log;
	}

	@Test
	void boardShipCrossesTheGangplankWhenStandingStillEastOfIt() throws Exception
	{
		scene.client.objects.add(new TileObject(41305, "Gangplank", GANGPLANK));
		scene.player.setWorldLocation(GANGPLANK.dx(5));
		// Standing still five tiles east of the gangplank and outside the instance, it clicks the
		// gangplank.
		assertTrue(scene.run(BoardShipTask.class));
		assertEquals(List.of("interact Gangplank"), log());

		scene.player.setMoving(true);
		// Moving, standing on the gangplank tile or being inside the instance each make it decline
		// without logging.
		assertFalse(scene.run(BoardShipTask.class));
		scene.player.setMoving(false);
		scene.player.setWorldLocation(GANGPLANK);
		assertFalse(scene.run(BoardShipTask.class));
		scene.player.setWorldLocation(GANGPLANK.dx(5));
		scene.client.instanced = true;
		assertFalse(scene.run(BoardShipTask.class));
		assertEquals(1, log().size());
	}

	@Test
	void boardingShipDeclinesWithoutItsHiddenItem() throws Exception
	{
		scene.client.objects.add(new TileObject(41305, "Gangplank", GANGPLANK));
		scene.player.setWorldLocation(GANGPLANK.dx(-5));
		scene.carry(TaskContext.ROPE, 1);
		assertFalse(scene.run(BoardingShipTask.class));
		assertEquals(List.of(), log());
	}

	@Test
	void fishingDeclinesWhenNoSpotHasItsHiddenName() throws Exception
	{
		scene.onShip().npc(10569, Scene.SHIP.dx(3));
		assertFalse(scene.run(FishingTask.class));
		assertEquals(List.of(), log());
	}

	@Test
	void fishing2TakesASafeSpotNearTheEighthStopElseWalksToTheSeventh() throws Exception
	{
		scene.onShip().varbit(EntityUtil.PHASE_VARBIT, 2);
		TaskContext context = scene.context();
		// Reading the phase first records phase 2 as seen, so the setActive(false) that follows is
		// not undone by the next phase check.
		context.isHarpoonPhase();
		context.setActive(false);
		ObjectRoute route = scene.route();
		// A spot on the eighth stop with no fire beside it is interacted with directly.
		scene.npc(10569, route.getStopEight());
		assertTrue(scene.run(FishingTask2.class));
		assertEquals(List.of("interact Npc 10569"), log());

		log().clear();
		// A fire beside the spot makes it unsafe, so the task walks to the seventh stop instead.
		scene.npc(EntityUtil.FIRE, route.getStopEight().dx(1));
		assertTrue(scene.run(FishingTask2.class));
		assertEquals(List.of("walk to " + route.getStopSeven()), log());

		// Ten raw fish meet the default numberOfFish of 10, so canFish fails and the task
		// declines.
		scene.carry(EntityUtil.RAW_FISH, 10);
		assertFalse(scene.run(FishingTask2.class));
		assertEquals(1, log().size());
	}

	@Test
	void cookFishWalksToTheSixthStopWithRawFishToCook() throws Exception
	{
		scene.onShip().carry(EntityUtil.RAW_FISH, 6);
		scene.carry(EntityUtil.COOKED_FISH, 4);
		// Six raw and four cooked: raw fish remain, so it walks to the sixth stop.
		assertTrue(scene.run(CookFishTask.class));
		assertEquals(List.of("walk to " + scene.route().getStopSix()), log());

		scene.client.inventory.removeIf(item -> item.getId() == EntityUtil.RAW_FISH);
		scene.carry(EntityUtil.COOKED_FISH, 6);
		// With only cooked fish carried, it declines.
		assertFalse(scene.run(CookFishTask.class));
		assertEquals(1, log().size());

		// Standing in the cooking vessel with no oven loaded: walks to the second stop
		WorldPoint stopSix = scene.route().getStopSix();
		scene.client.objects.add(new GameObject(41006, "Cooking vessel", stopSix, 2, 2));
		scene.player.setWorldLocation(stopSix);
		scene.carry(EntityUtil.RAW_FISH, 1);
		assertTrue(scene.run(CookFishTask.class));
		// Index 1 because the first entry is the earlier walk to the sixth stop.
		assertEquals("walk to " + scene.route().getStopTwo(), log().get(1));
	}

	@Test
	void fillEmptyBucketsDeclinesWithNothingCarried() throws Exception
	{
		// It declines both outside and on the ship with no buckets carried.
		assertFalse(scene.run(FillEmptyBuckets.class));
		scene.onShip();
		assertFalse(scene.run(FillEmptyBuckets.class));
		assertEquals(List.of(), log());
	}

	@Test
	void gatherBucketsWalksToTheFirstStopUntilTheBucketsAreFilled() throws Exception
	{
		scene.onShip();
		assertTrue(scene.run(GatherBucketsTask.class));
		// With no filled buckets, it walks to the first stop.
		assertEquals(List.of("walk to " + scene.route().getStopOne()), log());

		scene.carry(TaskContext.BUCKET_OF_WATER, 2);
		// Two filled buckets meet the default numberOfBuckets of 2, so it declines.
		assertFalse(scene.run(GatherBucketsTask.class));
		assertEquals(1, log().size());
	}

	// On the ship, 8 tiles from where the player arrived
	private WorldPoint awayFromTarget() throws Exception
	{
		WorldPoint target = scene.onShip().route().getTarget();
		// Eight tiles east of the arrival tile, so the gather tasks have to walk back.
		scene.player.setWorldLocation(target.dx(8));
		return target;
	}

	@Test
	void gatherHammerWalksBackToTheTargetWithoutAHammerAndDropsASecondOne() throws Exception
	{
		WorldPoint target = awayFromTarget();
		// With no hammer it walks back, yet returns false.
		assertFalse(scene.run(GatherHammerTask.class));
		assertEquals(List.of("walk to " + target), log());

		scene.carry(TaskContext.HAMMER, 1);
		// Exactly one hammer makes isHammerReady true, so nothing is done.
		assertFalse(scene.run(GatherHammerTask.class));
		assertEquals(1, log().size());

		scene.carry(TaskContext.HAMMER, 1);
		// A second hammer makes the count 2; it drops one and returns true.
		assertTrue(scene.run(GatherHammerTask.class));
		assertEquals(List.of("walk to " + target, "interact Item " + TaskContext.HAMMER), log());
	}

	@Test
	void gatherHarpoonWalksBackToTheTargetUntilAHarpoonIsWorn() throws Exception
	{
		WorldPoint target = awayFromTarget();
		assertTrue(scene.run(GatherHarpoonTask.class));
		assertEquals(List.of("walk to " + target), log());

		scene.client.equipment.add(new Item(TaskContext.DRAGON_HARPOON, "Dragon harpoon"));
		// A worn dragon harpoon satisfies isHarpoonReady.
		assertFalse(scene.run(GatherHarpoonTask.class));
		assertEquals(1, log().size());
	}

	@Test
	void gatherRopeWalksBackToTheTargetWithoutARope() throws Exception
	{
		WorldPoint target = awayFromTarget();
		// As with the hammer, the walk back returns false.
		assertFalse(scene.run(GatherRopeTask.class));
		assertEquals(List.of("walk to " + target), log());

		scene.carry(TaskContext.ROPE, 1);
		assertFalse(scene.run(GatherRopeTask.class));
		assertEquals(1, log().size());
	}

	@Test
	void handleFiresFindsNoFireWithItsHiddenAction() throws Exception
	{
		scene.onShip().varbit(EntityUtil.ENERGY_VARBIT, 50);
		scene.carry(TaskContext.BUCKET_OF_WATER, 1);
		scene.npc(EntityUtil.FIRE, Scene.SHIP.dx(1));
		scene.npc(EntityUtil.FIRE, Scene.SHIP.dy(1));
		// Even with a filled bucket and two fires on the ship it declines and logs nothing.
		assertFalse(scene.run(HandleFires.class));
		assertEquals(List.of(), log());
	}

	@Test
	void harpoonWalksUpToThePoolHarpoonsItAndEndsThePhaseWhenItGoes() throws Exception
	{
		scene.onShip().varbit(EntityUtil.PHASE_VARBIT, 2);
		scene.client.equipment.add(new Item(TaskContext.DRAGON_HARPOON, "Dragon harpoon"));
		WorldPoint stop = scene.route().getStopSeven();
		NPC pool = scene.npc(10571, stop);
		// One task across the ticks, as the plug-in holds it
		HarpoonTask task = scene.get(HarpoonTask.class);
		// The pool at the seventh stop is 27 tiles from the arrival tile, past REACH, so it walks
		// there first.
		assertTrue(task.run());
		assertEquals(List.of("walk to " + stop), log());

		scene.player.setWorldLocation(stop.dx(1));
		// One tile away it harpoons through TaskContext.interact, which raises the count the
		// overlay shows.
		assertTrue(task.run());
		assertEquals(List.of("walk to " + stop, "interact Npc 10571"), log());
		assertEquals(1, scene.context().getSecondaryCount());

		scene.client.equipment.clear();
		// With no harpoon carried or worn, it declines.
		assertFalse(task.run());
		assertEquals(2, log().size());

		// Harpooning it, then the pool goes: the phase is over
		scene.client.equipment.add(new Item(TaskContext.DRAGON_HARPOON, "Dragon harpoon"));
		scene.player.setInteracting(pool);
		scene.player.setAnimation(1);
		// While animating at the pool it returns false and logs nothing.
		assertFalse(task.run());
		scene.client.npcs.remove(pool);
		assertFalse(task.run());
		// Once the pool is gone, the task ends the phase, and it stays over until the phase varbit
		// changes.
		assertFalse(scene.context().isHarpoonPhase());
	}

	@Test
	void soloHarpoonEndsThePhaseWhenTheEnergyFallsUnderTheThreshold() throws Exception
	{
		scene.onShip().set("solo", true).varbit(EntityUtil.PHASE_VARBIT, 2);
		scene.client.equipment.add(new Item(TaskContext.DRAGON_HARPOON, "Dragon harpoon"));
		scene.npc(10571, scene.route().getStopSeven());
		// The threshold is drawn from 50 to 59, so it is read rather than hard-coded. One under it
		// in phase 2 ends the solo phase with no action.
		scene.varbit(EntityUtil.ENERGY_VARBIT, scene.context().getSecondThreshold() - 1);
		assertFalse(scene.run(HarpoonTask.class));
		assertFalse(scene.context().isHarpoonPhase());
		assertEquals(List.of(), log());
	}

	@Test
	void repairAndTetherFindNoMastWithTheirHiddenActions() throws Exception
	{
		scene.onShip().varbit(TaskContext.STORM_VARBIT, 1);
		// A mast on the sixth stop during a storm, yet both tasks decline.
		scene.client.objects.add(new TileObject(41000, "Mast", scene.route().getStopSix()));
		assertFalse(scene.run(RepairMastTask.class));
		assertFalse(scene.run(TetherMastTask.class));
		assertEquals(List.of(), log());
	}

	@Test
	void ridExtrasDropsASecondRopeThenBucketsPastTheConfiguredNumber() throws Exception
	{
		scene.onShip().carry(TaskContext.ROPE, 2);
		// With two ropes, one is dropped and the run returns true.
		assertTrue(scene.run(RidExtrasTask.class));
		assertEquals(List.of("interact Item " + TaskContext.ROPE), log());

		log().clear();
		// Removing index 0 takes out a rope. Three buckets exceed the default of two, so one is
		// dropped, but the run returns false.
		scene.client.inventory.remove(0);
		scene.carry(TaskContext.BUCKET, 3);
		assertFalse(scene.run(RidExtrasTask.class));
		assertEquals(List.of("interact Item " + TaskContext.BUCKET), log());

		// The drop leaves the list unchanged, so removing index 1 takes a bucket and leaves two,
		// and nothing more is dropped.
		scene.client.inventory.remove(1);
		assertFalse(scene.run(RidExtrasTask.class));
		assertEquals(1, log().size());
	}

	@Test
	void specialAttackTurnsOnWhileFishingWithEnergyOverNinety() throws Exception
	{
		scene.onShip().client.equipment.add(new Item(TaskContext.DRAGON_HARPOON, "Dragon harpoon"));
		NPC spot = scene.npc(10569, Scene.SHIP.dx(13));
		scene.player.setInteracting(spot);
		scene.player.setAnimation(618);
		scene.varbit(EntityUtil.ENERGY_VARBIT, 95);
		// Dragon harpoon worn, fishing animation on a spot and energy 95: the special attack is
		// toggled on.
		assertTrue(scene.run(SpecialAttackTask.class));
		assertTrue(scene.client.specEnabled);

		scene.varbit(EntityUtil.ENERGY_VARBIT, 90);
		// At exactly 90 it declines, so the energy must be above 90; the log still holds only the
		// one toggle.
		assertFalse(scene.run(SpecialAttackTask.class));
		assertEquals(List.of("toggle special attack"), log());
	}
}
