package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fishing", priority = 7, blocking = true)
public class FishingTask2 extends AbstractRennoraTask
{
	private static String[] strings;
	private static int[] ints;

	@Override
	public boolean canPerform()
    {
        boolean isHarpoonPhase = state.isHarpoonPhase();

        int fish = EntityUtil.getFishCount();
        if (isHarpoonPhase || fish >= config.numberOfFish())
        {
            return false;
        }

        return true;
    }

	@Override
	public boolean perform()
    {
        Player player = Players.getLocal();

        if (player == null)
            return false;

        int phase = EntityUtil.getPhase();
        ObjectRoute route = state.getRoute();

        if (phase < 2)
            return false;

        TileObject mastObject = TileObjects.getNearest(ints[3]);

        if (mastObject instanceof GameObject)
        {
            GameObject mastGameObject = (GameObject)mastObject;

            WorldPoint playerPos = player.getWorldLocation();
            WorldArea mastSpace = mastGameObject.getWorldArea();

            if (mastSpace.contains(playerPos))
            {
                System.out.println(strings[0]);
            }
        }

        NPC gatherSpot = null;

        int baseFishAmount = config.numberOfFish();
        if (EntityUtil.getFishCount() < (baseFishAmount - ints[4]))
        {
            gatherSpot = NPCs.getNearest(npc ->
            {
                return npc.getId() == ints[5]
                && npc.getWorldLocation().distanceTo(route.getStopEight()) <= ints[8]
                && EntityUtil.isSafe(npc.getWorldLocation());
            });
        }

        if (gatherSpot == null)
        {
            gatherSpot = NPCs.getNearest(npc ->
            {
                return Set.of(ints[6], ints[7], ints[5]).contains(npc.getId())
                && npc.getWorldLocation().distanceTo(route.getStopEight()) <= ints[8]
                && EntityUtil.isSafe(npc.getWorldLocation());
            });
        }

        if (gatherSpot == null)
        {
            return handleSpot(route);
        }

        if (EntityUtil.isNear(gatherSpot) && EntityUtil.isSafe(player.getWorldLocation()))
        {
            // We're fishing so don't interrupt
            return true;
        }

        if (player.getInteracting() instanceof NPC
            && EntityUtil.isSafe(player.getWorldLocation())
            && (gatherSpot.getId() != ints[5] || player.getInteracting().getId() == ints[5])
            && !Dialog.isOpen())
        {
            // We're walking up to a spot so don't interrupt
            return true;
        }

        gatherSpot.interact(strings[1]);
        return true;
    }

	@Inject
    protected FishingTask2(TaskContext state, SquireRennoraConfig config, Client client, SquireRennora plugin)
    {
        super(state, config, client, plugin);
    }

	private static void initInts()
    {
        ints = new int[10];
        ints[0] = " ".length();
        ints[1] = (0xB6 ^ 0xAC ^ (0x39 ^ 0x23)) & (0x9F ^ 0xC9 ^ ("   ".length() << (0x71 ^ 0x5D)) ^ -" ".length());
        ints[2] = "  ".length();
        ints[3] = 41006;
        ints[4] = 4;
        ints[5] = 10569;
        ints[6] = 10565;
        ints[7] = 10568;
        ints[8] = 20;
        ints[9] = 8;
    }

	public boolean handleSpot(ObjectRoute route)
    {
        WorldPoint spotLocation = route.getStopSeven();

        if (EntityUtil.isNear(spotLocation))
        {
            return EntityUtil.interactAt(spotLocation);
        }

        EntityUtil.walkTo(spotLocation);
        return true;
    }

	private static void initStrings()
    {
        strings = new String[ints[2]];
        strings[ints[1]] = decryptDes("", "");
        strings[ints[0]] = decryptDes("", "");
    }

	private static String decryptDes(String data, String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(new String()).digest(key.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

	static
    {
        initInts();
        initStrings();
    }
}
