/*
 * Draws a help screen on each call: background, a title placed by phase and shifted left by
 * offsetX, a blinking corner icon, then the help lines clipped to the middle of the screen; no
 * field changes here.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class HudPanel
{
	int	phase	= 1;

	int	tick;

	int	offsetX;

	int	slide	= 0;

	int	position	= 0;

	int	textY	= 0;

	public final void render(Graphics graphics)
	{
		BackgroundPainter.paintBackground(graphics);
		TextRenderer.titleFont.drawString(graphics, GameText.guideTitle,
				MainCanvas.screenWidth / 2 - offsetX, (MainCanvas.screenHeight / 8)
						* phase + MainCanvas.cameraY, Graphics.HCENTER | Graphics.VCENTER);
		// On ticks divisible by 5 the 13x12 icon cell at y 12 is shown, otherwise the cell at y 0.
		if (tick % 5 == 0)
		{
			graphics.drawRegion(ImageAssets.troveImage, 0, 12, 13, 12,
					Sprite.TRANS_NONE, MainCanvas.screenWidth - 24,
					MainCanvas.screenHeight - 20 + MainCanvas.cameraY,
					0);
		} else
		{
			graphics.drawRegion(ImageAssets.troveImage, 0, 0, 13, 12,
					Sprite.TRANS_NONE, MainCanvas.screenWidth - 24,
					MainCanvas.screenHeight - 20 + MainCanvas.cameraY,
					0);
		}
		// thiết lập vùng hiển thị chữ
		graphics.setClip(10, MainCanvas.screenHeight / 8 + MainCanvas.cameraY + 30,
				MainCanvas.screenWidth - 10, (MainCanvas.screenHeight / 8) * 6 - 31);
		for (int i = 0; i < GameText.helpLines.length; i++)
		{
			TextRenderer.smallFont.drawString(graphics, GameText.helpLines[i], 15, textY
					+ (i << 4), 0);
		}
	}
}
