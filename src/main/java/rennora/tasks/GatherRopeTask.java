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
import net.runelite.api.TileObject;

@TaskDesc(name = "Gathering rope", priority = 100, blocking = true)
public class GatherRopeTask extends AbstractRennoraTask {
	private static int[] constantInts;
	private static String[] constantStrings;
	
	static {
		initConstantInts();
		initConstantStrings();
	}
	
	@Override
	public boolean canPerform() {
		int result;
		if (isZero(state.hasRope() ? 1 : 0))
			result = constantInts[0];
		else
			result = constantInts[1];
		return (result & 1) != 0;
	}
	
	private static boolean isNotNull(final Object object) {
		return object != null;
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	// Decodes an obfuscated string constant.
	private static String decryptBlowfish(final String cipherText, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(constantInts[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static void initConstantInts() {
		(GatherRopeTask.constantInts = new int[3])[0] = " ".length();
		GatherRopeTask.constantInts[1] = (0x31 ^ 0x67) & ~(0x12 ^ 0x44);
		GatherRopeTask.constantInts[2] = "  ".length();
	}
	
	@Override
	public boolean perform() {
		final ObjectRoute objectRoute = state.getRoute();
		final TileObject thirdStopObject = objectRoute.findThirdStopObject();
		if (isNotNull(thirdStopObject) && isZero(EntityUtil.isOutOfReach(thirdStopObject) ? 1 : 0)) {
			thirdStopObject.interact(GatherRopeTask.constantStrings[GatherRopeTask.constantInts[1]]);
			return GatherRopeTask.constantInts[0] != 0;
		}
		EntityUtil.walkTo(objectRoute.getTarget());
		return GatherRopeTask.constantInts[1] != 0;
	}
	
	@Inject
	protected GatherRopeTask(final TaskContext taskContext, final SquireRennoraConfig squireRennoraConfig, final Client client, final SquireRennora squireRennora) {
		super(taskContext, squireRennoraConfig, client, squireRennora);
	}
	
	private static void initConstantStrings() {
		(GatherRopeTask.constantStrings = new String[GatherRopeTask.constantInts[0]])[GatherRopeTask.constantInts[1]] = decryptBlowfish("", "");
	}
}
