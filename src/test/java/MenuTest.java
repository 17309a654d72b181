import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import lavax.microedition.io.Connector;

import org.junit.Test;
import org.junit.runner.RunWith;

// Activation, intro, menu, music, guide and other games, driven by the canvas's own loop and keys.
@RunWith(Phone.class)
public class MenuTest
{
	static final int	LEFT_SOFT	= -6, RIGHT_SOFT = -7;

	MainCanvas			canvas;

	MainMenu			menu;

	// the game canvas, started behind the expiry check in the given state (6: activation)
	MainCanvas start(int state) throws Exception
	{
		canvas = new MainCanvas();
		if (state != 6)
			MainCanvas.gameState = state;
		menu = (MainMenu) Phone.field(canvas, "menuState");
		Display.getDisplay(TMidlet.instance).setCurrent(canvas);
		Phone.waitFor(new Phone.Until()
		{
			public boolean done()
			{
				return Phone.current() == canvas;
			}
		});
		canvas.start2();
		return canvas;
	}

	static void waitState(final int state) throws InterruptedException
	{
		Phone.waitFor(new Phone.Until()
		{
			public boolean done()
			{
				return MainCanvas.gameState == state;
			}
		});
	}

	void slide(int key, final int selected) throws InterruptedException
	{
		Phone.hold(key, new Phone.Until()
		{
			public boolean done()
			{
				return menu.state != 0;
			}
		});
		Phone.waitFor(new Phone.Until()
		{
			public boolean done()
			{
				return menu.state == 0;
			}
		});
		assertEquals(selected, menu.selected);
	}

	void open(int key, int state) throws InterruptedException
	{
		Phone.hold(key, new Phone.Until()
		{
			public boolean done()
			{
				return menu.state == 2;
			}
		});
		waitState(state);
	}

	// one press that the loop has taken and cleared
	static void tap(int key, final int index) throws InterruptedException
	{
		MainCanvas.keyPressedLatch[index] = false;
		Phone.hold(key, new Phone.Until()
		{
			public boolean done()
			{
				return MainCanvas.keyPressedLatch[index] && !MainCanvas.keyHeld[index];
			}
		});
	}

	static int count(Image img, int rgb, int x, int y, int w, int h)
	{
		int[] px = new int[w * h];
		img.getRGB(px, 0, w, x, y, w, h);
		int n = 0;
		for (int i = 0; i < px.length; i++)
			if ((px[i] & 0xFFFFFF) == rgb)
				n++;
		return n;
	}

	static final Phone.Until	DESTROYED	= new Phone.Until()
											{
												public boolean done()
												{
													return Phone.destroyed();
												}
											};

	// job 2: the SMS is refused while unpaid; once paid, the registration is stored and the game quits
	@Test
	public void activationSendsSmsAndRegistersOnlyWhenPaid() throws Exception
	{
		start(6);
		Image img = Phone.paint();
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight;
		assertTrue(count(img, 0x000000, 0, h / 3, w, h / 3) > 100);
		assertTrue(count(img, 0x000000, w * 3 / 4, h - 40, w / 4, 40) > 20);
		assertEquals(0, count(img, 0x000000, w - 4, h - 40, 4, 40));

		Phone.hold(Canvas.KEY_NUM5, new Phone.Until()
		{
			public boolean done()
			{
				return Connector.messages.size() == 1;
			}
		});
		Thread.sleep(300);
		assertEquals(6, MainCanvas.gameState);
		assertEquals(null, SaveReader.readRecord("reg98"));
		assertFalse(Phone.destroyed());

		Connector.paid = true;
		Phone.hold(Canvas.KEY_NUM5, DESTROYED);
		assertEquals("sms://0123 GO BUY 98", Connector.messages.elementAt(1));
		assertEquals(1, SaveReader.readRecord("reg98")[0]);
		new MainCanvas();
		assertEquals(4, MainCanvas.gameState);
	}

	@Test
	public void activationRightSoftKeyQuits() throws Exception
	{
		start(6);
		Phone.hold(RIGHT_SOFT, DESTROYED);
	}

	// job 3: after the logo, 4/6 choose the sound and 5 opens the menu; "Bật âm thanh" turns music on
	@Test
	public void introChoosesSoundAndOpensMenu() throws Exception
	{
		start(4);
		final Terrain logo = (Terrain) Phone.field(canvas, "introAnim");
		Phone.hold(Canvas.KEY_NUM6, new Phone.Until()
		{
			public boolean done()
			{
				return logo.cursor == 1;
			}
		});
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight;
		assertTrue(count(Phone.paint(), 0xFFFFFF, w / 2 - 40, h / 2 - 10, 80, 30) > 20);
		Phone.hold(Canvas.KEY_NUM5, new Phone.Until()
		{
			public boolean done()
			{
				return MainCanvas.gameState == 2;
			}
		});
		assertTrue(MainCanvas.musicPending);
	}

	@Test
	public void soundCursorWrapsRoundBothWays() throws Exception
	{
		start(4);
		final Terrain logo = (Terrain) Phone.field(canvas, "introAnim");
		Phone.hold(Canvas.KEY_NUM4, new Phone.Until()
		{
			public boolean done()
			{
				return logo.cursor == 1;
			}
		});
		Phone.hold(Canvas.KEY_NUM6, new Phone.Until()
		{
			public boolean done()
			{
				return logo.cursor == 0;
			}
		});
	}

