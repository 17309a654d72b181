import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;

// Play, level by level: screens through the canvas's loop, the rules of a frame stepped one by one.
@RunWith(Phone.class)
public class PlayTest extends GameCase
{
	/**
	 * Read once when the test is made; runner() and the tests set its fields before the canvas
	 * starts.
	 */
	Player2		p	= GameScreen.player;

	GameScreen	screen;

	// the runner as a new game sets it, on level n
	void runner(int n)
	{
		p.level = n;
		p.life = 3;
		// Shields off, so nothing spares the runner unless a test turns them on.
		p.eyesOpen = p.mouthOpen = false;
	}

	// level n opened by the game's own level screen, its loop running
	void level(int n) throws Exception
	{
		runner(n);
		// State 5, the level screen, loads the level; 0 is play.
		start(5);
		waitState(0);
		screen = (GameScreen) Phone.field(canvas, "gameScreen");
	}

	// level n loaded with an empty track; the test steps its frames
	void track(int n) throws Exception
	{
		// The canvas's loop is not started, so frames run only through step.
		canvas = new MainCanvas();
		screen = (GameScreen) Phone.field(canvas, "gameScreen");
		runner(n);
		// Lane 0 sits at x 52 and lanes are 40 apart, so lane 4 is at 212.
		p.posX = 52;
		p.posY = p.lane = 0;
		GameScreen.map.load(n);
		// Lists and tiles are emptied after the load, so only what the test places is on the
		// track; each row has 5 tiles, one per lane.
		MathUtil.clearLists();
		Level.tiles = new byte[5 * Level.mapHeight];
		MainCanvas.gameState = 0;
	}

	void step(int frames)
	{
		for (int i = 0; i < frames; i++)
			screen.update();
	}

	void step(int key, int frames)
	{
		// keyHeld is indexed by the key's digit: 4 left, 6 right, 2 jump, 8 duck, 5 fire.
		MainCanvas.keyHeld[key] = true;
		step(frames);
		MainCanvas.keyHeld[key] = false;
	}

	void toRow(int row)
	{
		// Rows are 20 pixels and posY falls as the runner advances: posY -170 is row 8.
		while (-p.posY / 20 < row)
			screen.update();
	}

	// fires one bullet and follows it until it hits
	void shoot()
	{
		// One bullet only; fire is held while ammo remains, and the loop ends once the bullet is
		// gone or after 40 frames.
		p.ammo = 1;
		for (int i = 0; i < 40 && (p.ammo > 0 || GameScreen.bullets.size() > 0); i++)
		{
			MainCanvas.keyHeld[5] = p.ammo > 0;
			screen.update();
		}
		MainCanvas.keyHeld[5] = false;
	}

	// the end's words show; the right soft key resets the save and opens the menu
	void endResetsTheSave() throws Exception
	{
		assertTrue(middle(0xFFFFFF) > 20);
		Phone.hold(RIGHT_SOFT, state(2));
		// The reset save holds level 1, 5 lives and no ammo.
		assertEquals("1 5 0", save());
	}

	// job 6: CHƠI MỚI gives 3 lives, no ammo, level 1; the level screen saves and loads /map1
	@Test
	public void newGameOpensLevelOne() throws Exception
	{
		start(2);
		Phone.hold(Canvas.KEY_NUM5, state(5));
		// The title's colour is counted only after the fade ends.
		Phone.waitFor(Phone.is(Phone.field(canvas, "fadeState"), "enabled", Boolean.FALSE));
		assertTrue(middle(0xFF6000) > 20);
		waitState(0);
		assertEquals("1 3 0", save());
		assertEquals(100, Level.mapHeight);
		byte[] map = new byte[500];
		// The map file is 5 lanes by 100 rows, a byte a tile; every byte above 1 is an object the
		// level must list.
		assertEquals(500, "".getClass().getResourceAsStream("/map1").read(map));
		int objects = 0;
		for (int i = 0; i < map.length; i++)
			if (map[i] > 1)
				objects++;
		assertEquals(objects, GameScreen.blocks.size() + GameScreen.turrets.size() + GameScreen.powerups.size());
		assertTrue(p.posY > -400);
		Phone.waitFor(new Phone.Until()
		{
			public boolean done()
			{
				return p.posY < -100 && MainCanvas.cameraY < -100;
			}
		});
	}

	// job 7: CHƠI TIẾP resumes the saved level, lives and ammo
	@Test
	public void continueResumesTheSave() throws Exception
	{
		p.level = 5;
		p.life = 2;
		p.ammo = 7;
		SaveManager.save();
		// Changed after saving, so the values checked can only come back from the record.
		p.level = p.life = p.ammo = 1;
		start(2);
		slide(Canvas.KEY_NUM6, 1);
		open(Canvas.KEY_NUM5, 0);
		assertEquals(5 + " " + 2 + " " + 7, p.level + " " + p.life + " " + p.ammo);
		assertEquals(150, Level.mapHeight);
	}

