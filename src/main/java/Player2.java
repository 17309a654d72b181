/*
 * Moves the player up a five-lane track: update reads held keys to change lane, jump, duck or
 * shoot, climbs 5 pixels per tick, and on touching a non-zero entry in Level.tiles clears it along
 * with any matching GameScreen block and turret. Reaching the map's top advances the level, and
 * life at 0 or less sets the dead state; render draws the image chosen by state and frame, plus
 * eye and mouth overlays.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Player2
{
	int		state				= 0;					// lưu trạng thái hiện tại của đối tượng
	int		posX				= 52;					// vị trí x hiện tại
	int		posY				= 0;					// vị trí y hiện tại
	private int		frame;								// frame hiện tại
	/**
	 * Lane runs 0 to 4; the resting x is lane * 40 + 52, so lane 2 rests at 132.
	 */
	int		lane				= 0;
	private int		actionTimer;							// số khung hình
	int		ammo				= 0;
	private int		shootCooldown;
	/**
	 * Counts down every tick; while it is 0 or more after a hit, further hits are ignored and
	 * render blinks.
	 */
	int		invincibleTicks;
	int		life				= 2;
	private int		eyesTimer;
	private int		mouthTimer;
	int		distance;
	/**
	 * While true, hits clear the tile without costing life; it turns false after 150 ticks.
	 */
	boolean	eyesOpen			= true;
	boolean	mouthOpen			= true;
	boolean	falling				= false;

	/**
	 * One row per state; entries are vertical frame indexes into playerImage.
	 */
	private int[][]	frames				= {
										{ 0, 0, 1, 1, 2, 2, 3, 3 },
										{ 0, 0, 1, 1, 2, 2, 3, 3 },
										{ 0, 0, 1, 1, 2, 2, 3, 3 },
										{ 4, 4, 5, 5, 6, 6, 6 },
										{ 4 },
										{ 1, 1, 1, 1, 1, 1 }		};

	int					level				= 1;

	private static int	STATE_IDLE			= 0;

	private static int	STATE_MOVE_LEFT	= 1;

	private static int	STATE_MOVE_RIGHT	= 2;

	private static int	STATE_JUMP			= 3;

	private static int	STATE_DUCK			= 4;

	public static int	STATE_DEAD			= 5;

	public Player2()
	{

	}

	public final void render(Graphics g)
	{
		if (invincibleTicks < 0 || invincibleTicks % 2 == 0)
		{
			// nhan vat
			g.drawRegion(ImageAssets.playerImage, 0, 36 * frames[state][frame], 24, 36,
					Sprite.TRANS_NONE, posX - 12, posY, 0);

			// nhan vat (+ mắt)
			if (eyesOpen && (frames[state][frame] == 0 || frames[state][frame] == 2))
			{
				g.drawRegion(ImageAssets.crazyImage, 0, 36, 18, 36, Sprite.TRANS_NONE,
						posX - 9, posY, 0);
			}

			// nhan vat (+ miệng)
			if (mouthOpen
					&& (frames[state][frame] == 0 || frames[state][frame] == 2))
			{
				g.drawRegion(ImageAssets.crazyImage, 0, 0, 18, 36, Sprite.TRANS_NONE,
						posX - 9, posY, 0);
			}
		}
	}

	public final void update()
	{
		// On level 12 ammo refills to 30 whenever it runs out.
		if (level == 12 && ammo <= 0)
		{
			ammo = 30;
		}
		if (state == STATE_JUMP || state == STATE_DUCK)
		{
			actionTimer++;
		}
		if (state != STATE_DEAD)
		{
			posY -= 5;
		}
		if (eyesOpen) eyesTimer++;
		if (mouthOpen) mouthTimer++;
		invincibleTicks--;
		shootCooldown--;
		frame++;

		if (falling) distance += 10;
		if (frame > frames[state].length - 1)
		{
			frame = 0;
		}
		// Nhận phím
		if (state == STATE_IDLE)
		{
			if (MainCanvas.keyHeld[6])
			{
				state = STATE_MOVE_RIGHT;
				lane++;
				frame = 0;
			} else if (MainCanvas.keyHeld[4])
			{
				state = STATE_MOVE_LEFT;
				lane--;
				frame = 0;
			} else if (MainCanvas.keyHeld[2])
			{
				state = STATE_JUMP;
				frame = 0;
			} else if (MainCanvas.keyHeld[8])
			{
				state = STATE_DUCK;
				frame = 0;
			} else if (MainCanvas.keyHeld[5])
			{
				// The cooldown of 5 plus the decrement at the top allows at most one shot every 6
				// ticks.
				if (ammo > 0 && shootCooldown < 0)
				{
					GameScreen.bullets.addElement(new Bullet(posX, posY));
					shootCooldown = 5;
					ammo--;
					frame = 0;
				}
			}
		} else if (MainCanvas.keyHeld[13])
		{
			// Once distance passes 160, which takes 17 ticks of falling at 10 each, key 13 in any
			// non-idle state saves a fresh run and leaves for gameState 2.
			if (distance > 160)
			{
				level = 1;
				life = 5;
				ammo = 0;
				SaveManager.save();
				
				MainCanvas.gameState = 2;
				MainCanvas.cameraX = 0;
				MainCanvas.cameraY = 0;
				MainCanvas.clearKeys();
			}
		}
		// kiem tra gioi han
		if (lane < 0)
		{
			lane = 0;
		} else if (lane > 4)
		{
			lane = 4;
		}
		if (life <= 0)
		{
			state = STATE_DEAD;
			falling = true;
			frame = 0;
		}
		if (state == STATE_MOVE_RIGHT)
		{
			posX += 10;
			// Clamps at the lane's resting x: from lane 0 to 1, x reaches 92 after 4 ticks and
			// goes idle on the 5th, when 102 is clamped back to 92.
			if (posX > lane * 40 + 52)
			{
				posX = lane * 40 + 52;
				state = STATE_IDLE;
			}
		} else if (state == STATE_MOVE_LEFT)
		{
			posX -= 10;
			if (posX < lane * 40 + 52)
			{
				posX = lane * 40 + 52;
				state = STATE_IDLE;
			}
		} else if (state == STATE_JUMP || state == STATE_DUCK)
		{
			// Jump and duck last until actionTimer passes 6, which takes 7 ticks.
			if (actionTimer > 6)
			{
				state = STATE_IDLE;
				actionTimer = 0;
			}
		}
		if (-posY / 20 < Level.mapHeight)
		{
			// Tiles are five per row: at posY -40 and posX 92 the index is -2*5 - 1 = -11, whose
			// absolute value 11 is row 2, column 1.
			int index = posY / 20 * 5
					- (posX - 32)
					/ 40;
			byte tile;
			// A tile of 1 is passed while jumping and a tile of 2 while ducking; any other
			// non-zero tile hits.
			if ((tile = Level.tiles[MathUtil.abs(index)]) != 0 && invincibleTicks < 0
					&& state != STATE_DEAD
					&& !(tile == 1 && state == STATE_JUMP)
					&& !(tile == 2 && state == STATE_DUCK))
			{

				if (!eyesOpen)
				{
					invincibleTicks = 5;
					life--;
				}
				Level.tiles[MathUtil.abs(index)] = 0;
				for (int i = 0; i < GameScreen.blocks.size(); i++)
				{
					Block block = (Block) GameScreen.blocks.elementAt(i);
					if (block.column == (posX - 32)
							/ 40 && block.row == -posY / 20)
					{

						GameScreen.blocks.removeElementAt(i);
					}
				}
				for (int i = 0; i < GameScreen.turrets.size(); i++)
				{
					TileMark mark = (TileMark) GameScreen.turrets.elementAt(i);
					if (mark.column == (posX - 32)
							/ 40
							&& mark.row == -posY / 20)
					{

						GameScreen.turrets.removeElementAt(i);
					}
				}
				GameScreen.effects.addElement(new Effect(posX, posY - 4, 0));
				MathUtil.addSparkle(posX, posY);
			}
		} else if (level != 12)
		{
			// Reaching the top below level 12 goes to gameState 5 with the next level.
			MainCanvas.gameState = 5;
			level++;
			MusicPlayer.stop();
		} else if (GameScreen.spawners.size() == 0)
		{
			// At level 12 the end waits until the spawner list is empty.
			MainCanvas.cameraX = 0;
			MainCanvas.cameraY = 0;
			MainCanvas.gameState = 1;
		}

		if (mouthTimer > 150)
		{
			mouthTimer = 0;
			mouthOpen = false;
		}
		if (eyesTimer > 150)
		{
			eyesTimer = 0;
			eyesOpen = false;
		}
		if (distance > 160)
		{
			falling = true;
			if(MusicPlayer.musicPlaying)
			{
				MusicPlayer.stop();
			}
		}
	}

}
