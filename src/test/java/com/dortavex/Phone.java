package com.dortavex;

import at.emini.physics2D.Body;

import com.dortavex.Templet.GameMidlet;
import com.dortavex.Templet.MenuCanvas;
import com.dortavex.game.MainGameCanvas;
import com.dortavex.game.WorldInfo;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** The game in MicroEmulator, headless, played as a player would: keys, touches and what the screen shows. */
public class Phone {

    // raw key codes of the canvases
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, LEFT_SOFT = -6, BACK = -7;
    /**
     * MicroEmulator's Headless.main runs only once per virtual machine. Later starts reuse the
     * same emulator.
     */
    private static boolean started;

    /** Starts the game as on a new phone, and waits for its main menu. */
    public static void start() {
        if (started) {
            // Clears progress and the stored ad answer. The first start already has an empty
            // in-memory store.
            MIDletBridge.getRecordStoreManager().deleteStores();
        }
        restart();
    }

    /** Starts the game again on the same record store, and waits for its main menu. */
    public static void restart() {
        if (!started) {
            Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory",
                    GameMidlet.class.getName(), "--propertiesjad", System.getProperty("jad")});
            started = true;
        } else {
            // what a new virtual machine would do: the last run's threads end, the statics start over
            MenuCanvas.isTimerOn = false;
            MainGameCanvas.isTimerOn = false;
            pause(200);
            // Statics survive in the same virtual machine, so the menu state is reset by hand.
            MenuCanvas.selectionIndex = 0;
            MenuCanvas.isShowLevelSelection = false;
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        waitFor(() -> GameMidlet.menuCanvas != null && shown() == GameMidlet.menuCanvas);
    }

    public static Displayable shown() {
        return display().getCurrent();
    }

    public static void key(int keyCode) {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        // Press and release, then 100 ms for the canvas thread to act on the key.
        display.keyReleased(keyCode);
        pause(100);
    }

    public static void touch(int x, int y) {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        pause(100);
    }

    /** Touches a body of the game's world where the game canvas shows it. */
    public static void touch(Body body) {
        // Uses the game canvas offset, so this works only while the game canvas is shown.
        touch(body.positionFX().xAsInt() + MainGameCanvas.translateX,
                body.positionFX().yAsInt() + MainGameCanvas.translateY);
    }

    /** A body of the world with the shape, or null. */
    public static Body bodyOfShape(int shapeId) {
        // Gives the first match, and relies on resetValue having been called after the last
        // change.
        for (int i = 0; i < WorldInfo.BodyCount; i++) {
            if (WorldInfo.body[i].shape().getId() == shapeId) {
                return WorldInfo.body[i];
            }
        }
        return null;
    }

    /** From the main menu: Play, then OK on the selected level, and waits for the game canvas. */
    public static void playSelectedLevel() {
        key(OK);
        openSelectedLevel();
    }

    /** In the level selection: OK on the selected level; waits for the game canvas and gives its level. */
    public static int openSelectedLevel() {
        key(OK);
        waitFor(() -> shown() == GameMidlet.midlet.gameCanvas);
        return MainGameCanvas.mainGameCanvas.level;
    }

    /** An incoming call: its screen hides the one shown, which then comes back. */
    public static void incomingCall() {
        Displayable shown = shown();
        // Hiding and reshowing the canvas sends it hideNotify and showNotify, as a real call
        // would.
        GameMidlet.display.setCurrent(new Form("Incoming call"));
        pause(100);
        GameMidlet.display.setCurrent(shown);
        pause(100);
    }

    /** How many threads run the loop of the canvas. */
    public static int loopsOf(Class<?> canvas) {
        int loops = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Counts every thread whose stack has a run frame of the canvas class.
                if (frame.getClassName().equals(canvas.getName()) && frame.getMethodName().equals("run")) {
                    loops++;
                }
            }
        }
        return loops;
    }

    /** The colour of an image, a placeholder of one colour. */
    public static int colourOf(String imagePath) throws IOException {
        int[] colour = new int[1];
        // Reads only pixel (0, 0). Alpha is masked off so the value compares with painted screen
        // pixels.
        Image.createImage(imagePath).getRGB(colour, 0, 1, 0, 0, 1, 1);
        return colour[0] & 0xFFFFFF;
    }

    /** Whether a pixel of the screen shown has the colour. */
    public static boolean screenShows(int colour) {
        // Paints whatever is shown into an offscreen image the size of the menu canvas, then looks
        // for any pixel of the colour.
        Image screen = Image.createImage(GameMidlet.menuCanvas.getWidth(), GameMidlet.menuCanvas.getHeight());
        display().paint(screen.getGraphics());
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        screen.getRGB(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xFFFFFF) == colour) {
                return true;
            }
        }
        return false;
    }

    /** Waits up to ten seconds for the condition, and fails when it does not come. */
    public static void waitFor(BooleanSupplier condition) {
        // 200 checks 50 ms apart make ten seconds. The condition is checked once more after the
        // last pause.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            pause(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the game never reached the awaited state");
        }
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked, so lambdas and test steps need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }
}
