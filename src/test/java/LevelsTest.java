/*
 * Checks level select, the hero's movement and death, the key and the portal, the pause menu, the
 * decoy key on level 13 and the level files. Each level is loaded from the file that Phone.level
 * reads, one character per cell and 16 cells per row, with 'k' the key, 's' the portal, 'x' a
 * deadly cell, 'y' a bar and 'f' the decoy. The tests look up a character's index in that file and
 * compare it with the game's cell arrays or move the hero onto it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class LevelsTest
{
    Phone phone;

    @After
    public void stop()
    {
        // The level-file test starts no phone, so phone is still null when it ends.
        if (phone != null)
            phone.stop();
    }

    @Test
    public void levelSelectStepsUpToTheHighestLevelReachedAndLoadsTheChosenFile() throws Exception
    {
        phone = new Phone().toMenu();
        // Setting levelNumber to 3 makes 3 the highest level reached, which level select steps up
        // to.
        phone.game.levelNumber = 3;
        phone.open(1);
        phone.shows("Level: 1");
        phone.press(Phone.RIGHT);
        phone.shows("Level: 2");
        phone.press('6');
        phone.shows("Level: 3");
        // RIGHT from the highest level wraps back to 1, and LEFT from 1 wraps to the highest.
        phone.press(Phone.RIGHT);
        phone.shows("Level: 1");
        phone.press(Phone.LEFT);
        phone.shows("Level: 3");
        phone.press('4');
        phone.shows("Level: 2");
        phone.press('5');
        // 240 cells means the whole level has loaded: 16 cells in each of 15 rows.
        Phone.waitFor("level 2", () -> !phone.game.levelSelect && phone.game.levelCellCount == 240);
        assertEquals(2, phone.game.levelNumber);
        assertTrue(phone.game.cellKey[Phone.level(2).indexOf('k')]);
        assertTrue(phone.game.cellPortal[Phone.level(2).indexOf('s')]);
        assertTrue(phone.game.cellBar[Phone.level(2).indexOf('y')]);
    }

    @Test
    public void heroFliesFallsDiesAndReachesTheNextLevel() throws Exception
    {
        phone = new Phone().toMenu();
        final Hellvis_NK_128x128 game = phone.game;
        phone.play(1);
        final int top = game.heroY;
        // With no key held, gravity has to pull the hero more than 30 px down.
        Phone.waitFor("gravity", () -> game.heroY > top + 30);
        int low = game.heroY;
        // Holding UP, or '2', for 150 ms lifts him, and flying sets no sideways move.
        phone.hold(Phone.UP, 150);
        assertTrue(game.heroY < low);
        low = game.heroY;
        phone.hold('2', 150);
        assertTrue(game.heroY < low);
        assertEquals(0, game.playerMove);
        final int left = game.heroX;
        phone.press(Phone.RIGHT);
        // A single press of RIGHT has to keep him moving for more than 4 px.
        Phone.waitFor("a move right", () -> game.heroX > left + 4);

        phone.touch('x', () -> game.playerDead);
        phone.shows("Life x 4");
        // After a death the hero starts again at x = 4.
        Phone.waitFor("a new life", () -> !game.playerDead && game.heroX == 4);

        phone.touch('k', () -> game.keyTaken);
        assertEquals(10, game.score);
        phone.touch('s', () -> game.portalActive);
        // Touching the portal after taking the key shows this message, and FIRE then loads the
        // next level.
        phone.shows("Rock-A-Hula Baby!");
        phone.press(Phone.FIRE);
        Phone.waitFor("level 2", () -> game.levelNumber == 2 && game.levelCellCount == 240);
        assertEquals(110, game.score);

        // After the restart, level 2 can be picked, so the new highest level was saved.
        phone = phone.restart().toMenu();
        phone.open(1);
        phone.shows("Level: 1");
        phone.press(Phone.RIGHT);
        phone.shows("Level: 2");
    }

    @Test
    public void pauseAndThePauseMenu() throws Exception
    {
        phone = new Phone().toMenu();
        final Hellvis_NK_128x128 game = phone.game;
        phone.play(1);
        // The right soft key toggles the pause, and the hero must not move while it is on.
        phone.press(Phone.RIGHT_SOFT);
        int y = game.heroY;
        Thread.sleep(300);
        assertTrue(game.paused);
        assertEquals(y, game.heroY);
        phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the game to go on", () -> game.heroY != y);

        // The left soft key opens the pause menu: its first item goes back to the same level and
        // its second opens level select.
        phone.press(Phone.LEFT_SOFT);
        phone.shows("Continue2play");
        phone.press(Phone.FIRE);
        Phone.waitFor("the same level", () -> phone.display().getCurrent() == game.gameCanvas);
        assertFalse(game.levelSelect);

        phone.press(Phone.LEFT_SOFT);
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        Phone.waitFor("level select", () -> phone.display().getCurrent() == game.gameCanvas && game.levelSelect);

        phone.press(Phone.FIRE);
        Phone.waitFor("level 1", () -> !game.levelSelect && game.levelCellCount == 240);
        phone.press(Phone.LEFT_SOFT);
        phone.press(Phone.DOWN);
        // The third item leads to the main menu, whose first item now reads Continue2play and
        // resumes the game that was left.
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        phone.shows("Continue2play");
        assertEquals(2, game.screenState);
        phone.press(Phone.FIRE);
        Phone.waitFor("the saved game", () -> phone.display().getCurrent() == game.gameCanvas);
        assertFalse(game.levelSelect);

        phone.press(Phone.LEFT_SOFT);
        // UP from the first item wraps to the last, which ends the MIDlet.
        phone.press(Phone.UP);
        phone.press(Phone.FIRE);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);
    }

    @Test
    public void theDecoyOnLevel13FoolsTheHero() throws Exception
    {
        phone = new Phone().toMenu();
        final Hellvis_NK_128x128 game = phone.game;
        phone.play(13);
        // Touching the decoy 'f' gives neither the key nor the 10 points.
        phone.touch('f', () -> game.wrongKeyTaken);
        phone.shows("Fooled you!!Wrong Key!");
        assertFalse(game.keyTaken);
        assertEquals(0, game.score);
    }

    @Test
    public void everyLevelFileHasAtMost240CellsOneKeyAndOnePortal() throws Exception
    {
        for (int n = 1; n <= 13; n++)
        {
            String layout = Phone.level(n);
            assertTrue(layout.length() <= 240);
            // indexOf equal to lastIndexOf means the character appears only once, since indexOf >=
            // 0 already shows that it is present.
            assertTrue(layout.indexOf('k') >= 0 && layout.indexOf('k') == layout.lastIndexOf('k'));
            assertTrue(layout.indexOf('s') >= 0 && layout.indexOf('s') == layout.lastIndexOf('s'));
        }
    }
}
