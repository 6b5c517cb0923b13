// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.api.events;

// Sent by the host once per game tick
public class GameTick
{
}
