package rennora.tasks;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

public abstract class CookingTask extends AbstractRennoraTask
{

  protected CookingTask(TaskContext state, SquireRennoraConfig config, Client client, SquireRennora script)
  {
    super(state, config, client, script);
  }

  @Override
  public abstract boolean perform();

  @Override
  public boolean run()
  {
    ObjectRoute route = state.getRoute();
    Player lp = Players.getLocal();

    if (route == null)
    {
      return false;
    }

    if (!canPerform())
    {
      return false;
    }

    boolean cookFish = !((!config.cookFish() && !config.solo()) || EntityUtil.getRawFishCount() == 0 || (EntityUtil.getCookedFishCount() < config.numberOfFish() && (EntityUtil.getCookedFishCount() <= 0 || route.getTarget().distanceTo(lp) >= 10) && (!config.solo() || EntityUtil.getEnergy() <= 58)));

    boolean rawFish = !config.cookFish() && !config.solo() && (EntityUtil.getRawFishCount() >= config.numberOfFish() || (EntityUtil.getRawFishCount() > 0 && route.getTarget().distanceTo(lp) < 10) || (config.solo() && EntityUtil.getEnergy() > 58));

    if (state.isBusy())
    {
      return false;
    }

    if (cookFish == false && rawFish == false)
    {
      return false;
    }

    if (lp.getWorldLocation().distanceTo(route.getStopSix()) >= 10)
    {
      EntityUtil.walkTo(route.getStopSix());
      return true;
    }

    return perform();
  }
}
