/*
 * Stand-in for the Emini Physics Engine (at.emini.physics2D), which no registry serves:
 * angles are radians with 24 fractional bits ("2FX").
 */
package at.emini.physics2D.util;

public class FXUtil {

    public static int angleInDegrees2FX(int angle2FX) {
        return (int) Math.round(Math.toDegrees(angle2FX / (double) (1 << 24)));
    }
}
