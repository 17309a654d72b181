public final class Viewport
{
	int	scrollX;

	int	scrollY;

	int	shakeOffset;

	int	scrollSpeed	= 20;

	int	zoom;

	public Viewport(int width, int height)
	{
		scrollX = 0;
		scrollY = 40;
	}
}
