// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

// A box of lines drawn top to bottom inside its border
public class PanelComponent implements LayoutableRenderableEntity
{
	private static final Color BACKGROUND = new Color(70, 61, 50, 156);
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	/**
	 * The border and preferred size start empty, unlike RuneLite's panel, which starts with a
	 * standard border and width.
	 */
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension();

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	@Override
	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		int lineHeight = graphics.getFontMetrics().getHeight();
		int width = Math.max(preferredSize.width, border.x + border.width);
		int height = Math.max(preferredSize.height, border.y + children.size() * lineHeight + border.height);
		graphics.setColor(BACKGROUND);
		graphics.fillRect(0, 0, width, height);
		int y = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			child.setPreferredSize(new Dimension(width - border.x - border.width, lineHeight));
			graphics.translate(border.x, y);
			Dimension drawn = child.render(graphics);
			graphics.translate(-border.x, -y);
			y += drawn.height;
		}
		return new Dimension(width, height);
	}
}
