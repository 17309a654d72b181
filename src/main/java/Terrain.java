/**
 * Holds animation state whose 25-entry frames list steps from 4 down to 0.
 */
public final class Terrain
{
	boolean	done		= false;

	int		halfSize;

	int		frame;

	int		cursor		= 0;

	int		ticks;

	int[]	frames		= {

	4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 3, 2, 2, 1, 1, 0, 0, 0									};
}
