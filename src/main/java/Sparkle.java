/**
 * Two-piece debris particle, launched upward with velocity -8.
 */
public final class Sparkle {
	int x;
	int y;
	int offsetX;
	int offsetY;
	int[] frames;
	int frameIndex;
	int currentFrame;
	int velocity;
	
	public Sparkle() {
		this.frames = new int[]{0, 0, 1, 1};
		this.velocity = -8;
	}
}
