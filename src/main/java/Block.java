/**
 * Holds a grid column, row and type, plus an hp that starts at 2.
 */
public final class Block
{
	int	column;
	int	row;
	int	type;
	int	hp	= 2;

	public Block(int column, int row, int type)
	{
		this.column = column;
		this.row = row;
		this.type = type;
	}
}
