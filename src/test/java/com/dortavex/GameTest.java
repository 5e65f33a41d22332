/*
 * End-to-end tests that run the game in a headless emulator through Phone's helpers, pressing keys
 * and touching bodies as a player would. Each test starts on a new phone with empty record stores,
 * at the main menu. A few tests restart on the same stores to check what persists. Assertions read
 * static game state, the current displayable and pixels of the painted screen, and waitFor polls
 * for states that the game threads reach later.
 */
package com.dortavex;

import static com.dortavex.Phone.*;
import static org.junit.Assert.*;

import at.emini.physics2D.Body;

import com.dortavex.Templet.ConfigValue;
import com.dortavex.Templet.Configuration;
import com.dortavex.Templet.GameMidlet;
import com.dortavex.Templet.LevelSelection;
import com.dortavex.Templet.LoadLavel;
import com.dortavex.Templet.LoadingCanvas;
import com.dortavex.Templet.MenuCanvas;
import com.dortavex.game.GraphicsWorld;
import com.dortavex.game.MainGameCanvas;
import com.dortavex.game.WorldInfo;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import smapps.AdSwitch;

/** The game, played as a player would. */
public class GameTest {

    /**
     * These are the shape ids that CollisionDetection counts as enemies. RulesTest reuses this
     * list.
     */
    static final int[] ENEMY_SHAPES = {1, 2, 3, 5, 6, 10, 11, 14, 15, 16, 17, 18};

    @Before
    public void startOnANewPhone() {
        start();
    }

    @Test
    public void startsOnTheMainMenuWithItsWorld() {
        assertSame(GameMidlet.menuCanvas, shown());
        // The menu world holds six bodies, and the one with GraphicsWorld.menuId has shape 6.
        assertEquals(6, WorldInfo.BodyCount);
        assertEquals(6, WorldInfo.world.findBodyById(GraphicsWorld.menuId).shape().getId());
        // Play falls from the top onto the menu's ground
        waitFor(() -> bodyOfShape(0).positionFX().yAsInt() > 100);
        // the ad switch did not answer: ads stay off
        assertEquals("", Configuration.Get("CheckADD"));
        // after a call the menu's world goes on in one loop
        incomingCall();
        incomingCall();
        // loopsOf counts threads with a MenuCanvas run frame on their stack, so a loop started
        // again by either return would make it 2.
        assertEquals(1, loopsOf(MenuCanvas.class));
    }

    @Test
    public void withoutIofInTheJadTheGameStartsOnTheMainMenu() throws Exception {
        // Reads the JAD named by the jad system property, drops the IOF line, and writes the rest
        // to a temporary file under target.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("jad")));
        lines.removeIf(line -> line.startsWith("IOF:"));
        Path jad = Files.write(Files.createTempFile(Paths.get("target"), "GameMidlet", ".jad"), lines);
        // Common keeps the JAD location in a private field. It is pointed at the edited copy by
        // reflection and restored in finally, so later tests see the full JAD.
        Field propertiesJad = Common.class.getDeclaredField("propertiesJad");
        propertiesJad.setAccessible(true);
        Object given = propertiesJad.get(MIDletBridge.getMicroEmulator());
        propertiesJad.set(MIDletBridge.getMicroEmulator(), jad.toUri().toString());
        try {
            restart();
        } finally {
            propertiesJad.set(MIDletBridge.getMicroEmulator(), given);
        }
        assertNull(ConfigValue.isOFi);
    }

    @Test
    public void withTheAdSwitchOnTheGameStartsAndExits() throws Exception {
        // A local server answers Yes on the port of ConfigValue.OnOffPath, which the first start
        // has already set. The server is stopped once the restarted menu shows.
        HttpServer adSwitch = AdSwitch.start("Yes", new URL(ConfigValue.OnOffPath).getPort());
        try {
            restart();
        } finally {
            adSwitch.stop(0);
        }
        // The answer stays stored under CheckADD, because restart keeps the record store.
        assertEquals("Yes", Configuration.Get("CheckADD"));
        // Reuses the other test to leave through the Exit item.
        exitEndsTheMidlet();
    }

    @Test
    public void menuMovesTheSelectionAndOpensTheLevelSelection() {
        // The selection starts at 0. RIGHT, RIGHT, LEFT leaves it at 1, and the next LEFT brings
        // it back to 0, the item that opens the level selection.
        key(RIGHT);
        key(RIGHT);
        key(LEFT);
        assertEquals(1, MenuCanvas.selectionIndex);
        key(LEFT);
        key(OK);
        assertTrue(MenuCanvas.isShowLevelSelection);
        key(BACK);
        assertFalse(MenuCanvas.isShowLevelSelection);
        // touching Play opens it too
        Body play = bodyOfShape(0);
        // The menu is drawn with GraphicsWorld's offset, not MainGameCanvas's, so the screen point
        // is worked out here instead of with touch(Body).
        touch(play.positionFX().xAsInt() + GraphicsWorld.translateX, play.positionFX().yAsInt() + GraphicsWorld.translateY);
        assertTrue(MenuCanvas.isShowLevelSelection);
    }

    @Test
    public void levelSelectionStartsOnlyUnlockedLevels() {
        // On a new phone only level 1 is unlocked. OK on level 2 must leave the menu canvas
        // showing, and LEFT back to level 1 opens it.
        key(OK);
        key(RIGHT);
        key(OK);
        assertSame(GameMidlet.menuCanvas, shown());
        key(LEFT);
        assertEquals(1, openSelectedLevel());
    }

