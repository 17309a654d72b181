/**
 * Abstract base with a single no-argument onDone method for subclasses to implement.
 */
public abstract class Callback
{
	public abstract void onDone();
}
