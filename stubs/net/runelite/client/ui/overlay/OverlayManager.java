// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

// The overlays the host draws each frame
public class OverlayManager
{
	private final List<OverlayPanel> overlays = new ArrayList<>();

	public boolean add(OverlayPanel overlay)
	{
		return overlays.add(overlay);
	}

	public boolean remove(OverlayPanel overlay)
	{
		return overlays.remove(overlay);
	}

	public List<OverlayPanel> getOverlays()
	{
		return overlays;
	}
}
