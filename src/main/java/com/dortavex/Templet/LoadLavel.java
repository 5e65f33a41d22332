/*
 * Switches the screen between the menu and the game, and names the world files they use. loadLevel
 * and returnToMainMenu pass a path to WorldInfo.loadWorld. The Display methods flip the two
 * canvases' timer flags before setting the screen, and record whether the game is showing.
 * StartGame and pauseGame only set the running flag. DisplayGame uses the stored midlet, so the
 * constructor must run first.
 */
package com.dortavex.Templet;

import com.dortavex.game.MainGameCanvas;
import com.dortavex.game.WorldInfo;

public class LoadLavel {

    public static String[] Level = new String[15];
    private static String menuWorld = "/res/world/menu.world";
    private static GameMidlet midlet;
    private static boolean displayed;
    private static boolean running;

    static {
        for (int i = 0; i < Level.length; i++) {
            // Index 0 holds level1.world, so level n sits at index n-1.
            Level[i] = "/res/world/level" + (i + 1) + ".world";
        }
    }

    /**
     * The fields are static, so each new instance replaces the stored midlet and clears both
     * flags.
     */
    public LoadLavel(GameMidlet midlet) {
        LoadLavel.midlet = midlet;
        displayed = false;
        running = false;
    }

    /**
     * An index outside 0..14 throws ArrayIndexOutOfBoundsException.
     */
    public static void loadLevel(int index) {
        WorldInfo.loadWorld(Level[index]);
    }

    public static void returnToMainMenu() {
        WorldInfo.loadWorld(menuWorld);
    }

    // true while the game canvas, not the menu, is on screen
    public static boolean IsDisplayed() {
        return displayed;
    }

    // one canvas thread at a time steps the world
    public static void DisplayGame() {
        MenuCanvas.isTimerOn = false;
        MainGameCanvas.isTimerOn = true;
        displayed = true;
        GameMidlet.display.setCurrent(midlet.gameCanvas);
    }

    public static void DisplayGameMenuCanvas() {
        MainGameCanvas.isTimerOn = false;
        MenuCanvas.isTimerOn = true;
        displayed = false;
        GameMidlet.display.setCurrent(GameMidlet.menuCanvas);
    }

    public static void StartGame() {
        running = true;
    }

    public static void pauseGame() {
        running = false;
    }

    public static boolean IsRunning() {
        return running;
    }
}
