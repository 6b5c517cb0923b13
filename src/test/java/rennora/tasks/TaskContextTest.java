/*
 * Tests TaskContext on a Scene that starts the plug-in and lays out the ship, items, NPCs and
 * varbits. It covers how the route is built, cached and dropped, when the harpoon phase holds, and
 * the storm, fire and lobby-tick state. It also checks the EntityUtil helpers for reach, nearness,
 * fire safety and interaction, reading their effects from the client's action log.
 */
package rennora.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.rennora.SquireRennora;

import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.HostExample;

import org.junit.jupiter.api.Test;

class TaskContextTest
{
	private static final WorldPoint SHIP = Scene.SHIP;
	private final Scene scene = new Scene();

	@Test
	void routeIsBuiltOncePerGameOnTheSideThePlayerArrivesAndDroppedOutside() throws Exception
	{
		TaskContext context = scene.onShip().context();
		ObjectRoute east = context.getRoute();
		// The player arrived 12 tiles east, so target x is not less than ship x and the route is
		// not mirrored.
		assertFalse(east.isMirrored());
		assertEquals(SHIP.dx(12), east.getTarget());
		// Nine stops as offsets from the ship. In the mirrored route below, stops one to six and
		// nine have their offsets negated, but seven and eight do not.
		assertEquals(List.of(SHIP.dx(3).dy(1), SHIP.dx(3).dy(2), SHIP.dx(3).dy(5), SHIP.dx(3).dy(6),
			SHIP.dx(2).dy(7), SHIP.dy(3), SHIP.dx(-15).dy(-13), SHIP.dx(-23).dy(-19), SHIP.dx(-2).dy(3)), stops(east));
		scene.player.setWorldLocation(SHIP.dx(-20));
		// The route is cached, so moving the player changes nothing until update() clears it.
		assertSame(east, context.getRoute());

		scene.client.instanced = false;
		// A route existed, so update() counts one game played and nulls it.
		context.update();
		assertNull(context.getRoute());
		assertFalse(context.isInGame());
		assertEquals(1, context.getPrimaryCount());

		scene.client.instanced = true;
		// The next build sees the player 20 tiles west of the ship, so this route is mirrored.
		ObjectRoute west = context.getRoute();
		assertTrue(west.isMirrored());
		assertEquals(List.of(SHIP.dx(-3).dy(-1), SHIP.dx(-3).dy(-2), SHIP.dx(-3).dy(-5), SHIP.dx(-3).dy(-6),
			SHIP.dx(-2).dy(-7), SHIP.dy(-3), SHIP.dx(8).dy(15), SHIP.dx(3).dy(21), SHIP.dx(2).dy(-3)), stops(west));
	}

	private static List<WorldPoint> stops(ObjectRoute route)
	{
		return List.of(route.getStopOne(), route.getStopTwo(), route.getStopThree(), route.getStopFour(),
			route.getStopFive(), route.getStopSix(), route.getStopSeven(), route.getStopEight(), route.getStopNine());
	}

	@Test
	void noRouteWithoutTheShipOrOutsideTheInstance() throws Exception
	{
		TaskContext context = scene.context();
		// Without the instance flag no route is built even beside the ship, and inside with no
		// ship there is none either; it stays null and is retried on each call.
		scene.client.objects.add(new TileObject(TaskContext.SHIP, "Ship", SHIP));
		assertNull(context.getRoute());
		scene.client.objects.clear();
		scene.client.instanced = true;
		assertNull(context.getRoute());
	}

	@Test
	void aNewPhaseStartsHarpooningUntilSetInactiveAndAPoolSeenCountsUntilReset() throws Exception
	{
		TaskContext context = scene.onShip().context();
		// The phase varbit is still 0, so there is no harpoon phase yet.
		assertFalse(context.isHarpoonPhase());
		scene.varbit(EntityUtil.PHASE_VARBIT, 1);
		// The change from 0 to 1 sets active. setActive(false) then holds until the phase varbit
		// changes again.
		assertTrue(context.isHarpoonPhase());
		context.setActive(false);
		assertFalse(context.isHarpoonPhase());
		assertTrue(context.canFish());

		// A pool at the seventh stop. After GatherBucketsTask runs, the phase holds while active
		// is false, so the pool counts as found until reset.
		scene.npc(10571, scene.route().getStopSeven());
		assertTrue(scene.run(GatherBucketsTask.class));
		assertTrue(context.isHarpoonPhase());
		// While the harpoon phase holds, canFish is false whatever the fish count.
		assertFalse(context.canFish());
		context.reset();
		assertFalse(context.isHarpoonPhase());
	}

