package rennora.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

public class ObjectRoute {

    private final WorldPoint target;
    private final WorldPoint origin, nearCorner;
    private final WorldPoint stopOne, stopTwo, stopThree, stopFour, stopFive, stopSix, stopSeven, stopEight, stopNine;
    private final boolean mirrored;

    public ObjectRoute(WorldPoint origin, WorldPoint target, boolean mirrored) {
        this.origin = origin;
        this.nearCorner = origin.dx(1).dy(1);
        this.target = target.getWorldLocation();
        this.mirrored = mirrored;

        if (mirrored) {
            stopOne = origin.dx(-3).dy(-1);
            stopTwo = origin.dx(-3).dy(-2);
            stopThree = origin.dx(-3).dy(-5);
            stopFour = origin.dx(-3).dy(-6);
            stopFive = origin.dx(-2).dy(-7);
            stopSix = origin.dx(0).dy(-3);
            stopSeven = origin.dx(8).dy(15);
            stopEight = origin.dx(3).dy(21);
            stopNine = stopSix.dx(2);
        } else {
            stopOne = origin.dx(3).dy(1);
            stopTwo = origin.dx(3).dy(2);
            stopThree = origin.dx(3).dy(5);
            stopFour = origin.dx(3).dy(6);
            stopFive = origin.dx(2).dy(7);
            stopSix = origin.dx(0).dy(3);
            stopSeven = origin.dx(-15).dy(-13);
            stopEight = origin.dx(-23).dy(-19);
            stopNine = stopSix.dx(-2);
        }
    }

    public WorldPoint getStopThree() {
        return stopThree;
    }

    public WorldPoint getStopNine() {
        return stopNine;
    }

    public WorldPoint getOrigin() {
        return origin;
    }

    public WorldPoint getStopFour() {
        return stopFour;
    }

    public WorldPoint getStopOne() {
        return stopOne;
    }

    public WorldPoint getStopSix() {
        return stopSix;
    }

    public WorldPoint getTarget() {
        return target;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public WorldPoint getStopEight() {
        return stopEight;
    }

    public WorldPoint getNearCorner() {
        return nearCorner;
    }

    public WorldPoint getStopSeven() {
        return stopSeven;
    }

    public WorldPoint getStopFive() {
        return stopFive;
    }

    public WorldPoint getStopTwo() {
        return stopTwo;
    }

    public TileObject findEighthStopObject() {
        return TileObjects.getFirstAt(stopEight, object ->
                object.hasAction(stringConstants[0])
        );
    }

    public TileObject findFourthStopObject() {
        return TileObjects.getFirstAt(stopFour, object ->
                object.hasAction(stringConstants[6])
        );
    }

    public TileObject findFifthStopObject() {
        return TileObjects.getFirstAt(stopFive, object ->
                object.hasAction(stringConstants[5])
        );
    }

    public TileObject findSeventhStopObject() {
        return TileObjects.getFirstAt(stopSeven, object ->
                object.hasAction(stringConstants[1], stringConstants[2])
        );
    }

    public TileObject findSixthStopObject() {
        return TileObjects.getFirstAt(stopSix, object ->
                object.hasAction(stringConstants[3], stringConstants[4])
        );
    }

    public TileObject findThirdStopObject() {
        return TileObjects.getFirstAt(stopThree, object ->
                object.hasAction(stringConstants[7])
        );
    }

    public TileObject findSecondStopObject() {
        return TileObjects.getFirstAt(stopTwo, object ->
                object.hasAction(stringConstants[8])
        );
    }

    public TileObject findFirstStopObject() {
        return TileObjects.getFirstAt(stopOne, object ->
                object.hasAction(stringConstants[9])
        );
    }

    // Picks whichever of the sixth and seventh stop objects is closer to the local player
    public TileObject findNearestObject() {
        TileObject sixthStopObject = findSixthStopObject();
        TileObject seventhStopObject = findSeventhStopObject();

        if (isNotNull(sixthStopObject) && isNotNull(seventhStopObject)) {
            int sixthDistance = sixthStopObject.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation());
            int seventhDistance = seventhStopObject.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation());
            if (isLessThan(sixthDistance, seventhDistance)) return sixthStopObject;
            else return seventhStopObject;
        } else if (isNotNull(sixthStopObject)) {
            return sixthStopObject;
        } else return seventhStopObject;
    }

    private static int[] intConstants;


    private static String decryptDes(String cipherText, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[12], secretKey);
            byte[] dep = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(dep);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private static String decryptWithDigestKey(String cipherText, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[12], secretKey);
            byte[] dep = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(dep);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text, then XORs it with the key repeated over its length
    private static String xorDecode(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        int keyLen = key.length();
        char[] keyChars = key.toCharArray();
        for (int i = intConstants[7], c = 0, textLen = text.length(); c < textLen;) {
            sb.append((char) (text.toCharArray()[c] ^ keyChars[i % keyLen]));
            i++; c++;
        }
        return String.valueOf(sb);
    }

    private static String[] stringConstants;

    // Decodes the action names checked by the stop object lookups
    private static void initStringConstants() {
        stringConstants = new String[intConstants[22]];
        stringConstants[intConstants[7]] = decryptDes("", "");
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[12]] = xorDecode("", "");
        stringConstants[intConstants[10]] = xorDecode("", "");
        stringConstants[intConstants[20]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[13]] = xorDecode("", "");
        stringConstants[intConstants[14]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[15]] = xorDecode("", "");
        stringConstants[intConstants[8]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[21]] = decryptWithDigestKey("", "");

    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNotNull(Object input) {
        return input != null;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[23];
        intConstants[0] = 1;
        intConstants[1] = -3;
        intConstants[2] = -1;
        intConstants[3] = -2;
        intConstants[4] = -5;
        intConstants[5] = -6;
        intConstants[6] = -7;
        intConstants[7] = 0;
        intConstants[8] = 8;
        intConstants[9] = 15;
        intConstants[10] = 3;
        intConstants[11] = 21;
        intConstants[12] = 2;
        intConstants[13] = 5;
        intConstants[14] = 6;
        intConstants[15] = 7;
        intConstants[16] = -15;
        intConstants[17] = -13;
        intConstants[18] = -23;
        intConstants[19] = -19;
        intConstants[20] = 4;
        intConstants[21] = 9;
        intConstants[22] = 10;
    }

}
