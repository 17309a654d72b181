/**
 * Records a column, row and kind, with a timer that starts at zero.
 */
public final class TileMark
{
	int	column;
	int	row;
	int	kind;
	int	timer;

	public TileMark(int column, int row, int kind)
	{
		this.column = column;
		this.row = row;
		this.kind = kind;
	}
}
