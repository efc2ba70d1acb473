/*
 * Drives the game from the main menu to the end of a run and checks what follows: the loss and win
 * score screens, the submit prompt, name entry and the locally saved best scores. Every test
 * starts a new emulated phone and brings it to the main menu with toMenu, and the @After method
 * stops it again. Some tests restart the phone on the same record stores to check what the next
 * start of the MIDlet finds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class GameEndTest
{
    Phone phone;

    @After
    public void stop()
    {
        phone.stop();
    }

    @Test
    public void losingTheLastLifeShowsTheScoreThenTheSubmitPrompt() throws Exception
    {
        phone = new Phone().toMenu();
        // Without the key nothing has been scored, so the loss screen must read 0.
        phone.gameOver(false);
        phone.shows("GIVE UP ROCK");
        phone.shows("SCORE: 0");
        phone.submitPrompt();
        // Screen state 14 is where FIRE on the score screen leaves the game while the prompt
        // shows.
        assertEquals(14, phone.game.screenState);
    }

    @Test
    public void winShowsTheWinScreenOnceThenTheScoreAndTheNextGameIsNotWon() throws Exception
    {
        phone = new Phone().toMenu();
        final Hellvis_NK_128x128 game = phone.game;
        // Level 13 is played as the last one, so taking the key and then touching the portal leads
        // to the win screen (state 25).
        phone.play(13);
        phone.touch('k', () -> game.keyTaken);
        phone.touch('s', () -> game.screenState == 25);
        // 110 is the 10 points for the key plus the 100 that finishing a level adds, as LevelsTest
        // sees after level 1.
        Phone.waitFor("the bonus", () -> game.score == 110);
        // After the pause the score must still be 110, so the bonus is added once and not on every
        // tick of the win screen.
        Thread.sleep(300);
        assertEquals(110, game.score);
        phone.press(Phone.FIRE);
        phone.shows("YOU'RE THE KING OF");
        phone.shows("SCORE: 110");
        assertEquals(11, game.screenState);
        phone.submitPrompt();
        // The '3' key opens name entry from the prompt, just as the left soft key does.
        phone.press('3');
        phone.nameEntry();
        phone.command("cancelCommand");
        phone.shows("Play again");

        // A second game, lost at once, must give the loss screen and not the win text again, so
        // gameWon has to be cleared when a new game starts.
        phone.gameOver(false);
        phone.shows("GIVE UP ROCK");
        phone.shows("SCORE: 0");
        assertFalse(game.gameWon);
    }

    @Test
    public void aWinWithFireBeforeTheLastMessageStillKeepsLevel13AsReached() throws Exception
    {
        // FIRE here comes as soon as the portal is active, before the win screen has finished, and
        // the level reached must be saved anyway.
        phone = new Phone().toMenu();
        final Hellvis_NK_128x128 game = phone.game;
        phone.play(13);
        phone.touch('k', () -> game.keyTaken);
        phone.touch('s', () -> game.portalActive);
        phone.press(Phone.FIRE);
        Phone.waitFor("the win screen", () -> game.screenState == 25 && !game.gameEndPending);
        phone = phone.restart().toMenu();
        phone.open(1);
        phone.shows("Level: 1");
        // From level 1, LEFT wraps round to the highest level reached, so it shows 13 only if that
        // level was saved.
        phone.press(Phone.LEFT);
        phone.shows("Level: 13");
    }

    @Test
    public void noOnTheSubmitPromptOpensNameEntryOnlyForAScoreThatBeatsTheFiveBest() throws Exception
    {
        phone = new Phone().toMenu();
        final Hellvis_NK_128x128 game = phone.game;
        phone.gameOver(false);
        phone.submitPrompt();
        // The right soft key answers no; a score of 0 doesn't enter the five best, so the game
        // goes straight back to the menu.
        phone.press(Phone.RIGHT_SOFT);
        phone.shows("Play again");
        assertEquals(game.menuCanvas, phone.display().getCurrent());

        phone.gameOver(true);
        phone.submitPrompt();
        // With the key the score is 10, which does enter the five best, so no still opens name
        // entry, but only to keep the name locally.
        phone.press(Phone.RIGHT_SOFT);
        phone.nameEntry();
        assertFalse(game.submitOnline);
    }

    @Test
    public void nameEntryKeepsTheNameInScoreOrderAcrossARestart() throws Exception
    {
        phone = new Phone().toMenu();
        final Hellvis_NK_128x128 game = phone.game;
        phone.gameOver(true);
        phone.submitPrompt();
        phone.press('3');
        phone.nameEntry();
        // The first OK comes before any name has been typed, and the form stays up.
        phone.command("okCommand");
        phone.handled();
        assertTrue(phone.display().getCurrent() instanceof Hellvis_NK_128x128.NameEntryForm);

        game.nameField.setString("Ann");
        phone.command("okCommand");
        phone.shows("Play again");
        assertEquals("Ann", game.scoreNames[0]);
        assertEquals(10, game.scoreValues[0]);
        // The new 10 is placed first, ahead of the earlier first entry with 0, and the record
        // keeps that order.
        assertTrue(ScoreStore.load().startsWith("Ann@10/Allen*0~"));

        phone = phone.restart().toMenu();
        // Item 5 lists the saved scores, so the name and score have to come back after the
        // restart.
        phone.open(5);
        phone.shows("Ann");
        phone.shows("10");
    }
}
