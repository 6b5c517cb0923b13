// Stand-in for the RuneLite client / unethicalite API (the host is served by no registry): not the host's code.
package net.runelite.api.coords;

public class WorldArea
{
	private final WorldPoint southWest;
	private final WorldPoint northEast;

	public WorldArea(WorldPoint southWest, WorldPoint northEast)
	{
		this.southWest = southWest;
		this.northEast = northEast;
	}

	public boolean contains(WorldPoint point)
	{
		return point.getPlane() == southWest.getPlane() && distanceTo2D(point) == 0;
	}

	// Tiles from the area's edge to the point on the longer axis, 0 inside
	public int distanceTo2D(WorldPoint point)
	{
		int dx = Math.max(Math.max(southWest.getX() - point.getX(), point.getX() - northEast.getX()), 0);
		int dy = Math.max(Math.max(southWest.getY() - point.getY(), point.getY() - northEast.getY()), 0);
		return Math.max(dx, dy);
	}

	public WorldPoint getCenter()
	{
		return new WorldPoint((southWest.getX() + northEast.getX()) / 2, (southWest.getY() + northEast.getY()) / 2,
			southWest.getPlane());
	}
}
