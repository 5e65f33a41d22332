/*
 * Checks single rules of the game on a new phone each time. The rules covered are collision by
 * shape, turning circles into blocks, the unlocked level, key moves on the level grid, stored
 * settings and text wrapping. Several tests work on the world directly, adding and removing bodies
 * and stepping it by hand with tick, rather than playing through the canvases.
 */
package com.dortavex;

import static com.dortavex.Phone.*;
import static org.junit.Assert.*;

import at.emini.physics2D.Body;
import at.emini.physics2D.Shape;

import com.dortavex.Templet.CommanFunctions;
import com.dortavex.Templet.Configuration;
import com.dortavex.Templet.LevelSelection;
import com.dortavex.game.CollisionDetection;
import com.dortavex.game.WorldInfo;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

/** The game's rules, each checked on its own. */
public class RulesTest {

    @Before
    public void startOnANewPhone() {
        start();
    }

    private static Body add(int shapeId, int x, int y) {
        // Takes the shape at position shapeId in the world's shape set and adds a dynamic body
        // with it. resetValue then refreshes the cached array that CollisionDetection and
        // bodyOfShape read.
        Body body = new Body(x, y, (Shape) WorldInfo.world.getShapeSet().getShapes().elementAt(shapeId), true);
        WorldInfo.world.addBody(body);
        WorldInfo.resetValue();
        return body;
    }

    private static void remove(Body body) {
        WorldInfo.world.removeBody(body);
        WorldInfo.resetValue();
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Steps the physics world directly, with no canvas thread involved.
            WorldInfo.world.tick();
        }
    }

    @Test
    public void onlyEnemiesAndThePlayerOnTheLandscapeCount() {
        // level 1, not started: only these ticks step its world
        playSelectedLevel();
        CollisionDetection detection = new CollisionDetection();
        tick(20);
        // After 20 ticks, level 1's enemy block of shape 10 lies on the landscape.
        assertTrue(detection.enemyCWLandscape());
        // the player's block lies on its base, not on the landscape
        assertFalse(detection.playerCWLandscape());
        // With that enemy gone, nothing touches the landscape, so each body added next is checked
        // on its own.
        remove(bodyOfShape(10));
        assertFalse(detection.enemyCWLandscape());
        for (int i = 0; i < GameTest.ENEMY_SHAPES.length; i++) {
            // Each enemy shape, and then each player shape, is dropped at (60, 150). It gets five
            // ticks to land and must trigger only its own check.
            Body enemy = add(GameTest.ENEMY_SHAPES[i], 60, 150);
            tick(5);
            assertTrue("shape " + GameTest.ENEMY_SHAPES[i], detection.enemyCWLandscape());
            assertFalse(detection.playerCWLandscape());
            remove(enemy);
        }
        int[] playerShapes = {0, 4};
        for (int i = 0; i < playerShapes.length; i++) {
            Body player = add(playerShapes[i], 60, 150);
            tick(5);
            assertTrue(detection.playerCWLandscape());
            assertFalse(detection.enemyCWLandscape());
            remove(player);
        }
    }

    @Test
    public void everyCircleTurnsIntoItsBlockAndBack() {
        // Each pair is a circle shape and its block shape. 0 and 4 are the player's, and the rest
        // are enemies'.
        int[][] pairs = {{0, 4}, {1, 10}, {2, 5}, {3, 11}, {6, 14}, {15, 16}, {18, 17}};
        playSelectedLevel();
        for (int i = 0; i < pairs.length; i++) {
            // a circle held in the empty sky
            add(pairs[i][0], 140, 60).setGravityAffected(false);
            for (int turn = 1; turn <= 2; turn++) {
                // Turning replaces the body, and the new one is last in the array. turn 1 expects
                // the block (1 % 2 = 1), and turn 2 expects the circle again (2 % 2 = 0).
                Body last = WorldInfo.body[WorldInfo.BodyCount - 1];
                touch(last);
                assertEquals(pairs[i][turn % 2], WorldInfo.body[WorldInfo.BodyCount - 1].shape().getId());
                assertNotSame(last, WorldInfo.body[WorldInfo.BodyCount - 1]);
            }
            remove(WorldInfo.body[WorldInfo.BodyCount - 1]);
        }
    }

    @Test
    public void theUnlockedLevelNeverGoesBack() {
        assertEquals(1, LevelSelection.getUnlockedLevel());
        LevelSelection.setUnlockedLevel(3);
        LevelSelection.setUnlockedLevel(2);
        assertEquals(3, LevelSelection.getUnlockedLevel());
    }

    @Test
    public void upAndDownStayOnTheLevelGrid() {
        LevelSelection.setUnlockedLevel(15);
        key(OK);
        // from level 3 in the top row, up goes round to level 14
        key(RIGHT);
        key(RIGHT);
        key(UP);
        assertEquals(14, openSelectedLevel());
        key(BACK);
        // from level 12 in the bottom row, down goes round to level 1
        key(OK);
        key(LEFT);
        key(LEFT);
        key(DOWN);
        assertEquals(1, openSelectedLevel());
    }

    @Test
    public void aKeyNeverSetIsEmptyAndTheLastValueSetStays() {
        // A store that was never set is created empty, so Get returns "".
        assertEquals("", Configuration.Get("neverSet"));
        Configuration.Set("twice", "1");
        Configuration.Set("twice", "2");
        assertEquals("2", Configuration.Get("twice"));
    }

    @Test
    public void textRowsBreakAtSpacesWithinTheWidth() {
        Font font = Font.getDefaultFont();
        // The width fits exactly "one two", so "three" starts a new row. The long word stands
        // alone even though it is wider than the width, and "four" follows on its own row.
        String[] rows = CommanFunctions.getTextRows("one two three averyveryverylongword four", font,
                font.stringWidth("one two"));
        assertArrayEquals(new String[]{"one two", "three", "averyveryverylongword", "four"}, rows);
    }
}
