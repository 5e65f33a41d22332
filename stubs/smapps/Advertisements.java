/*
 * Stand-in for the smapps ad library, which no registry serves: no banners and no full-screen ads,
 * so the canvases go on as they do when no ad is found.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Advertisements {

    public static final int skipAddCode = -1;
    private static final Advertisements advertisements = new Advertisements();

    public static Advertisements getInstanse(MIDlet midlet, int width, int height,
                                             AdvertisementsListner listener, Canvas canvas, String isRFWP) {
        return advertisements;
    }

    public void setAddSelectedColor(int color) {
    }

    public int getTopAddHeight() {
        return 0;
    }

    public int getBottomAddHeight() {
        return 0;
    }

    public void drawAdds(Graphics g, int x, int y) {
    }

    public void setShowFullScreenAdd(boolean show) {
    }

    public boolean drawFullScreenAdd(Graphics g) {
        return false;
    }

    public void selectAdds(boolean top, boolean bottom) {
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }
}
