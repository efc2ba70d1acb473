import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts the MIDlet in MicroEmulator without a window, as the emulator's Headless start does,
 * and presses keys through its DisplayAccess, so a test runs the game as the phone runs it.
 */
class Phone
{
    /**
     * These are the default device's codes for the arrows, FIRE and the soft keys. Digit keys are
     * sent as their characters.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    final Common common;
    final Hellvis_NK_128x128 game;

    // With the JAD that the build writes, as the README's Play command starts the game.
    // records: the record stores of an earlier start, so this one is a restart; null for a new phone
    Phone(RecordStoreManager records) throws Exception
    {
        common = new Common(new EmulatorContext() {
            final DisplayComponent displayComponent = new NoUiDisplayComponent();
            final InputMethod inputMethod = new J2SEInputMethod();
            final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return displayComponent; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            // Level files and images load from the MIDlet's class, so they come from the test
            // classpath.
            public java.io.InputStream getResourceAsStream(String name) { return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name); }
            public boolean platformRequest(String url) { return false; }
        });
        // "--rms memory" keeps record stores in memory, so each new Phone starts empty. Only
        // restart hands the stores on.
        common.initParams(new ArrayList<String>(Arrays.asList("--usesystemclassloader", "--resizableDevice", "128", "128", "--rms", "memory",
                "--propertiesjad", "target/hellvis.jad", "Hellvis_NK_128x128")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        // This must come before initMIDlet so the new MIDlet's start reads the old records.
        if (records != null)
            common.setRecordStoreManager(records);
        common.initMIDlet(true);
        game = (Hellvis_NK_128x128) MIDletBridge.getCurrentMIDlet();
        // The font is static, so every Phone wraps the current one. Text drawn before this line is
        // not noted.
        Hellvis_NK_128x128.font = new ShownText(Hellvis_NK_128x128.font);
    }

    Phone() throws Exception
    {
        this(null);
    }

    // the same phone started again: a new MIDlet that finds the record stores this one left
    Phone restart() throws Exception
    {
        stop();
        return new Phone(common.getRecordStoreManager());
    }

    // Ends the MIDlet as the phone does, so it saves into its own record stores and not into
    // the next phone's. The game's timer is never cancelled; on screen 15 its ticks do nothing.
    void stop()
    {
        // The MIDlet must end first so that it saves into this phone's stores.
        common.notifyDestroyed(MIDletBridge.getMIDletContext());
        game.screenState = 15;
    }

    // splash and title, then FIRE opens the main menu
    Phone toMenu() throws Exception
    {
        waitFor("the title", () -> game.screenState == 1);
        press(FIRE);
        waitFor("the main menu", () -> game.screenState == 2);
        return this;
    }

    // moves the main menu's selection to item 1 to 9 and opens it
    void open(int item) throws Exception
    {
        // Only items 1 to 9 exist. Any other item loops forever, since DOWN wraps.
        while (game.menuSelection != item)
            press(DOWN);
        press(FIRE);
    }

    // Start2play, with the given level as the highest reached: RIGHT steps level select to it,
    // and FIRE loads it
    void play(int level) throws Exception
    {
        game.levelNumber = level;
        open(1);
        waitFor("level select", () -> display().getCurrent() == game.gameCanvas && game.levelSelect);
        while (game.selectedLevel != level)
            press(RIGHT);
        press(FIRE);
        // A cell count of 240 means the level file has been loaded.
        waitFor("level " + level, () -> !game.levelSelect && game.levelNumber == level && game.levelCellCount == 240);
    }

    // plays level 1 and loses its last life, after taking the key (10 points) if asked
    void gameOver(boolean withKey) throws Exception
    {
        play(1);
        if (withKey)
            touch('k', () -> game.keyTaken);
        // One life left makes this death the last.
        game.lives = 1;
        touch('x', () -> game.screenState == 11);
    }

    // from the score screen, FIRE opens the submit prompt
    void submitPrompt() throws Exception
    {
        press(FIRE);
        shows("Wanna compete with");
    }

    void nameEntry() throws Exception
    {
        waitFor("name entry", () -> display().getCurrent() instanceof Hellvis_NK_128x128.NameEntryForm);
    }

    // Puts the hero just up and left of the cell of the given kind, his hitbox over its top left
    // corner (the portal's is 8 px lower), and waits for the game to see him there.
    void touch(char cell, Callable<Boolean> seen) throws Exception
    {
        int i = level(game.levelNumber).indexOf(cell);
        // Cells are 8 px on a 16-wide grid. Index 35 is column 3, row 2, giving heroX 24-15 = 9
        // and heroY 16-27 = -11.
        game.heroX = i % 16 * 8 - 15;
        game.heroY = i / 16 * 8 + (cell == 's' ? 8 : 0) - 27;
        waitFor("the hero to touch '" + cell + "'", seen);
    }

    static String level(int n) throws Exception
    {
        // Each byte becomes one char, so the layout must be single-byte text.
        java.io.InputStream in = Phone.class.getResourceAsStream("/a" + n + ".txt");
        StringBuffer layout = new StringBuffer();
        for (int c; (c = in.read()) != -1; )
            layout.append((char) c);
        return layout.toString();
    }


    DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    void press(int key) throws Exception
    {
        display().keyPressed(key);
        display().keyReleased(key);
        // The next check runs only after the game has handled the key.
        handled();
    }

    void hold(int key, long millis) throws Exception
    {
        display().keyPressed(key);
        Thread.sleep(millis);
        display().keyReleased(key);
        handled();
    }

    // waits until the display's event queue has handled the keys sent so far
    void handled() throws Exception
    {
        CountDownLatch done = new CountDownLatch(1);
        display().getDisplay().callSerially(done::countDown);
        // After 5 seconds this goes on without error, so a later check fails instead.
        done.await(5, TimeUnit.SECONDS);
    }

    // runs a form's command as its soft key would
    void command(String name) throws Exception
    {
        Displayable form = display().getCurrent();
        // Only fields declared on the form's own class are found, by their exact name.
        Field field = form.getClass().getDeclaredField(name);
        field.setAccessible(true);
        display().commandAction((Command) field.get(form), form);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception
    {
        // The condition is tried every 20 ms, for up to 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20))
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
    }

    // waits until the game's font draws this text
    void shows(String text) throws Exception
    {
        final ShownText shown = (ShownText) Hellvis_NK_128x128.font;
        // Text drawn before this call does not count. It must be drawn again.
        shown.clear();
        waitFor("\"" + text + "\" on the screen", () -> shown.has(text));
    }

    // the game's own font, noting what it draws
    static class ShownText extends BitmapFont
    {
        final List<String> texts = new ArrayList<String>();

        ShownText(BitmapFont font)
        {
            // BitmapFont ignores color, extraSpace, imageWidth, charCount and the screen sizes, so
            // null and 0 do here. The image is loaded again by name.
            super("/text.png", (byte) font.height, font.glyphs, font.width, null, font.xOffset, null, (byte) 0, (byte) 0, 0, 0);
        }

        public void drawText(Graphics g, String text, int x, int y, int anchor, boolean clipped)
        {
            // The game draws on its own thread while the test thread reads the list.
            synchronized (texts)
            {
                texts.add(text);
            }
            super.drawText(g, text, x, y, anchor, clipped);
        }

        void clear()
        {
            synchronized (texts)
            {
                texts.clear();
            }
        }

        boolean has(String text)
        {
            synchronized (texts)
            {
                return texts.contains(text);
            }
        }
    }
}