	// job 4: the menu's and the game's music play, and stop in the guide and on the level screen
	@Test
	public void musicPlaysInMenuAndPlayAndStopsInGuideAndLevelScreen() throws Exception
	{
		start(2);
		MainCanvas.musicPending = true;
		final Phone.Until playing = new Phone.Until()
		{
			public boolean done()
			{
				return MusicPlayer.musicPlaying;
			}
		};
		Phone.waitFor(playing);
		Player player = (Player) Phone.field(MusicPlayer.class, "player");
		assertEquals(Player.STARTED, player.getState());

		slide(Canvas.KEY_NUM4, 3);
		slide(Canvas.KEY_NUM4, 2);
		open(Canvas.KEY_NUM5, 3);
		Thread.sleep(100);
		assertFalse(MusicPlayer.musicPlaying);
		assertEquals(Player.CLOSED, player.getState());

		Phone.hold(RIGHT_SOFT, new Phone.Until()
		{
			public boolean done()
			{
				return MainCanvas.gameState == 2;
			}
		});
		Phone.waitFor(playing);
		open(Canvas.KEY_NUM5, 5);
		Thread.sleep(100);
		assertFalse(MusicPlayer.musicPlaying);
		waitState(0);
		Phone.waitFor(playing);
		assertEquals(Player.STARTED, ((Player) Phone.field(MusicPlayer.class, "player")).getState());
	}

	// job 5: the items slide both ways and wrap round; CHƠI TIẾP opens nothing without a save
	@Test
	public void menuSlidesBothWaysAndOpensItems() throws Exception
	{
		start(2);
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight;
		Image item = Image.createImage(w, h);
		TextRenderer.largeFont.drawText(item.getGraphics(), "CHƠI MỚI", w / 2, h / 2, 3);
		int shown = count(Phone.paint(), 0xFF6000, w / 2 - 60, h / 2 - 20, 120, 60);
		assertTrue(shown > 20);
		assertEquals(count(item, 0xFF6000, w / 2 - 60, h / 2 - 20, 120, 60), shown);
		slide(Canvas.KEY_NUM4, 3);
		slide(Canvas.KEY_NUM6, 0);
		slide(Canvas.KEY_NUM6, 1);
		Phone.press(Canvas.KEY_NUM5);
		Thread.sleep(300);
		Phone.release(Canvas.KEY_NUM5);
		assertEquals(0, menu.state);
		assertEquals(2, MainCanvas.gameState);
		slide(Canvas.KEY_NUM8, 0);
		open(LEFT_SOFT, 5);
		assertEquals(0, menu.selected);
	}

	@Test
	public void menuRightSoftKeyQuits() throws Exception
	{
		start(2);
		Phone.hold(RIGHT_SOFT, DESTROYED);
	}

	// job 16: the help text fits the screen; 2/8 scroll it within its length; the right soft key goes back
	@Test
	public void guideScrollsWithinTheTextAndGoesBack() throws Exception
	{
		start(2);
		for (int i = 0; i < GameText.helpLines.length; i++)
			assertTrue(TextRenderer.bodyRenderer.stringWidth(GameText.helpLines[i]) <= MainCanvas.screenWidth - 30);
		GameText.helpLines = TextRenderer.bodyRenderer.wrapText(GameText.helpLines[0] + " " + GameText.helpLines[1]
				+ " " + GameText.helpLines[2] + " " + GameText.helpLines[3], 40);
		final int end = (GameText.helpLines.length << 4) - (MainCanvas.screenHeight / 8 * 7 - 60);
		assertTrue(end > 32);
		slide(Canvas.KEY_NUM6, 1);
		slide(Canvas.KEY_NUM6, 2);
		open(Canvas.KEY_NUM5, 3);
		final HudPanel hud = (HudPanel) Phone.field(canvas, "scrollState");
		Phone.hold(Canvas.KEY_NUM8, new Phone.Until()
		{
			public boolean done()
			{
				return hud.hudY == 16;
			}
		});
		Phone.hold(Canvas.KEY_NUM2, new Phone.Until()
		{
			public boolean done()
			{
				return hud.hudY == 0;
			}
		});
		tap(Canvas.KEY_NUM2, 2);
		assertEquals(0, hud.hudY);
		for (int i = 0; i < end / 16 + 2; i++)
			tap(Canvas.KEY_NUM8, 8);
		assertEquals(end, hud.hudY);
		Phone.waitFor(new Phone.Until()
		{
			public boolean done()
			{
				return MainCanvas.cameraY == end;
			}
		});
		Phone.paint();
		Phone.hold(RIGHT_SOFT, new Phone.Until()
		{
			public boolean done()
			{
				return MainCanvas.gameState == 2;
			}
		});
	}

	// job 17: GAME KHÁC opens the WAP address and quits
	@Test
	public void otherGamesOpensWapAddressAndQuits() throws Exception
	{
		start(2);
		slide(Canvas.KEY_NUM4, 3);
		open(Canvas.KEY_NUM5, 2);
		Phone.waitFor(DESTROYED);
		assertEquals("http://www.wap.lotusgames.example", Phone.requests.elementAt(0));
	}

	// no line is wider than asked, no word is lost, a word longer than the width is cut
	@Test
	public void wrapKeepsEveryWordWithinTheWidth() throws Exception
	{
		start(6);
		TextRenderer r = TextRenderer.smallFont;
		String text = "Để chơi game bạn cần phải gửi tin nhắn kích hoạt  tốn phí Supercalifragilistic 5.000.";
		String[] lines = r.wrapText(text, 60);
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
		{
			assertTrue(lines[i], r.stringWidth(lines[i]) <= 60);
			all.append(lines[i]).append(' ');
		}
		assertEquals(text.replace(" ", ""), all.toString().replace(" ", ""));
		assertTrue(all.toString().indexOf("gửi tin") >= 0);
		assertEquals(1, r.wrap("Thoát", 200).length);
	}
}
