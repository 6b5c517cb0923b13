// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	// Draws at the graphics' origin and gives the size drawn
	Dimension render(Graphics2D graphics);

	void setPreferredSize(Dimension preferredSize);
}
