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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardShipTask extends RennoraTask {
	private static String[] constantStrings;
	private static int[] constantInts;
	
	static {
		initConstantInts();
		initConstantStrings();
	}
	
	private static boolean isGreater(final int n, final int n2) {
		return n > n2;
	}
	
	@Override
	public boolean executeStep() {
		final Player localPlayer = Players.getLocal();
		if (isNull(localPlayer)) {
			return BoardShipTask.constantInts[0] != 0;
		}
		if (isNonZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
			return BoardShipTask.constantInts[0] != 0;
		}
		final TileObject tileObject = TileObjects.getFirstAt(BoardShipTask.constantInts[1], BoardShipTask.constantInts[2], BoardShipTask.constantInts[0], new int[] { BoardShipTask.constantInts[4] });
		if (isNull(tileObject)) {
			return BoardShipTask.constantInts[0] != 0;
		}
		if (isGreater(localPlayer.getWorldLocation().getX(), tileObject.getWorldLocation().getX())) {
			if (!isNonZero(localPlayer.isMoving() ? 1 : 0)) {
				if (isNonZero(config.solo() ? 1 : 0)) {
					tileObject.interact(BoardShipTask.constantStrings[BoardShipTask.constantInts[0]]);
					return BoardShipTask.constantInts[3] != 0;
				}
				tileObject.interact(BoardShipTask.constantStrings[BoardShipTask.constantInts[3]]);
				return BoardShipTask.constantInts[3] != 0;
			}
		}
		return BoardShipTask.constantInts[0] != 0;
	}
	
	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}
	
	private static void initConstantStrings() {
		(BoardShipTask.constantStrings = new String[BoardShipTask.constantInts[5]])[BoardShipTask.constantInts[0]] = decryptXor("", "");
		BoardShipTask.constantStrings[BoardShipTask.constantInts[3]] = decryptDes("", "");
	}
	
	// Decodes an obfuscated string constant.
	private static String decryptDes(final String cipherText, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BoardShipTask.constantInts[6]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(BoardShipTask.constantInts[5], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static void initConstantInts() {
		(BoardShipTask.constantInts = new int[7])[0] = (0xCA ^ 0xB3 ^ (0xED ^ 0xB6)) & (0x2E ^ 0x29 ^ (0x88 ^ 0xAD) ^ -" ".length());
		BoardShipTask.constantInts[1] = -(~0x4CA & 0x77CB) & (~0x40 & 0x7F7F);
		BoardShipTask.constantInts[2] = ~0x7401 & 0x7F19;
		BoardShipTask.constantInts[3] = " ".length();
		BoardShipTask.constantInts[4] = ~0x48A0 & 0xE9F9;
		BoardShipTask.constantInts[5] = "  ".length();
		BoardShipTask.constantInts[6] = 148 + 132 - 167 + 55 ^ 80 + 17 - 33 + 96;
	}
	
	// Decodes an obfuscated string constant: Base64, then XOR with the repeating key.
	private static String decryptXor(String s, final String s2) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int i = BoardShipTask.constantInts[0];
		final char[] charArray2 = s.toCharArray();
		for (int length = charArray2.length, j = BoardShipTask.constantInts[0]; isLess(j, length); ++i, ++j) {
			final char c = charArray2[j];
			sb.append((char)((int)c ^ (int)charArray[i % charArray.length]));
			"".length();
		}
		return String.valueOf(sb);
	}
	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	private static boolean isNull(final Object object) {
		return object == null;
	}
	
	@Inject
	protected BoardShipTask(final TaskContext taskContext, final SquireRennoraConfig squireRennoraConfig, final Client client, final SquireRennora squireRennora) {
		super(taskContext, squireRennoraConfig, client, squireRennora);
	}
}
