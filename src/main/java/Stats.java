/**
 * Holds an enabled flag, initially true, and three int fields.
 */
public final class Stats {
	boolean enabled = true;
	int count;
	int dots;
	int ticks;
}
