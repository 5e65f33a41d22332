/*
 * Stand-in for the Emini Physics Engine (at.emini.physics2D), which no registry serves:
 * a vector of fixed point numbers with 12 fractional bits ("FX").
 */
package at.emini.physics2D.util;

public class FXVector {

    public int xFX;
    public int yFX;

    public FXVector(int xFX, int yFX) {
        this.xFX = xFX;
        this.yFX = yFX;
    }

    public int xAsInt() {
        return xFX >> 12;
    }

    public int yAsInt() {
        return yFX >> 12;
    }
}
