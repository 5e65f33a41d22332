/*
 * Runs one level of a physics puzzle on a full-screen canvas. The thread that showNotify starts
 * ticks the shared WorldInfo.world about every 50 ms while LoadLavel reports running, checks
 * collisions and repaints. The byte field screen selects what paint draws: 0 is play, 1 is a
 * full-screen ad, 2 is the pause or level-won banner, 3 is game over and 4 is the final win. Key
 * and pointer input replace a body with a body of its paired shape, and advertisementsCallBack
 * moves to the next level once levelWon is set. setWorld must run before any swap, because it
 * creates the ShapeGenerator the swaps use.
 */
package com.dortavex.game;

import at.emini.physics2D.Body;

import com.dortavex.Templet.CommanFunctions;
import com.dortavex.Templet.GameMidlet;
import com.dortavex.Templet.LevelSelection;
import com.dortavex.Templet.LoadLavel;
import com.dortavex.Templet.LoadingCanvas;
import com.dortavex.Templet.MenuCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainGameCanvas extends Canvas implements Runnable,
        CommandListener, AdvertisementsListner {

    private GraphicsWorld world;
    /**
     * Kept 1-based: loadLevel(level - 1) and Level[level - 1] turn it into a 0-based index.
     */
    public byte level = 1; // level number
    /**
     * Starts at 0 (play), and resetGame and advertisementsCallBack set it back to 0.
     */
    public byte screen = 0;
    public int screenWidth;
    public int screenHeight;
    private Thread gameThread;
    private Advertisements advertisements;
    public static MainGameCanvas mainGameCanvas;
    /**
     * Counts paints while screen is 2. After 10 of them paint switches to screen 1. Only a level
     * advance resets it to 0.
     */
    private int pauseFrames;
    /**
     * Target frame period in milliseconds. run sleeps whatever the tick did not use.
     */
    private int frameDelay = 50;
    /**
     * Static and shared. run keeps looping only while it is true, and the -7 key clears it.
     */
    public static boolean isTimerOn;
    /**
     * Set when the enemy stops touching the landscape on any level but 15. paint and
     * advertisementsCallBack read it to show the banner and to advance.
     */
    private boolean levelWon;
    private boolean paused;
    /**
     * While true, paint shows the start prompt and the arrow keys do not change the selection. Key
     * -5 clears it.
     */
    private boolean showStartHint = true;
    private Image lifeDownImage;
    private Image levelImage;
    private Image backImage;
    private Image[] pointerImages;
    private Image pausedImage;
    private Image mainMenuImage;
    private Image gameOverImage;
    private Image winImage;
    private Image resumeImage;
    private Image bgImage;
    private Image tryAgainImage;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    private Command backCommand;
    private ShapeGenerator shapeGenerator;
    private CollisionDetection collisionDetection;
    /**
     * Shape ids that selectNextBodyLeft skips, so the pointer never lands on such bodies.
     */
    private byte[] excludedShapeIds = {7, 8, 9, 12, 13, 19};
    /**
     * Counts drawPointer calls from 0 to 2. It sets the pace of the pointer animation.
     */
    private byte pointerFrameTick;
    /**
     * Index into pointerImages. drawPointer only ever gives it 0 or 1.
     */
    private byte pointerFrame;
    /**
     * A body id, not an array index. It is looked up through findBodyById and starts at 0.
     */
    private int selectedBodyId = 0;
    /**
     * Index into WorldInfo.body where the next selection search starts. It can equal BodyCount,
     * and the scan wraps that to 0.
     */
    private int nextBodyIndex = 0;
    /**
     * Camera offset used by the last play-screen paint. It is public static so code outside this
     * class can read it.
     */
    public static int  translateX;
	public static int  translateY;

    public MainGameCanvas() {
        mainGameCanvas = this;
        // Full-screen mode is set before getWidth and getHeight are read, so the stored size
        // covers the whole display.
        setFullScreenMode(true);
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
        // The BACK command is added only on this device, and the bottom-right menu image is not
        // drawn there.
        if (GameMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
        collisionDetection = new CollisionDetection();
        advertisements = Advertisements.getInstanse(GameMidlet.midlet,
                screenWidth, screenHeight, this, this, GameMidlet.isRFWP);

        // There are three slots, but only two pointer images load, and drawPointer uses only
        // indices 0 and 1.
        pointerImages = new Image[3];
        // One try covers every image, so a failed load leaves that image and every later one null,
        // and only prints the stack trace.
        try {
            lifeDownImage = Image.createImage("/res/game/OpplifeDown.png");
            levelImage = Image.createImage("/res/game/LEVEL.png");
            backImage = Image.createImage("/res/game/back.png");
            pausedImage = Image.createImage("/res/game/paused.png");
            mainMenuImage = Image.createImage("/res/game/Mainmenu.png");
            gameOverImage = Image.createImage("/res/game/gameover.png");
            winImage = Image.createImage("/res/game/win.png");
            resumeImage = Image.createImage("/res/game/resume.png");
            bgImage = Image.createImage("/res/game/bg.png");
            // The background is stretched to the screen size, so drawing it centred covers the
            // whole canvas.
            bgImage = CommanFunctions.scale(bgImage, screenWidth, screenHeight);
            pointerImages[0] = Image.createImage("/res/game/pointer.png");
            pointerImages[1] = Image.createImage("/res/game/pointer1.png");
            tryAgainImage = Image.createImage("/res/game/try-again.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void paint(Graphics g) {
        g.setFont(font);
        // Marks this canvas as the one shown. advertisementsCallBack and commandAction branch on
        // this value.
        GameMidlet.shownCanvas = 2;
        // The background is skipped once levelWon is set.
        if (screen != 5 && !levelWon) {
            g.drawImage(bgImage, screenWidth / 2, screenHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        }

        if (screen == 0) {
			
        	// Centres the camera on the body with id GraphicsWorld.transformId. For example, body
        	// x 300 with clip width 240 gives translateX = -300 + 120 = -180, so that body is
        	// drawn at screen x 120.
        	translateX =  - WorldInfo.world.findBodyById(GraphicsWorld.transformId).positionFX().xAsInt() +g.getClipWidth() / 2;
			translateY =  - WorldInfo.world.findBodyById(GraphicsWorld.transformId).positionFX().yAsInt() +g.getClipHeight() / 2;
			g.translate(translateX,translateY);
            // Errors while drawing the world or pointer are swallowed, so the HUD below still
            // draws.
            try {

                world.draw(g);
                if (!LoadingCanvas.isTouchSupport) {
                    drawPointer(g);
                }
            } catch (Exception r) {
            }
			// Undoes the camera translation, so the text, ads and buttons use screen coordinates.
			g.translate(-translateX,-translateY);
            if (showStartHint) {
                g.setColor(0);
                g.drawString("Press Ok to Start", screenWidth / 2,
                        screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
            }
            g.setColor(0x000000);
            // The level label sits just below the top ad strip, whose height the ads object
            // reports.
            g.drawString("Level " + level, screenWidth / 2, advertisements
                    .getTopAddHeight(), Graphics.TOP | Graphics.HCENTER);


            advertisements.drawAdds(g, 0, 0);
            // Full-screen ads are turned off while playing. Screen 1 turns them back on.
            advertisements.setShowFullScreenAdd(false);
            drawBottomGame(g);
        } else {
            if (screen == 1) {
                g.drawImage(bgImage, screenWidth / 2, screenHeight / 2,
                        Graphics.HCENTER | Graphics.VCENTER);
                advertisements.setShowFullScreenAdd(true);
                // When no full-screen ad gets drawn, the callback runs at once with the skip code,
                // so a won level still advances.
                boolean isFullScreenAddShown = advertisements.drawFullScreenAdd(g);
                if (!isFullScreenAddShown) {
                    advertisementsCallBack(Advertisements.skipAddCode);
                }

            } else {
                if (screen == 2) {
                    // The banner shows for 10 paints, then the ad screen takes over.
                    if (pauseFrames < 10) {
                        if (levelWon) {
                            // Level completed banner
                            g
                                    .drawImage(levelImage, screenWidth / 2,
                                            screenHeight / 2,
                                            Graphics.HCENTER
                                            | Graphics.VCENTER);
                        }
                        // A paused game shows the resume image on this same screen 2, and it also
                        // moves to screen 1 after 10 paints.
                        if (paused) {
                            g.drawImage(resumeImage, screenWidth / 2,
                                    screenHeight / 2,
                                    Graphics.HCENTER | Graphics.VCENTER);
                        }
                    } else if (pauseFrames >= 10) {
                        screen = 1;
                    }
                    // Advances on every paint in screen 2, including the paint that switches to
                    // screen 1.
                    pauseFrames++;
                } else {
                    if (screen == 3) {
                        advertisements.setShowFullScreenAdd(false);
                        advertisements.drawAdds(g, 0, 0);
                        g
                                .drawImage(gameOverImage,
                                        screenWidth / 2,
                                        screenHeight / 2,
                                        Graphics.HCENTER | Graphics.VCENTER);

                        // The menu and try-again buttons are drawn only where no BACK command
                        // exists. pointerPressed hit-tests these same corners.
                        if (!GameMidlet.isNokiaAsha501()) {
                            g
                                    .drawImage(mainMenuImage, screenWidth,
                                            screenHeight,
                                            Graphics.BOTTOM | Graphics.RIGHT);
                            g.drawImage(tryAgainImage, 0, screenHeight,
                                    Graphics.BOTTOM | Graphics.LEFT);
                        }
                    } else {
                        if (screen == 4) {
                            advertisements.drawAdds(g, 0, 0);
                            advertisements.setShowFullScreenAdd(false);
                            g
                                    .drawImage(winImage,
                                            screenWidth / 2,
                                            screenHeight / 2,
                                            Graphics.HCENTER | Graphics.VCENTER);
                            // The final win screen offers only the main-menu button, and there is
                            // no retry here.
                            if (!GameMidlet.isNokiaAsha501()) {
                                g
                                        .drawImage(mainMenuImage,
                                                screenWidth, screenHeight,
                                                Graphics.BOTTOM | Graphics.RIGHT);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The player check runs first. If both checks fire on the same tick, the enemy result replaces
     * the game-over screen 3 with 2 or 4.
     */
    public void checkCollision() {
        checkCollisionWPlayer();
        checkCollisionWEnemy();
    }

    public void checkCollisionWPlayer() {
        // Any contact between the player and the landscape ends the level as lost.
        boolean playerCWLandscape = collisionDetection.playerCWLandscape();
        if (playerCWLandscape) {
            screen = 3;
            levelWon = false;
        }
    }

    public void checkCollisionWEnemy() {
        boolean enemyCWLandscape = collisionDetection.enemyCWLandscape();
        // The level counts as won when the enemy no longer touches the landscape. Level 15 goes to
        // screen 4 without setting levelWon, so no further level loads.
        if (!enemyCWLandscape) {
            if (level == 15) {
                screen = 4;
            } else {
                levelWon = true;
                screen = 2;
            }
        }
    }

    public void drawPointer(Graphics g) {
        // Drawn in world coordinates, because paint calls this while the camera translation is
        // active.
        g.drawImage(pointerImages[pointerFrame], WorldInfo.world
                .findBodyById(selectedBodyId).positionFX().xAsInt(),
                WorldInfo.world.findBodyById(selectedBodyId).positionFX()
                        .yAsInt(), Graphics.HCENTER | Graphics.VCENTER);
        pointerFrameTick++;
        // Every third call flips the frame between 0 and 1, so each pointer image stays up for
        // three frames.
        if (pointerFrameTick == 3) {
            pointerFrameTick = 0;
            if (pointerFrame <= 0) {
                pointerFrame++;
            } else {
                pointerFrame = 0;
            }
        }
    }

    public void drawBottomGame(Graphics g) {
        // Back image at bottom right, pause image at bottom left. pointerPressed uses these
        // images' sizes as the tap zones.
        if (!GameMidlet.isNokiaAsha501()) {
            g.drawImage(backImage, screenWidth, screenHeight,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }
        g.drawImage(pausedImage, 0, screenHeight, Graphics.BOTTOM
                | Graphics.LEFT);

    }

    public void setWorld(GraphicsWorld world) {
        this.world = world;
        // ShapeGenerator reads the shape set of WorldInfo.world when it is built, so that world
        // must be loaded before this call.
        shapeGenerator = new ShapeGenerator();
    }

    protected void showNotify() {
        // A new thread starts each time the canvas is shown. The loop checks that gameThread is
        // its own thread.
        gameThread = new Thread(this);
        gameThread.start();
    }

    protected void hideNotify() {
        // Clearing the field makes the running loop's identity check fail, so that thread leaves
        // run after its current frame.
        gameThread = null;
    }

    public synchronized void end() {
    }

    public void run() {
        try {
            long beforeTime, timeSleep;


            // The loop stops when the world is unset, the timer flag is cleared, or another thread
            // has replaced this one.
            while (world != null && isTimerOn && gameThread == Thread.currentThread()) {
                beforeTime = System.currentTimeMillis();

                // While LoadLavel is not running, the loop keeps sleeping without ticking or
                // repainting.
                if (LoadLavel.IsRunning()) {
                    tick();
                }

                // Sleeps only the time left in the frame. A 20 ms tick sleeps 30 ms, and a 70 ms
                // tick gives -20, so Math.max turns it into 0.
                timeSleep = this.frameDelay
                        - (System.currentTimeMillis() - beforeTime);
                Thread.sleep(Math.max(timeSleep, 0));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void tick() {
        if (world != null) {
            WorldInfo.world.tick();
            // Collisions are checked only in play. Once a result screen is set, the world keeps
            // ticking but is no longer judged.
            if (screen == 0) {
                checkCollision();
            }
        }
        repaint();
    }

    /**
     * Scans all BodyCount entries once, as a circle starting at nextBodyIndex. With BodyCount 5
     * and nextBodyIndex 3 it visits 3, 4, 0, 1, 2. It takes the first body whose shape id is not
     * excluded. If every body is excluded, the selection stays as it was.
     */
    private void selectNextBodyLeft() {
        System.out.println("selectNextbordyLeft");
        boolean canSelect = true;
        int start, end;
        start = nextBodyIndex;
        end = nextBodyIndex + WorldInfo.BodyCount;
        for (int count = start; count < end; count++) {
            int bodyIndex = count;
            // count runs up to start + BodyCount - 1, and subtracting BodyCount once maps it back
            // into range.
            if (count >= WorldInfo.BodyCount) {
                bodyIndex = count - WorldInfo.BodyCount;
            }

            for (int b = 0; b < excludedShapeIds.length; b++) {
                if (WorldInfo.body[bodyIndex].shape().getId() == excludedShapeIds[b]) {
                    canSelect = false;
                }
            }

            if (canSelect) {
                selectedBodyId = WorldInfo.body[bodyIndex].getId();
                // The next search starts just past this body, so repeated presses step through the
                // selectable bodies in turn.
                nextBodyIndex = bodyIndex + 1;
                System.out.println("currentselectedB  = "
                        + WorldInfo.body[bodyIndex].shape().getId());
                System.out.println("currentBodyIndex  = " + nextBodyIndex);
                break;
            } else {
                // The flag is shared across iterations, so it is set back before the next
                // candidate is tested.
                canSelect = true;
            }
        }
    }

    public void resetGame() {
        // Returns to the play screen with the start prompt showing, and hides level selection in
        // the menu.
        screen = 0;
        showStartHint = true;
        MenuCanvas.isShowLevelSelection = false;
    }

    public void eventOnKeyPressed() {
        System.out.println("currentselectedB = " + selectedBodyId);
        // Replaces the selected body with one of its paired shape. The pairs go both ways: 0 and
        // 4, 1 and 10, 2 and 5, 3 and 11, 6 and 14, 15 and 16, 17 and 18.
        Body selectedBody = WorldInfo.world.findBodyById(selectedBodyId);
        if (selectedBody != null) {
            int bodyShapeId = selectedBody.shape().getId();
            if (bodyShapeId == 4 || bodyShapeId == 5 || bodyShapeId == 10
                    || bodyShapeId == 11 || bodyShapeId == 14
                    || bodyShapeId == 16 || bodyShapeId == 17) {
                if (bodyShapeId == 4) {
                    // The new body is spawned from the old body's position, rotation and velocity,
                    // so the old one is removed only afterwards.
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 0, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 5) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 2, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 10) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 1, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 11) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 3, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 14) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 6, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 16) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 15, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 17) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 18, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                }
            } else if (bodyShapeId > 3 && !(bodyShapeId == 6)
                    && !(bodyShapeId == 15) &&
                    !(bodyShapeId == 18)) {
            } else {
                // Ids above 3 other than 6, 15 and 18 that are not in the first list fall into the
                // empty branch above and are left unchanged.
                if (bodyShapeId == 0) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 4, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 1) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 10, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 2) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 5, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 3) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 11, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 6) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 14, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 15) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 16, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                } else if (bodyShapeId == 18) {
                    shapeGenerator.spawnBody(
                            selectedBody.positionFX().xAsInt(), selectedBody
                                    .positionFX().yAsInt(), 17, selectedBody
                                    .rotation2FX(), selectedBody.velocityFX());
                    WorldInfo.world.removeBody(selectedBody);
                    WorldInfo.resetValue();
                }
            }
        }
    }

    protected void keyPressed(int keyCode) {
        // Key -5 confirms. On the first press it clears the prompt, starts the game and, without
        // touch, swaps the selected body. Otherwise it asks LoadLavel to display the game.
        if (keyCode == -5) {
            if (LoadLavel.IsDisplayed()) {
                showStartHint = false;
                LoadLavel.StartGame();
                if (!LoadingCanvas.isTouchSupport)
                    eventOnKeyPressed();
            } else {
                LoadLavel.DisplayGame();
            }
            // -5 also resumes a pause: it clears paused, returns to play and restarts LoadLavel.
            if (paused) {
                paused = false;
                screen = 0;
                LoadLavel.StartGame();
            }
        } else {
            // Both -4 and -3 move the selection the same way, and only during play after the
            // prompt is gone.
            if (screen == 0 && !showStartHint) {
                if (keyCode == -4) {
                    selectNextBodyLeft();
                } else if (keyCode == -3) {
                    selectNextBodyLeft();
                }
            }
            // -7 stops the game loop, pauses, goes back to the main menu and resets state. The
            // early return skips ad key handling and the repaint.
            if (keyCode == -7) {
                isTimerOn = false;
                LoadLavel.pauseGame();
                LoadLavel.returnToMainMenu();
                LoadLavel.DisplayGameMenuCanvas();
                resetGame();
                return;
            } else if (keyCode == -1) {
                advertisements.selectAdds(true, false);
            } else if (keyCode == -2) {
                advertisements.selectAdds(false, true);
            } else if (keyCode == -6) {
                // -6 pauses during play. On game over it reloads the current level through its
                // 0-based index and starts again.
                if (screen == 0) {
                    LoadLavel.pauseGame();
                    paused = true;
                    screen = 2;
                    repaint();
                } else if (screen == 3) {
                    LoadLavel.pauseGame();
                    LoadLavel.loadLevel(level - 1);
                    MenuCanvas.startGame();
                    resetGame();
                }
            } else {
                advertisements.selectAdds(false, false);
            }
        }
        // Ads get raw key events only on non-touch devices.
        if (!LoadingCanvas.isTouchSupport) {
            advertisements.keyPressed(keyCode);
        }
        repaint();
    }

    public void pointerPressed(int x, int y) {
        // A tap anywhere on the screen acts as -5 while the start prompt or pause is showing.
        if ((showStartHint || paused) && (x < screenWidth && y < screenHeight)) {
            keyPressed(-5);
        }
        if (screen == 0) {
            // During play, a tapped body is swapped with the same shape pairs as
            // eventOnKeyPressed. Taps on unpaired shapes do nothing.
            Body body = EminiTouch.GetBodyClicked(WorldInfo.world, x, y);
            if (body != null) {
                int bodyId = body.shape().getId();
                System.out.println("shape id =================" + body.shape().getId());
                if (!(bodyId == 4 || bodyId == 5 || bodyId == 10
                        || bodyId == 11 || bodyId == 14 || bodyId == 16 || bodyId == 17)) {
                    if (bodyId > 3 && !(bodyId == 6) && !(bodyId == 15) &&
                            !(bodyId == 18)) {
                    } else {
                        if (bodyId == 0) {
                            shapeGenerator
                                    .spawnBody(body.positionFX().xAsInt(), body
                                            .positionFX().yAsInt(), 4, body
                                            .rotation2FX(), body.velocityFX());
                            WorldInfo.world.removeBody(body);
                            WorldInfo.resetValue();
                        } else if (bodyId == 1) {
                            shapeGenerator
                                    .spawnBody(body.positionFX().xAsInt(), body
                                            .positionFX().yAsInt(), 10, body
                                            .rotation2FX(), body.velocityFX());
                            WorldInfo.world.removeBody(body);
                            WorldInfo.resetValue();
                        } else if (bodyId == 2) {
                            shapeGenerator.spawnBody(body.positionFX()
                                            .xAsInt(), body.positionFX().yAsInt(),
                                    5, body.rotation2FX(), body.velocityFX());
                            WorldInfo.world.removeBody(body);
                            WorldInfo.resetValue();
                        } else if (bodyId == 3) {
                            shapeGenerator.spawnBody(body.positionFX()
                                            .xAsInt(), body.positionFX().yAsInt(),
                                    11, body.rotation2FX(),
                                    body.velocityFX());
                            WorldInfo.world.removeBody(body);
                            WorldInfo.resetValue();
                        } else if (bodyId == 6) {
                            shapeGenerator.spawnBody(body.positionFX().xAsInt(),
                                    body
                                            .positionFX().yAsInt(), 14, body
                                            .rotation2FX(), body.velocityFX());
                            WorldInfo.world.removeBody(body);
                            WorldInfo.resetValue();
                            System.out.println("converted into rect..");
                        } else if (bodyId == 15) {
                            shapeGenerator.spawnBody(body.positionFX().xAsInt(),
                                    body
                                            .positionFX().yAsInt(), 16, body
                                            .rotation2FX(), body.velocityFX());
                            WorldInfo.world.removeBody(body);
                            WorldInfo.resetValue();
                        } else if (bodyId == 18) {
                            shapeGenerator.spawnBody(body.positionFX().xAsInt(),
                                    body
                                            .positionFX().yAsInt(), 17, body
                                            .rotation2FX(), body.velocityFX());
                            WorldInfo.world.removeBody(body);
                            WorldInfo.resetValue();
                        }
                    }
                } else {
                    if (bodyId == 4) {
                        shapeGenerator.spawnBody(
                                body.positionFX().xAsInt(),
                                body.positionFX().yAsInt(), 0, body
                                        .rotation2FX(), body.velocityFX());
                        WorldInfo.world.removeBody(body);
                        WorldInfo.resetValue();
                    } else if (bodyId == 5) {
                        shapeGenerator.spawnBody(body.positionFX().xAsInt(),
                                body
                                        .positionFX().yAsInt(), 2, body
                                        .rotation2FX(), body.velocityFX());
                        WorldInfo.world.removeBody(body);
                        WorldInfo.resetValue();
                    } else if (bodyId == 10) {
                        shapeGenerator.spawnBody(body.positionFX().xAsInt(),
                                body
                                        .positionFX().yAsInt(), 1, body
                                        .rotation2FX(), body.velocityFX());
                        WorldInfo.world.removeBody(body);
                        WorldInfo.resetValue();
                    } else if (bodyId == 11) {
                        shapeGenerator.spawnBody(
                                body.positionFX().xAsInt(),
                                body.positionFX().yAsInt(), 3, body
                                        .rotation2FX(), body.velocityFX());
                        WorldInfo.world.removeBody(body);
                        WorldInfo.resetValue();
                    } else if (bodyId == 14) {
                        shapeGenerator.spawnBody(body.positionFX().xAsInt(),
                                body
                                        .positionFX().yAsInt(), 6, body
                                        .rotation2FX(), body.velocityFX());
                        WorldInfo.world.removeBody(body);
                        WorldInfo.resetValue();
                        System.out.println("converted into circle");
                    } else if (bodyId == 16) {
                        shapeGenerator.spawnBody(
                                body.positionFX().xAsInt(),
                                body.positionFX().yAsInt(), 15, body
                                        .rotation2FX(), body.velocityFX());
                        WorldInfo.world.removeBody(body);
                        WorldInfo.resetValue();
                    } else if (bodyId == 17) {
                        shapeGenerator.spawnBody(
                                body.positionFX().xAsInt(),
                                body.positionFX().yAsInt(), 18, body
                                        .rotation2FX(), body.velocityFX());
                        WorldInfo.world.removeBody(body);
                        WorldInfo.resetValue();
                    }
                }
            }
        }

        // The corner buttons are hit-tested on play, game over and final win.
        if (screen == 3 || screen == 0 || screen == 4) {

            // Bottom-left zone sized by the pause image: with a 40x30 image on a 240x320 screen,
            // that is x in 1..39 and y above 290. On game over the try-again image is drawn there,
            // and -6 retries.
            if (x > 0 && x < pausedImage.getWidth()
                    && y > (screenHeight - pausedImage.getHeight())) {
                keyPressed(-6);
                return;
            }
            // Bottom-right zone sized by the main-menu image. Either corner hit returns before the
            // ads see the tap.
            if ((x > (screenWidth - mainMenuImage.getWidth()) && x < screenWidth)
                    && y > (screenHeight - mainMenuImage.getHeight())
                    && !GameMidlet.is_501) {
                keyPressed(-7);
                return;
            }
        }
        advertisements.pointerPressed(x, y);
    }

    /**
     * Called when a full-screen ad ends or is skipped. If the menu canvas is the one shown, the
     * call is handed to it.
     */
    public void advertisementsCallBack(int addStatus) {

        if (GameMidlet.shownCanvas == 1) {
            MenuCanvas.menuCanvas.advertisementsCallBack(addStatus);
        } else {
            // After a win the level goes up by one and is unlocked, and the world loads from
            // Level[level - 1], the new level's 0-based entry. Finishing level 3 loads Level[3] as
            // level 4.
            if (levelWon) {

                level++;
                LevelSelection.setUnlockedLevel(level);
                LoadLavel.pauseGame();
                WorldInfo.loadWorld(LoadLavel.Level[level - 1]);
                screen = 0;
                // Resetting pauseFrames lets the next screen 2 show its banner for a full 10
                // paints again.
                pauseFrames = 0;
                showStartHint = true;
                levelWon = false;

            }
            repaint();
        }
    }

    public void doRepaint() {
        repaint();
    }

    public void setLevel(int level) {
        // Narrowed to byte, so callers are expected to pass small level numbers.
        this.level = (byte) level;
    }

    public void commandAction(Command cmd, Displayable d) {
        if (cmd == backCommand) {
            // The BACK command acts only while this canvas is shown, and it takes the same path as
            // the -7 key.
            if (GameMidlet.shownCanvas == 2) {
                keyPressed(-7);
            }
        }
    }

}
