package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;

@TaskDesc(
  priority = Integer.MAX_VALUE - 1,
  blocking = true,
  name = "Tethering to mast"
)
public class TetherMastTask extends Task
{
  private final SquireRennora script;
  private final TaskContext state;
  private final SquireRennoraConfig config;

  @Inject
  public TetherMastTask(TaskContext state, SquireRennoraConfig config, SquireRennora script)
  {
    this.state = state;
    this.config = config;
    this.script = script;
  }

  @Override
  public boolean run()
  {
    if (!state.shouldTether())
    {
      return false;
    }

    if (state.isBusy())
    {
      return false;
    }

    TileObject mast = state.getRoute().findNearestObject();

    if (mast == null)
    {
      return false;
    }

    if (EntityUtil.isOutOfReach(mast))
    {
      return EntityUtil.walkTo(mast);
    }

    mast.interact(decrypt("HOX+H624GfE=", "boFem"));
    return true;
  }

  private static String decrypt(String cipherText, String key)
  {
    try
    {
      SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(2, keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
