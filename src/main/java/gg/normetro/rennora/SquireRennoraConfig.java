/*
 * Declares the plug-in's settings in the squirerennora group. Each default method supplies the
 * value used until one is set, and tests set values by the keyName strings given here.
 */
package gg.normetro.rennora;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirerennora")
public interface SquireRennoraConfig extends Config
{
	@ConfigItem(keyName = "solo", name = "Solo", description = "Play the game without a team")
	default boolean solo()
	{
		return false;
	}

	@ConfigItem(keyName = "cookFish", name = "Cook fish", description = "Cook the fish before handing them in")
	default boolean cookFish()
	{
		return true;
	}

	/**
	 * Compared with raw plus cooked fish together, since TaskContext.canFish uses
	 * EntityUtil.getFishCount.
	 */
	@ConfigItem(keyName = "numberOfFish", name = "Number of fish", description = "Fish to gather before they are cooked or handed in")
	default int numberOfFish()
	{
		return 10;
	}

	/**
	 * The tests show RidExtrasTask dropping buckets beyond this count, which defaults to 2.
	 */
	@ConfigItem(keyName = "numberOfBuckets", name = "Number of buckets", description = "Buckets of water to carry")
	default int numberOfBuckets()
	{
		return 2;
	}

	@ConfigItem(keyName = "disablePaint", name = "Disable paint", description = "Draw no overlay")
	default boolean disablePaint()
	{
		return false;
	}
}
