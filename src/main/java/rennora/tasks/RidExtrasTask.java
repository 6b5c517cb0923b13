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

@TaskDesc(name = "Rid extras", priority = 50)
public class RidExtrasTask extends AbstractRennoraTask {
	private static int[] constantInts;
	private static String[] constantStrings;
	
	static {
		initConstantInts();
		initConstantStrings();
	}
	
	@Override
	public boolean perform() {
		if (isGreater(Inventory.getCount(new int[] { RidExtrasTask.constantInts[2] }), RidExtrasTask.constantInts[0])) {
			Inventory.getFirst(new int[] { RidExtrasTask.constantInts[2] }).interact(RidExtrasTask.constantStrings[RidExtrasTask.constantInts[1]]);
			return RidExtrasTask.constantInts[0] != 0;
		} else if (isGreater(state.getBucketCount(), config.numberOfBuckets())) {
			Inventory.getFirst(new int[] { RidExtrasTask.constantInts[3] }).interact(RidExtrasTask.constantStrings[RidExtrasTask.constantInts[0]]);
		}
		return RidExtrasTask.constantInts[1] != 0;
	}
	
	private static boolean isGreater(final int n, final int n2) {
		return n > n2;
	}
	
	private static boolean isAtMost(final int n, final int n2) {
		return n <= n2;
	}
	
	@Inject
	protected RidExtrasTask(final TaskContext taskContext, final SquireRennoraConfig squireRennoraConfig, final Client client, final SquireRennora squireRennora) {
		super(taskContext, squireRennoraConfig, client, squireRennora);
	}
	
	@Override
	public boolean canPerform() {
		if (isAtMost(Inventory.getCount(new int[] { RidExtrasTask.constantInts[2] }), RidExtrasTask.constantInts[0]) && !isGreater(state.getBucketCount(), config.numberOfBuckets())) {
			return (RidExtrasTask.constantInts[1] & 0x1) != 0x0;
		}
		return (RidExtrasTask.constantInts[0] & 0x1) != 0x0;
	}
	
	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}
	
	private static void initConstantStrings() {
		(RidExtrasTask.constantStrings = new String[RidExtrasTask.constantInts[4]])[RidExtrasTask.constantInts[1]] = decryptDes("", "");
		RidExtrasTask.constantStrings[RidExtrasTask.constantInts[0]] = decryptXor("", "");
	}
	
	// Decodes an obfuscated string constant: Base64, then XOR with the repeating key.
	private static String decryptXor(String s, final String s2) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int i = RidExtrasTask.constantInts[1];
		final char[] charArray2 = s.toCharArray();
		for (int length = charArray2.length, j = RidExtrasTask.constantInts[1]; isLess(j, length); ++i, ++j) {
			final char c = charArray2[j];
			sb.append((char)((int)c ^ (int)charArray[i % charArray.length]));
			"".length();
		}
		return String.valueOf(sb);
	}
	
	// Decodes an obfuscated string constant.
	private static String decryptDes(final String cipherText, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), RidExtrasTask.constantInts[5]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(RidExtrasTask.constantInts[4], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static void initConstantInts() {
		(RidExtrasTask.constantInts = new int[6])[0] = " ".length();
		RidExtrasTask.constantInts[1] = (0xFF ^ 0xB8) & ~(0x4A ^ 0xD);
		RidExtrasTask.constantInts[2] = -(~0x28D & 0x4ACF) & (~4 & 0x4BFF);
		RidExtrasTask.constantInts[3] = ~0x7130 & 0x7FBF;
		RidExtrasTask.constantInts[4] = "  ".length();
		RidExtrasTask.constantInts[5] = 181 + 75 - 200 + 146 ^ 84 + 125 - 101 + 86;
	}
}
