public final class Monster
{
	int				column;
	int				row;
	int				yOffset;
	int				hp;
	int				ammo;
	int				score;
	boolean		 	dying 			= false;
	boolean		 	flipped 		= false;
	boolean		 	visible 		= false;

	int[]	frameTable	= { 0, 1, 2, 3, 3 };

	public Monster(int column, int row, int yOffset, boolean flipped, boolean visible)
	{
		this.column = column;
		this.row = row;
		this.yOffset = yOffset;
		this.flipped = flipped;
		this.visible = visible;
		
	}
}
