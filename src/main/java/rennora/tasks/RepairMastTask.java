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

@TaskDesc(
  name = "Repairing mast",
  priority = Integer.MAX_VALUE,
  blocking = true
)
public class RepairMastTask extends AbstractRennoraTask
{
  @Inject
  protected RepairMastTask(TaskContext state, SquireRennoraConfig config, Client client, SquireRennora script)
  {
    super(state, config, client, script);
  }

  @Override
    public boolean perform()
    {
      Player lp = Players.getLocal();
      TileObject mast = TileObjects.getNearest(tileObject -> tileObject.hasAction(decrypt("2Z9J7fVB/ys=", "rxFAj")) && tileObject.distanceTo(lp) < 15);

      if (mast == null)
      {
        return false;
      }

      if (EntityUtil.isOutOfReach(mast))
      {
        return EntityUtil.walkTo(mast);
      }

      mast.interact(decrypt("kK3StKlkLTI=", "xAPIP"));
      return true;
    }

  @Override
  public boolean canPerform()
  {
    TileObject mast = state.getMast();
    return (!state.isTethered() && mast != null && state.needsRepair() && mast.distanceTo(Players.getLocal()) <= 5) || state.shouldTether();
  }

  private static String decrypt(String cipherText, String key)
  {
    try
    {
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(2, keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