	// job 8: lanes stop at the edges; 2 jumps a ball, 8 ducks a bar; anything else hit costs a life
	// unless the eyes are on, and is broken
	@Test
	public void runnerChangesLanesJumpsDucksAndBreaksWhatItHits() throws Exception
	{
		track(1);
		// 30 frames of 4 at the left edge leave x at 52; 40 frames of 6 reach the last lane, 212.
		step(4, 30);
		assertEquals(52, p.posX);
		step(6, 40);
		assertEquals(212, p.posX);
		step(4, 40);
		assertEquals(52, p.posX);

		// Three rows ahead: a ball at r, a bar at r+3, a stone in lane 1 at r+6 off the path, a
		// ball at r+9 met without jumping, a stone with its Block at r+12 met with eyes on.
		int r = -p.posY / 20 + 3;
		Level.tiles[r * 5] = 1;
		Level.tiles[(r + 3) * 5] = 2;
		Level.tiles[(r + 6) * 5 + 1] = 5;
		Level.tiles[(r + 9) * 5] = 1;
		Level.tiles[(r + 12) * 5] = 5;
		GameScreen.blocks.addElement(new Block(0, r + 12, 1));
		// Jump pressed one row before the ball, duck one row before the bar.
		toRow(r - 1);
		step(2, 1);
		toRow(r + 2);
		step(8, 1);
		toRow(r + 8);
		assertEquals(3, p.life);
		// What is jumped or ducked stays on the track.
		assertEquals(1, Level.tiles[r * 5]);
		assertEquals(2, Level.tiles[(r + 3) * 5]);
		toRow(r + 9);
		assertEquals(2, p.life);
		assertEquals(0, Level.tiles[(r + 9) * 5]);
		assertEquals(1, GameScreen.effects.size());
		p.eyesOpen = true;
		toRow(r + 13);
		assertEquals(2, p.life);
		assertEquals(0, Level.tiles[(r + 12) * 5]);
		assertEquals(0, GameScreen.blocks.size());
		assertEquals(5, Level.tiles[(r + 6) * 5 + 1]);
	}

	// job 9: no bullet without ammo; a stone takes two bullets, any other tile one
	@Test
	public void bulletsBreakStonesInTwoHitsAndOtherTilesInOne() throws Exception
	{
		track(1);
		Level.tiles[12 * 5] = 5;
		Block stone = new Block(0, 12, 1);
		GameScreen.blocks.addElement(stone);
		Level.tiles[20 * 5] = 3;
		GameScreen.turrets.addElement(new TileMark(0, 20, 0));
		// Without ammo, 10 frames of fire make no bullet.
		step(5, 10);
		assertEquals(0, GameScreen.bullets.size());
		shoot();
		// A stone keeps its tile until its second hit.
		assertEquals(1, stone.hp);
		assertEquals(5, Level.tiles[12 * 5]);
		shoot();
		assertEquals(0, Level.tiles[12 * 5]);
		assertEquals(0, GameScreen.blocks.size());
		shoot();
		assertEquals(0, Level.tiles[20 * 5]);
		assertEquals(0, GameScreen.turrets.size());
		assertEquals(3, p.life);
	}

	int livesBesideTurrets(boolean mouth) throws Exception
	{
		track(1);
		p.lane = 2;
		p.posX = 132;
		p.mouthOpen = mouth;
		// Each turret tile has a TileMark of the same lane and row: tile 4 in lane 1 at row 5
		// beside the runner in lane 2, tile 3 in lane 4 at row 10.
		Level.tiles[5 * 5 + 1] = 4;
		GameScreen.turrets.addElement(new TileMark(1, 5, 1));
		Level.tiles[10 * 5 + 4] = 3;
		GameScreen.turrets.addElement(new TileMark(4, 10, 0));
		step(30);
		return p.life;
	}

	// job 10: tile 4 casts lightning beside it, tile 3 sends runners across; a hit costs a life unless
	// the mouth is on
	@Test
	public void turretsSendEnemiesThatCostALife() throws Exception
	{
		assertEquals(3, livesBesideTurrets(true));
		assertEquals(2, livesBesideTurrets(false));
		boolean lightning = false, runner = false;
		for (int i = 0; i < GameScreen.enemies.size(); i++)
		{
			Monster e = (Monster) GameScreen.enemies.elementAt(i);
			// Lightning is looked for at row 5's height, y -100, and the runner at row 10's, y
			// -200, left of the right edge.
			lightning |= e.lightning && e.x == 72 && e.y == -100;
			runner |= !e.lightning && e.y == -200 && e.x < 190;
		}
		assertTrue(lightning && runner);

		// the lightning of a turret on the left, as on the right, spares the turret's own lane
		for (int c = 1; c < 4; c += 2)
		{
			track(1);
			p.lane = c;
			p.posX = 52 + 40 * c;
			GameScreen.turrets.addElement(new TileMark(c, 5, 1));
			step(30);
			assertEquals(3, p.life);
		}
	}

