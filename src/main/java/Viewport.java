/**
 * Holds column, y and counters; instances start at column 0, y 40 and hp 20.
 */
public final class Viewport
{
	int	column;

	int	y;

	int	moveTimer;

	int	hp	= 20;

	int	frame;

	public Viewport(int width, int height)
	{
		column = 0;
		y = 40;
	}
}
