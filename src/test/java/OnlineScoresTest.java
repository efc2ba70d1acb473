/*
 * Checks how scores reach the online server and how the online hall of fame reads them back.
 * ScoresServer answers on the port named by the JAD's Scores-Server property, and a third test
 * starts no server in order to get the connection error. @After stops both the phone and any
 * server.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Test;

public class OnlineScoresTest
{
    Phone phone;
    ScoresServer scores;

    @After
    public void stop()
    {
        phone.stop();
        // The no-server test leaves scores null, and stop(0) closes the server without waiting.
        if (scores != null)
            scores.server.stop(0);
    }

    // the stand-in listens where the built JAD's Scores-Server points the game
    void startWithScoresServer() throws Exception
    {
        phone = new Phone().toMenu();
        scores = new ScoresServer(new URL(phone.game.getAppProperty("Scores-Server")).getPort());
    }

    /**
     * Joins the text of every item on the form, each of which has to be a StringItem.
     */
    static String text(Form form)
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); i++)
            text.append(((StringItem) form.get(i)).getText());
        return text.toString();
    }

    @Test
    public void submitSendsTheNameAndScoreThenReturnsToTheMenu() throws Exception
    {
        startWithScoresServer();
        phone.gameOver(true);
        phone.submitPrompt();
        // The left soft key answers yes, which opens name entry for an online submit.
        phone.press(Phone.LEFT_SOFT);
        phone.nameEntry();
        phone.game.nameField.setString("Al & Bo");
        phone.command("okCommand");
        Phone.waitFor("the score to arrive", () -> scores.names.size() == 1);
        // The spaces arrive as underscores. The '&' arrives whole even though ScoresServer splits
        // the raw query on '&', so the game must escape it in the URL.
        assertEquals("Al_&_Bo", scores.names.get(0));
        assertEquals(10, scores.scores.get(0).intValue());
        phone.shows("Play again");
        assertEquals(2, phone.game.screenState);
    }

    @Test
    public void onlineHallOfFameListsTheServersBestFirst() throws Exception
    {
        startWithScoresServer();
        // The server is given Cy's 30 before Ann's 50, and the list must still show Ann first, in
        // the best-first order the server returns.
        scores.names.add("Cy");
        scores.scores.add(30);
        scores.names.add("Ann");
        scores.scores.add(50);
        phone.open(6);
        phone.shows("Hall Of Fame");
        phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the online hall of fame", () -> phone.display().getCurrent() instanceof Hellvis_NK_128x128.HighScoreForm);
        final Form form = (Form) phone.display().getCurrent();
        assertEquals("Hall of fame", form.getTitle());
        // The wait message shows while the request runs, and the list then takes its place.
        Phone.waitFor("the wait message", () -> text(form).startsWith("Please wait while retrieving online scores..."));
        Phone.waitFor("the scores", () -> text(form).equals("Top 10 scores\n1. Ann - 50\n2. Cy - 30\n"));
        phone.command("backCommand");
        phone.shows("Start2play");
    }

    @Test
    public void noServerShowsTheConnectionErrorThenTheMenu() throws Exception
    {
        phone = new Phone().toMenu();
        phone.open(6);
        phone.shows("Hall Of Fame");
        phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the error", () -> phone.display().getCurrent() instanceof Alert);
        // With nothing listening the request fails, and an Alert shows for a while before the menu
        // returns.
        assertEquals("Connection Error", ((Alert) phone.display().getCurrent()).getTitle());
        Phone.waitFor("the menu", () -> phone.display().getCurrent() == phone.game.menuCanvas);
        phone.shows("Start2play");
        assertTrue(phone.game.screenState == 2);
    }
}