	// job 11: a life, the eyes, the mouth and 5 bullets, each taken once; the shields wear off
	@Test
	public void powerupsGiveTheirGiftOnceAndShieldsWearOff() throws Exception
	{
		track(1);
		for (int k = 0; k < 4; k++)
			GameScreen.powerups.addElement(new Powerup(0, 3 + 2 * k, k));
		toRow(12);
		assertEquals(4, p.life);
		assertTrue(p.eyesOpen && p.mouthOpen);
		assertEquals(5, p.ammo);
		assertEquals(0, GameScreen.powerups.size());
		// 150 frames outlast both shields.
		step(150);
		assertFalse(p.eyesOpen || p.mouthOpen);
		assertEquals(4, p.life);
	}

	// job 12: the left soft key pauses; TIẾP TỤC resumes, TRỞ VỀ returns to the menu
	@Test
	public void pauseResumesOrReturnsToMenu() throws Exception
	{
		level(1);
		Phone.hold(LEFT_SOFT, Phone.is(screen, "paused", Boolean.TRUE));
		final int y = p.posY;
		// 200 ms of the running loop must not move a paused runner.
		Thread.sleep(200);
		assertEquals(y, p.posY);
		assertTrue(middle(0xFFFFFF) > 20);
		Phone.hold(Canvas.KEY_NUM6, Phone.is(screen, "menuCursor", new Integer(1)));
		Phone.hold(Canvas.KEY_NUM4, Phone.is(screen, "menuCursor", new Integer(0)));
		Phone.hold(Canvas.KEY_NUM5, Phone.is(screen, "paused", Boolean.FALSE));
		Phone.waitFor(new Phone.Until()
		{
			public boolean done()
			{
				return p.posY < y;
			}
		});
		Phone.hold(LEFT_SOFT, Phone.is(screen, "paused", Boolean.TRUE));
		Phone.hold(Canvas.KEY_NUM6, Phone.is(screen, "menuCursor", new Integer(1)));
		Phone.hold(Canvas.KEY_NUM5, state(2));
	}

	// job 13: at no lives the runner falls, KẾT THÚC shows, the right soft key resets the save
	@Test
	public void gameOverShowsTheEndAndResetsTheSave() throws Exception
	{
		level(1);
		p.life = 0;
		Phone.waitFor(new Phone.Until()
		{
			public boolean done()
			{
				return p.distance > 160;
			}
		});
		assertTrue(p.falling);
		assertEquals(Player2.STATE_DEAD, p.state);
		endResetsTheSave();
	}

	// job 14: passing the last row opens the next level, saved, with the runner back in the first lane
	@Test
	public void passingTheEndOpensTheNextLevel() throws Exception
	{
		level(1);
		// Moved to the last lane first, to show the next level puts the runner back at 52.
		Phone.hold(Canvas.KEY_NUM6, Phone.is(p, "posX", new Integer(212)));
		// Five pixels short of the map's end, so the next frames cross it: -1995 on 100 rows.
		p.posY = -Level.mapHeight * 20 + 5;
		waitState(5);
		waitState(0);
		assertEquals(2, p.level);
		assertEquals("2 " + p.life + " " + p.ammo, save());
		assertEquals(52, p.posX);
		// One lane to the right: state 2 while moving, 0 once settled at 92.
		Phone.hold(Canvas.KEY_NUM6, Phone.is(p, "state", new Integer(2)));
		Phone.waitFor(Phone.is(p, "state", new Integer(0)));
		assertEquals(92, p.posX);
	}

