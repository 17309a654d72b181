/**
 * Holds one monster's position, direction, age, frame counters and three flags; the constructor
 * sets position, direction, lightning and dropped.
 */
public final class Monster
{
	int				x;
	int				y;
	int				direction;
	int				age;
	int				boltFrame;
	int				frame;
	boolean		 	dying 			= false;
	boolean		 	lightning 		= false;
	boolean		 	dropped 		= false;

	int[]	frameTable	= { 0, 1, 2, 3, 3 };

	public Monster(int x, int y, int direction, boolean lightning, boolean dropped)
	{
		this.x = x;
		this.y = y;
		this.direction = direction;
		this.lightning = lightning;
		this.dropped = dropped;
		
	}
}
