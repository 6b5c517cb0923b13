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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardingShipTask
extends RennoraTask {
    private int state;
    private static String[] strings;
    private static int[] numbers;

    static {
        BoardingShipTask.initNumbers();
        BoardingShipTask.initStrings();
    }

    private static void initNumbers() {
        numbers = new int[10];
        BoardingShipTask.numbers[0] = (0x46 ^ 0x10 ^ (0x5D ^ 6)) & (0 ^ 0x6E ^ (0xF9 ^ 0x9A) ^ -" ".length());
        BoardingShipTask.numbers[1] = " ".length();
        BoardingShipTask.numbers[2] = ~0x6140 & 0x6D7F;
        BoardingShipTask.numbers[3] = ~0x30E6 & 0x3BFE;
        BoardingShipTask.numbers[4] = -(~0x2100 & 0x6727) & (~0x800 & 0xEF7F);
        BoardingShipTask.numbers[5] = "   ".length();
        BoardingShipTask.numbers[6] = "  ".length();
        BoardingShipTask.numbers[7] = 0xAF ^ 0xAB;
        BoardingShipTask.numbers[8] = 0x4C ^ 0x49;
        BoardingShipTask.numbers[9] = 0x1F ^ 0x19;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isLess(int n, int limit) {
        return n < limit;
    }

    // Decrypts a Base64 string with a cipher keyed by the digest of the given key
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(BoardingShipTask.numbers[6], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string and XORs it with the repeated key
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = BoardingShipTask.numbers[0];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        int index = BoardingShipTask.numbers[0];
        while (BoardingShipTask.isLess(index, length)) {
            char c = encodedChars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    @Override
    public boolean executeStep() {
        Player player = Players.getLocal();
        if (BoardingShipTask.isNull(player)) {
            return BoardingShipTask.numbers[0] != 0;
        }
        if (BoardingShipTask.isNonZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
            return BoardingShipTask.numbers[0] != 0;
        }
        String[] names = new String[BoardingShipTask.numbers[1]];
        names[BoardingShipTask.numbers[0]] = strings[BoardingShipTask.numbers[0]];
        if (BoardingShipTask.isZero(Inventory.contains(names) ? 1 : 0)) {
            this.state = BoardingShipTask.numbers[0];
            return BoardingShipTask.numbers[0] != 0;
        }
        TileObject tileObject = TileObjects.getNearest(object -> {
            int result;
            if (BoardingShipTask.isNonZero(object.getName().contains(strings[BoardingShipTask.numbers[7]]) ? 1 : 0)) {
                String[] actions = new String[BoardingShipTask.numbers[1]];
                actions[BoardingShipTask.numbers[0]] = strings[BoardingShipTask.numbers[8]];
                if (BoardingShipTask.isNonZero(object.hasAction(actions) ? 1 : 0)) {
                    result = BoardingShipTask.numbers[1];
                    "".length();
                    if ("   ".length() <= -" ".length()) {
                        return ((179 + 213 - 255 + 93 ^ 48 + 108 - 40 + 62)
                                & (0x3c ^ 0x71 ^ (0x48 ^ 0x51) ^ -" ".length()) & 1) != 0;
                    }
                    return (result & 1) != 0;
                }
            }
            result = BoardingShipTask.numbers[0];
            return (result & 1) != 0;
        });
        if (BoardingShipTask.isNull(tileObject)) {
            return BoardingShipTask.numbers[0] != 0;
        }
        int x = BoardingShipTask.numbers[2];
        int y = BoardingShipTask.numbers[3];
        int plane = BoardingShipTask.numbers[0];
        int[] ids = new int[BoardingShipTask.numbers[1]];
        ids[BoardingShipTask.numbers[0]] = BoardingShipTask.numbers[4];
        TileObject objectAt = TileObjects.getFirstAt(x, y, plane, ids);
        if (BoardingShipTask.isNull(objectAt)) {
            return BoardingShipTask.numbers[0] != 0;
        }
        // Only interact while the player is not yet past the fixed object and standing still
        if (BoardingShipTask.isLessOrEqual(player.getWorldLocation().getX(), objectAt.getWorldLocation().getX()) && !BoardingShipTask.isNonZero(player.isMoving() ? 1 : 0)) {
            tileObject.interact(strings[BoardingShipTask.numbers[1]]);
            sleepWhile(BoardingShipTask.numbers[5], () -> {
                int result;
                if (BoardingShipTask.isZero(player.isMoving() ? 1 : 0) && !BoardingShipTask.isNonZero(Inventory.contains(item -> {
                    int found;
                    if (BoardingShipTask.isNonZero(item.getName().contains(strings[BoardingShipTask.numbers[6]]) ? 1 : 0)) {
                        String[] actions = new String[BoardingShipTask.numbers[1]];
                        actions[BoardingShipTask.numbers[0]] = strings[BoardingShipTask.numbers[5]];
                        if (BoardingShipTask.isZero(item.hasAction(actions) ? 1 : 0)) {
                            found = BoardingShipTask.numbers[1];
                            "".length();
                            if (-" ".length() > 0) {
                                return ((155 + 188 - 251 + 123 ^ 161 + 10 - 46 + 71)
                                        & (89 + 105 - 19 + 5 ^ 34 + 51 - -43 + 39 ^ -" ".length()) & 1) != 0;
                            }
                            return (found & 1) != 0;
                        }
                    }
                    found = BoardingShipTask.numbers[0];
                    return (found & 1) != 0;
                }) ? 1 : 0)) {
                    result = BoardingShipTask.numbers[0];
                } else {
                    result = BoardingShipTask.numbers[1];
                    "".length();
                    if (null != null) {
                        return ((0xc0 ^ 0x99) & ~(0x26 ^ 0x7f) & 1) != 0;
                    }
                }
                return (result & 1) != 0;
            });
            return BoardingShipTask.numbers[1] != 0;
        }
        return BoardingShipTask.numbers[0] != 0;
    }

    private static boolean isLessOrEqual(int n, int limit) {
        return n <= limit;
    }

    @Inject
    protected BoardingShipTask(TaskContext taskContext, SquireRennoraConfig squireRennoraConfig, Client client, SquireRennora squireRennora) {
        super(taskContext, squireRennoraConfig, client, squireRennora);
        this.state = BoardingShipTask.numbers[0];
    }

    private static void initStrings() {
        strings = new String[BoardingShipTask.numbers[9]];
        BoardingShipTask.strings[BoardingShipTask.numbers[0]] = BoardingShipTask.decryptXor("", "");
        BoardingShipTask.strings[BoardingShipTask.numbers[1]] = BoardingShipTask.decryptXor("", "");
        BoardingShipTask.strings[BoardingShipTask.numbers[6]] = BoardingShipTask.decryptCipher("", "");
        BoardingShipTask.strings[BoardingShipTask.numbers[5]] = BoardingShipTask.decryptXor("", "");
        BoardingShipTask.strings[BoardingShipTask.numbers[7]] = BoardingShipTask.decryptCipher("", "");
        BoardingShipTask.strings[BoardingShipTask.numbers[8]] = BoardingShipTask.decryptCipher("", "");
    }

    private static boolean isZero(int n) {
        return n == 0;
    }
}
