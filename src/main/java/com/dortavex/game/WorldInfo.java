/*
 * Holds the one loaded physics world and its cached body list as statics. loadWorld reads a world
 * file and wraps it for drawing. It then refreshes the cache and gives the same world to both
 * canvases, whose static instances must already exist.
 */
package com.dortavex.game;

import at.emini.physics2D.Body;
import at.emini.physics2D.Landscape;
import at.emini.physics2D.World;
import at.emini.physics2D.util.PhysicsFileReader;

import com.dortavex.Templet.MenuCanvas;

public class WorldInfo {

    public static GraphicsWorld world;
    public static Body[] body;
    public static int BodyCount;
    public static Landscape land;

    public static void loadWorld(String file) {
        world = new GraphicsWorld(World.loadWorld(new PhysicsFileReader(file)));
        land = world.getLandscape();
        resetValue();
        MenuCanvas.menuCanvas.setWorld(world);
        MainGameCanvas.mainGameCanvas.setWorld(world);
    }

    // after a body is added or removed
    public static void resetValue() {
        // CollisionDetection and the tests read these two fields rather than the world, so they
        // see only the changes made before this call.
        body = world.getBodies();
        BodyCount = world.getBodyCount();
    }
}
