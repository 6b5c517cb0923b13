// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;

// A line of text in the middle of the panel, in its own colour
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;
	private Dimension preferredSize = new Dimension();

	private TitleComponent(String text, Color color)
	{
		this.text = Objects.toString(text, "");
		this.color = color;
	}

	public static TitleComponentBuilder builder()
	{
		return new TitleComponentBuilder();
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
		graphics.setColor(color);
		graphics.drawString(text, (preferredSize.width - metrics.stringWidth(text)) / 2, metrics.getAscent());
		return new Dimension(preferredSize.width, metrics.getHeight());
	}

	public static class TitleComponentBuilder
	{
		private String text;
		private Color color = Color.WHITE;

		public TitleComponentBuilder text(String text)
		{
			this.text = text;
			return this;
		}

		public TitleComponentBuilder color(Color color)
		{
			this.color = color;
			return this;
		}

		public TitleComponent build()
		{
			return new TitleComponent(text, color);
		}
	}
}
