/*
 * Loads a level grid from resource /map<n>, one byte per cell, row by row in five columns. Special
 * bytes become entries in GameScreen's lists: 2 and 5 become blocks and 3 and 4 become turrets,
 * all left in the grid, while 10 and other values above 5 become spawners or powerups and are
 * cleared. updateView picks the rows to draw from the camera.
 */
import java.io.InputStream;

public final class Level {
	public static byte[] tiles;
	static int mapWidth, mapHeight;
	private int pixelWidth, pixelHeight;
	int firstRow;
	int lastRow;

	public final void load(int lv) {
		switch(lv) {
			// An unlisted level keeps the previous map size.
			default:
			break;

			case 1: case 2: case 3: case 4: mapWidth = 5; mapHeight = 100; break;
			case 5: case 6: case 7: case 8: case 9: case 10: mapWidth = 5; mapHeight = 150; break;
			case 11 : mapWidth = 5; mapHeight = 200; break;
			case 12 : mapWidth = 5; mapHeight = 50; break;
		}

		pixelWidth = mapWidth * 40;
		pixelHeight = mapHeight * 20;
		try {
			InputStream in = "".getClass().getResourceAsStream("/map"+lv);
			// Any exception, such as a missing resource, is printed, and cells not yet read stay
			// 0.
			tiles = new byte[mapWidth * mapHeight];
			for (int i = 0; i < mapWidth * mapHeight; i++) {
				tiles[i] = (byte)in.read();
				if (tiles[i] == 2)
					GameScreen.blocks.addElement(new Block(i % 5, i / 5, 0));
				else if (tiles[i] == 5)
					GameScreen.blocks.addElement(new Block(i % 5, i / 5, 1));
				else if (tiles[i] == 3)
					GameScreen.turrets.addElement(new TileMark(i % 5, i / 5, 0));
				else if (tiles[i] == 4)
					GameScreen.turrets.addElement(new TileMark(i % 5, i / 5, 1));
				else if (tiles[i] == 10) {
					GameScreen.spawners.addElement(new Viewport(0, 40));
					tiles[i] = 0;
				} else if (tiles[i] > 5) {
					// Bytes 6 to 9 give powerup kinds 0 to 3; byte 10 is matched first, as a
					// spawner.
					GameScreen.powerups.addElement(new Powerup(i % 5, i / 5, tiles[i] - 6));
					tiles[i] = 0;	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateView() {
		// Rows start one screen height beyond the camera row and are clamped at 0. Example:
		// cameraY -400 with screenHeight 320 gives rows 4 to 20.
		this.firstRow = (-MainCanvas.cameraY / 20) - (MainCanvas.screenHeight / 20);
		if (this.firstRow < 0)
			this.firstRow = 0;
		this.lastRow = this.firstRow + (MainCanvas.screenHeight / 20);
		// Capping at mapHeight - 3 keeps render's lastRow + 2 inside the map.
		if (this.lastRow + 3 >= mapHeight)
			this.lastRow = mapHeight - 3;
		if (this.firstRow < 0)
			this.firstRow = 0;
	}
}
