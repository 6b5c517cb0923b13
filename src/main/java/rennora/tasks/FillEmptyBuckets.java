/*
 * Runs one step of a bucket-filling routine each time the task framework calls perform, switching
 * between two phases through the waitTicks counter. When the counter is zero, it finds a matching
 * scenery object near the current area's center, interacts with it, and sets the counter from how
 * many matching inventory items there are. When the counter is positive, later calls count it
 * down, pausing the countdown while the player moves and stopping early once no matching item is
 * left. All names, actions and numbers are read by index from two static tables, which the static
 * initializer fills before any instance exists.
 */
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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Filling empty buckets", priority = 10, blocking = true)
public class FillEmptyBuckets extends AbstractRennoraTask {
    /**
     * Integer constants read by index: slot 0 holds 0, slot 3 holds 1, slot 1 holds 2, slot 7
     * holds 12, slot 11 holds 8 and slot 12 holds 9, which is the string table's length.
     */
    private static int[] intTable;
    /**
     * Nine decoded names and actions; each item or object test in this class reads its own fixed
     * slot.
     */
    private static String[] stringTable;
    
    static {
        // initInts must run first, because initStrings sizes and indexes this array through
        // intTable and every decoder reads intTable as well.
        FillEmptyBuckets.initInts();
        FillEmptyBuckets.initStrings();
    }
    
    // Ticks left to wait while the buckets are being filled
    private int waitTicks;
    
    /**
     * Base64-decodes s as UTF-8 text, then XORs each character with the key character at the same
     * position, wrapping around through i % key length.
     */
    private static String decodeXor(final String s, final String key) {
        final String s2 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int i = FillEmptyBuckets.intTable[0];
        final char[] array = s2.toCharArray();
        final int length = array.length;
        for (int j = FillEmptyBuckets.intTable[0]; isLess(j, length); ++j) {
            sb.append((char)(array[j] ^ charArray[i % charArray.length]));
            ++i;
        }
        return String.valueOf(sb);
    }
    
