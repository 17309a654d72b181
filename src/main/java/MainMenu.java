/*
 * Handles main menu input each tick from MainCanvas.keyHeld: keys 8 or 4 start a slide back, 2 or
 * 6 a slide forward, 5 or 12 choose the entry, and 13 ends the MIDlet. slideX and closing are not
 * advanced here; once slideX passes 120 either way the selection moves by state, and once closing
 * passes 60 the chosen entry runs and the menu and camera reset.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDletStateChangeException;

public final class MainMenu
{
	int[]	menuCycle	= new int[] { 3, 0, 1, 2, 3, 0 };

	int		selected	= 0;

	int		slideX;

	int		state		= 0;

	int		closing;

	int		ticks;

	public final void update()
	{
		if (state == 0)
		{
			if (MainCanvas.keyHeld[8]
					|| MainCanvas.keyHeld[4])
			{
				state = -1;
			} else if (MainCanvas.keyHeld[2]
					|| MainCanvas.keyHeld[6])
			{
				state = 1;
			} else if (MainCanvas.keyHeld[5]
					|| MainCanvas.keyHeld[12])
			{
				// Entry 1 can only be chosen while saved bytes exist.
				if (selected != 1
						|| MainCanvas.saveBytes != null)
				{
					state = 2;
				}
			} else if (MainCanvas.keyHeld[13])
			{
				try
				{
					TMidlet.instance.destroyApp(true);
				} catch (MIDletStateChangeException e)
				{
					e.printStackTrace();
				}
			}
		} else if (MathUtil.abs(slideX) > 120)
		{
			selected += state;
			slideX = 0;
			state = 0;
		}
		// Wraps both ways: with n entries, -1 becomes n - 1 and n becomes 0.
		if (selected < 0)
		{
			selected = GameText.mainMenuItems.length - 1;
		} else if (selected > GameText.mainMenuItems.length - 1)
		{
			selected = 0;
		}
		if (closing > 60)
		{
			switch (selected)
			{
			case 0: // "New game"
				// New game starts at level 1 with 3 lives and no ammo, then switches to gameState
				// 5.
				GameScreen.player.life = 3;
				GameScreen.player.ammo = 0;
				GameScreen.player.falling = false;
				GameScreen.player.eyesOpen = false;
				GameScreen.player.mouthOpen = false;
				GameScreen.player.falling = false;
				GameScreen.player.state = 0;
				GameScreen.player.distance = 0;
				GameScreen.player.level = 1;
				MainCanvas.gameState = 5;
				MusicPlayer.musicPlaying = false;
				break;
			case 1: // "Continue"
				// Level, life and ammo come from the save; when there is none they keep their
				// current values.
				SaveManager.load();
				GameScreen.player.falling = false;
				GameScreen.player.eyesOpen = false;
				GameScreen.player.mouthOpen = false;
				GameScreen.player.falling = false;
				GameScreen.player.state = 0;
				GameScreen.player.distance = 0;
				MainCanvas.gameState = 5;
				MusicPlayer.musicPlaying = false;
				break;
			case 2:
				MainCanvas.gameState = 3;
				break;
			case 3: // open the WAP site, then quit
				try
				{
					TMidlet.instance.platformRequest("http://www.wap.lotusgames.example");
					TMidlet.instance.notifyDestroyed();
				} catch (ConnectionNotFoundException e)
				{
					e.printStackTrace();
				}
			}
			selected = 0;
			state = 0;
			closing = 0;

			MainCanvas.cameraX = 0;
			MainCanvas.cameraY = 0;
		}
	}
}
