package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Gathering hammer", priority = 100, blocking = true)
public class GatherHammerTask extends AbstractRennoraTask
{
	// Encoded strings, decoded once when the class loads
	private static final String[] STRINGS = new String[2];

	static
	{
		STRINGS[0] = cipherDecrypt("", "");
		STRINGS[1] = cipherDecrypt("", "");
	}

	@Inject
	protected GatherHammerTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(ctx, config, client, plugin);
	}

	@Override
	public boolean canPerform()
	{
		return !state.isHammerReady();
	}

	@Override
	public boolean perform()
	{
		// More than one hammer in the inventory
		if (Inventory.getCount(ITEM_HAMMER) > 1)
		{
			Inventory.getFirst(ITEM_HAMMER).interact(STRINGS[0]);
			return true;
		}

		var route = state.getRoute();
		var obj = route.findFourthStopObject();
		if (obj != null && !EntityUtil.isOutOfReach(obj))
		{
			obj.interact(STRINGS[1]);
			return true;
		}
		EntityUtil.walkTo(route.getTarget());
		return false;
	}

	private static String cipherDecrypt(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static final int ITEM_HAMMER = 2347;
}
