package rennora.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.rennora.SquireRennoraConfig;

import java.util.Random;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

// The game and bot state that the tasks, the overlay and the plug-in share
@Singleton
public class TaskContext
{
	// Varbits in which the host reports the minigame's state
	public static final int STORM_VARBIT = 11938;
	public static final int TETHERED_VARBIT = 11939;
	public static final int MAST_BROKEN_VARBIT = 11940;
	public static final int FINISHED_VARBIT = 11941;
	static final int SHIP = 41006;
	static final int HAMMER = 2347;
	static final int HARPOON = 311;
	static final int DRAGON_HARPOON = 21028;
	static final int ROPE = 954;
	static final int BUCKET = 3727;
	static final int BUCKET_OF_WATER = 1929;
	// Energy under which solo harpooning stops in the first and second phase, plus a random spread
	static final int FIRST_THRESHOLD = 30;
	static final int SECOND_THRESHOLD = 50;
	static final int THRESHOLD_SPREAD = 10;

	private final Client client;
	private final SquireRennoraConfig config;
	private final Random random = new Random();
	private final ElapsedTimer timer = new ElapsedTimer();
	private ObjectRoute route;
	private boolean npcFound;
	private boolean active;
	private boolean fireInRange = true;
	private int seenPhase;
	private int firstThreshold;
	private int secondThreshold;
	private int games;
	private int harpoons;
	private int lobbyTicks;
	private int lastTick = -1;

	@Inject
	public TaskContext(Client client, SquireRennoraConfig config)
	{
		this.client = client;
		this.config = config;
		rollThresholds();
	}

	// Built once per game inside the instance, from the ship and where the player stands on arrival
	public ObjectRoute getRoute()
	{
		if (route == null && client.isInInstancedRegion())
		{
			TileObject ship = TileObjects.getNearest(SHIP);
			if (ship != null)
			{
				WorldPoint origin = ship.getWorldLocation();
				WorldPoint target = Players.getLocal().getWorldLocation();
				route = new ObjectRoute(origin, target, target.getX() < origin.getX());
			}
		}
		return route;
	}

	// Outside the instance: the game played, if any, is over
	public void update()
	{
		if (route != null)
		{
			games++;
			route = null;
		}
		fireInRange = true;
	}

	// Counts each game tick waited outside once, however many tasks call it
	public void tick()
	{
		if (lastTick != client.getTickCount())
		{
			lastTick = client.getTickCount();
			lobbyTicks++;
		}
	}

	public WorldArea getCurrentArea()
	{
		ObjectRoute route = getRoute();
		return new WorldArea(route.getOrigin(), route.getNearCorner());
	}

	public boolean isInGame()
	{
		return getRoute() != null;
	}

	public boolean isFinished()
	{
		return client.getVarbitValue(FINISHED_VARBIT) != 0;
	}

	public boolean isTethered()
	{
		return client.getVarbitValue(TETHERED_VARBIT) != 0;
	}

	public boolean needsRepair()
	{
		return client.getVarbitValue(MAST_BROKEN_VARBIT) != 0;
	}

	public boolean shouldTether()
	{
		return client.getVarbitValue(STORM_VARBIT) != 0 && !isTethered();
	}

	// Nothing else can be done while tied to the mast
	public boolean isBusy()
	{
		return isTethered();
	}

	public TileObject getMast()
	{
		ObjectRoute route = getRoute();
		return route == null ? null : route.findNearestObject();
	}

	public boolean isFishing()
	{
		Player player = Players.getLocal();
		return player.isAnimating() && player.getInteracting() instanceof NPC;
	}

	public boolean canFish()
	{
		return !isHarpoonPhase() && EntityUtil.getFishCount() < config.numberOfFish();
	}

	// Each new phase starts with harpooning, until a task ends it; a pool seen near the ship counts too
	public boolean isHarpoonPhase()
	{
		int phase = EntityUtil.getPhase();
		if (phase != seenPhase)
		{
			seenPhase = phase;
			active = phase > 0;
		}
		return active || npcFound;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public void setNpcFound(boolean npcFound)
	{
		this.npcFound = npcFound;
	}

	// Forgets the pool seen and draws new thresholds for the next harpoon run
	public void reset()
	{
		npcFound = false;
		rollThresholds();
	}

	private void rollThresholds()
	{
		firstThreshold = FIRST_THRESHOLD + random.nextInt(THRESHOLD_SPREAD);
		secondThreshold = SECOND_THRESHOLD + random.nextInt(THRESHOLD_SPREAD);
	}

	public int getFirstThreshold()
	{
		return firstThreshold;
	}

	public int getSecondThreshold()
	{
		return secondThreshold;
	}

	// Harpoons a pool, counted for the overlay
	public boolean interact(NPC npc, String action)
	{
		npc.interact(action);
		harpoons++;
		return true;
	}

	public boolean isHarpoonReady()
	{
		return Inventory.contains(HARPOON) || Equipment.contains(DRAGON_HARPOON);
	}

	public boolean isHammerReady()
	{
		return Inventory.getCount(HAMMER) == 1;
	}

	public boolean hasRope()
	{
		return Inventory.contains(ROPE);
	}

	// Empty buckets, the ones RidExtrasTask drops
	public int getBucketCount()
	{
		return Inventory.getCount(BUCKET);
	}

	public int getFilledBucketCount()
	{
		return Inventory.getCount(BUCKET_OF_WATER);
	}

	public int getFireCount()
	{
		return NPCs.getAll(npc -> npc.getId() == EntityUtil.FIRE).size();
	}

	public boolean shouldDouseFires()
	{
		return fireInRange && getFilledBucketCount() > 0;
	}

	public void setFireInRange(boolean fireInRange)
	{
		this.fireInRange = fireInRange;
	}

	public ElapsedTimer getTimer()
	{
		return timer;
	}

	// Games played
	public int getPrimaryCount()
	{
		return games;
	}

	// Pools harpooned
	public int getSecondaryCount()
	{
		return harpoons;
	}

	// Game ticks waited outside the instance
	public int getExtraValue()
	{
		return lobbyTicks;
	}
}
