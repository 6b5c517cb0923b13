/*
 * Builds a bottom-left overlay panel showing a title, the elapsed timer, the current task name,
 * two counts each with an hourly rate, and one extra value. When the class loads, a small integer
 * table is filled first, then a table of labels and format patterns built with two decoding
 * helpers. render reads both tables on every call and adds its rows before handing layout to
 * OverlayPanel.render. Rates come from perHour, which measures time from the plugin's start
 * instant.
 */
package gg.normetro.rennora.overlay;

import rennora.tasks.TaskContext;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.SquireRennora;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class RennoraInfoBox extends OverlayPanel {
    private final TaskContext stats;
    private final SquireRennora plugin;
    private final TaskManager tasks;

    /**
     * Holds the title, row labels and two format patterns, looked up through entries of constants.
     */
    private static String[] strings;
    private static int[] constants;

    static {
        // initStrings uses constants for its array size and indices, so initConstants must run
        // first or it throws NullPointerException.
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[12];
        constants[0] = 10;
        constants[1] = 0;
        constants[2] = 193;
        constants[3] = 20;
        constants[4] = 1;
        constants[5] = 2;
        constants[6] = 3;
        constants[7] = 4;
        constants[8] = 5;
        constants[9] = 6;
        constants[10] = 7;
        constants[11] = 8;
    }

    // Decodes a Base64 string and XORs its characters with the repeating key
    private static String xorDecrypt(String encoded, String key) {
        // The Base64 payload is turned into UTF-8 text first, so the XOR works on chars rather
        // than raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] array = key.toCharArray();
        int n = constants[1];
        final char[] charArray = encoded.toCharArray();
        final int length = charArray.length;
        int i = constants[1];
        while (lessThan(i, length)) {
            final char c = charArray[i];
            // The key repeats through n modulo its length; with a three-char key, the chars used
            // run 0, 1, 2, 0, 1 and so on.
            stringBuilder.append((char) (c ^ array[n % array.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (-"   ".length() >= 0 && -"   ".length() == 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    /**
     * For example, 30 items after 15 minutes gives 30 × 3,600,000 / 900,000 = 120.0 per hour.
     */
    public double perHour(int num) {
        Duration timeSinceStart = Duration.between(plugin.getStarted(), Instant.now());

        // A non-zero duration shorter than one millisecond still reaches the division with a
        // divisor of 0, which as double arithmetic yields Infinity or NaN rather than throwing.
        if (isZero(timeSinceStart.isZero() ? 1 : 0)) {
            // Scales the count to a rate per hour of elapsed time
            return (num * (double) Duration.ofHours(1).toMillis()) / timeSinceStart.toMillis();
        }

        // No time has elapsed yet, so no rate can be computed
        return 0;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null here skips the panel entirely, so no rows are built while painting is
        // disabled.
        if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }

        // Puts an equal inset of constants[0] (10 pixels) on all four sides.
        panelComponent.setBorder(new Rectangle(constants[0], constants[0], constants[0], constants[0]));

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(strings[constants[1]])
                .build());
        "".length();

        // Sets the preferred width to 193 + 20 = 213, with the height entry at 0.
        panelComponent.setPreferredSize(new Dimension(constants[2] + constants[3], constants[1]));
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[4]])
                .right(stats.getTimer().toElapsedString())
                .build());
        "".length();

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[5]])
                .right(tasks.getCurrentTask())
                .build());
        "".length();

        // The pattern at strings[4] gets exactly two arguments in this order: the count, then its
        // hourly rate.
        final Object[] args = new Object[constants[5]];
        args[constants[1]] = stats.getPrimaryCount();
        args[constants[4]] = this.perHour(stats.getPrimaryCount());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[6]])
                .right(String.format(strings[constants[7]], args))
                .build());
        "".length();

        // Same layout as the row above, but it uses the secondary count and the pattern at
        // strings[6].
        final Object[] args2 = new Object[constants[5]];
        args2[constants[1]] = stats.getSecondaryCount();
        args2[constants[4]] = this.perHour(stats.getSecondaryCount());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[8]])
                .right(String.format(strings[constants[9]], args2))
                .build());
        "".length();
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[10]])
                .right(String.valueOf(stats.getExtraValue()))
                .build());
        "".length();

        // The parent lays out and draws every row added during this call.
        return super.render(graphics);
    }

    @Inject
    public RennoraInfoBox(SquireRennora plugin, TaskContext stats) {
        this.plugin = plugin;
        this.stats = stats;

        // The task manager is read once here and kept in a final field, so render always asks this
        // same instance.
        this.tasks = plugin.getManager();

        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    private static void initStrings() {
        // Eight slots: the title at index 0, labels at 1, 2, 3, 5 and 7, and format patterns at 4
        // and 6.
        strings = new String[constants[11]];
        strings[constants[1]] = xorDecrypt("", "");
        strings[constants[4]] = xorDecrypt("", "");
        strings[constants[5]] = xorDecrypt("", "");
        strings[constants[6]] = desDecrypt("", "");
        strings[constants[7]] = desDecrypt("", "");
        strings[constants[8]] = xorDecrypt("", "");
        strings[constants[9]] = desDecrypt("", "");
        strings[constants[10]] = desDecrypt("", "");
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    // Decrypts a Base64 string with DES, keyed by the first bytes of the key's digest
    private static String desDecrypt(final String encoded, final String key) {
        try {
            // Arrays.copyOf cuts or pads the digest to constants[11] (8) bytes, the key length DES
            // takes.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");

            final Cipher instance = Cipher.getInstance("DES");

            // constants[5] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(constants[5], secretKey);

            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the caller gets null, so that slot of strings holds null.
            e.printStackTrace();

            return null;
        }
    }
}
