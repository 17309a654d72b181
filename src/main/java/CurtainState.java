/**
 * Mutable holder for an open height and a tick count, both starting at zero.
 */
public final class CurtainState
{
	int	openHeight;

	int	ticks;
}
