package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Gathering harpoon", priority = 100, blocking = true)
public class GatherHarpoonTask extends AbstractRennoraTask
{
	// Encoded strings, decoded once when the class loads
	private static final String[] STRINGS = new String[3];

	static
	{
		STRINGS[0] = xorDecode("", "");
		STRINGS[1] = desDecrypt("", "");
		STRINGS[2] = cipherDecrypt("", "");
	}

	@Inject
	protected GatherHarpoonTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(ctx, config, client, plugin);
	}

	@Override
	public boolean canPerform()
	{
		return !state.isHarpoonReady();
	}

	@Override
	public boolean perform()
	{
		if (Inventory.getCount(x -> x.getName().toLowerCase().endsWith(STRINGS[2])) > 1)
		{
			Inventory.getFirst(ITEM_HARPOON).interact(STRINGS[0]);
			return true;
		}

		var route = state.getRoute();
		var obj = route.findFifthStopObject();
		if (obj != null && !EntityUtil.isOutOfReach(obj))
			obj.interact(STRINGS[1]);
		else
			EntityUtil.walkTo(route.getTarget());
		return true;
	}

	private static String desDecrypt(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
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

	private static String xorDecode(String data, String key)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray())
		{
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(sb);
	}

	private static final int ITEM_HARPOON = 311;
}
