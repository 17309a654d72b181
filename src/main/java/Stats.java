public final class Stats {
	boolean enabled = true;
	int count;
	int total;
	int limit;
}
