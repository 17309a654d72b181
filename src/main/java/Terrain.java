public final class Terrain
{
	boolean	dirty		= false;

	int		width;

	int		height;

	int		cursor		= 0;

	int		tileIndex;

	int[]	tileCosts	= {

	4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 3, 2, 2, 1, 1, 0, 0, 0									};
}
