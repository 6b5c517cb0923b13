// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.client.config;

// A plug-in's settings: an interface whose default methods give the defaults
public interface Config
{
}
