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
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Cooking fish", priority = 5, blocking = true)
public class CookFishTask extends CookingTask
{
	private static final String[] STRINGS = new String[4];

	static
	{
		// Texts are kept encrypted and decrypted when the class loads
		STRINGS[1] = decryptDes("jNG8/jv+5lwVWOcdn9riuQ==", "CVYSL");
		STRINGS[0] = decryptDes("Bt78j8EggXw=", "fVuLk");
		STRINGS[2] = decryptBlowfish("rTqjenjoZPVIXXsIfkcsaQ==", "zvYxb");
		STRINGS[3] = decryptBlowfish("iNOZKvIMaG0=", "ZAZlk");
	}

	@Inject
	protected CookFishTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(ctx, config, client, plugin);
	}

	@Override
	public boolean canPerform()
	{
		return (config.cookFish() || config.solo())
				&& !state.isFishing()
				&& countInventoryItem() > 0
				&& EntityUtil.getFishCount() >= config.numberOfFish();
	}

	@Override
	public boolean perform()
	{
		ObjectRoute route = state.getRoute();
		TileObject oven = route.findSecondStopObject();
		TileObject cookingVessel = TileObjects.getNearest(TaskContext.SHIP);
		Player player = Players.getLocal();

		if ((player.getAnimation() == 896 || (player.isMoving())) && !Dialog.isOpen())
		{
			return true;
		}

		if (oven != null && cookingVessel instanceof GameObject && ((GameObject) cookingVessel).getWorldArea().contains(player.getWorldLocation()))
		{
			System.out.println(STRINGS[1]);
			if (EntityUtil.isOutOfReach(oven))
			{
				return EntityUtil.walkTo(oven);
			}
			oven.interact(STRINGS[0]);
			return false;
		}

		if (oven == null)
		{
			System.out.println(STRINGS[2]);
			return EntityUtil.walkTo(route.getStopTwo());
		}

		if (EntityUtil.isOutOfReach(oven))
		{
			return EntityUtil.walkTo(oven);
		}
		oven.interact(STRINGS[3]);
		sleep(2);
		return true;
	}

	private int countInventoryItem()
	{
		return Inventory.getCount(EntityUtil.RAW_FISH);
	}

	private static String decryptBlowfish(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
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

	private static String decryptDes(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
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
}
