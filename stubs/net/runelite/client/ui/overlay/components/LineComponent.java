// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;

// One line: its left text at the start, its right text against the end
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;
	private Dimension preferredSize = new Dimension();

	private LineComponent(String left, String right)
	{
		this.left = Objects.toString(left, "");
		this.right = Objects.toString(right, "");
	}

	public static LineComponentBuilder builder()
	{
		return new LineComponentBuilder();
	}

	@Override
	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		graphics.setColor(Color.WHITE);
		graphics.drawString(left, 0, metrics.getAscent());
		graphics.drawString(right, preferredSize.width - metrics.stringWidth(right), metrics.getAscent());
		return new Dimension(preferredSize.width, metrics.getHeight());
	}

	public static class LineComponentBuilder
	{
		private String left;
		private String right;

		public LineComponentBuilder left(String left)
		{
			this.left = left;
			return this;
		}

		public LineComponentBuilder right(String right)
		{
			this.right = right;
			return this;
		}

		public LineComponent build()
		{
			return new LineComponent(left, right);
		}
	}
}
