import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

// What the game's tests share: the canvas started behind the expiry check, keys, screens and records.
public abstract class GameCase
{
	/**
	 * Soft key codes as the emulated device sends them.
	 */
	static final int				LEFT_SOFT	= -6, RIGHT_SOFT = -7;

	static final Phone.Until		DESTROYED	= new Phone.Until()
												{
													public boolean done()
													{
														return Phone.destroyed();
													}
												};

	MainCanvas						canvas;

	MainMenu						menu;

	// a new game canvas, shown and running its loop from the given state (6: activation)
	MainCanvas start(int state) throws Exception
	{
		canvas = new MainCanvas();
		// Any other state overrides the one the constructor chose; 6 keeps it.
		if (state != 6)
			MainCanvas.gameState = state;
		Display.getDisplay(TMidlet.instance).setCurrent(canvas);
		// setCurrent takes effect later, so the loop starts only once the canvas is the screen
		// shown.
		Phone.waitFor(new Phone.Until()
		{
			public boolean done()
			{
				return Phone.current() == canvas;
			}
		});
		canvas.start();
		menu = (MainMenu) Phone.field(canvas, "menuState");
		return canvas;
	}

	// slides the menu once with the key
	void slide(int key, int selected) throws Exception
	{
		// While the key is held the menu's state reads -1 for 4 and 8 and 1 for any other key;
		// back at 0 the slide is over.
		Phone.hold(key, Phone.is(menu, "state", new Integer(key == Canvas.KEY_NUM4 || key == Canvas.KEY_NUM8 ? -1 : 1)));
		Phone.waitFor(Phone.is(menu, "state", new Integer(0)));
		assertEquals(selected, menu.selected);
	}

	void open(int key, int state) throws Exception
	{
		Phone.hold(key, Phone.is(menu, "state", new Integer(2)));
		waitState(state);
	}

	static Phone.Until state(int state)
	{
		return Phone.is(MainCanvas.class, "gameState", new Integer(state));
	}

	static void waitState(int state) throws InterruptedException
	{
		Phone.waitFor(state(state));
	}

	// one press that the loop has taken and cleared
	static void tap(int key, final int index) throws InterruptedException
	{
		// Cleared first, so a latch left from an earlier press cannot end the wait at once.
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
		// Counts pixels whose RGB equals rgb, alpha ignored; getRGB throws if the region leaves
		// the image.
		int[] px = new int[w * h];
		img.getRGB(px, 0, w, x, y, w, h);
		int n = 0;
		for (int i = 0; i < px.length; i++)
			if ((px[i] & 0xFFFFFF) == rgb)
				n++;
		return n;
	}

	// pixels of a colour in the middle of the screen shown
	static int middle(int rgb) throws InterruptedException
	{
		// A band 60 high across the centre, 20 in from each side: on 240x320, x 20 to 219 and y
		// 130 to 189.
		return count(Phone.paint(), rgb, 20, MainCanvas.screenHeight / 2 - 30, MainCanvas.screenWidth - 40, 60);
	}

	// level, lives and ammo as record "save" holds them
	static String save() throws IOException
	{
		// Each readInt takes four bytes, so the record must begin with level, lives and ammo in
		// that order.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(SaveManager.readRecord("save")));
		return in.readInt() + " " + in.readInt() + " " + in.readInt();
	}
}
