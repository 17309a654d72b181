import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import lavax.microedition.io.Connector;

import org.junit.Test;
import org.junit.runner.RunWith;

// Activation, intro, menu, music, guide and other games, driven by the canvas's own loop and keys.
@RunWith(Phone.class)
public class MenuTest extends GameCase
{
	// job 2: the SMS is refused while unpaid; once paid, the registration is stored and the game quits
	@Test
	public void activationSendsSmsAndRegistersOnlyWhenPaid() throws Exception
	{
		start(6);
		Image img = Phone.paint();
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight;
		// Black text fills the middle third and a label sits bottom right, yet its last 4 columns
		// stay empty, a margin to the edge.
		assertTrue(count(img, 0x000000, 0, h / 3, w, h / 3) > 100);
		assertTrue(count(img, 0x000000, w * 3 / 4, h - 40, w / 4, 40) > 20);
		assertEquals(0, count(img, 0x000000, w - 4, h - 40, 4, 40));

		// The first send is made unpaid; the hold ends once one message is queued.
		Phone.hold(Canvas.KEY_NUM5, new Phone.Until()
		{
			public boolean done()
			{
				return Connector.messages.size() == 1;
			}
		});
		// Gives the game time to react to the refused send before checking it stayed on activation
		// with nothing stored.
		Thread.sleep(300);
		assertEquals(6, MainCanvas.gameState);
		assertEquals(null, SaveReader.readRecord("reg98"));
		assertFalse(Phone.destroyed());

		// Now the send succeeds, the record is stored and the game destroys itself.
		Connector.paid = true;
		Phone.hold(Canvas.KEY_NUM5, DESTROYED);
		assertEquals("sms://0123 GO BUY 98", Connector.messages.elementAt(1));
		assertEquals(1, SaveReader.readRecord("reg98")[0]);
		// A new canvas reads the stored registration and begins at 4 instead of 6.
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
		Terrain logo = (Terrain) Phone.field(canvas, "introAnim");
		Phone.hold(Canvas.KEY_NUM6, Phone.is(logo, "cursor", new Integer(1)));
		assertTrue(middle(0xFFFFFF) > 20);
		Phone.hold(Canvas.KEY_NUM5, state(2));
		assertTrue(MainCanvas.musicOn);
	}

	@Test
	public void soundCursorWrapsRoundBothWays() throws Exception
	{
		start(4);
		Terrain logo = (Terrain) Phone.field(canvas, "introAnim");
		// 4 from 0 wraps to 1 and 6 from 1 wraps to 0, so there are exactly two choices.
		Phone.hold(Canvas.KEY_NUM4, Phone.is(logo, "cursor", new Integer(1)));
		Phone.hold(Canvas.KEY_NUM6, Phone.is(logo, "cursor", new Integer(0)));
	}

	// job 4: the menu's and the game's music play, and stop in the guide and on the level screen
	@Test
	public void musicPlaysInMenuAndPlayAndStopsInGuideAndLevelScreen() throws Exception
	{
		start(2);
		// Switched on after the loop has started, so the running loop must begin the music.
		MainCanvas.musicOn = true;
		Phone.Until playing = Phone.is(MusicPlayer.class, "musicPlaying", Boolean.TRUE);
		Phone.waitFor(playing);
		Player player = (Player) Phone.field(MusicPlayer.class, "player");
		assertEquals(Player.STARTED, player.getState());

		// From item 0, two slides left pass 3 and reach 2; opening 2 gives state 3, the guide.
		slide(Canvas.KEY_NUM4, 3);
		slide(Canvas.KEY_NUM4, 2);
		open(Canvas.KEY_NUM5, 3);
		Phone.waitFor(Phone.is(MusicPlayer.class, "musicPlaying", Boolean.FALSE));
		// The guide closes the player rather than pausing it, so the music comes back on a new
		// Player.
		assertEquals(Player.CLOSED, player.getState());

		Phone.hold(RIGHT_SOFT, state(2));
		Phone.waitFor(playing);
		// State 5, the level screen, plays nothing; play, state 0, starts music again.
		open(Canvas.KEY_NUM5, 5);
		assertFalse(MusicPlayer.musicPlaying);
		waitState(0);
		Phone.waitFor(playing);
		// The field is read again because a new Player has replaced the closed one.
		assertEquals(Player.STARTED, ((Player) Phone.field(MusicPlayer.class, "player")).getState());
	}

