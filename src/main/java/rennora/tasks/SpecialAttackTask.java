package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;

@TaskDesc(name = "Using special attack", priority = 6)
public class SpecialAttackTask extends AbstractRennoraTask
{

	@Inject
	protected SpecialAttackTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(ctx, config, client, plugin);
	}

	@Override
	public boolean canPerform()
	{
		return Equipment.contains(TaskContext.DRAGON_HARPOON);
	}

	@Override
	public boolean perform()
	{
		if (!state.isFishing()) {
			return false;
		}

		if (EntityUtil.getEnergy() <= 90)
		{
			return false;
		}

		if (Combat.getSpecEnergy() != 100)
		{
			return false;
		}

		Combat.toggleSpec();
		return true;
	}
}
