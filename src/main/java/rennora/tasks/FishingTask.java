package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fishing", priority = 1000, blocking = true)
public class FishingTask extends Task {

    private final TaskContext context;
    private final SquireRennoraConfig config;
    private final Client client;
    private final SquireRennora plugin;

    private static final String[] STRINGS = new String[3];

    static {
        // Texts are kept encrypted and decrypted when the class loads
        STRINGS[0] = decryptBlowfish("tZqHbrQdbf8=", "SvzvQ");
        STRINGS[1] = decryptDes("eYi7fDgggDo=", "ZTiPf");
        STRINGS[2] = decryptDes("zWw4LNUsTPg=", "KyOWJ");
    }

    private static String decryptBlowfish(String encryptedText, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    protected FishingTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        this.context = ctx;
        this.config = config;
        this.client = client;
        this.plugin = plugin;
    }

    public boolean run() {
        if (!client.isInInstancedRegion()) {
            return false;
        }

        if (!context.canFish()) {
            return false;
        }

        if (Dialog.isOpen()) {
            return false;
        }

        if (!Movement.shouldWalk()) {
            return false;
        }

        NPC fishingSpot = NPCs.getNearest((NPC n) ->
                n.getName().toLowerCase().contains(STRINGS[1])
                        && n.hasAction(STRINGS[2]));

        if (Players.getLocal() == null || fishingSpot == null) {
            return false;
        }

        fishingSpot.interact(STRINGS[0]);
        return true;
    }
}
