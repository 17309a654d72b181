/*
 * Runs the whole game on one canvas, driven by one thread. The run loop advances whichever screen
 * gameState selects, about every 50 ms, and then asks for a repaint, and paint draws that same
 * screen. The screens are: 6 activation, 4 logo intro and sound choice, 2 main menu, 3 guide, 5
 * level loading, 0 play, and 1 ending. The key callbacks only set flags in the static keyHeld and
 * keyPressedLatch arrays, and the loop reads those flags on its next pass. updateCamera eases
 * cameraX and cameraY toward a target, and the play and guide screens draw through that offset;
 * nothing runs until start() launches the thread.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// Main game canvas class that handles all the game states: menu, gameplay, etc.
// Purpose: Serves as the core game loop and rendering system for the entire app.
public final class MainCanvas extends Canvas implements Runnable {

    // ====================== Game Objects & Utilities ======================
    private GameScreen gameScreen = new GameScreen();       // Play: draws and updates the level
    private Stats fadeState = new Stats();                  // Screen fading effect logic
    private HudPanel scrollState = new HudPanel();          // Help screen scroll logic
    private MainMenu menuState = new MainMenu();            // Main menu logic
    private Terrain introAnim = new Terrain();              // Intro or animation state
    private CurtainState curtainState = new CurtainState(); // Curtain effect during scene transition

    static SaveManager saveData = new SaveManager();        // Save system
    static BackgroundPainter backdrop = new BackgroundPainter(); // Background rendering
    static MathUtil util = new MathUtil();                  // Math utilities

    // ====================== Screen Dimensions ======================
    static int screenWidth, screenHeight;

    // ====================== Game Settings ======================
    static boolean musicOn = false;                         // Sound on, as chosen after the intro
    private int targetX, targetY;                           // Camera target position
    static byte[] saveBytes;                                // Save data byte array

    // Key input handling
    static boolean[] keyPressedLatch = new boolean[14];     // Key click detection
    static boolean[] keyHeld = new boolean[14];             // Key hold detection
    /**
     * Stays 0 outside play and the guide screen unless updateCamera or a state exit changes it;
     * the ending and help-exit paths reset it to 0.
     */
    public static int cameraX, cameraY;                     // Current camera position
    private static int deltaX, deltaY;                      // Camera movement per frame
    /**
     * Fractions of a pixel in sixteenths, carried between frames so that slow camera moves still
     * add up to whole pixels.
     */
    private static int subPixelX, subPixelY;                // Subpixel tracking for smooth movement
    /**
     * Stays 6 (activation) unless the constructor finds a registration record whose first byte is
     * 1, in which case it starts at 4.
     */
    public static int gameState = 6;                        // Initial game state
    public static int regFlag;                              // Registration status flag

    private ActivationScreen registration;                  // Handles activation screen

    // ====================== Constructor ======================
    public MainCanvas() {
        new ImageAssets();                                  // Load images
        // Must run before getWidth and getHeight are read, so that the stored size is the
        // full-screen area.
        setFullScreenMode(true);                            // Enable fullscreen mode
        screenWidth = getWidth();
        screenHeight = getHeight();

        saveBytes = SaveManager.readRecord("save");         // Load save data
        GameScreen.map.load(1);                             // Load map
        // Must come after screenWidth is set, because GameText wraps the guide text to screenWidth
        // - 30 pixels.
        new GameText(0);                                    // Initialize text content
        registration = new ActivationScreen();              // Create activation screen

        // Read the stored registration record
        byte[] regKey = SaveReader.readRecord("reg" + registration.price);
        // A missing record gives -1; otherwise the first stored byte decides, and only the value 1
        // skips the activation screen.
        regFlag = (regKey == null) ? -1 : regKey[0];

        // Start with intro state if already registered
        if (regFlag == 1) {
            gameState = 4; // Intro state
        }
    }

    // ====================== Thread Start ======================
    public final void start() {
        // Nothing updates or repaints until this is called, because run() holds the only game
        // loop.
        new Thread(this).start();  // Start game thread
    }

    // ====================== Rendering ======================
    protected final void paint(Graphics g) {
        // State: Intro Animation
        if (gameState == 4) {
            Terrain logo = introAnim;
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);

            if (!logo.done) {
                // Clips to a square of side 2 * halfSize centred on the screen, so the logo is
                // revealed from the middle outward as halfSize grows to 40.
                g.setClip(screenWidth / 2 - logo.halfSize, screenHeight / 2 - logo.halfSize, 2 * logo.halfSize, 2 * logo.halfSize);
                // Each logo frame is a 71x51 strip stacked vertically in the image; frames[frame]
                // picks which strip, so its y offset is that value times 51.
                g.drawRegion(ImageAssets.logoImage, 0, logo.frames[logo.frame] * 51, 71, 51, Sprite.TRANS_NONE, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.fillRoundRect(screenWidth / 2 - 45, screenHeight / 2, 90, 20, 10, 10);
                TextRenderer.smallFont.drawString(g, GameText.soundMenuItems[logo.cursor], screenWidth / 2, screenHeight / 2 + 2, Graphics.HCENTER | Graphics.VCENTER);

                // Draw flashing cursor
                if (logo.ticks % 3 != 0) {
                    g.drawRegion(ImageAssets.troveImage, 0, 0, 13, 12, Sprite.TRANS_ROT90, screenWidth / 2 - 55, screenHeight / 2 + 3, 0);
                    g.drawRegion(ImageAssets.troveImage, 0, 0, 13, 12, Sprite.TRANS_ROT270, screenWidth / 2 + 42, screenHeight / 2 + 3, 0);
                } else {
                    g.drawRegion(ImageAssets.troveImage, 0, 12, 13, 12, Sprite.TRANS_ROT90, screenWidth / 2 - 55, screenHeight / 2 + 3, 0);
                    g.drawRegion(ImageAssets.troveImage, 0, 12, 13, 12, Sprite.TRANS_ROT270, screenWidth / 2 + 42, screenHeight / 2 + 3, 0);
                }
            }

        // State: Gameplay
        } else if (gameState == 0) {
            // Shifts all drawing by the camera, so gameScreen draws in world coordinates.
            g.translate(-cameraX, -cameraY);
            gameScreen.render(g);  // Render map and game

        // State: Level Transition
        } else if (gameState == 5) {
            Stats fade = fadeState;
            // Two bars grow inward from the left and right edges, each fade.count pixels wide,
            // until they meet at the centre.
            g.fillRect(0, 0, fade.count, screenHeight);
            g.fillRect(screenWidth - fade.count, 0, fade.count, screenHeight);

            // The stage text appears only after the bars have closed and enabled has been cleared
            // by the loop.
            if (!fade.enabled) {
                TextRenderer.largeFont.drawString(g, GameText.stageLabel + " " + GameScreen.player.level, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                TextRenderer.smallFont.drawString(g, GameText.loadingText, screenWidth - TextRenderer.smallFont.stringWidth(GameText.loadingText) - 25, screenHeight - 20, 0);
                // The loading dots are clipped to 5, 10, 15 or 20 pixels wide as fade.dots cycles
                // through 0 to 11 (dots / 3 is 0 to 3).
                g.drawRegion(ImageAssets.chamImage, 0, 0, 5 + fade.dots / 3 * 5, 3, Sprite.TRANS_NONE, screenWidth - 30, screenHeight - 11, 0);
            }

        // State: Help/Guide Screen
        } else if (gameState == 3) {
            g.translate(-cameraX, -cameraY);
            scrollState.render(g);

        // State: Main Menu
        } else if (gameState == 2) {
            MainMenu menu = menuState;

            BackgroundPainter.paintBackground(g);
            g.setColor(0xFFFFFF);
            g.fillArc(screenWidth / 2 - 60, screenHeight / 2 - 20, 120, 60, 360, 360);
            g.drawImage(ImageAssets.statusImage, screenWidth / 2, screenHeight / 6, Graphics.HCENTER | Graphics.VCENTER);

            // The arrows show their second cell on one tick in five, which gives a short blink.
            if (menu.ticks % 5 == 0) {
                g.drawRegion(ImageAssets.troveImage, 0, 12, 13, 12, Sprite.TRANS_NONE, screenWidth - 24, screenHeight - 20, 0);
                g.drawRegion(ImageAssets.troveImage, 0, 12, 13, 12, Sprite.TRANS_ROT180, 5, screenHeight - 20, 0);
            } else {
                g.drawRegion(ImageAssets.troveImage, 0, 0, 13, 12, Sprite.TRANS_ROT180, 5, screenHeight - 20, 0);
                g.drawRegion(ImageAssets.troveImage, 0, 0, 13, 12, Sprite.TRANS_NONE, screenWidth - 24, screenHeight - 20, 0);
            }

            // Draw scrolling menu items
            g.setClip(screenWidth / 2 - 60 + menu.closing, screenHeight / 2 - 20, 120 - 2 * menu.closing, 60);
            // The selected item sits at the centre, and its neighbours are drawn 120 pixels to
            // either side; slideX shifts all three together while the menu slides.
            TextRenderer.largeFont.drawString(g, GameText.mainMenuItems[menu.selected], screenWidth / 2 + menu.slideX, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            TextRenderer.largeFont.drawString(g, GameText.mainMenuItems[menu.menuCycle[menu.selected + 2]], screenWidth / 2 - 120 + menu.slideX, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            TextRenderer.largeFont.drawString(g, GameText.mainMenuItems[menu.menuCycle[menu.selected]], screenWidth / 2 + 120 + menu.slideX, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

        // State: Curtain Opening Effect
        } else if (gameState == 1) {
            CurtainState curtain = curtainState;
            // Until openHeight passes half the screen height, two black bands grow from the
            // middle, one upward and one downward, each openHeight tall.
            if (curtain.openHeight <= screenHeight / 2) {
                g.setColor(0);
                g.fillRect(0, screenHeight / 2 + cameraY - curtain.openHeight, screenWidth, curtain.openHeight);
                g.fillRect(0, screenHeight / 2 + cameraY, screenWidth, curtain.openHeight);
            } else {
                BackgroundPainter.paintBackground(g);
                // The ending text and the arrow are drawn with the camera offset added to their
                // positions.
                TextRenderer.smallFont.drawString(g, GameText.endingTitle, screenWidth / 2 + cameraX, screenHeight / 2 - 10 + cameraY, Graphics.HCENTER | Graphics.VCENTER);
                TextRenderer.smallFont.drawString(g, GameText.endMessage, screenWidth / 2 + cameraX, screenHeight / 2 + 10 + cameraY, Graphics.HCENTER | Graphics.VCENTER);
                if (curtain.ticks % 5 != 0) {
                    g.drawRegion(ImageAssets.troveImage, 0, 0, 13, 12, Sprite.TRANS_NONE, screenWidth - 24 + cameraX, screenHeight - 20 + cameraY, 0);
                } else {
                    g.drawRegion(ImageAssets.troveImage, 0, 12, 13, 12, Sprite.TRANS_NONE, screenWidth - 24 + cameraX, screenHeight - 20 + cameraY, 0);
                }
            }

        // State: Registration Screen
        } else if (gameState == 6) {
            registration.paint(g);
        }
    }

    // ====================== Game Loop ======================
    public final void run() {
        // One pass equals one frame: update the current state, request a repaint, then sleep out
        // the rest of a 50 ms budget.
        while (true) {
            long startTime = System.currentTimeMillis();

            // Intro State Logic
            if (gameState == 4) {
                Terrain logo = introAnim;
                logo.ticks++;
                // Growth comes first: the frame index only advances once halfSize reaches 40.
                if (logo.halfSize < 40) {
                    logo.halfSize++;
                } else {
                    logo.frame++;
                }
                // Stopping when frame passes length - 2 leaves frame at the last index, so paint's
                // frames[frame] stays in range.
                if (logo.frame > logo.frames.length - 2) {
                    logo.done = true;
                }

                // Option selection
                if (logo.done) {
                    // clearKeys after each move means a held key moves the cursor once, not once
                    // per 50 ms frame.
                    if (keyHeld[4]) {
                        logo.cursor--;
                        clearKeys();
                    } else if (keyHeld[6]) {
                        logo.cursor++;
                        clearKeys();
                    } else if (keyHeld[5]) {
                        // Cursor 1 shows the second sound option, and only that choice turns music
                        // on.
                        if (logo.cursor == 1) {
                            musicOn = true;
                        }
                        gameState = 2;
                        clearKeys();
                    }

                    // Wraps around the two sound options: 2 becomes 0 and -1 becomes 1.
                    if (logo.cursor > GameText.soundMenuItems.length - 1) {
                        logo.cursor = 0;
                    } else if (logo.cursor < 0) {
                        logo.cursor = GameText.soundMenuItems.length - 1;
                    }
                }

                // Re-read on every intro frame, so a size change before the menu is picked up.
                screenWidth = getWidth();
                screenHeight = getHeight();

            // Gameplay Logic
            } else if (gameState == 0) {
                // Music is restarted only when play is idle and the player is not falling.
                if (musicOn && !MusicPlayer.musicPlaying && !GameScreen.player.falling) {
                    MusicPlayer.stop();
                    // resume sets the stored volume to 3 before play runs; play skips starting
                    // when that volume is 0 or less, and starts at 3 * 20 = 60 otherwise.
                    MusicPlayer.resume(3);
                    MusicPlayer.play("/soundgame.mid");
                }
                gameScreen.update();
                updateCamera();

            // Level Transition Logic
            } else if (gameState == 5) {
                MusicPlayer.stop();
                Stats fade = fadeState;
                if (fade.enabled) {
                    // The bars widen 5 pixels per frame. With a 240-pixel screen, count goes 0, 5,
                    // …, 125, which passes 120 after 25 frames; then enabled turns off and ticks
                    // starts counting.
                    fade.count += 5;
                } else {
                    fade.ticks++;
                }
                fade.dots++;
                if (fade.count > screenWidth / 2) {
                    fade.enabled = false;
                }
                if (fade.dots > 11) {
                    fade.dots = 0;
                }

                // ticks only increases once the bars have closed and rises by 1 per frame, so this
                // reset-and-load block runs exactly once per transition.
                if (fade.ticks == 10) {
                    MathUtil.clearLists();
                    GameScreen.player.posX = 52;
                    GameScreen.player.lane = 0;
                    GameScreen.player.posY = 0;
                    cameraX = 0;
                    cameraY = 0;
                    // Saves before the next level is loaded, with the player already moved to the
                    // level start and the camera reset.
                    SaveManager.save();
                    GameScreen.map.updateView();
                    GameScreen.map.load(GameScreen.player.level);
                }

                // About 21 frames (roughly a second at 50 ms) after the load, play resumes, and
                // the fade fields are reset for the next transition.
                if (fade.ticks > 30) {
                    gameState = 0;
                    // Clearing this lets the play branch restart the game music on its next frame.
                    MusicPlayer.musicPlaying = false;
                    fade.enabled = true;
                    fade.count = 0;
                    fade.ticks = 0;
                }

            // Help Screen Logic
            } else if (gameState == 3) {
                MusicPlayer.stop();
                HudPanel scroll = scrollState;
                if (scroll.slide == 0) scroll.tick++;
                // textY is set lazily on the first guide frame, because screenHeight is only known
                // at run time.
                if (scroll.textY == 0) scroll.textY = (screenHeight / 8) + 30;

                if (keyHeld[8]) {
                    // Each help line is 16 pixels tall, so one key press scrolls exactly one line.
                    scroll.position += 16;
                    clearKeys();
                } else if (keyHeld[2]) {
                    scroll.position -= 16;
                    clearKeys();
                } else if (keyHeld[13]) {
                    gameState = 2;
                    cameraY = 0;
                    clearKeys();
                }

                if (scroll.position < 0) scroll.position = 0;
                // The maximum scroll is the text height (lines × 16) minus the visible area (7/8
                // of the screen height minus 60). For 20 lines on a 320-pixel screen this is 320 -
                // 220 = 100; when the text fits on the screen, the position is held at 0.
                if (scroll.position > (GameText.helpLines.length << 4) - (screenHeight / 8 * 7 - 60)) {
                    if ((GameText.helpLines.length << 4) - (screenHeight / 8 * 7 - 60) > 0) {
                        scroll.position = MathUtil.abs((GameText.helpLines.length << 4) - (screenHeight / 8 * 7 - 60));
                    } else {
                        scroll.position = 0;
                    }
                }

                // After 20 idle ticks a slide begins: offsetX moves right 5 pixels per frame.
                if (scroll.slide == 0 && scroll.tick == 20) scroll.slide = 1;
                if (scroll.slide == 1 || scroll.slide == 2) scroll.offsetX += 5;

                // Once the slide has left the right edge, offsetX is negated so it comes back in
                // from the left. phase toggles between 1 and 7 on each pass.
                if (scroll.offsetX > screenWidth) {
                    scroll.offsetX = -scroll.offsetX;
                    scroll.slide = 2;
                    if (scroll.phase == 1) scroll.phase = 7; else scroll.phase = 1;
                }
                // The slide ends when offsetX reaches 0 again; all counters are then reset so the
                // 20-tick wait starts over.
                if (scroll.slide == 2 && scroll.offsetX >= 0) {
                    scroll.slide = 0;
                    scroll.offsetX = 0;
                    scroll.tick = 0;
                }
                updateCamera();

            // Main Menu Logic
            } else if (gameState == 2) {
                MainMenu menu = menuState;
                // state -1 and 1 slide the items 5 pixels per frame in either direction, and state
                // 2 narrows the clip by 2 pixels per side per frame; menu.update() runs after this
                // step.
                if (menu.state == -1) {
                    menu.slideX -= 5;
                } else if (menu.state == 1) {
                    menu.slideX += 5;
                } else if (menu.state == 2) {
                    menu.closing += 2;
                }

                menu.ticks++;
                menu.update();
                // musicPlaying is cleared when leaving the level loader or the ending screen, so
                // the menu tune starts again each time the menu is entered with music on.
                if (musicOn && !MusicPlayer.musicPlaying) {
                    MusicPlayer.stop();
                    MusicPlayer.resume(3);
                    MusicPlayer.play("/soundmenu.mid");
                }

            // Curtain Opening Logic
            } else if (gameState == 1) {
                CurtainState curtain = curtainState;
                if (curtain.openHeight <= screenHeight / 2) {
                    curtain.openHeight += 10;
                }
                curtain.ticks++;
                // The right soft key leaves the ending: it resets the player to level 1 with 5
                // lives and no ammo, and saves that before returning to the menu.
                if (keyHeld[13]) {
                    GameScreen.player.level = 1;
                    GameScreen.player.life = 5;
                    GameScreen.player.ammo = 0;
                    SaveManager.save();
                    gameState = 2;
                    MusicPlayer.musicPlaying = false;
                    cameraX = 0;
                    cameraY = 0;
                    curtain.openHeight = 0;
                    clearKeys();
                }

            // Registration Logic
            } else if (gameState == 6) {
                registration.update();
            }

            repaint();

            long elapsed = System.currentTimeMillis() - startTime;
            try {
                // A frame that takes 20 ms sleeps 30 ms; an overrunning frame still sleeps 1 ms
                // before the next pass.
                if (elapsed < 50) {
                    Thread.sleep(50 - elapsed);
                } else {
                    Thread.sleep(1);
                }
            } catch (InterruptedException e) {
            }
        }
    }

    // ====================== Camera Update ======================
    private void updateCamera() {
        if (gameState == 0) {
            // Keeps the player horizontally centred and 6/7 of the way down the screen. On a
            // 320-pixel screen that offset is 320 / 7 * 6 = 270 pixels.
            targetY = GameScreen.player.posY - (screenHeight / 7) * 6;
            targetX = GameScreen.player.posX - screenWidth / 2;
        } else if (gameState == 3) {
            targetY = scrollState.position;
            targetX = 0;
        } else {
            targetY = 0;
            targetX = 0;
        }

        if (cameraX != targetX || cameraY != targetY) {
            // Double the distance, in sixteenths of a pixel, so each frame covers about 1/8 of the
            // remaining gap. For example, 80 pixels away gives 160 sixteenths, a 10-pixel step and
            // no remainder; the next frame, 70 pixels away, gives 140, an 8-pixel step and 12
            // sixteenths kept.
            deltaX = (targetX - cameraX) << 1;
            deltaY = (targetY - cameraY) << 1;
            subPixelX += deltaX;
            cameraX += subPixelX >> 4;
            // Keeps only the leftover fraction. The arithmetic shift floors, so negative moves
            // keep a remainder from 0 to 15 in the same way.
            subPixelX &= 0xF;
            subPixelY += deltaY;
            cameraY += subPixelY >> 4;
            subPixelY &= 0xF;

            if (cameraX < 0) cameraX = 0;
            // Only X is clamped, to the range 0 to |264 - screenWidth|; Y follows its target
            // without a limit.
            if (cameraX > MathUtil.abs(264 - screenWidth)) cameraX = MathUtil.abs(264 - screenWidth);
        }
    }

    // ====================== Input Handling ======================
    /**
     * Called when a key is pressed.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            case KEY_STAR:
                keyHeld[10] = true;
                break;
            case KEY_POUND:
                keyHeld[11] = true;
                break;
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM2:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM5:
            case KEY_NUM6:
            case KEY_NUM7:
            case KEY_NUM8:
            case KEY_NUM9:
                // KEY_NUM0 to KEY_NUM9 are consecutive codes, so subtracting KEY_NUM0 gives the
                // digit itself as the slot index.
                keyHeld[keyCode - KEY_NUM0] = true;  // Map number keys to indices 0–9
                keyPressedLatch[keyCode - KEY_NUM0] = true;
                break;
            case 0xFFFFFFEB: // Left soft key
            case 0xFFFFFFFA:
                keyHeld[12] = true;
                keyPressedLatch[12] = true;
                break;
            case 0xFFFFFFEA: // Right soft key
            case 0xFFFFFFF9:
                keyHeld[13] = true;
                keyPressedLatch[13] = true;
                break;
            case 0xFFFFFFFB: // Center select key
                keyHeld[5] = true;
                keyPressedLatch[5] = true;
                break;
            default:
                // Map standard game actions to movement keys
                int gameAction = getGameAction(keyCode);
                switch (gameAction) {
                    case UP:
                        keyHeld[2] = true;
                        keyPressedLatch[2] = true;
                        break;
                    case DOWN:
                        keyHeld[8] = true;
                        keyPressedLatch[8] = true;
                        break;
                    case LEFT:
                        keyHeld[4] = true;
                        keyPressedLatch[4] = true;
                        break;
                    case RIGHT:
                        keyHeld[6] = true;
                        keyPressedLatch[6] = true;
                        break;
                    case FIRE:
                        keyHeld[5] = true;
                        keyPressedLatch[5] = true;
                        break;
                }
                break;
        }
    }

    /**
     * Called when a key is released.
     */
    protected final void keyReleased(int keyCode) {
        // Only keyHeld is cleared here; keyPressedLatch is never reset by key release.
        switch (keyCode) {
            case KEY_STAR:
                keyHeld[10] = false;
                break;
            case KEY_POUND:
                keyHeld[11] = false;
                break;
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM2:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM5:
            case KEY_NUM6:
            case KEY_NUM7:
            case KEY_NUM8:
            case KEY_NUM9:
                keyHeld[keyCode - KEY_NUM0] = false;  // Map number keys to indices 0–9
                break;
            case 0xFFFFFFEB: // Left soft key
            case 0xFFFFFFFA:
                keyHeld[12] = false;
                break;
            case 0xFFFFFFEA: // Right soft key
            case 0xFFFFFFF9:
                keyHeld[13] = false;
                break;
            case 0xFFFFFFFB: // Center select key
                keyHeld[5] = false;
                break;
            default:
                // Handle directional input for game actions
                int gameAction = getGameAction(keyCode);
                switch (gameAction) {
                    case UP:
                        keyHeld[2] = false;
                        break;
                    case DOWN:
                        keyHeld[8] = false;
                        break;
                    case LEFT:
                        keyHeld[4] = false;
                        break;
                    case RIGHT:
                        keyHeld[6] = false;
                        break;
                    case FIRE:
                        keyHeld[5] = false;
                        break;
                }
                break;
        }
    }

    /**
     * Clears all key states to avoid ghost input
     */
    public static void clearKeys() {
        // Clears keyHeld only. A key still held down stays false until it is pressed again, so
        // menu moves happen once per press.
        for (int i = 0; i < keyHeld.length; i++) {
            keyHeld[i] = false;
        }
    }
}