	// job 15: level 12's boss drops enemies, gone once below the screen, and dies after 20 hits; ammo
	// refills to 30; passing the end opens the ending, whose right soft key resets the save and gives
	// the menu its own music
	@Test
	public void bossFightEndsInTheEnding() throws Exception
	{
		MainCanvas.musicOn = true;
		level(12);
		assertEquals(1, GameScreen.spawners.size());
		Phone.waitFor(Phone.is(p, "ammo", new Integer(30)));
		Phone.waitFor(Phone.is(MusicPlayer.class, "musicPlaying", Boolean.TRUE));
		final Player game = (Player) Phone.field(MusicPlayer.class, "player");
		Phone.Until dropped = new Phone.Until()
		{
			public boolean done()
			{
				for (int i = 0; i < GameScreen.enemies.size(); i++)
					if (((Monster) GameScreen.enemies.elementAt(i)).dropped)
						return true;
				return false;
			}
		};
		Phone.waitFor(dropped);
		// From here the boss is driven frame by frame, with no loop running beside the test.
		Phone.stopThreads();
		// Runner 100 above the camera, track empty and both shields on, so nothing ends the fight
		// early.
		p.posY = MainCanvas.cameraY - 100;
		Level.tiles = new byte[5 * Level.mapHeight];
		p.eyesOpen = p.mouthOpen = true;
		Viewport boss = (Viewport) GameScreen.spawners.elementAt(0);
		boss.moveTimer = 1000;
		for (int i = 0; i < 20; i++)
		{
			assertEquals(1, GameScreen.spawners.size());
			// A bullet at the boss's column, 40 pixels a column plus 40: column 2 is x 120.
			GameScreen.bullets.addElement(new Bullet(boss.column * 40 + 40, MainCanvas.cameraY + 55));
			step(1);
		}
		assertEquals(0, GameScreen.spawners.size());
		assertEquals(1, ((Effect) GameScreen.effects.lastElement()).kind);
		step(40);
		// After 40 frames no dropped enemy is left.
		assertFalse(dropped.done());

		// 20 past the end; state 1 is the ending.
		p.posY = -Level.mapHeight * 20 - 20;
		step(1);
		assertEquals(1, MainCanvas.gameState);
		// The loop starts again to run the ending's curtain.
		canvas.start();
		// On a 320 screen the curtain opens to 320 / 20 * 10 + 10 = 170.
		Phone.waitFor(Phone.is(Phone.field(canvas, "curtainState"), "openHeight",
				new Integer(MainCanvas.screenHeight / 20 * 10 + 10)));
		endResetsTheSave();
		Phone.waitFor(new Phone.Until()
		{
			public boolean done()
			{
				// The game's player is closed and a new one plays the menu's music.
				return game.getState() == Player.CLOSED && MusicPlayer.musicPlaying;
			}
		});
	}

	// the rows drawn follow the camera and stay within the map at both ends, and past the end
	@Test
	public void viewStaysWithinTheMapAtBothEnds() throws Exception
	{
		track(1);
		Image img = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		// On 100 rows and a 320 screen: camera 0 shows rows 0 to 16, camera -2000 rows 84 to 97,
		// and camera -2400 moves the first row to 104 while the last stays at 97.
		int[] cameras = { 0, -Level.mapHeight * 20, -Level.mapHeight * 20 - 400 };
		int[] first = { 0, Level.mapHeight - MainCanvas.screenHeight / 20, Level.mapHeight + 20 - MainCanvas.screenHeight / 20 };
		int[] last = { MainCanvas.screenHeight / 20, Level.mapHeight - 3, Level.mapHeight - 3 };
		for (int i = 0; i < cameras.length; i++)
		{
			MainCanvas.cameraY = cameras[i];
			GameScreen.map.updateView();
			assertEquals(first[i], GameScreen.map.firstRow);
			assertEquals(last[i], GameScreen.map.lastRow);
			// Rendering at each camera must stay within the tiles array.
			screen.render(img.getGraphics());
		}
	}

	// a tile is found by row and lane: the runner and a bullet meet only what lies in their own lane
	@Test
	public void tilesAreMetByRowAndLane() throws Exception
	{
		track(1);
		p.lane = 2;
		p.posX = 132;
		// Lane 3 at row 6 lies beside the runner, lane 2 at row 8 in its path; at row 30 lanes 2
		// and 1 wait for the bullet.
		Level.tiles[6 * 5 + 3] = 1;
		Level.tiles[8 * 5 + 2] = 1;
		Level.tiles[30 * 5 + 2] = 1;
		Level.tiles[30 * 5 + 1] = 1;
		toRow(7);
		assertEquals(3, p.life);
		assertEquals(1, Level.tiles[6 * 5 + 3]);
		toRow(8);
		assertEquals(2, p.life);
		assertEquals(0, Level.tiles[8 * 5 + 2]);
		shoot();
		assertEquals(0, Level.tiles[30 * 5 + 2]);
		assertEquals(1, Level.tiles[30 * 5 + 1]);
	}

	// the save holds level, lives and ammo whole, and gives them back
	@Test
	public void saveIsWrittenAndReadBackWhole() throws Exception
	{
		track(1);
		p.level = 7;
		p.life = 4;
		p.ammo = 9;
		SaveManager.save();
		p.level = p.life = p.ammo = 0;
		SaveManager.load();
		assertEquals("7 4 9", p.level + " " + p.life + " " + p.ammo);
		// The record is 64 bytes, more than the 12 its three ints take.
		assertEquals(64, SaveManager.readRecord("save").length);
	}
}
