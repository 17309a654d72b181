/*
 * Shared helpers: absolute value, random ints, inclusive box overlap, emptying seven GameScreen
 * lists and queuing a sparkle.
 */
import java.util.Random;

public final class MathUtil
{
	private static Random	random	= new Random();

	public static int abs(int value)
	{
		return value > 0 ? value : -value;
	}

	public static int randomRange(int start, int end)
	{
		// Returns start up to end - 1; Random.nextInt throws when end is not greater than start.
		return start + random.nextInt(end - start);
	}

	public static boolean intersects(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2)
	{

		// Edges count: boxes at x 0 with width 10 and at x 10 overlap, since 10 >= 10.
		if (x1 + w1 >= x2 && x1 <= x2 + w2 && y1 + h1 >= y2 && y1 <= y2 + h2)
		{
			return true;
		} else
		{
			return false;
		}
	}

	public static void clearLists()
	{
		GameScreen.spawners.removeAllElements();
		GameScreen.blocks.removeAllElements();
		GameScreen.enemies.removeAllElements();
		GameScreen.bullets.removeAllElements();
		GameScreen.turrets.removeAllElements();
		GameScreen.effects.removeAllElements();
		GameScreen.powerups.removeAllElements();
	}

	public static void addSparkle(int x, int y)
	{
		Sparkle sparkle = new Sparkle();
		sparkle.x = x;
		sparkle.y = y;
		// The offsets start equal to the position.
		sparkle.offsetX = x;
		sparkle.offsetY = y;
		sparkle.frameIndex = 0;
		GameScreen.sparkles.addElement(sparkle);
	}
}
