/*
 * Static helpers for images and text. scale resamples an image to a new size by nearest neighbour.
 * rotateImage turns an image inside a box large enough to hold all of it. getTextRows wraps a
 * string into rows for a given font. The image methods read pixels with getRGB and return a new
 * RGB image with alpha, and no method keeps state between calls.
 */
package com.dortavex.Templet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class CommanFunctions {

    /**
     * Each target pixel takes the source pixel at the same proportional position, and the integer
     * division rounds down. For example, scaling a 10-wide row to 4 wide reads columns 0, 2, 5 and
     * 7 (x*10/4).
     */
    public static Image scale(Image image, int width, int height) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int[] source = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] scaled = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The source row is divided out before it is multiplied by sourceWidth, so every
                // lookup starts at the beginning of a real source row below sourceHeight.
                scaled[y * width + x] = source[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(scaled, width, height, true);
    }

    // turns the pixels by the angle; the corners left uncovered stay transparent
    public static Image rotateImage(Image image, int degrees) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] source = new int[width * height];
        image.getRGB(source, 0, width, 0, 0, width, height);
        double angle = Math.toRadians(degrees);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // This is the bounding box of the turned rectangle. A 20 by 10 image at 90 degrees gives
        // 10 by 20, and a 10 by 10 image at 45 degrees gives ceil(14.14) = 15 each way.
        int sizeX = (int) Math.ceil(Math.abs(width * cos) + Math.abs(height * sin));
        int sizeY = (int) Math.ceil(Math.abs(width * sin) + Math.abs(height * cos));
        int[] rotated = new int[sizeX * sizeY];
        for (int y = 0; y < sizeY; y++) {
            for (int x = 0; x < sizeX; x++) {
                // Each target pixel centre is measured from the new box's centre and turned back
                // by the inverse rotation into source coordinates. This fills every target pixel
                // at most once, with no gaps between them.
                double dx = x - sizeX / 2.0 + 0.5;
                double dy = y - sizeY / 2.0 + 0.5;
                int sourceX = (int) Math.floor(dx * cos + dy * sin + width / 2.0);
                int sourceY = (int) Math.floor(-dx * sin + dy * cos + height / 2.0);
                if (sourceX >= 0 && sourceX < width && sourceY >= 0 && sourceY < height) {
                    rotated[y * sizeX + x] = source[sourceY * width + sourceX];
                }
            }
        }
        return Image.createRGBImage(rotated, sizeX, sizeY, true);
    }

    // the text broken at spaces into rows no wider than width
    public static String[] getTextRows(String text, Font font, int width) {
        Vector rows = new Vector();
        String row = "";
        int start = 0;
        // Words are split at single spaces. Two spaces in a row give an empty word, which joins
        // the row as an extra space. An empty text gives an empty array.
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String longer = row.length() == 0 ? word : row + " " + word;
            // The first word of a row is always placed, even when it alone is wider than width, so
            // an overlong word gets a row of its own.
            if (row.length() > 0 && font.stringWidth(longer) > width) {
                rows.addElement(row);
                row = word;
            } else {
                row = longer;
            }
            // This skips the space. After the last word, end is the length, so start passes it and
            // the loop stops.
            start = end + 1;
        }
        if (row.length() > 0) {
            rows.addElement(row);
        }
        String[] result = new String[rows.size()];
        rows.copyInto(result);
        return result;
    }
}
