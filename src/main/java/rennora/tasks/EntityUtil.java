package rennora.tasks;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

public final class EntityUtil
{
	// Varbits in which the host reports the minigame's energy meter and phase
	public static final int ENERGY_VARBIT = 11936;
	public static final int PHASE_VARBIT = 11937;
	// Tiles from the player within which an entity is interacted with without walking first
	static final int REACH = 10;
	static final int FIRE = 8643;
	static final int RAW_FISH = 25564;
	static final int COOKED_FISH = 25565;

	private EntityUtil()
	{
	}

	public static boolean isOutOfReach(Locatable entity)
	{
		return entity.distanceTo(Players.getLocal()) > REACH;
	}

	public static boolean isNear(Locatable entity)
	{
		return entity.distanceTo(Players.getLocal()) <= 1;
	}

	public static boolean walkTo(Locatable target)
	{
		return Movement.walkTo(target.getWorldLocation());
	}

	// Walks up to the entity when it is out of reach, else takes its first action
	public static boolean interactWith(SceneEntity entity)
	{
		if (isOutOfReach(entity))
		{
			return walkTo(entity);
		}
		entity.interact(0);
		return true;
	}

	// Interacts with what stands on the tile, an NPC before an object
	public static boolean interactAt(WorldPoint point)
	{
		SceneEntity entity = NPCs.getNearest(point, npc -> npc.getWorldLocation().equals(point));
		if (entity == null)
		{
			entity = TileObjects.getFirstAt(point, object -> true);
		}
		return entity != null && interactWith(entity);
	}

	// A tile is safe when no fire burns on it or next to it
	public static boolean isSafe(WorldPoint point)
	{
		return NPCs.getNearest(point, npc -> npc.getId() == FIRE && npc.distanceTo(point) <= 1) == null;
	}

	public static int getFishCount()
	{
		return getRawFishCount() + getCookedFishCount();
	}

	public static int getRawFishCount()
	{
		return Inventory.getCount(RAW_FISH);
	}

	public static int getCookedFishCount()
	{
		return Inventory.getCount(COOKED_FISH);
	}

	public static int getEnergy()
	{
		return Static.getClient().getVarbitValue(ENERGY_VARBIT);
	}

	public static int getPhase()
	{
		return Static.getClient().getVarbitValue(PHASE_VARBIT);
	}
}
