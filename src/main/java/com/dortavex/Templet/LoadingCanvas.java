/*
 * A full-screen canvas that paints "Loading..." and, if asked, loads the main menu's world on its
 * own thread. showNotify clears loadMenu before starting the thread, so the load happens once. run
 * loads the menu world, turns the menu timer on, and then hands over to the main canvas.
 */
package com.dortavex.Templet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class LoadingCanvas extends Canvas implements Runnable {

    public static boolean isTouchSupport;
    private boolean loadMenu;

    public LoadingCanvas(boolean loadMenu) {
        setFullScreenMode(true);
        // This field is static, so the last LoadingCanvas built decides it for the whole program.
        // GameTest sets it to false to play by keys.
        isTouchSupport = hasPointerEvents();
        this.loadMenu = loadMenu;
    }

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    }

    protected void showNotify() {
        if (loadMenu) {
            loadMenu = false;
            // Loading off the event thread leaves paint free to show the text meanwhile.
            new Thread(this).start();
        }
    }

    public void run() {
        LoadLavel.returnToMainMenu();
        MenuCanvas.isTimerOn = true;
        GameMidlet.midlet.callMainCanvas();
    }
}
