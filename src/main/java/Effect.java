/**
 * Short impact animation at a point; kind picks the sprite sheet.
 */
public final class Effect {
	int kind;
	int age;
	int x,y;
	int[] frames;

	public Effect(int x, int y, int kind) {
		this.frames = new int[]{0, 0, 1, 1, 2, 2, 3, 3, 4, 4};
		this.x = x;
		this.y = y;
		this.kind = kind;
	}

}
