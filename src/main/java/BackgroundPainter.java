/*
 * Covers the screen with the background image, stepping 59 px each way and shifting every copy by
 * the camera offset.
 */
import javax.microedition.lcdui.Graphics;

public final class BackgroundPainter {
	public static void paintBackground(Graphics g) {
        for (int i = 0; i < MainCanvas.screenWidth; i += 59) {
            for (int j = 0; j < MainCanvas.screenHeight; j += 59) {
                g.drawImage(ImageAssets.backgroundImage, i + MainCanvas.cameraX, j
                        + MainCanvas.cameraY, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
