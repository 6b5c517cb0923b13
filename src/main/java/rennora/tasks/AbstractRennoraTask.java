package rennora.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

public abstract class AbstractRennoraTask extends Task
{
  protected final Client client;
  protected final SquireRennoraConfig config;
  protected final SquireRennora script;
  protected final TaskContext state;

  public abstract boolean canPerform();

  public boolean run()
  {
    if(!client.isInInstancedRegion())
    {
      return false;
    }

    if(!canPerform())
    {
      return false;
    }

    ObjectRoute route = state.getRoute();

    if(route == null)
    {
      return false;
    }

    if (!config.solo())
    {
      NPC leech = NPCs.getNearest(route.getStopSeven(), 10571);

      if (leech != null)
      {
        state.setNpcFound(true);
      }
    }

    return !state.isBusy() && perform();
  }

  protected AbstractRennoraTask(TaskContext state, SquireRennoraConfig config, Client client, SquireRennora script)
  {
    this.state = state;
    this.config = config;
    this.client = client;
    this.script = script;
  }

  public abstract boolean perform();
}
