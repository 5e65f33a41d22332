/*
 * Maps a touch on the game screen to the body under it.
 */
package com.dortavex.game;

import at.emini.physics2D.Body;
import at.emini.physics2D.World;

public class EminiTouch {

    // the body whose centre is nearest the touched point, among those it lies within
    public static Body GetBodyClicked(World world, int x, int y) {
        // Screen to world: subtract the canvas's offset. This is the reverse of Phone.touch(Body),
        // which adds it.
        int worldX = x - MainGameCanvas.translateX;
        int worldY = y - MainGameCanvas.translateY;
        Body[] bodies = world.getBodies();
        Body clicked = null;
        int nearest = Integer.MAX_VALUE;
        for (int i = 0; i < world.getBodyCount(); i++) {
            int dx = bodies[i].positionFX().xAsInt() - worldX;
            int dy = bodies[i].positionFX().yAsInt() - worldY;
            int distance = dx * dx + dy * dy;
            // The hit test uses the bounding circle and compares squared distances, so no square
            // root is needed. For example, a touch 3 and 4 pixels from a centre gives 25, which is
            // inside a radius of 6 (36). Overlapping circles go to the nearest centre, and a miss
            // returns null.
            if (distance <= bodies[i].shape().getBoundingRadiusSquare() && distance < nearest) {
                clicked = bodies[i];
                nearest = distance;
            }
        }
        return clicked;
    }
}
