/*
 * Checks start-up, the main menu, the text screens behind it, resuming after a pause, and what
 * survives a restart: the sound setting, the saved best scores and the progress written on exit.
 * Keys go in through Phone, and Phone's ShownText font records what is drawn on screen, which the
 * shows checks read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.nokia.mid.sound.Sound;

public class StartAndMenusTest
{
    Phone phone;

    @After
    public void stop()
    {
        phone.stop();
    }

    @Test
    public void splashThenTitleWithToneThenFireOpensTheMenu() throws Exception
    {
        phone = new Phone();
        // Screen state 0 is the splash with the loading bar, and stateTimer past 5 shows that its
        // ticks are running.
        Phone.waitFor("the loading bar", () -> phone.game.screenState == 0 && phone.game.stateTimer > 5);
        phone.shows("Press 5");
        // The title's tone is the first sound, and it must be playing while the title shows.
        assertEquals(Sound.SOUND_PLAYING, phone.game.sounds[0].getState());
        phone.press(Phone.FIRE);
        Phone.waitFor("the main menu", () -> phone.game.screenState == 2);
        phone.shows("Start2play");
    }

    @Test
    public void menuWrapsAtBothEndsAndTheRightSoftKeyReturns() throws Exception
    {
        phone = new Phone().toMenu();
        phone.press(Phone.UP);
        // UP from the first item wraps to the ninth; then DOWN twice goes 9 to 1 to 2.
        assertEquals(9, phone.game.menuSelection);
        phone.press(Phone.DOWN);
        phone.press(Phone.DOWN);
        assertEquals(2, phone.game.menuSelection);
        phone.press(Phone.FIRE);
        phone.shows("Game2play");
        phone.press(Phone.RIGHT_SOFT);
        phone.shows("Start2play");
    }

    @Test
    public void textScreensShowTheirWrappedTextAndScroll() throws Exception
    {
        phone = new Phone().toMenu();
        // Each row gives the menu item, the screen's title, its first line, and the line that is
        // first after one DOWN. About instead steps one page at a time.
        String[][] screens = {
            { "2", "Game2play", "Hellvis was in ", "the depths of hell! " },
            { "3", "How2play", "Press 4/left to move ", "collect the guitar & " },
            { "6", "Hall Of Fame", "List of top 10 ", "available only with " },
            { "7", "More Games", "Download more games ", "your phone browser " },
            { "8", "About", "Copyright \u00a9 Acme " },
        };
        for (String[] screen : screens)
        {
            phone.open(Integer.parseInt(screen[0]));
            phone.shows(screen[1]);
            phone.shows(screen[2]);
            if (!screen[1].equals("About"))
            {
                phone.press(Phone.DOWN);
                phone.shows(screen[3]);
                phone.press(Phone.UP);
                phone.shows(screen[2]);
            }
            else
            {
                for (String page : new String[] { "Midlet Name", "Programming", "Concept Writer", "Creative Director" })
                {
                    phone.press(Phone.DOWN);
                    phone.shows(page);
                }
                // UP goes back one page, from Creative Director to Concept Writer.
                phone.press(Phone.UP);
                phone.shows("Concept Writer");
            }
            phone.press(Phone.RIGHT_SOFT);
            phone.shows("Start2play");
        }
    }

    // the emulator pauses and resumes the MIDlet when its window is minimized and restored
    @Test
    public void resumeKeepsTheScreenAndTheTickRate() throws Exception
    {
        phone = new Phone().toMenu();
        // This pauses and starts the MIDlet the way the emulator does, and the game must not come
        // back with a second timer.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        long start = System.currentTimeMillis();
        int frame = phone.game.frameCounter;
        Thread.sleep(1200);
        // one tick each 60 ms
        assertTrue(phone.game.frameCounter - frame <= (System.currentTimeMillis() - start) / 60 + 1);
        assertEquals(2, phone.game.screenState);
        phone.shows("Start2play");
    }

    @Test
    public void soundChoiceIsBackAfterARestart() throws Exception
    {
        phone = new Phone().toMenu();
        // Opening item 4 once switches the sound off. Item 9 then exits, which saves the setting
        // for the next start.
        phone.open(4);
        phone.shows("Sound (off)");
        phone.open(9);
        phone = phone.restart().toMenu();
        phone.shows("Sound (off)");
        assertFalse(phone.game.sounds[0].getState() == Sound.SOUND_PLAYING);
    }

    @Test
    public void topScoresShowTheFiveBestOfTheSavedRecord() throws Exception
    {
        phone = new Phone();
        // The record is saved before the restart so that the new MIDlet reads it. It holds six
        // entries, and only the five best may show.
        ScoreStore.save("Ann@50/Bob*40~Cy^30(Di)20!Ed#10%Fay&0");
        phone = phone.restart().toMenu();
        phone.open(5);
        for (String shown : new String[] { "Ann", "50", "Bob", "Cy", "Di", "Ed", "10" })
            phone.shows(shown);
        // has looks at everything drawn since the last shows call cleared the list, so Fay's 0 was
        // never drawn.
        assertFalse(((Phone.ShownText) Hellvis_NK_128x128.font).has("Fay"));
    }

    @Test
    public void exitSavesProgressAndEndsTheMidlet() throws Exception
    {
        phone = new Phone().toMenu();
        phone.open(9);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != phone.game);
        // On exit the MIDlet writes two records to the "spaceman" store, and the first holds "1"
        // in this new game.
        RecordStore progress = RecordStore.openRecordStore("spaceman", false);
        assertEquals(2, progress.getNumRecords());
        assertTrue(new String(progress.getRecord(1)).equals("1"));
    }
}