	@Test
	void tetheringIsDueInAStormUntilTetheredWhichKeepsTheTasksBusy() throws Exception
	{
		TaskContext context = scene.onShip().context();
		assertFalse(context.shouldTether());
		scene.varbit(TaskContext.STORM_VARBIT, 1);
		assertTrue(context.shouldTether());
		assertFalse(context.isBusy());
		scene.varbit(TaskContext.TETHERED_VARBIT, 1);
		assertFalse(context.shouldTether());
		assertTrue(context.isBusy());
		// Tethered counts as busy, and GatherBucketsTask declines.
		assertFalse(scene.run(GatherBucketsTask.class));
	}

	@Test
	void firesAreDousedWithAFilledBucketWhileInRangeUntilTheNextGame() throws Exception
	{
		TaskContext context = scene.onShip().context();
		assertFalse(context.shouldDouseFires());
		scene.carry(TaskContext.BUCKET_OF_WATER, 1);
		assertTrue(context.shouldDouseFires());
		// Stays off until update() sets it back to true outside the instance.
		context.setFireInRange(false);
		assertFalse(context.shouldDouseFires());
		context.update();
		assertTrue(context.shouldDouseFires());
	}

	@Test
	void ticksOutsideAreCountedOncePerGameTick() throws Throwable
	{
		// Outside the instance each tick adds one lobby tick, since tick() keys on the client's
		// tick count however many callers it has.
		SquireRennora plugin = scene.get(SquireRennora.class);
		HostExample.tick(scene.client, plugin);
		assertEquals(1, scene.context().getExtraValue());
		HostExample.tick(scene.client, plugin);
		assertEquals(2, scene.context().getExtraValue());
		// On the ship the count stays at 2.
		scene.onShip();
		HostExample.tick(scene.client, plugin);
		assertEquals(2, scene.context().getExtraValue());
	}

	@Test
	void reachNearnessAndSafetyAreTilesFromThePlayer() throws Exception
	{
		scene.context();
		WorldPoint at = scene.player.getWorldLocation();
		// Exactly REACH tiles away is still in reach, and REACH plus one is out.
		assertFalse(EntityUtil.isOutOfReach(at.dx(EntityUtil.REACH)));
		assertTrue(EntityUtil.isOutOfReach(at.dy(EntityUtil.REACH + 1)));
		// A diagonal neighbour counts as one tile away.
		assertTrue(EntityUtil.isNear(at.dx(1).dy(-1)));
		assertFalse(EntityUtil.isNear(at.dx(2)));

		// The fire stands two tiles east. The player's tile is safe, but the tile beside the fire
		// is not.
		scene.npc(EntityUtil.FIRE, at.dx(2));
		assertTrue(EntityUtil.isSafe(at));
		assertFalse(EntityUtil.isSafe(at.dx(1)));
	}

	@Test
	void interactingWalksUpWhenOutOfReachAndTakesWhatStandsOnTheTile() throws Exception
	{
		scene.context();
		WorldPoint at = scene.player.getWorldLocation();
		// Nothing stands on the tile, so interactAt returns false and logs nothing.
		assertFalse(EntityUtil.interactAt(at.dx(1)));
		scene.client.objects.add(new TileObject(1, "Crate", at.dx(1)));
		scene.npc(2, at.dx(1));
		// With both a crate and an NPC on the tile, the NPC is chosen, and being in reach it is
		// interacted with.
		assertTrue(EntityUtil.interactAt(at.dx(1)));
		// An NPC beyond REACH is walked to instead, which also counts as acting.
		assertTrue(EntityUtil.interactWith(scene.npc(3, at.dx(EntityUtil.REACH + 1))));
		assertEquals(List.of("interact Npc 2", "walk to " + at.dx(EntityUtil.REACH + 1)), scene.client.log);
	}
}
