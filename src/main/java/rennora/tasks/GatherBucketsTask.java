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

@TaskDesc(name = "Gathering buckets", priority = 100, blocking = true)
public class GatherBucketsTask extends AbstractRennoraTask
{
	// Encoded strings, decoded once when the class loads
	private static final String[] STRINGS = new String[3];

	static
	{
		STRINGS[1] = cipherDecrypt("", "");
		STRINGS[0] = xorDecode("", "");
		STRINGS[2] = desDecrypt("", "");
	}

	@Inject
	protected GatherBucketsTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(ctx, config, client, plugin);
	}

	@Override
	public boolean canPerform()
	{
		return state.getFilledBucketCount() != config.numberOfBuckets();
	}

	@Override
	public boolean perform()
	{
		// Carrying more than the configured number of buckets
		if (state.getFilledBucketCount() > config.numberOfBuckets())
		{
			Inventory.getFirst(x -> x.getName().contains(STRINGS[2])).interact(STRINGS[1]);
			return true;
		}

		var route = state.getRoute();

		var obj = route.findFirstStopObject();
		if (obj != null && !EntityUtil.isOutOfReach(obj))
			obj.interact(STRINGS[0]);
		else
			EntityUtil.walkTo(route.getStopOne());
		return true;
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
}
