/*
 * Draws and drives a grid of level tiles. Levels up to the stored unlocked count get the unlocked
 * image, their number and a highlight when selected, and the rest get the locked image. The
 * unlocked count is kept in Configuration under the "levelun" key; setUnlockedLevel only raises it
 * and paint rereads it each frame. Keys and touches move selectedIndex, and selecting an unlocked
 * tile loads that level through LoadLavel, sets it on MainGameCanvas and calls
 * MenuCanvas.startGame. Layout, keys and touch all assume column - 1 tiles per row.
 */
package com.dortavex.Templet;

import com.dortavex.game.MainGameCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelSelection {

    private int screenWidth, screenHeight;
    private Image backgroundImage, unlockedImage, lockedImage;
    private int unlockedLevel = 1;
    private Font font;
    private int startX, startY;
    private int selectedIndex = 0;
    private int levelCount;
    public static String levelun = "levelun";
    private int offsetY;
    private int imageSize;
    private int row = 4;
    private int column;

    /**
     * Worked example with 15 levels on a 240x320 screen: offsetY is 48, column is 15/4+2 = 5,
     * imageSize is 240/5 = 48 (320 is not below 5*48+48 = 288), and startX is (240-4*48)/5 = 9, so
     * each row holds 4 tiles at x = 9, 66, 123, 180.
     */
    public LevelSelection(int width, int height, int levels) {

        screenWidth = width;
        screenHeight = height;
        levelCount = levels;
        offsetY = screenHeight * 15 / 100;
        unlockedLevel = getUnlockedLevel();

        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        try {
            backgroundImage = Image.createImage("/res/game/bg.png");
            backgroundImage = CommanFunctions.scale(backgroundImage, screenWidth, screenHeight);
            unlockedImage = Image.createImage("/res/levelSelection/UnlockLevel.png");
            unlockedImage = CommanFunctions.scale(unlockedImage, screenWidth * 20 / 100, screenWidth * 20 / 100);
            lockedImage = Image.createImage("/res/levelSelection/LockedLevel.png");
            lockedImage = CommanFunctions.scale(lockedImage, screenWidth * 20 / 100, screenWidth * 20 / 100);
            Image.createImage("/res/levelSelection/LevelSelection.png");
            CommanFunctions.scale(lockedImage, screenWidth * 20 / 100, screenWidth * 20 / 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (levelCount > 16) {
            row = 4;
            column = levelCount / row;
        } else {
            row = 4;
            column = (levelCount / row) + 2;
        }
        imageSize = screenWidth / column;
        // Shrinks tiles so five rows plus the top offset fit the screen height.
        if (screenHeight < (imageSize * 5 + offsetY)) {
            imageSize = (screenHeight - offsetY) / 5;
        }
        this.unlockedImage = CommanFunctions.scale(this.unlockedImage, imageSize, imageSize);
        this.lockedImage = CommanFunctions.scale(this.lockedImage, imageSize, imageSize);
        startX = (screenWidth - (imageSize * (column - 1))) / column;
        startY = offsetY + 5;

    }

    /**
     * Only raises the stored level; a lower or equal value leaves it unchanged.
     */
    public static void setUnlockedLevel(int level) {
        int currentUnlockedLevel = getUnlockedLevel();
        if (currentUnlockedLevel < level) {
            Configuration.Set(levelun, "" + level);
        }
    }

    public static int getUnlockedLevel() {
        int unlockedLevel;
        String temp = Configuration.Get(levelun);
        // An empty stored value means nothing was saved yet, so only level 1 is unlocked.
        if (temp.length() > 0) {
            unlockedLevel = Integer.parseInt(temp);
        } else {
            unlockedLevel = 1;
        }
        return unlockedLevel;
    }

    public void paint(Graphics g) {

        unlockedLevel = getUnlockedLevel();
        g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

        int x = startX, y = startY;

        for (int levelId = 0; levelId < levelCount; levelId++) {
            int levelIndex = levelId + 1;
            // Indices below unlockedLevel are playable, so an unlocked count of 3 enables levels 1
            // to 3.
            if (levelId < unlockedLevel) {
                if (selectedIndex == levelId) {
                    g.setColor(0xFF33);
                    // Drawn before the tile and starting 5 pixels up and left, so only a strip on
                    // the top and left edges shows as the highlight.
                    g.fillRect(x - 5, y - 5, imageSize + 5, imageSize + 5);
                }
                g.drawImage(unlockedImage, x, y, 0);
                g.setColor(0xffffff);
                g.drawString("" +
                        levelIndex, x + (unlockedImage.getWidth() / 2), y + (unlockedImage.getHeight() / 2 - font.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
                if (selectedIndex == levelId) {
                    g.setColor(0xFF33);
                }
            } else {
                g.drawImage(lockedImage, x, y, 0);
                g.setColor(0xFFFFFF);
            }
            x = x + imageSize + startX;
            // Wraps after column - 1 tiles; the next row is imageSize + imageSize/column lower, 48
            // + 9 = 57 pixels in the example above.
            if ((levelId + 1) % (column - 1) == 0) {
                x = startX;
                y += imageSize + (imageSize / column);
            }

        }

    }

    public void keyPressed(int keyCode) {
        // raw key codes: -3 left, -4 right, -1 up, -2 down, -5 select
        if (keyCode == -3) {
            if (selectedIndex <= 0) {
                selectedIndex = levelCount - 1;
            } else {
                selectedIndex--;
            }
            return;
        }
        if (keyCode == -4) {
            if (selectedIndex >= levelCount - 1) {
                selectedIndex = 0;
            } else {
                selectedIndex++;
            }
            return;
        }
        if (keyCode == -1) {
            // From the first row, up jumps to index levelCount - 2, which is 13 (level 14) with 15
            // levels.
            if (selectedIndex < column - 1) {
                selectedIndex = levelCount - 2;
            } else {
                selectedIndex = selectedIndex - (column - 1);
            }
            return;
        }
        if (keyCode == -2) {
            // Down moves one row of column - 1 tiles; with 15 levels and 4 per row, index 12 would
            // reach 16, so it wraps to 0.
            if (selectedIndex + column - 1 >= levelCount) {
                selectedIndex = 0;
            } else {
                selectedIndex = selectedIndex + (column - 1);
            }
            return;
        }
        if (keyCode == -5) {
            // Matches only when selectedIndex is below unlockedLevel, so selecting a locked tile
            // does nothing; the level is loaded by zero-based index but set on the game one-based.
            for (int levelId = 0; levelId < unlockedLevel; levelId++) {
                if (selectedIndex == levelId) {
                    LoadLavel.loadLevel(selectedIndex);
                    MainGameCanvas.mainGameCanvas.setLevel(selectedIndex + 1);
                    MenuCanvas.startGame();
                }
            }
        }
    }

    public void pointerPressed(int x, int y) {

        int pX = startX, pY = startY;
        // Walks only the unlocked tiles, stepping positions exactly as paint does so the hit boxes
        // stay on the drawn tiles; a hit selects the tile and reuses the select-key path.
        for (int levelId = 0; levelId < unlockedLevel; levelId++) {
            if (y > pY && y < pY + unlockedImage.getHeight() && x > pX &&
                    x < pX + unlockedImage.getWidth()) {
                selectedIndex = levelId;
                keyPressed(-5);
            }

            pX = pX + imageSize + startX;
            if ((levelId + 1) % (column - 1) == 0) {
                pX = startX;
                pY += imageSize + (imageSize / column);
            }
        }

    }
}
