/**
 * Records a column, row and kind, with a frame counter starting at zero.
 */
public final class Powerup
{
	int	column;
	int	row;
	int	kind;
	int	frame;

	public Powerup(int column, int row, int kind)
	{
		this.column = column;
		this.row = row;
		this.kind = kind;
	}
}