	// job 5: the items slide both ways and wrap round; CHƠI TIẾP opens nothing without a save
	@Test
	public void menuSlidesBothWaysAndOpensItems() throws Exception
	{
		start(2);
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight;
		Image item = Image.createImage(w, h);
		// Draws the label alone as the menu should, so both counts must match exactly; anchor 3 is
		// HCENTER with VCENTER.
		TextRenderer.largeFont.drawString(item.getGraphics(), "CHƠI MỚI", w / 2, h / 2, 3);
		int shown = count(Phone.paint(), 0xFF6000, w / 2 - 60, h / 2 - 20, 120, 60);
		assertTrue(shown > 20);
		assertEquals(count(item, 0xFF6000, w / 2 - 60, h / 2 - 20, 120, 60), shown);

		// 4 from 0 wraps to 3, and 6 from 3 wraps back to 0.
		slide(Canvas.KEY_NUM4, 3);
		slide(Canvas.KEY_NUM6, 0);
		slide(Canvas.KEY_NUM6, 1);
		// Item 1 without a save: a press held 300 ms must leave the menu idle in state 2.
		Phone.press(Canvas.KEY_NUM5);
		Thread.sleep(300);
		Phone.release(Canvas.KEY_NUM5);
		assertEquals(0, menu.state);
		assertEquals(2, MainCanvas.gameState);
		slide(Canvas.KEY_NUM8, 0);
		// 8 slides like 4, and the left soft key opens an item like 5.
		open(LEFT_SOFT, 5);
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
		String[] lines = GameText.helpLines;
		for (int i = 0; i < lines.length; i++)
			assertTrue(TextRenderer.smallFont.stringWidth(lines[i]) <= MainCanvas.screenWidth - 30);
		// A text wrapped to 40 pixels runs past the screen; at 16 pixels a line, end is how far it
		// can scroll: 30 lines on a 320 screen give 480 - 220 = 260.
		GameText.helpLines = TextRenderer.smallFont.wrapText(lines[0] + " " + lines[1] + " " + lines[2], 40);
		int end = (GameText.helpLines.length << 4) - (MainCanvas.screenHeight / 8 * 7 - 60);
		assertTrue(end > 32);
		slide(Canvas.KEY_NUM6, 1);
		slide(Canvas.KEY_NUM6, 2);
		open(Canvas.KEY_NUM5, 3);
		HudPanel hud = (HudPanel) Phone.field(canvas, "scrollState");
		// Each 8 moves 16 pixels; the second 2 at the top stays at 0.
		tap(Canvas.KEY_NUM8, 8);
		assertEquals(16, hud.position);
		tap(Canvas.KEY_NUM2, 2);
		tap(Canvas.KEY_NUM2, 2);
		assertEquals(0, hud.position);
		// Two taps more than needed show the position stops at end.
		for (int i = 0; i < end / 16 + 2; i++)
			tap(Canvas.KEY_NUM8, 8);
		assertEquals(end, hud.position);
		Phone.waitFor(Phone.is(MainCanvas.class, "cameraY", new Integer(end)));
		Phone.paint();
		Phone.hold(RIGHT_SOFT, state(2));
		// Back in the menu, none of the scrolled guide's white is left in the top rows.
		assertEquals(0, count(Phone.paint(), 0xFFFFFF, 0, 0, MainCanvas.screenWidth, 10));
	}

	// job 17: GAME KHÁC opens the WAP address and quits
	@Test
	public void otherGamesOpensWapAddressAndQuits() throws Exception
	{
		start(2);
		slide(Canvas.KEY_NUM4, 3);
		// Game state 2 is already current, so only the menu's own state 2 is really awaited.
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
		// A double space, a word wider than 60 and a number with dots.
		String text = "Để chơi game bạn cần phải gửi tin nhắn kích hoạt  tốn phí Supercalifragilistic 5.000.";
		String[] lines = r.wrapText(text, 60);
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
		{
			assertTrue(lines[i], r.stringWidth(lines[i]) <= 60);
			all.append(lines[i]).append(' ');
		}
		// With spaces removed both sides match: nothing lost, added or reordered.
		assertEquals(text.replace(" ", ""), all.toString().replace(" ", ""));
		assertTrue(all.toString().indexOf("gửi tin") >= 0);
		assertEquals(1, r.wrapText("Thoát", 200).length);
	}
}