    /**
     * Returning true ends this step with the task still busy, and returning false tells the caller
     * that this phase is over.
     */
    @Override
    public boolean perform() {
        final Player local = Players.getLocal();
        // A positive counter means an interaction was already started, so this call only waits.
        if (isPositive(this.waitTicks)) {
            // While the player walks, the call returns true without decrementing, so walking time
            // is not counted against the wait.
            if (isNotNull(local) && isTrue(local.isMoving() ? 1 : 0)) {
                return FillEmptyBuckets.intTable[3] != 0;
            }
            // Each call made while standing still uses up one tick; slot 3 holds 1.
            this.waitTicks -= FillEmptyBuckets.intTable[3];
            // The wait ends early once no item is left whose name matches slot 5 and that lacks
            // the slot 6 action.
            if (isZero(Inventory.contains(emptyBucket -> {
                if (isTrue(emptyBucket.getName().contains(FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[8]]) ? 1 : 0)) {
                    final String[] actions = new String[FillEmptyBuckets.intTable[3]];
                    actions[FillEmptyBuckets.intTable[0]] = FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[9]];
                    return isZero(emptyBucket.hasAction(actions) ? 1 : 0);
                }
                return FillEmptyBuckets.intTable[0] != 0;
            }) ? 1 : 0)) {
                // The counter is reset so that the next call searches for an object again, even if
                // ticks were still left.
                this.waitTicks = FillEmptyBuckets.intTable[0];
                return FillEmptyBuckets.intTable[0] != 0;
            }
            return FillEmptyBuckets.intTable[3] != 0;
        }
        else {
            // A candidate must match the slot 3 name, offer the slot 4 action, and lie strictly
            // less than 12 tiles from the area's center.
            final TileObject nearest = TileObjects.getNearest(obj -> {
                if (isTrue(obj.getName().contains(FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[5]]) ? 1 : 0)) {
                    final String[] actions = new String[FillEmptyBuckets.intTable[3]];
                    actions[FillEmptyBuckets.intTable[0]] = FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[6]];
                    return isTrue(obj.hasAction(actions) ? 1 : 0) && isLess(obj.getWorldLocation().distanceTo(state.getCurrentArea().getCenter()), FillEmptyBuckets.intTable[7]);
                }
                return FillEmptyBuckets.intTable[0] != 0;
            });
            if (isNotNull(nearest)) {
                // When the object is out of reach, the result of EntityUtil.interactWith is
                // returned directly and no wait is set for this call.
                if (isTrue(EntityUtil.isOutOfReach(nearest) ? 1 : 0)) {
                    return EntityUtil.interactWith(nearest);
                }
                nearest.interact(FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[0]]);
                // Waits two ticks for each item matching the slot 1 name that lacks the slot 2
                // action; for example, 5 such items give waitTicks = 5 * 2 = 10.
                this.waitTicks = Inventory.getAll(bucket -> {
                    if (isTrue(bucket.getName().contains(FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[3]]) ? 1 : 0)) {
                        final String[] actions = new String[FillEmptyBuckets.intTable[3]];
                        actions[FillEmptyBuckets.intTable[0]] = FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[1]];
                        return isZero(bucket.hasAction(actions) ? 1 : 0);
                    }
                    return FillEmptyBuckets.intTable[0] != 0;
                }).size() * FillEmptyBuckets.intTable[1];
                return FillEmptyBuckets.intTable[3] != 0;
            }
            // Finding no object still reports the task as busy, so the next call searches again.
            return FillEmptyBuckets.intTable[3] != 0;
        }
    }
    
    /**
     * Fills all nine slots through intTable indices 0, 3, 1, 5, 6, 8, 9, 10 and 11, which hold 0
     * through 8. Each slot comes from one of three decoders.
     */
    private static void initStrings() {
        FillEmptyBuckets.stringTable = new String[FillEmptyBuckets.intTable[12]];
        FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[0]] = decodeXor("", "");
        FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[3]] = decryptDes("", "");
        FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[1]] = decryptDigestKey("", "");
        FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[5]] = decryptDes("", "");
        FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[6]] = decodeXor("", "");
        FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[8]] = decryptDes("", "");
        FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[9]] = decryptDigestKey("", "");
        FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[10]] = decryptDes("", "");
        FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[11]] = decodeXor("", "");
    }
    
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    private static void initInts() {
        // The table has 13 slots. Slots 2 and 4 hold the two numeric ids that canPerform checks
        // against.
        FillEmptyBuckets.intTable = new int[13];
        FillEmptyBuckets.intTable[0] = 0;
        FillEmptyBuckets.intTable[1] = "  ".length();
        FillEmptyBuckets.intTable[2] = 25565;
        FillEmptyBuckets.intTable[3] = " ".length();
        FillEmptyBuckets.intTable[4] = 25564;
        FillEmptyBuckets.intTable[5] = "   ".length();
        FillEmptyBuckets.intTable[6] = 4;
        FillEmptyBuckets.intTable[7] = 12;
        FillEmptyBuckets.intTable[8] = 5;
        FillEmptyBuckets.intTable[9] = 6;
        FillEmptyBuckets.intTable[10] = 7;
        FillEmptyBuckets.intTable[11] = 8;
        FillEmptyBuckets.intTable[12] = 9;
    }
    
    /**
     * Any exception is printed and turns into null, so a failed slot in stringTable holds null.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            // Truncates or pads the digest of s2 to 8 bytes (slot 11), which is the key length DES
            // takes.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), FillEmptyBuckets.intTable[11]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // Slot 1 holds 2, which is Cipher.DECRYPT_MODE.
            instance.init(FillEmptyBuckets.intTable[1], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    /**
     * Works like decryptDes, except that the whole digest is the key, with no truncation to 8
     * bytes.
     */
    private static String decryptDigestKey(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(FillEmptyBuckets.intTable[1], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * The wait counter starts at zero, so the first call to perform goes straight to the search
     * phase.
     */
    @Inject
    protected FillEmptyBuckets(final TaskContext taskContext, final SquireRennoraConfig squireRennoraConfig, final Client client, final SquireRennora squireRennora) {
        super(taskContext, squireRennoraConfig, client, squireRennora);
        this.waitTicks = FillEmptyBuckets.intTable[0];
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    /**
     * True only when the player is in game, the run is not finished, the inventory has an item
     * matching the slot 7 name that lacks the slot 8 action, and the inventory holds neither of
     * the ids 25565 or 25564.
     */
    @Override
    public boolean canPerform() {
        return (isTrue(state.isInGame() ? 1 : 0) && isZero(state.isFinished() ? 1 : 0) && isTrue(Inventory.contains(item -> {
            if (isTrue(item.getName().contains(FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[10]]) ? 1 : 0)) {
                final String[] actions = new String[FillEmptyBuckets.intTable[3]];
                actions[FillEmptyBuckets.intTable[0]] = FillEmptyBuckets.stringTable[FillEmptyBuckets.intTable[11]];
                return isZero(item.hasAction(actions) ? 1 : 0);
            }
            return FillEmptyBuckets.intTable[0] != 0;
        }) ? 1 : 0) && isZero(Inventory.contains(new int[] { FillEmptyBuckets.intTable[2], FillEmptyBuckets.intTable[4] }) ? 1 : 0)) ? (FillEmptyBuckets.intTable[3] != 0) : (FillEmptyBuckets.intTable[0] != 0);
    }
}
