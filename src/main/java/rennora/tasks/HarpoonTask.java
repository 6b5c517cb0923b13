package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Harpooning pools", priority = 600, blocking = true)
public class HarpoonTask extends AbstractRennoraTask
{
    private static String[] strings;
    private static int[] ints;

    private int idleTicks = 0;

    private final Random random = new Random();
    private int nextRunThreshold;
    public static final int SPOT_RADIUS = 2771;
    public static final int DEFAULT_RADIUS = 832;
    private boolean resetPending;

    @Inject
    protected HarpoonTask(TaskContext state, SquireRennoraConfig config, Client client, SquireRennora plugin)
    {
        super(state, config, client, plugin);
        resetPending = false;
        nextRunThreshold = random.nextInt(ints[1]) + ints[2];
    }

    @Override
    public boolean canPerform()
    {
        return !state.isBusy()
               && state.isHarpoonPhase()
               && state.isHarpoonReady()
               && !(config.solo()
                    && (Inventory.contains(ints[4])
                       || Inventory.contains(ints[5])));
    }

    @Override
    public boolean perform()
    {
        WorldPoint position = state.getRoute().getStopSeven();
        NPC normalSpot = NPCs.getNearest(position, ints[6]);

        NPC angrySpot = NPCs.getNearest(position, ints[7]);

        Player player = Players.getLocal();

        if (player == null)
            return false;

        // Turn run back on once energy passes the random threshold

        if (!Movement.isRunEnabled() && (player.isMoving() || player.isAnimating()))
        {
            int runEnergy = Movement.getRunEnergy();
            if (runEnergy > nextRunThreshold)
            {
                Movement.toggleRun();
                nextRunThreshold = random.nextInt(ints[1]) + ints[2];
            }
        }

        // No pool nearby, walk back to the route's spot
        if (normalSpot == null && angrySpot == null)
        {
            ObjectRoute route = state.getRoute();
            if (player.distanceTo(route.getStopSeven()) > ints[8])
            {
                return EntityUtil.walkTo(route.getStopSeven());
            }
        }

        // solo

        if (config.solo())
        {
            NPC strongSpot = NPCs.getNearest( npc ->
            {
                if (npc.getId() == ints[13] && npc.hasAction(strings[ints[3]]))
                {
                    return true;
                }

                return false;
            });

            int energy = EntityUtil.getEnergy();

            if (strongSpot == null)
            {
                int phase = EntityUtil.getPhase();
                if (phase == ints[3] && energy < state.getFirstThreshold())
                {
                    state.setActive(false);
                    state.reset();
                    resetPending = false;
                    return false;
                }

                if (phase == ints[9] && energy < state.getSecondThreshold())
                {
                    state.setActive(false);
                    state.reset();
                    resetPending = false;
                    return false;
                }

            }
        }

        if (normalSpot != null && normalSpot.equals(player.getInteracting()))
        {
            int anim = player.getAnimation();

            if (player.isAnimating() && anim != ints[10] && anim != ints[11])
            {
                resetPending = true;
            }

            return false;
        }

        // Walk closer if we're not close
        NPC spot = normalSpot != null ? normalSpot : angrySpot;

        if (spot != null && player.distanceTo(spot) > ints[12])
        {
            if (Movement.shouldWalk())
            {
                return EntityUtil.walkTo(normalSpot != null ? normalSpot : angrySpot);
            }

            return true; // resolve distance
        }

        if (normalSpot == null)
        {
            if (resetPending)
            {
                state.setActive(false);
                state.reset();
                resetPending = false;
            }

            return false;
        }

        return state.interact(normalSpot != null ? normalSpot : angrySpot, strings[ints[0]]);
    }

    private static void initInts()
    {
        ints = new int[15];
        ints[0] = (0xEB ^ 0xC3) & ~(0xE9 ^ 0xC1);
        ints[1] = 10;
        ints[2] = 20;
        ints[3] = " ".length();
        ints[4] = 25565;
        ints[5] = 25564;
        ints[6] = 10571;
        ints[7] = 10570;
        ints[8] = 5;
        ints[9] = "  ".length();
        ints[10] = 832;
        ints[11] = 2771;
        ints[12] = 4;
        ints[13] = 8643;
        ints[14] = 8;
    }

    private static void initStrings()
    {
        strings = new String[ints[9]];
        strings[ints[0]] = decryptXor("", "");
        strings[ints[3]] = decryptDes("", "");
    }

    private static String decryptDes(String data, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(new String()).digest(key.getBytes(StandardCharsets.UTF_8)), ints[14]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[9], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    static
    {
        initInts();
        initStrings();
    }

    private static String decryptXor(String x, String k)
    {
        x = new String(Base64.getDecoder().decode(x.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        final StringBuilder retval = new StringBuilder();
        final char[] charArray = k.toCharArray();
        int offset = ints[0];

        final char[] charArray2;
        final int length = (charArray2 = x.toCharArray()).length;
        for (int i = ints[0]; i < length; ++i) {
            final char c = charArray2[i];
            char value = (char)(c ^ charArray[offset % charArray.length]);
            retval.append(value);
            "".length();
            ++offset;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(retval);
    }
}