    @Test
    public void touchOrKeysTurnACircleIntoItsBlockAndBack() {
        playSelectedLevel();
        key(OK);
        assertTrue(LoadLavel.IsRunning());
        // Level 1 has an enemy block of shape 10. Touching it gives its circle, shape 1, and
        // touching that gives the block again.
        touch(bodyOfShape(10));
        assertNull(bodyOfShape(10));
        touch(bodyOfShape(1));
        assertNull(bodyOfShape(1));
        // without touch: the arrow keys select the player, then the enemy, and OK turns it
        LoadingCanvas.isTouchSupport = false;
        key(RIGHT);
        key(RIGHT);
        key(OK);
        assertNull(bodyOfShape(10));
        key(RIGHT);
        key(RIGHT);
        key(OK);
        assertNull(bodyOfShape(1));
        assertNotNull(bodyOfShape(10));
    }

    @Test
    public void rollingTheLastEnemyOffShowsTheBannerThenLoadsAndUnlocksTheNextLevel() {
        playSelectedLevel();
        key(OK);
        // The enemy's circle rolls off. Screen 2 is the banner shown once the last enemy has gone.
        touch(bodyOfShape(10));
        waitFor(() -> MainGameCanvas.mainGameCanvas.screen == 2);
        // the level goes up before the banner's screen closes
        waitFor(() -> MainGameCanvas.mainGameCanvas.level == 2 && MainGameCanvas.mainGameCanvas.screen == 0);
        // A body of shape 5 appears only once level 2's world is loaded.
        assertNotNull(bodyOfShape(5));
        assertEquals(2, LevelSelection.getUnlockedLevel());
    }

    @Test
    public void thePlayerOnTheLandscapeLosesAndTryAgainReloadsTheLevel() throws Exception {
        playSelectedLevel();
        key(OK);
        // the player's block turns into a ball and rolls off its base
        touch(bodyOfShape(4));
        // Screen 3 is the lost screen, and LEFT_SOFT chooses Try again.
        waitFor(() -> MainGameCanvas.mainGameCanvas.screen == 3);
        GraphicsWorld lost = WorldInfo.world;
        key(LEFT_SOFT);
        // A reloaded level is a new world object, with the player's block back, screen 0 and still
        // level 1.
        assertNotSame(lost, WorldInfo.world);
        assertNotNull(bodyOfShape(4));
        assertEquals(0, MainGameCanvas.mainGameCanvas.screen);
        assertEquals(1, MainGameCanvas.mainGameCanvas.level);
        key(OK);
        touch(bodyOfShape(4));
        waitFor(() -> MainGameCanvas.mainGameCanvas.screen == 3);
        key(BACK);
        assertSame(GameMidlet.menuCanvas, shown());
        // colourOf reads the top-left pixel of the Play item's image. Finding that colour on
        // screen shows the menu is painted, not just set current.
        int playItem = colourOf("/res/menu/M0.png");
        waitFor(() -> screenShows(playItem));
    }

    @Test
    public void pauseStopsTheGameAndOkResumesIt() {
        playSelectedLevel();
        key(OK);
        key(LEFT_SOFT);
        assertFalse(LoadLavel.IsRunning());
        // Pausing also shows screen 2, the same number the win banner uses.
        assertEquals(2, MainGameCanvas.mainGameCanvas.screen);
        // a call while paused leaves one loop to step the game
        incomingCall();
        incomingCall();
        assertEquals(1, loopsOf(MainGameCanvas.class));
        key(OK);
        assertTrue(LoadLavel.IsRunning());
        assertEquals(0, MainGameCanvas.mainGameCanvas.screen);
    }

    @Test
    public void winningLevel15ShowsTheWinScreen() {
        // Fifteen unlocks every level. LEFT from level 1 goes round to 15, the last one.
        LevelSelection.setUnlockedLevel(15);
        key(OK);
        key(LEFT);
        assertEquals(15, openSelectedLevel());
        key(OK);
        // every enemy off the landscape
        for (int i = 0; i < ENEMY_SHAPES.length; i++) {
            // Each enemy is removed straight from the world, and resetValue refreshes the cache
            // that bodyOfShape reads, until no body of that shape is left. Screen 4 is the win
            // screen after the last level.
            for (Body enemy; (enemy = bodyOfShape(ENEMY_SHAPES[i])) != null; ) {
                WorldInfo.world.removeBody(enemy);
                WorldInfo.resetValue();
            }
        }
        waitFor(() -> MainGameCanvas.mainGameCanvas.screen == 4);
    }

    @Test
    public void disclaimerHelpAndAboutOpenAndBackReturnsToTheMenu() throws Exception {
        // Each screen is recognised by one colour: white for the disclaimer, and the image colours
        // for help and about. The selection stays after BACK, so each pass's RIGHT moves on to
        // items 1, 2 and 3.
        int[] screens = {0xFFFFFF, colourOf("/res/game/menu-screen.png"), colourOf("/res/menu/privacyPolicy.png")};
        int disclaimerItem = colourOf("/res/menu/M1.png");
        for (int i = 0; i < screens.length; i++) {
            key(RIGHT);
            key(OK);
            int shows = screens[i];
            waitFor(() -> screenShows(shows) && !screenShows(disclaimerItem));
            key(BACK);
            waitFor(() -> screenShows(disclaimerItem));
        }
    }

    @Test
    public void exitEndsTheMidlet() {
        // Exit is the fifth item, at index 4.
        for (int i = 0; i < 4; i++) {
            key(RIGHT);
        }
        key(OK);
        // When the game ends, the emulator's current MIDlet is no longer this game.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != GameMidlet.midlet);
    }

    @Test
    public void anUnlockedLevelStaysUnlockedAfterARestart() {
        // The unlocked level is written to the record store, which restart keeps. Reaching level 2
        // with one RIGHT shows that it was read back.
        LevelSelection.setUnlockedLevel(2);
        restart();
        key(OK);
        key(RIGHT);
        assertEquals(2, openSelectedLevel());
    }
}
