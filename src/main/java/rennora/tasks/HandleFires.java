/*
 * Sends the player to a matching NPC close to the current area's center whenever several are
 * counted and enough energy is left. canPerform gates the task on the fire count, the energy level
 * and a state flag. perform picks the nearest NPC with the right id and action, clears the
 * in-range flag when that NPC is too far from the center, and otherwise interacts with it.
 * Constants and strings come from two static tables, which are filled once at class load.
 */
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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

@TaskDesc(name = "Handling fires", priority = 20, blocking = true)
public class HandleFires extends AbstractRennoraTask {
    /**
     * Two decoded strings: slot 0 is a console message and slot 1 is the action an NPC must offer.
     */
    private static String[] stringTable;
    /**
     * Slot 0 holds 1, slot 1 holds 35, slot 2 holds 0, slot 3 holds 3, slot 4 holds the NPC id
     * 8643, and slot 5 holds 2.
     */
    private static int[] intTable;
    
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    /**
     * Returns true when an interaction was issued this call, and false when no usable NPC is near.
     */
    @Override
    public boolean perform() {
        // The search measures from the area's center, not from the player, and keeps only NPCs
        // whose id is 8643 and that offer the action in slot 1.
        final NPC nearest = NPCs.getNearest(state.getCurrentArea().getCenter(), npc -> {
            if (isEqual(npc.getId(), HandleFires.intTable[4])) {
                final String[] actions = new String[HandleFires.intTable[0]];
                actions[HandleFires.intTable[2]] = HandleFires.stringTable[HandleFires.intTable[0]];
                return isTrue(npc.hasAction(actions) ? 1 : 0);
            }
            return HandleFires.intTable[2] != 0;
        });
        if (isNull(nearest)) {
            return HandleFires.intTable[2] != 0;
        }
        // The nearest match lies more than 3 tiles from the center, for example 4 tiles away, so
        // the in-range flag is set to false and the step ends.
        if (isGreater(nearest.distanceTo(state.getCurrentArea().getCenter()), HandleFires.intTable[3])) {
            state.setFireInRange(HandleFires.intTable[2] != 0);
            return HandleFires.intTable[2] != 0;
        }
        // This branch differs from the one below only in printing the slot 0 message first; both
        // return true.
        if (isTrue(EntityUtil.isOutOfReach(nearest) ? 1 : 0)) {
            System.out.println(HandleFires.stringTable[HandleFires.intTable[2]]);
            EntityUtil.interactWith(nearest);
            return HandleFires.intTable[0] != 0;
        }
        EntityUtil.interactWith(nearest);
        return HandleFires.intTable[0] != 0;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    /**
     * Base64-decodes s as UTF-8 text, then XORs each character with the key character at the same
     * position, wrapping around through i % key length.
     */
    private static String decodeXor(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = HandleFires.intTable[2];
        final char[] array = s3.toCharArray();
        final int length = array.length;
        for (int j = HandleFires.intTable[2]; isLess(j, length); ++j) {
            sb.append((char)(array[j] ^ charArray[i % charArray.length]));
            ++i;
        }
        return String.valueOf(sb);
    }
    
    /**
     * Requires a fire count above 1 and energy above 35, so a count of exactly 1 or energy of
     * exactly 35 does not run the task, and also requires the state flag for dousing fires.
     */
    @Override
    public boolean canPerform() {
        return (isGreater(state.getFireCount(), HandleFires.intTable[0]) && isGreater(EntityUtil.getEnergy(), HandleFires.intTable[1]) && isTrue(state.shouldDouseFires() ? 1 : 0)) ? (HandleFires.intTable[0] != 0) : (HandleFires.intTable[2] != 0);
    }
    
    private static void initInts() {
        HandleFires.intTable = new int[6];
        HandleFires.intTable[0] = " ".length();
        // Addition binds tighter than XOR, so this is 111 ^ 76, which is 35.
        HandleFires.intTable[1] = (83 + 66 - 141 + 103 ^ (0xaf ^ 0x8d) + (0x9a ^ 0xbe) - (0x18 ^ 0x21) + (0x6f ^ 0x50));
        HandleFires.intTable[2] = 0;
        HandleFires.intTable[3] = "   ".length();
        HandleFires.intTable[4] = 8643;
        HandleFires.intTable[5] = "  ".length();
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    /**
     * Runs after initInts, because the array length and both indexes come from intTable.
     */
    private static void initStrings() {
        HandleFires.stringTable = new String[HandleFires.intTable[5]];
        HandleFires.stringTable[HandleFires.intTable[2]] = decodeXor("", "");
        HandleFires.stringTable[HandleFires.intTable[0]] = decryptDigestKey("", "");
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    static {
        initInts();
        initStrings();
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    /**
     * Any exception is printed and turns into null. Slot 5 holds 2, which is Cipher.DECRYPT_MODE.
     */
    private static String decryptDigestKey(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(HandleFires.intTable[5], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Inject
    protected HandleFires(final TaskContext taskContext, final SquireRennoraConfig squireRennoraConfig, final Client client, final SquireRennora squireRennora) {
        super(taskContext, squireRennoraConfig, client, squireRennora);
    }
}
