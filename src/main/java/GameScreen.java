/*
 * Runs one level of play. update() advances the simulation each tick and render() draws the
 * result. Both work from the same static lists of bullets, blocks, turrets, enemies, powerups,
 * effects, spawners and sparkles, which Level.load fills from the map. update() handles input and
 * pause, then bullets against tiles, turrets firing, enemy moves and hits, pickups, effects,
 * spawners and sparkles, and finally the row window, the player and the frame counter. While
 * paused, update() skips the simulation and render() shows only the pause item. World y grows
 * negative upward: map row r sits at y = -r*20 and column c at x = 32 + c*40.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen {
    static Player2 player = new Player2();
    /**
     * Player shots; update flags off-view ones dead and render removes them.
     */
    static Vector bullets = new Vector();
    /**
     * Blocks from tile bytes 2 and 5; type 1 blocks lose hp on each hit before breaking.
     */
    static Vector blocks = new Vector();
    /**
     * Firing tiles from bytes 3 and 4; the byte picks the kind, and so the fire rate.
     */
    static Vector turrets = new Vector();
    /**
     * Shots from turrets and spawners; update moves them in three ways: dropped, lightning, or
     * plain sliding.
     */
    static Vector enemies = new Vector();
    /**
     * Pickups placed by Level.load from tile bytes above 5.
     */
    static Vector powerups = new Vector();
    /**
     * Impact animations; each is removed once its age passes 9.
     */
    static Vector effects = new Vector();
    /**
     * Spawners, each with its own hp, column, move timer and view-relative y.
     */
    static Vector spawners = new Vector();
    /**
     * Debris pieces added by MathUtil.addSparkle when a bullet breaks a tile.
     */
    static Vector sparkles = new Vector();
    /**
     * Holds the visible row window render uses; the tile bytes live in Level's static array.
     */
    static Level map = new Level();

    private boolean paused = false;
    /**
     * Index into GameText.pauseMenuItems; update wraps it back to 0 once it passes 1, so two items
     * are in use.
     */
    private int menuCursor = 0;
    /**
     * Counts unpaused ticks; render shows the alternate corner icon on every fifth tick.
     */
    private int frameCounter;

    /**
     * Draws one of three views: the pause item alone, the falling transition, or the full play
     * view. HUD items add cameraX and cameraY so they keep a fixed place in view.
     */
    public final void render(Graphics g) {
        // If paused, show pause menu
        if (paused) {
            // The item image sits 10 px below the centred label.
            g.drawImage(ImageAssets.menuItemImage, MainCanvas.screenWidth / 2
                    + MainCanvas.cameraX,
                    MainCanvas.screenHeight / 2 + MainCanvas.cameraY + 10,
                    Graphics.HCENTER | Graphics.VCENTER);

            TextRenderer.mediumFont.drawString(g, GameText.pauseMenuItems[menuCursor],
                    MainCanvas.screenWidth / 2 + MainCanvas.cameraX,
                    MainCanvas.screenHeight / 2 + MainCanvas.cameraY,
                    Graphics.HCENTER | Graphics.VCENTER);

            return; // Only render pause menu
        }

        // If not falling, draw normal gameplay
        if (!player.falling) {
            g.setColor(0x52BA29);
            g.fillRect(MainCanvas.cameraX, MainCanvas.cameraY,
                    MainCanvas.screenWidth, MainCanvas.screenHeight);

            // Draw background elements
            g.drawImage(ImageAssets.teaImage, 265, MainCanvas.cameraY,
                    Graphics.TOP | Graphics.LEFT);

            // The 97 px edge strip repeats down the view. Starting at cameraY % 97 and running to
            // screenHeight + 97 covers the view plus one extra tile while the camera scrolls. A
            // mirrored 35 px slice at x 230 lines the other side.
            for (int y = MainCanvas.cameraY % 97; y < MainCanvas.screenHeight + 97; y += 97) {
                g.drawImage(ImageAssets.venduongImage, 0,
                        MainCanvas.cameraY + MainCanvas.screenHeight - y,
                        Graphics.TOP | Graphics.LEFT);

                g.drawRegion(ImageAssets.venduongImage, 0, 0, 35, 97,
                        Sprite.TRANS_MIRROR, 230,
                        MainCanvas.cameraY + MainCanvas.screenHeight - y,
                        Graphics.TOP | Graphics.LEFT);
            }

            // Same scrolling scheme with a 59 px period for the inner background and tree rows.
            for (int y = MainCanvas.cameraY % 59; y < MainCanvas.screenHeight + 59; y += 59) {
                g.drawImage(ImageAssets.backgroundImage, 32,
                        MainCanvas.cameraY + MainCanvas.screenHeight - y,
                        Graphics.TOP | Graphics.LEFT);

                g.drawImage(ImageAssets.treeImage, 0,
                        MainCanvas.cameraY + MainCanvas.screenHeight - y,
                        Graphics.TOP | Graphics.LEFT);

                g.drawImage(ImageAssets.treeImage, 232,
                        MainCanvas.cameraY + MainCanvas.screenHeight - y + 30,
                        Graphics.TOP | Graphics.LEFT);
            }

            // Draw map tiles
            for (int row = map.firstRow; row <= map.lastRow + 2; row++) {
                // Five columns match the fixed mapWidth of 5 set by Level.load. Rows run to
                // lastRow + 2, which updateView keeps at or below mapHeight - 1.
                for (int col = 0; col < 5; col++) {
                    // Tile bytes are 1-based, so -1 means an empty cell. Tile byte 1 gives tileID
                    // 0 and the mapTileImage strip at y 0; each further ID is 20 px lower.
                    int tileID = Level.tiles[row * Level.mapWidth + col] - 1;

                    if (tileID != -1) {
                        // Byte 2 gets its own image, nudged 4 px left and 20 px down. Bytes 3, 4
                        // and 5 are skipped because the turret and block lists draw those cells.
                        if (tileID == 1) {
                            g.drawImage(ImageAssets.bongImage,
                                    32 + col * 40 - 4, -row * 20 + 20,
                                    Graphics.TOP | Graphics.LEFT);
                        } else if (tileID != 3 && tileID != 4 && tileID != 2) {
                            g.drawRegion(ImageAssets.mapTileImage, 0, tileID * 20,
                                    40, 20,
                                    Sprite.TRANS_NONE, 32 + col * 40, -row * 20,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }

            // Draw bullets
            for (int i = 0; i < bullets.size(); ++i) {
                Bullet b = (Bullet) bullets.elementAt(i);
                // frame runs 0 to 5, so frame / 3 picks one of two 21 px strips; x - 2 centres the
                // 5 px wide sprite on the shot.
                g.drawRegion(
                        ImageAssets.bulletImage,
                        0,
                        b.frame / 3 * 21,
                        5,
                        21,
                        Sprite.TRANS_NONE, b.x - 2,
                        b.y, Graphics.TOP | Graphics.LEFT);
            }
            // Remove dead bullets
            for (int i = 0; i < bullets.size(); ++i) {
                // Drops bullets flagged dead by update, after they have been drawn.
                Bullet b = (Bullet) bullets.elementAt(i);
                if (b.dead) {
                    bullets.removeElementAt(i);
                }
            }

            // Draw turrets
            for (int i = 0; i < turrets.size(); i++) {
                TileMark t = (TileMark) turrets.elementAt(i);
                // Turrets in columns 3 and 4 use the sprite as stored; columns 0 to 2 are
                // mirrored. Kind 0 uses the strip at y 40, kind 1 the strip at y 60.
                if (t.column > 2) {
                    if (t.kind == 0) {
                        g.drawRegion(ImageAssets.mapTileImage, 0,
                                40,
                                40, 20,
                                Sprite.TRANS_NONE, 32 + t.column * 40, -t.row
                                        * 20, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawRegion(ImageAssets.mapTileImage, 0,
                                60,
                                40, 20,
                                Sprite.TRANS_NONE, 32 + t.column * 40,
                                -t.row * 20, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (t.kind == 0) {
                    g.drawRegion(ImageAssets.mapTileImage, 0,
                            40, 40,
                            20, Sprite.TRANS_MIRROR,
                            32 + t.column * 40, -t.row * 20, Graphics.TOP
                                    | Graphics.LEFT);
                } else {
                    g.drawRegion(ImageAssets.mapTileImage, 0,
                            60, 40,
                            20, Sprite.TRANS_MIRROR,
                            32 + t.column * 40, -t.row * 20, Graphics.TOP
                                    | Graphics.LEFT);
                }
            }

            // Draw spawners
            for (int i = 0; i < spawners.size(); i++) {
                Viewport spawner = (Viewport) spawners.elementAt(i);
                // frame cycles 0 to 8, so frame / 3 selects one of three 40 px strips. Adding
                // cameraY keeps the spawner at a fixed height in view while the map scrolls.
                g.drawRegion(ImageAssets.bossImage, 0,
                        spawner.frame / 3 * 40, 50,
                        40, Sprite.TRANS_NONE,
                        spawner.column * 40 + 32, spawner.y + MainCanvas.cameraY,
                        Graphics.TOP | Graphics.LEFT);

                // Its projectile image sits 17 px right of and 32 px below the spawner's corner.
                g.drawImage(ImageAssets.bossBulletImage, spawner.column * 40 + 32 + 17,
                        spawner.y + MainCanvas.cameraY + 32, Graphics.TOP
                                | Graphics.LEFT);
            }

            // Draw enemies
            for (int i = 0; i < enemies.size(); i++) {
                Monster e = (Monster) enemies.elementAt(i);
                // A live lightning enemy draws a 60 x 10 bolt. Past column 2 the bolt extends left
                // from x - 40; otherwise it is mirrored and drawn from x + 20. Example: x 152
                // gives (152 - 32) / 40 = 3, so the bolt starts at 112.
                if (!e.dropped && e.lightning) {
                    if ((e.x - 32) / 40 > 2) {
                        g.drawRegion(ImageAssets.setImage, 0,
                                e.frameTable[e.boltFrame] * 10,
                                60, 10,
                                Sprite.TRANS_NONE, e.x - 40, e.y,
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawRegion(ImageAssets.setImage, 0,
                                e.frameTable[e.boltFrame] * 10,
                                60, 10,
                                Sprite.TRANS_MIRROR, e.x + 20, e.y,
                                Graphics.TOP | Graphics.LEFT);
                    }
                } else {
                    // All other enemies use an 18 px square frame chosen by frame / 3.
                    g.drawRegion(ImageAssets.enemyBulletImage, 0,
                            e.frame / 3 * 18,
                            18,
                            18, Sprite.TRANS_NONE,
                            e.x, e.y, Graphics.TOP | Graphics.LEFT);
                }
            }

            // Draw powerups
            for (int i = 0; i < powerups.size(); i++) {
                Powerup p = (Powerup) powerups.elementAt(i);
                // itemImage stacks four kinds per animation frame in 15 px rows, with row = kind +
                // (frame / 3) * 4. Example: kind 2 at frame 4 gives row 6, y 90. The +12 and +2
                // offsets place the 16 px icon inside its 40 x 20 cell.
                g.drawRegion(
                        ImageAssets.itemImage,
                        0,
                        (p.kind + (p.frame / 3 << 2)) * 15,
                        16, 15,
                        Sprite.TRANS_NONE, 44 + p.column * 40, -p.row * 20 + 2,
                        Graphics.TOP | Graphics.LEFT);
            }

            // Draw impacts
            for (int i = 0; i < effects.size(); i++) {
                Effect effect = (Effect) effects.elementAt(i);
                // frames maps age 0 to 9 onto five images shown two ticks each. Kind 0 is the 30 x
                // 24 tile hit, and kind 1 is the 65 x 65 burst left when a spawner dies.
                if (effect.kind == 0) {
                    g.drawRegion(ImageAssets.noImage, 0, effect.frames[effect.age] * 24,
                            30, 24, Sprite.TRANS_NONE, effect.x - 15, effect.y + 5,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawRegion(ImageAssets.notoImage, 0, effect.frames[effect.age] * 65,
                            65, 65, Sprite.TRANS_NONE, effect.x - 15, effect.y - 20,
                            Graphics.TOP | Graphics.LEFT);
                }
            }

            // Draw player
            player.render(g);

            // Draw blocks
            for (int i = 0; i < blocks.size(); i++) {
                Block b = (Block) blocks.elementAt(i);
                // Type 0 blocks use the strip at y 20. Type 1 blocks show the right half of
                // daImage while hp is 2 and the left half otherwise, so damage is visible.
                if (b.type == 0) {
                    g.drawRegion(ImageAssets.mapTileImage, 0,
                            20, 40,
                            20, Sprite.TRANS_NONE,
                            32 + b.column * 40, -b.row * 20, Graphics.TOP
                                    | Graphics.LEFT);
                } else if (b.hp == 2) {
                    g.drawRegion(ImageAssets.daImage, 23, 0,
                            23, 24,
                            Sprite.TRANS_NONE, 38 + b.column * 40,
                            -b.row * 20, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawRegion(ImageAssets.daImage, 0, 0,
                            23, 24,
                            Sprite.TRANS_NONE, 38 + b.column * 40,
                            -b.row * 20, Graphics.TOP | Graphics.LEFT);
                }
            }

            // Draw sparkles
            for (int i = 0; i < sparkles.size(); i++) {
                Sparkle s = (Sparkle) sparkles.elementAt(i);
                // Each sparkle has two pieces: a 7 x 10 one at offsetX/offsetY and an 8 x 4 one at
                // x/y, both indexed by currentFrame.
                g.drawRegion(ImageAssets.manhvo2Image, 0,
                        s.currentFrame * 10,
                        7, 10,
                        Sprite.TRANS_NONE, s.offsetX, s.offsetY,
                        Graphics.TOP | Graphics.LEFT);

                g.drawRegion(ImageAssets.manhvo1Image, 0, s.currentFrame << 2,
                        8, 4,
                        Sprite.TRANS_NONE, s.x, s.y, Graphics.TOP
                                | Graphics.LEFT);
            }

            // Draw lives
            if (player.life <= 5) {
                for (int i = 0; i < player.life; i++) {
                    g.drawImage(ImageAssets.bloodImage,
                            MainCanvas.screenWidth - 16 - (i << 4)
                                    + MainCanvas.cameraX,
                            MainCanvas.screenHeight - 16 + MainCanvas.cameraY,
                            Graphics.TOP | Graphics.LEFT);
                }
            } else {
                g.drawImage(ImageAssets.bloodImage, MainCanvas.screenWidth - 16
                        + MainCanvas.cameraX, MainCanvas.screenHeight - 16
                        + MainCanvas.cameraY, Graphics.TOP | Graphics.LEFT);

                TextRenderer.mediumFont.drawString(g, new StringBuffer()
                        .append(player.life).toString(),
                        MainCanvas.screenWidth - 28 + MainCanvas.cameraX,
                        MainCanvas.screenHeight - 20 + MainCanvas.cameraY,
                        Graphics.TOP | Graphics.RIGHT);
            }

            // Draw ammo
            g.drawRegion(ImageAssets.bulletImage, 0, 0, 5,
                    12, Sprite.TRANS_NONE,
                    20 + MainCanvas.cameraX, MainCanvas.screenHeight - 15 + MainCanvas.cameraY, Graphics.TOP
                            | Graphics.LEFT);

           // Ammo count sits right of a 12 px slice of the bullet sprite; MIDP treats anchor 0 as
           // TOP | LEFT.
           TextRenderer.mediumFont.drawString(g, new StringBuffer().append(player.ammo).toString(),
						30+MainCanvas.cameraX, 
						MainCanvas.screenHeight-20+MainCanvas.cameraY, 
						0);

		  // Blinking icon, bottom left
	      if((this.frameCounter % 5)==0) g.drawRegion(ImageAssets.troveImage, 0, 12, 13, 12, Sprite.TRANS_ROT180, 5+MainCanvas.cameraX, MainCanvas.screenHeight-20+MainCanvas.cameraY, Graphics.TOP | Graphics.LEFT);
	      else g.drawRegion(ImageAssets.troveImage, 0, 0, 13, 12, Sprite.TRANS_ROT180, 5+MainCanvas.cameraX, MainCanvas.screenHeight-20+MainCanvas.cameraY, Graphics.TOP | Graphics.LEFT);
        }
      // If player is falling
      else {
                // While falling, a black square centred in view grows with player.distance, with a
                // side of 2 * distance. Once distance passes 160, the end title is drawn over it.
                g.setColor(0x000000);
                g.fillRect(MainCanvas.cameraX + (MainCanvas.screenWidth / 2) - player.distance, MainCanvas.cameraY + MainCanvas.screenHeight / 2 - player.distance, player.distance * 2, player.distance * 2);
                if (player.distance > 160) {
                    TextRenderer.mediumFont.drawString(g, GameText.endTitle, MainCanvas.screenWidth / 2 + MainCanvas.cameraX, MainCanvas.screenHeight / 2 + MainCanvas.cameraY, Graphics.HCENTER | Graphics.VCENTER);
                }

                // Blinking icon, bottom right
                if ((this.frameCounter % 5) == 0) g.drawRegion(ImageAssets.troveImage, 0, 12, 13, 12, Sprite.TRANS_NONE, MainCanvas.screenWidth - 24 + MainCanvas.cameraX, MainCanvas.screenHeight - 20 + MainCanvas.cameraY, Graphics.TOP | Graphics.LEFT);
                else g.drawRegion(ImageAssets.troveImage, 0, 0, 13, 12, Sprite.TRANS_NONE, MainCanvas.screenWidth - 24 + MainCanvas.cameraX, MainCanvas.screenHeight - 20 + MainCanvas.cameraY, Graphics.TOP | Graphics.LEFT);
     }
    }

    public final void update() {
        // Pause keys are read only while the player is not dead. The paused check below still
        // runs, so a game that was already paused stays frozen.
        if (player.state != Player2.STATE_DEAD) {
            if (paused) {
                // Keys 4 or 6 step the cursor; clearKeys stops a held key from stepping again next
                // tick.
                if (MainCanvas.keyHeld[4]
                        || MainCanvas.keyHeld[6]) {
                    menuCursor++;
                    MainCanvas.clearKeys();
                }
                // Key 5 confirms. With cursor 1 it leaves to game state 2 with the camera reset
                // and music stopped; any confirm unpauses and resets the cursor.
                if (MainCanvas.keyHeld[5]) {
                   if(menuCursor==1){
						MainCanvas.cameraX = 0; MainCanvas.cameraY = 0;
						MainCanvas.gameState = 2;
						MusicPlayer.musicPlaying = false;
					}
				   paused = false;
                   menuCursor = 0;
                   MainCanvas.clearKeys();

               }

            } else {
                if (MainCanvas.keyHeld[12]) {
                    paused = true;
                }
            }

        }
        if (paused) {
            // Two menu items, so the cursor wraps from 2 to 0. Returning here freezes everything,
            // frameCounter included.
            if (menuCursor > 1) {
                menuCursor = 0;
            }
            return;
        }

        for (int i = 0; i < bullets.size(); ++i) {
            Bullet bullet = (Bullet) bullets.elementAt(i);
            // Shots rise 15 px a tick; frame wraps after 5 for the two-strip animation.
            bullet.y -= 15;
            bullet.frame++;
            if (bullet.frame > 5) {
                bullet.frame = 0;
            }
            // Tiles are tested only while the shot's row, -y / 20, is below mapHeight.
            if ((-bullet.y) / 20 < Level.mapHeight) {
                // The index is row * 5 + column, taken from a negative y. y / 20 truncates toward
                // zero, so abs(y / 20 * 5 - column) equals that index. Example: y -45 and x 112
                // give -2 and column 2, so abs(-10 - 2) = 12 = 2 * 5 + 2.
                byte t = Level.tiles[MathUtil.abs((bullet.y / 20)
                        * 5 - (bullet.x - 32) / 40)];
                if (t != 0) {
                    // Byte 5 is a block with hit points. Each shot costs the matching type 1 block
                    // one hp; at 0 the block and tile are cleared and an impact is added.
                    if (t == 5) {
                        for (int j = 0; j < blocks.size(); j++) {
                            Block b = (Block) blocks.elementAt(j);
                            if (b.column == (bullet.x - 32) / 40
                                    && b.row == (-bullet.y) / 20
                                    && b.type == 1) {
                                b.hp--;
                                bullets.removeElement(bullet);
                                if (b.hp <= 0) {
                                    blocks.removeElementAt(j);
                                    Level.tiles[MathUtil
                                            .abs((bullet.y / 20)
                                                    * 5
                                                    - (bullet.x - 32) / 40)] = 0;
                                    effects.addElement(new Effect(bullet.x, bullet.y, 0));
                                }
                            }
                        }
                    } else {
                        // Any other solid tile breaks in one hit. The shot is spent, the tile
                        // cleared, an impact and sparkle added, and any block or turret on that
                        // cell is dropped from its list.
                        bullets.removeElement(bullet);
                        Level.tiles[MathUtil.abs((bullet.y / 20)
                                * 5 - (bullet.x - 32)
                                / 40)] = 0;
                        effects.addElement(new Effect(bullet.x, bullet.y, 0));
                        MathUtil.addSparkle(bullet.x, bullet.y);
                        for (int j = 0; j < blocks.size(); j++) {
                            Block b = (Block) blocks.elementAt(j);
                            if (b.column == (bullet.x - 32) / 40
                                    && b.row == (-bullet.y)
                                            / 20) {
                                blocks.removeElementAt(j);
                            }
                        }
                        for (int j = 0; j < turrets.size(); j++) {
                            TileMark turret = (TileMark) turrets.elementAt(j);
                            if (turret.column == (bullet.x - 32) / 40
                                    && turret.row == (-bullet.y)
                                            / 20) {
                                turrets.removeElementAt(j);
                            }
                        }
                    }
                }
            }
            // Off-view shots are only flagged here; render removes them.
            if (bullet.y < MainCanvas.cameraY - 10) {
                bullet.dead = true;
            }

        }

        // Update turrets
        for (int i = 0; i < turrets.size(); i++) {
            TileMark turret = (TileMark) turrets.elementAt(i);
            // Turret timers count up every tick; kind 0 fires every 20 ticks and kind 1 every 10.
            turret.timer++;
            if (turret.kind == 0) {
                if (turret.timer % 20 == 0) {
                    // Turrets in columns 0 and 1 fire rightward, with direction 1; the others fire
                    // leftward. Kind 0 shots start 22 px into the cell, or 2 px before it on the
                    // right side.
                    if (turret.column < 2) {
                        enemies.addElement(new Monster(54
                                + 40 * turret.column, -turret.row
                                * 20, 1, false, false));
                    } else {
                        enemies.addElement(new Monster(30
                                + 40 * turret.column, -turret.row
                                * 20, -1, false, false));
                    }
                }
            } else if (turret.timer % 10 == 0) {
                System.out.println(turret.column);
                if (turret.column < 2) {
                    enemies.addElement(new Monster(32 + 40
                            * turret.column, -turret.row * 20, 1,
                            true, false));
                } else {
                    enemies.addElement(new Monster(32 + 40
                            * turret.column, -turret.row * 20, -1,
                            true, false));
                }
            }
        }

        // Update enemies
        for (int i = 0; i < enemies.size(); i++) {
            Monster e = (Monster) enemies.elementAt(i);
            e.frame++;
            // Dropped enemies fall 5 px a tick and drift 2 * direction sideways. Lightning enemies
            // stay put and only age and animate. The rest slide 5 px a tick in their direction.
            if (e.dropped) {
                e.y += 5;
                e.x += e.direction << 1;
            } else if (e.lightning) {
                e.age++;
                e.boltFrame++;
            } else if (e.direction == 1) {
                e.x += 5;
            } else {
                e.x -= 5;
            }
            if (e.dropped) {
                if (e.y > MainCanvas.cameraY + MainCanvas.screenHeight) {
                    e.dying = true;
                }
                // The player box is 32 x 28 from posX - 16, so posX is its horizontal centre.
                // Contact counts only while invincibleTicks is negative. It always removes the
                // enemy, but costs a life and sets invincibleTicks to 5 only without mouthOpen.
                if (MathUtil.intersects(e.x, e.y,
                        16, 14,
                        player.posX - 16, player.posY, 32, 28)
                        && player.invincibleTicks < 0) {
                    e.dying = true;
                    if (!player.mouthOpen) {
                        player.life--;
                        player.invincibleTicks = 5;
                    }
                }
            } else if (e.lightning) {
                // A bolt is removed once its age passes 5. Until then its 40 x 10 hit box lies
                // left of x past column 2 and at x + 40 otherwise, and hitting the player does not
                // remove it.
                if (e.age > 5) {
                    e.dying = true;
                } else if ((e.x - 32) / 40 > 2) {
                    if (!player.mouthOpen
                            && MathUtil.intersects(e.x - 40,
                                    e.y + 5, 40, 10, player.posX - 16,
                                    player.posY, 32, 28)
                            && player.invincibleTicks < 0) {
                        player.life--;
                        player.invincibleTicks = 5;
                    }
                } else if (!player.mouthOpen
                        && MathUtil.intersects(e.x + 40, e.y + 5, 40, 10,
                                player.posX - 16, player.posY, 32, 28)
                        && player.invincibleTicks < 0) {
                    player.life--;
                    player.invincibleTicks = 5;
                }
                // boltFrame cycles 0 to 4 as the index into frameTable.
                if (e.boltFrame > 4) {
                    e.boltFrame = 0;
                }
            } else {
                if (MathUtil.intersects(e.x, e.y,
                        16, 14,
                        player.posX - 16, player.posY, 32,
                        28) && player.invincibleTicks < 0) {
                    e.dying = true;
                    if (!player.mouthOpen) {
                        player.life--;
                        player.invincibleTicks = 5;
                    }
                }
                // Plain enemies leave once they pass x -16 or the right edge of the view.
                if (e.x < -16
                        || e.x > MainCanvas.cameraX + MainCanvas.screenWidth) {
                    e.dying = true;
                }
            }
            if (e.frame > 5) {
                e.frame = 0;
            }
        }

        // Remove dead enemies
        for (int i = 0; i < enemies.size(); i++) {
            // Dying enemies are removed only after every enemy has moved.
            Monster e = (Monster) enemies.elementAt(i);
            if (e.dying) {
                enemies.removeElementAt(i);
            }
        }

        // Update powerups
        for (int i = 0; i < powerups.size(); i++) {
            Powerup p = (Powerup) powerups.elementAt(i);
            p.frame++;
            // The pickup box is the 16 x 14 corner of the powerup's cell, and pickup also waits
            // for negative invincibleTicks. Kinds 0 to 3 add a life, set eyesOpen, set mouthOpen,
            // or add 5 ammo.
            if (MathUtil.intersects(32 + p.column * 40, -p.row
                    * 20, 16,
                    14, player.posX
                            - 16, player.posY,
                    32, 28) && player.invincibleTicks < 0) {
                if (p.kind == 0) {
                    player.life++;
                } else if (p.kind == 1) {
                    player.eyesOpen = true;
                } else if (p.kind == 2) {
                    player.mouthOpen = true;
                } else if (p.kind == 3) {
                    player.ammo += 5;
                }
                powerups.removeElement(p);
            }
            if (p.frame > 5) {
                p.frame = 0;
            }
        }

        // Update impacts
        for (int i = 0; i < effects.size(); i++) {
            Effect effect = (Effect) effects.elementAt(i);
            effect.age++;
            // Removal once age passes 9 keeps render's frames[age] index within 0 to 9.
            if (effect.age > 9) {
                effects.removeElement(effect);
            }
        }

        // Update spawners
        for (int i = 0; i < spawners.size(); i++) {
            Viewport spawner = (Viewport) spawners.elementAt(i);
            spawner.frame++;
            // moveTimer counts down. Below 0 the spawner shifts by a random column step and
            // restarts at 20; at 10, midway, it fires.
            spawner.moveTimer--;
            if (spawner.moveTimer < 0) {
                if (spawner.column > 0 && spawner.column < 4) {
                    spawner.column += MathUtil.randomRange(-1, 2);
                } else if (spawner.column == 0) {
                    spawner.column += MathUtil.randomRange(0, 2);
                } else if (spawner.column == 4) {
                    spawner.column += MathUtil.randomRange(-1, 1);
                }
                spawner.moveTimer = 20;
            }
            if (spawner.moveTimer == 10) {
                // With more than 10 hp the draw is from (0, 4) instead of (0, 2). A result of 1
                // drops a spread of three with directions -1, 0 and 1; anything else drops one
                // straight down.
                int rand = spawner.hp > 10 ? MathUtil.randomRange(0,
                        4) : MathUtil.randomRange(0,
                        2);
                if (rand == 1) {
                    for (int j = -1; j < 2; j++) {
                        // 48 + column * 40 puts the drop 16 px into the spawner's column, and
                        // adding cameraY turns its view-relative y into world y.
                        enemies.addElement(new Monster(
                                48 + spawner.column
                                        * 40, spawner.y
                                        + 10
                                        + MainCanvas.cameraY, j, false, true));
                    }
                } else {
                    enemies.addElement(new Monster(
                            48 + spawner.column
                                    * 40, spawner.y
                                    + 10 + MainCanvas.cameraY, 0, false,
                            true));
                }
            }

            for (int j = 0; j < bullets.size(); j++) {
                Bullet bullet = (Bullet) bullets.elementAt(j);
                // Each shot overlapping the 47 x 20 body is removed and costs one hp. At 0 hp the
                // spawner is removed and a kind 1 burst is added at its corner.
                if (MathUtil.intersects(spawner.column * 40 + 32,
                        spawner.y + MainCanvas.cameraY,
                        47, 20, bullet.x, bullet.y,
                        6, 10)) {
                    bullets.removeElementAt(j);
                    spawner.hp--;
                    if (spawner.hp <= 0) {
                        spawners.removeElement(spawner);
                        effects.addElement(new Effect((spawner.column * 40)
                                + 32, spawner.y + MainCanvas.cameraY, 1));
                    }
                }
            }

            // frame wraps after 8, giving three strips of three ticks each.
            if (spawner.frame > 8) {
                spawner.frame = 0;
            }
        }

        // Update sparkles
        int i = 0;
        while (i < sparkles.size()) {
            Sparkle s = (Sparkle) sparkles.elementAt(i);
            s.frameIndex++;
            // The pieces move apart 3 px each way and share the vertical velocity. That velocity
            // starts at -8 and grows by 1 a tick up to 10, so they rise and then fall.
            s.x -= 3;
            s.offsetX += 3;
            s.y += s.velocity;
            s.offsetY += s.velocity;
            s.velocity++;
            // currentFrame is read before the wrap, so the indices run 1, 2, 3, then reset to 0
            // and repeat; frames[0] is never read.
            s.currentFrame = s.frames[s.frameIndex];
            if (s.frameIndex >= s.frames.length - 1) {
                s.frameIndex = 0;
            }
            // Only the x/y piece decides removal on leaving the view.
            if (s.x < MainCanvas.cameraX
                    || s.x > MainCanvas.cameraX + MainCanvas.screenWidth
                    || s.y < MainCanvas.cameraY
                    || s.y > MainCanvas.cameraY + MainCanvas.screenHeight) {
                sparkles.removeElement(s);
            }
            if (s.velocity > 10) {
                s.velocity = 10;
            }
            i++;
        }

        // Recomputes the row window from the camera before the next render.
        map.updateView();

        player.update();

        // Drives the blinking HUD icon in render.
        frameCounter++;
    }
}
