/*
 * Runs the main menu. While it is shown and both a GraphicsWorld and isTimerOn are set, a thread
 * ticks the shared world and repaints about every 50 ms, and touches on the world's bodies pick
 * menu entries by shape id. currentScreen switches between the menu, disclaimer, help and about
 * screens; choosing one of the last three first sets it to 5, which paints a full-screen ad, and
 * advertisementsCallBack then moves to the screen held in pendingScreen. The static
 * isShowLevelSelection overlays LevelSelection on the menu, and keys and touches also go to the
 * Advertisements object that draws the banners.
 */
package com.dortavex.Templet;

import com.dortavex.game.GraphicsWorld;
import com.dortavex.game.MainGameCanvas;
import com.dortavex.game.WorldInfo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MenuCanvas extends Canvas implements Runnable, CommandListener, AdvertisementsListner {

    /**
     * Values for currentScreen; the value 5, used without a constant, marks the full-screen ad
     * shown before the disclaimer, help or about screen.
     */
    private static final byte MenuScreen = 0;
    private static final byte DisclaimerScreen = 1;
    private static final byte HelpScreen = 2;
    private static final byte AboutScreen = 3;

    private GraphicsWorld world;
    private byte currentScreen = MenuScreen;
    private int frameDelay = 50;
    private int screenHeight, screenWidth;
    private int selectedLink;
    private int spacing;
    private Thread gameThread;
    public static boolean isMenuRunning = true;
    public static boolean isShowLevelSelection;
    public static int selectionIndex = 0;
    private int textStartY;
    private String[] disclaimerLines;
    private String[] helpLines;
    private Advertisements ads;
    private Image blankImage;
    private Image menuScreenImage;
    public static MenuCanvas menuCanvas;
    private Image backgroundImage;
    private Image backImage;
    private Image privacyImage, privacySelectedImage;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private LevelSelection levelSelection;
    /**
     * Static gate for the frame loop in run; when false, a newly shown canvas starts a thread that
     * ends at once.
     */
    public static boolean isTimerOn;
    private Command backCommand;
    /**
     * Screen to open once the full-screen ad finishes or is skipped; its default 0 equals
     * MenuScreen, which advertisementsCallBack ignores.
     */
    private byte pendingScreen;

    public MenuCanvas(GameMidlet midlet) {
        menuCanvas = this;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Gap between text rows, one percent of the height: 3 pixels on a 320-pixel screen.
        spacing = screenHeight / 100;

        // The BACK command is added only when the platform check matches; paint then omits the
        // back image.
        if (GameMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
        disclaimerLines = CommanFunctions.getTextRows(Constants.disclaimer, font, screenWidth - 20);
        helpLines = CommanFunctions.getTextRows(Constants.helpText, font, screenWidth - 20);
        // Centres the wrapped disclaimer vertically: 10 rows of a 15-pixel font on a 320-pixel
        // screen start at (320-150)/2 = 85.
        textStartY = (screenHeight - (font.getHeight() * disclaimerLines.length)) / 2;
        // smapps code
        ads = Advertisements.getInstanse(midlet, screenWidth, screenHeight,
                this, this, GameMidlet.isRFWP);
        ads.setAddSelectedColor(0x66CC);
        // The level grid is sized here for 15 levels.
        levelSelection = new LevelSelection(screenWidth, screenHeight, 15);

        try {
            backgroundImage = Image.createImage("/res/game/bg.png");
            backgroundImage = CommanFunctions.scale(backgroundImage, screenWidth, screenHeight);

            backImage = Image.createImage("/res/game/back.png");
            privacyImage = Image.createImage("/res/menu/privacyPolicy.png");
            privacySelectedImage = Image.createImage("/res/menu/privacyPolicy_sel.png");
            menuScreenImage = Image.createImage("/res/game/menu-screen.png");
            // The help image is as wide as the screen and as tall as the screen minus twice the
            // bottom ad height, e.g. 320 - 2*40 = 240.
            menuScreenImage = CommanFunctions.scale(menuScreenImage, screenWidth, (screenHeight - (ads.getBottomAddHeight() << 1)));
            blankImage = createBlankImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void paint(Graphics g) {
        // Records the menu as the last canvas painted, which advertisementsCallBack and
        // commandAction use to decide who handles an event.
        GameMidlet.shownCanvas = 1;
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        if (blankImage != null) {
            g.drawImage(blankImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        }

        g.setFont(font);
        g.setColor(0xffffff);
        if (isShowLevelSelection) {
            levelSelection.paint(g);
        }
        // banner ads are drawn on every screen except the full-screen ad
        if (!(currentScreen == 5) || isShowLevelSelection) {
            ads.drawAdds(g, 0, 0);
            // The full-screen flag is cleared here on every banner frame and set again only in the
            // branch for screen 5.
            ads.setShowFullScreenAdd(false);
        }
        if (currentScreen == MenuScreen && !isShowLevelSelection) {
            try {

                // An exception here, such as a world not yet set through setWorld, is ignored and
                // that frame shows no menu bodies.
                world.draw(g);
            } catch (Exception ex) {
            }

        } else if (currentScreen == DisclaimerScreen) {
            disclaimerScreen(g);
        } else if (currentScreen == HelpScreen) {
            helpScreen(g);
        } else if (currentScreen == AboutScreen) {
            aboutScreen(g);
        } else if (currentScreen == 5) {
            // show full screen add..
            g.drawImage(backgroundImage, 0, 0, 0);
            ads.setShowFullScreenAdd(true);
            // if add not found pass ignore code to its event.
            boolean isFullScreenAddShown = ads.drawFullScreenAdd(g);
            // When no full-screen ad can be drawn the skip code is sent at once, so the pending
            // screen opens without waiting.
            if (!isFullScreenAddShown) {
                advertisementsCallBack(Advertisements.skipAddCode);
            }
        }
        // Back is visible on every screen except the menu and the full-screen ad
        if (((currentScreen != MenuScreen) && (currentScreen != 5)) || isShowLevelSelection) {
            if (!GameMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight,
                        Graphics.BOTTOM | Graphics.RIGHT);
            }
        }


    }

    public static void startGame() {
        // Does nothing when LoadLavel reports the game as already displayed, so a repeated select
        // does not start it twice; otherwise it marks the menu as stopped and turns the game timer
        // on.
        if (!LoadLavel.IsDisplayed()) {
            isMenuRunning = false;
            LoadLavel.DisplayGame();
            MainGameCanvas.isTimerOn = true;
        }
    }

    public void aboutScreen(Graphics g) {
        // Rows start two font heights above the centre and are font height + 5 apart; the privacy
        // image sits on row 4, and pointerPressed repeats this formula for its hit area, so both
        // must change together.
        int startY = (screenHeight / 2) - (font.getHeight() << 1);
        g.drawString(ConfigValue.AppName, screenWidth / 2, startY, Graphics.HCENTER | Graphics.TOP);
        g.drawString(ConfigValue.AppVer, screenWidth / 2, startY + (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
        g.drawString("Developed By", screenWidth / 2, startY + (2 * (font.getHeight() + 5)), Graphics.HCENTER | Graphics.TOP);
        g.drawString(ConfigValue.VendorName, screenWidth / 2, startY + (3 * (font.getHeight() + 5)), Graphics.HCENTER | Graphics.TOP);
        if (selectedLink == 1) {
            g.drawImage(privacySelectedImage, screenWidth / 2, startY + (4 * (font.getHeight() + 5)), Graphics.HCENTER | Graphics.TOP);
        } else {
            g.drawImage(privacyImage, screenWidth / 2, startY + (4 * (font.getHeight() + 5)), Graphics.HCENTER | Graphics.TOP);
        }
    }

    public void disclaimerScreen(Graphics g) {

        int startY = textStartY;
        for (byte c = 0; c < disclaimerLines.length; c++) {
            g.drawString(disclaimerLines[c], screenWidth / 2, startY + spacing, Graphics.TOP | Graphics.HCENTER);
            startY += font.getHeight() + spacing;
        }
    }

    public void helpScreen(Graphics g) {

        g.drawImage(menuScreenImage, 0, ads.getTopAddHeight(), Graphics.TOP | Graphics.LEFT);


    }

    private Image createBlankImage() {
        int[] rgbData = new int[screenWidth * screenHeight];
        int c = rgbData.length;
        while (c-- != 0) {
            // Alpha 0x55 with processAlpha set makes this a partly transparent full-screen overlay
            // drawn over the background.
            rgbData[c] = 0x550000FF;
        }
        return Image.createRGBImage(rgbData, screenWidth, screenHeight, true);
    }

    public void setWorld(GraphicsWorld world) {
        this.world = world;

    }

    protected void showNotify() {
        // A new thread is started on each show; an older one ends because run only continues while
        // gameThread is the current thread.
        gameThread = new Thread(this);
        gameThread.start();
    }

    protected void hideNotify() {
        // Clearing the reference ends the running loop after its current frame.
        gameThread = null;
    }

    public void run() {
        System.out.print("run");
        while (world != null && isTimerOn && gameThread == Thread.currentThread()) {
            long tick = System.currentTimeMillis();
            isMenuRunning = true;
            tick();
            // Sleeps whatever is left of the 50 ms frame: if a tick takes 20 ms it sleeps 30, and
            // an overrun is clamped to 0.
            long delay = frameDelay - (System.currentTimeMillis() - tick);
            try {
                Thread.sleep(Math.max(delay, 0));
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void tick() {
        if (world != null) {
            // Advances the world held in WorldInfo once this canvas has a world set.
            WorldInfo.world.tick();
        }
        repaint();

    }

    protected void pointerPressed(int x, int y) {
        if (currentScreen == MenuScreen && !(isShowLevelSelection)) {
            for (int i = 0; i < WorldInfo.BodyCount; i++) {
                // Square hit box: a touch within radius of a body's centre, shifted by the world's
                // translation, counts as that body.
                if ((x > WorldInfo.body[i].positionFX().xAsInt() - GraphicsWorld.radius +
                        GraphicsWorld.translateX && x < WorldInfo.body[i].positionFX().xAsInt()
                        + GraphicsWorld.radius + GraphicsWorld.translateX) && (y > WorldInfo.body[i].positionFX().yAsInt() -
                        GraphicsWorld.radius + GraphicsWorld.translateY && y < WorldInfo.body[i].positionFX().yAsInt()
                        + GraphicsWorld.radius + GraphicsWorld.translateY)) {

                    // Shape ids 0 to 5 map to selectionIndex and go through the select key, so
                    // touch and keys share one path; id 0 returns at once, and id 5 is ignored
                    // when is_501 is set.
                    if (WorldInfo.body[i].shape().getId() == 0) {
                        selectionIndex = 0;
                        keyPressed(-5);
                        return;
                    } else if (WorldInfo.body[i].shape().getId() == 1) {
                        selectionIndex = 1;
                        keyPressed(-5);
                    } else if (WorldInfo.body[i].shape().getId() == 2) {
                        selectionIndex = 2;
                        keyPressed(-5);
                    } else if (WorldInfo.body[i].shape().getId() == 3) {
                        selectionIndex = 3;
                        keyPressed(-5);
                    } else if (WorldInfo.body[i].shape().getId() == 4) {
                        selectionIndex = 4;
                        keyPressed(-5);
                    } else if (WorldInfo.body[i].shape().getId() == 5) {
                        if (!GameMidlet.is_501) {
                            selectionIndex = 5;
                            keyPressed(-5);
                        }
                    }
                }
            }
        } else if (((currentScreen != MenuScreen) || isShowLevelSelection) && x > screenWidth - backImage.getWidth() &&
                y > screenHeight - backImage.getHeight() && !GameMidlet.is_501) {
            // touch on the back image
            keyPressed(-7);
            // Returns early, so the ads and level selection do not also get this touch.
            return;
        }


        // About Screen Touch for open Privacy Link
        if (currentScreen == AboutScreen) {
            if (x > (screenWidth / 2) - (privacyImage.getWidth() / 2) &&
                    x < (screenWidth / 2) + (privacyImage.getWidth() / 2)
                    && y > (screenHeight / 2) - (font.getHeight() << 1) + (4 * (font.getHeight() + 5))
                    && y < (screenHeight / 2) - (font.getHeight() << 1) + (4 * (font.getHeight() + 5)) + privacyImage.getHeight()) {
                GameMidlet.midlet.iOpenUrl(Constants.privacy_Policy_URL);
            }
        }
        // pass x,y to levelSelection pointerpressed
        if (isShowLevelSelection) {
            levelSelection.pointerPressed(x, y);
        }
        // if logic handling for touch on 
        // miniAdd and fullscreen add are done in advertisement class.
        ads.pointerPressed(x, y);
    }

    public void keyPressed(int keyCode) {
        // raw key codes: -7 back, -5 select, -4 right, -3 left, -2 down, -1 up
        switch (keyCode) {
            case -7:
                // Back does nothing only on the main menu with level selection hidden, or on the
                // main menu when is_501 is set; everywhere else it returns to the menu and hides
                // level selection.
                if (!(currentScreen == MenuScreen && (!isShowLevelSelection || GameMidlet.is_501))) {
                    currentScreen = MenuScreen;
                    isShowLevelSelection = false;
                }
                break;
            case -5:
                if (currentScreen == MenuScreen) {
                    // Opening level selection returns before the key is passed on below, which
                    // would otherwise hand the same select press to LevelSelection and start a
                    // level at once. While the grid is shown, index 0 matches no branch here and
                    // the select reaches LevelSelection below.
                    if (selectionIndex == 0 && !(isShowLevelSelection)) {
                        isShowLevelSelection = true;
                        ads.keyPressed(keyCode);
                        return;
                    } else if (selectionIndex == 1) {
                        // Disclaimer, help and about are reached through the full-screen ad;
                        // pendingScreen remembers the target.
                        currentScreen = 5;
                        pendingScreen = DisclaimerScreen;
                    } else if (selectionIndex == 2) {
                        currentScreen = 5;
                        pendingScreen = HelpScreen;
                    } else if (selectionIndex == 3) {
                        currentScreen = 5;
                        pendingScreen = AboutScreen;
                    } else if (selectionIndex == 4) {
                        GameMidlet.midlet.midpStop();
                    }
                } else if (currentScreen == AboutScreen && selectedLink == 1) {
                    GameMidlet.midlet.iOpenUrl(Constants.privacy_Policy_URL);
                }
                break;
            case -4:
                if (currentScreen == MenuScreen && !(isShowLevelSelection)) {
                    // Right and left move through indices 0 to 4 and stop at the ends instead of
                    // wrapping.
                    if (selectionIndex < 4) {
                        selectionIndex++;
                    }
                }
                break;
            case -3:
                if (currentScreen == MenuScreen && !(isShowLevelSelection)) {
                    if (selectionIndex > 0) {
                        selectionIndex--;
                    }
                }
                break;
            case -1:
                // On the about screen, up and down move selectedLink between 0 and 2: 1 highlights
                // the privacy link, and the ends hand focus to the ads through selectAdds. On
                // every other screen, and whenever level selection is shown, up and down go
                // straight to selectAdds.
                if (!(currentScreen == DisclaimerScreen) && !(currentScreen == HelpScreen) && !(currentScreen == MenuScreen) && !(isShowLevelSelection)) {
                    if (currentScreen == AboutScreen) {
                        if (selectedLink < 2) {
                            selectedLink++;
                            if (selectedLink == 2) {
                                ads.selectAdds(true, false);
                            } else {
                                ads.selectAdds(false, false);
                            }
                        }
                    }
                } else {
                    ads.selectAdds(true, false);
                }
                break;
            case -2:
                if (!(currentScreen == DisclaimerScreen) && !(currentScreen == HelpScreen) && !(currentScreen == MenuScreen) && !(isShowLevelSelection)) {
                    if (currentScreen == AboutScreen) {
                        if (selectedLink > 0) {
                            selectedLink--;
                            if (selectedLink == 0) {
                                ads.selectAdds(false, true);
                            } else {
                                ads.selectAdds(false, false);
                            }
                        }
                    }
                } else {
                    ads.selectAdds(false, true);
                }
                break;
        }
        // pass key pressed to levelSelection keyPressed        
        if (isShowLevelSelection) {
            levelSelection.keyPressed(keyCode);
        }
        // pass keyPressed to smapps lib        
        ads.keyPressed(keyCode);
        repaint();
    }

    public void advertisementsCallBack(int i) {


        // Events that arrive while the game canvas was last painted are forwarded to it; otherwise
        // the code in i is not checked and the pending screen opens.
        if (GameMidlet.shownCanvas == 2) {
            MainGameCanvas.mainGameCanvas.advertisementsCallBack(i);

        } else {

            if (pendingScreen == DisclaimerScreen) {
                currentScreen = DisclaimerScreen;
            } else if (pendingScreen == HelpScreen) {
                currentScreen = HelpScreen;
            } else if (pendingScreen == AboutScreen) {
                currentScreen = AboutScreen;
            }
        }

    }

    public void doRepaint() {
        repaint();
    }

    public void commandAction(Command com, Displayable arg1) {
        if (com == backCommand) {
            // The BACK command acts only while this canvas was last painted; on the menu screen it
            // goes to midpStop, elsewhere it acts like the back key.
            if (GameMidlet.shownCanvas == 1) {
                if (currentScreen == MenuScreen) {
                    GameMidlet.midlet.midpStop();
                } else {
                    keyPressed(-7);
                }
            }
        }
    }
}
