/*
 * Runs a platform game with a menu system. A menu canvas draws the splash, menus, text pages,
 * credits, score, submit and win screens. A game canvas reads a level layout from a text resource
 * into a 16-column tile grid, draws it, moves the hero and tests collisions against it. A single
 * 60 ms Timer task uses the shared byte screenState to pick what to advance: the game canvas, the
 * online score form or the menu canvas. Key handlers and ticks mostly just set shared fields, so
 * much of the real work happens inside paint, including the switch between canvases. Progress
 * (highest level and sound setting) goes to a record store, the local top scores go to ScoreStore
 * as one separator-delimited string, and two forms fetch or submit scores over HTTP.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Every piece of game, menu and score state is a field of this MIDlet. The two anonymous canvases,
 * the three inner forms and the timer task all read and write these fields directly instead of
 * passing values around, so changing a field's meaning means checking every screen that touches
 * it.
 */
public class Hellvis_NK_128x128 extends MIDlet
{
    //game and application variables
    Display display;
    /**
     * Draws every screen except live play and the two online forms. For state 10 its paint does
     * nothing visible and only makes gameCanvas the current display.
     */
    TickingCanvas menuCanvas;
    /**
     * Shows the level chooser and the level itself: tiles, aliens, rocks, hero physics, the death
     * sequence, the portal and the level-complete messages. The timer ticks it only while
     * screenState is 10.
     */
    TickingCanvas gameCanvas;
    /**
     * Built by NameEntryForm after a confirmed name when submitOnline is true. Its run method
     * sends the score on submitThread.
     */
    ScoreSubmitForm submitForm;
    /**
     * Built anew each time the online list is opened from the hall of fame page. Its update is
     * called by the timer while screenState is 16.
     */
    HighScoreForm highScoreForm;
    /**
     * Stays null until startApp schedules the 60 ms task. A later startApp call sees it set and
     * returns at once, so a resumed MIDlet keeps its state.
     */
    Timer appTimer;
    /**
     * Reset to 0 on entering the game screen and when the pause key leaves play. Each game frame
     * counts it up, with a cap of 2.
     */
    public int pauseFlag;
    /**
     * Toggled by soft key 2 during play. While true, the game paint draws only the PAUSED banner,
     * and the move, FIRE and pause keys do nothing.
     */
    public boolean paused;
    /**
     * Read when the name form's OK is pressed. True starts the online submission after the local
     * save, and false goes straight back to the main menu.
     */
    public boolean submitOnline;
    /**
     * Local top-score record in the separator format that NameEntryForm builds and
     * parseScoreRecord reads back.
     */
    String scoreRecord;
    String sortTempName;
    String playerNameValue;
    /**
     * Six name slots paired by index with scoreValues. The top scores page lists slots 0 to 4.
     * Slot 5 receives the current player's score before sortScores runs, so after sorting it holds
     * the lowest of the six and stays out of view.
     */
    String[] scoreNames = {
        "Allen", "Weaver", "Sachs", "Rickman ", "Enrico", "Fern"
    };
    int[] scoreValues = {
        0, 0, 0, 0, 0, 0
    };
    /**
     * sortTemp, sortTempName and swapCount are scratch fields for sortScores. swapCount lets a
     * pass with no swaps end the sort early.
     */
    public int sortTemp;
    public int swapCount;
    public NameEntryForm nameForm = new NameEntryForm();
    public TextField nameField;
    /**
     * Scratch buffer shared by every loadSound call. Each sound resource is taken from one read
     * into it, so at most 200 bytes of a file are used.
     */
    byte[] soundBuffer = new byte[200];
    /**
     * Indexed like soundFiles. Sound 0 plays at the end of the splash, and sound 1 plays on taking
     * the key and on losing a life.
     */
    Sound[] sounds = new Sound[2];
    String[] soundFiles = {
        "/intro.ott", "/hit.ott"
    };
    /**
     * A value of 1 means a confirm (FIRE, soft key 1 or the 1 key) is waiting for the menu tick.
     * The tick acts on it and sets it back to 0. The splash and loading screens also clear it,
     * which drops presses made during them.
     */
    int transitionFlag;
    /**
     * screenWidth and screenHeight are filled in the game canvas's instance initializer. That runs
     * during the constructor, before initFont and long before initLayout.
     */
    int screenWidth;
    int screenHeight;
    /**
     * menuTop, menuHeight, menuCursorY, charsPerLine, menuRowStep, menuBottom and menuRowHeight
     * are all set in initLayout. Together they define how the scrolling text pages are laid out.
     */
    int menuTop;
    int menuHeight;
    int menuCursorY;
    int charsPerLine;
    int menuRowStep;
    int menuBottom;
    /**
     * Index of the first wrapped line shown on a text page. UP and DOWN change it by menuRowStep,
     * one whole page, through moveMenuCursor. Every main menu choice resets it to 0.
     */
    int menuScroll;
    /**
     * Frame counter used for blinking and pacing. The menu tick wraps it to 0 once it passes 1000,
     * the game tick when it reaches 1000, and only its remainders are ever tested.
     */
    int frameCounter;
    /**
     * Screen ids: 0 splash, 1 intro, 2 main menu, 3 game text, 4 how to play, 5 top scores, 6 hall
     * of fame, 7 about and credits, 8 exit, 9 pause menu, 10 play, 11 score, 12 selection, 13
     * loading, 14 submit prompt, 15 submit form, 16 online list, 17 more games, 25 win.
     */
    byte screenState;
    /**
     * Counts splash paints in state 0 and loading steps in state 13. resetCounter sets it back to
     * 0.
     */
    byte stateTimer;
    /**
     * The menu tick carries out a pending confirm only while this is 5. The splash sets it to 0
     * and every intro paint sets it to 5, so confirms count from the intro screen on.
     */
    byte inputReady;
    /**
     * 1 means a game was left with the pause key and can be resumed from the menus. Every game
     * frame sets it to 1, and the pause menu's New Game clears it.
     */
    byte hasSavedGame;
    /**
     * 1-based index of the highlighted row, into menuLabels on the main menu and into
     * pauseMenuItems on the pause menu. drawMenu highlights item menuSelection - 1.
     */
    byte menuSelection;
    /**
     * Set to 1 by endGame, by the pause menu's New Game and after a saved name. It makes the first
     * main menu item read Play again and start a fresh game. Entering play sets it back to 0.
     */
    byte gameEnded;
    byte menuRowHeight;
    /**
     * Last value returned by drawPagedText: 1 means a single page, 2 the first page, 8 the last
     * page and 0 a middle page. The value hides the matching arrow and stops UP or DOWN scrolling
     * past either end.
     */
    byte menuScrollState;
    /**
     * Flipped by the 0 key and cleared whenever a main menu choice is confirmed. It gates only the
     * direction 1 branch of moveMenuCursor; sound output depends on soundOff.
     */
    boolean soundMuted;
    /**
     * Length values read by the direction 1 branch of moveMenuCursor, indexed by screenState - 3.
     */
    int[] textLengths = {
        1, 1, 1, 1, 1, 1
    };
    /**
     * 0 plays sounds and labels the menu Sound (on); 1 keeps everything silent. saveRecords stores
     * it as the second record and loadRecords restores it.
     */
    int soundOff = 0;

    //Text content variables for different form
    public String[] screenTexts = {
        "Hellvis was in heaven for a rock show and was all set to shake his pelvis when he dropped his guitar...right into the depths of hell! Help hellvis get his guitar back!", "Press 4/left to move left.# press 6/right to move right.# press 2/up to move up.# collect the guitar & # head for the portal to heaven.", "Download more games at http://games.acmeplay.example or go to http://wap. acmeplay.example on your phone browser to download games immediately.", "", "List of top 10 players and their score. Downloading data may take some time. This functionality is available only with compatible handsets & operator networks.             ", "Copyright \u00a9 Acme Play ltd. For any enquiries,send an email to games@acmeplay.example. Visit us at www.acmeplay.example."
    };
    /**
     * The order matches the menuSelection cases 1 to 9 in the menu tick. Entries 0 and 3 are
     * rewritten on every tick to follow the game state and soundOff.
     */
    public String[] menuLabels = {
        "Start2play", "Game2play", "How2play", "Sound(on)", "Top Scores", "Hall of Fame", "More Games", "About", "Exit"
    };
    /**
     * The order matches menuSelection cases 1 to 4 in the pause menu branch of the menu tick.
     */
    public String[] pauseMenuItems = {
        "Continue2play", "New Game", "Main Menu", "Exit"
    };
    /**
     * Each vector holds cumulative end offsets into its screenTexts entry, one per wrapped line,
     * as produced by wrapText. drawPagedText draws line j as the text between entries j - 1 and j.
     */
    public Vector gameTexts = new Vector();
    public Vector howToTexts = new Vector();
    public Vector aboutTexts = new Vector();
    public Vector hallOfFameTexts = new Vector();
    public Vector moreGamesTexts = new Vector();

    //game variables
    int readChar;
    /**
     * Stream for the current level layout. The game paint drains whatever is left of it on every
     * frame, so a newly opened stream is read completely on the first game frame after it is set.
     */
    InputStream levelStream;
    /**
     * Number of layout characters read so far. It is also the number of grid cells the game paint
     * draws and tests each frame.
     */
    int levelCellCount = 0;
    /**
     * Cell flags for a 16 by 15 grid of 8 pixel tiles, 240 cells in all. Cell i sits at x = i % 16
     * * 8 and y = i / 16 * 8; for example, cell 35 is column 3 of row 2, at (24, 16). A cell is
     * handled as at most one kind, in the order of the if chain in the game paint.
     */
    boolean[] cellBlock = new boolean[240];
    boolean[] cellBar = new boolean[240];
    boolean[] cellUnused = new boolean[240];
    boolean[] cellSaw = new boolean[240];
    boolean[] cellPortal = new boolean[240];
    boolean[] cellKey = new boolean[240];
    boolean[] cellSlider = new boolean[240];
    boolean[] cellFlyer = new boolean[240];
    boolean[] cellBounce = new boolean[240];
    boolean[] cellWrongKey = new boolean[240];
    /**
     * Set by any deadly collision or by leaving the play area. The death sequence in the game
     * paint clears it when the hero respawns.
     */
    boolean playerDead = false;
    /**
     * sawMovingLeft with sawOffset, and bounceUp with bounceOffset, each swing between 0 and 21
     * pixels. Each pair is a single shared offset, so all saws move together and all bouncing bars
     * move together.
     */
    boolean sawMovingLeft = false;
    /**
     * True from the moment the hero touches the portal carrying the key until the next level
     * starts. While it is set, the hero is not drawn, aliens and rocks stop, and hero movement is
     * skipped.
     */
    boolean portalActive = false;
    /**
     * Set by touching the key cell. It makes sliders harmless and starts them sliding, starts
     * flyers moving and allows the portal to open.
     */
    boolean keyTaken = false;
    int sawOffset = 0;
    int jumpCounter = 0;
    int sliderOffset;
    int flyerOffset = 0;
    /**
     * Movement codes: 0 none, 1 left, 2 jump, 3 right, applied once per game frame. Only releasing
     * UP or 2 sets it back to 0, so after LEFT or RIGHT the hero keeps moving until another move
     * key replaces the code or a respawn resets it.
     */
    int playerMove;
    int portalOffset;
    boolean portalUp;
    int portalTimer;
    /**
     * Level being played, normally 1 to 13; it also names the level file /aN.txt. loadRecords
     * overwrites it with the highest stored level, and that value is the upper bound of the level
     * chooser.
     */
    int levelNumber = 1;
    boolean bounceUp;
    byte bounceOffset;
    boolean wrongKeyTaken;
    /**
     * jumpSpeed grows by one each frame the jump is held and returns to 0 on release. fallTicks
     * counts frames without a jump step and sets the fall speed. jumpHeld switches gravity off for
     * the single frame after a jump press.
     */
    int jumpSpeed;
    int fallTicks;
    boolean jumpHeld;
    /**
     * A death takes a life only while lives is above 0, and a death at 0 ends the game. Starting
     * from 5, the sixth death therefore ends the game.
     */
    byte lives = 5;
    int score = 0;
    /**
     * Top y of the sliding score panel. At -15 the panel is off screen; the slide brings it down
     * to 0 and back up again.
     */
    int panelY = -15;
    /**
     * Credit page flags. At most one is true at a time, and all false shows the About text. DOWN
     * and UP on the About screen step through them as a fixed chain.
     */
    boolean showMidletCredits;
    boolean showProgrammingCredits;
    boolean showConceptCredits;
    boolean showCreativeCredits;
    /**
     * Text of record 1 (highest level) and record 2 (sound setting) as read by loadRecords. It is
     * not cleared between loads.
     */
    String[] savedRecords = new String[2];
    RecordStore recordStore;
    /**
     * selectedLevel is the level shown in the chooser and survives between games. maxLevel is the
     * highest level seen by the last loadRecords; saveRecords uses it so that replaying an earlier
     * level does not lower the stored value.
     */
    int selectedLevel = 1;
    int maxLevel = 1;
    /**
     * True while the game canvas shows the level chooser instead of play. resetGameState sets it
     * and loadLevel clears it.
     */
    boolean levelSelect = true;
    /**
     * Set when level 13 is finished, which makes endGame choose the win screen 25. resetGameState
     * clears it.
     */
    boolean gameWon;
    /**
     * Class whose getResourceAsStream opens level files in loadLevel and resetGameState.
     */
    Class resourceOwner = getClass();

    //UI and resources
    int bgScroll;
    public Image spriteBlock;
    public Image spriteBar;
    public Image spriteBarAlt;
    public Image heroFrame1;
    public Image heroFrame2;
    public Image heroFrame3;
    public Image heroFrame4;
    public Image spaceshipImage;
    public Image spaceshipImage2;
    /**
     * Hero top-left position. The game paint kills the hero when x leaves the range 0 to 108 or y
     * leaves the range 0 to 98. A respawn puts the hero back at (4, 2).
     */
    public int heroX = 4;
    public int heroY = 2;
    /**
     * Walk animation counter, 0 to 11. Values 0 to 4 draw the first hero image, 5 to 7 the second
     * and 8 to 11 the third.
     */
    public int heroAnimFrame;
    /**
     * Frames since the hero died. Frame 1 takes the life, and the count drives the blink between
     * two hero images.
     */
    public int deathFrame = 0;
    public Image keyImage;
    public Image scorePanelImage;
    /**
     * Set by endGame so that the next score or win screen saves and reloads the records exactly
     * once.
     */
    boolean gameEndPending;

    Image backgroundImage;
    Image upArrowImage;
    Image downArrowImage;
    Image introImage;

    int alienLane;
    /**
     * When true, the next alien frame picks a new random lane. It is true at start, after a level
     * change and after the alien leaves the screen.
     */
    boolean alienLaneReset = true;
    /**
     * Alien x position. The value 300 starts the alien off screen to the right, and it moves left
     * one pixel per frame.
     */
    int alienX = 300;
    int alienY;
    byte alienFrame;
    public Image alienImage1;
    public Image alienImage2;
    public Image alienImage3;
   
    /**
     * Random source shared for alien lanes and rock positions.
     */
    Random random = new Random();
    /**
     * Thread running ScoreSubmitForm.run. Both a finished and a cancelled submission set it back
     * to null.
     */
    Thread submitThread;

    public Image gameOverImage;
    /**
     * Static so that the static helpers drawMenu and drawPagedText can draw with it. initFont
     * creates it as the last step of the constructor.
     */
    static BitmapFont font;
    

    /**
     * When true, the next rock frame picks a new x. It starts false, so the first rock falls at x
     * 100.
     */
    boolean rockReset;
    Image rockImage1;
    Image rockImage2;
    /**
     * Rock position. y starts 100 pixels above the screen and grows by 2 each frame.
     */
    int rockX = 100, rockY = -100;
    byte rockFrame;

    // canvas driven by the game timer
    abstract class TickingCanvas extends FullCanvas
    {
        /**
         * Called by the timer task every 60 ms on whichever canvas screenState selects.
         * Implementations advance counters and request a repaint.
         */
        abstract void tick();
    }

    /**
     * Builds both canvases and then the font. The menu canvas initializer loads the sounds, and
     * the game canvas initializer records the screen size and opens the level 1 file. initFont
     * therefore runs last, when the screen size is already known.
     */
    public Hellvis_NK_128x128()
    {
        submitThread = null;

        //creating main menu canvas
        menuCanvas = new TickingCanvas() {
            {
                // Sounds are loaded here when the menu canvas is built, and again at the end of
                // the splash.
                loadSounds();
            }

            // Draws the screen chosen by screenState. In several states it also advances timers,
            // loads images, saves records or switches displays, so that work depends on the paint
            // that follows each tick's repaint request.
            public void paint(Graphics g)
            {
                //fill screen with solid color
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                //print text on screen
                g.setColor(255, 255, 255);
                // Drawn before the state switch, so it stays visible only in states that paint
                // nothing over it.
                g.drawString("Loading...", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);

                DirectUtils.getDirectGraphics( g );
                
                switch (screenState)
                {
                    // Splash screen. Each paint advances stateTimer by one, images are loaded on
                    // two fixed paints, and the intro screen follows the 21st paint.
                    case 0:
                        g.setColor(0xff0000);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        stateTimer++;
                        // Clearing the flag on every splash paint drops any confirm pressed during
                        // the splash.
                        transitionFlag = 0;

                        //draw text
                        g.setColor(0xffffff);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawString("Brought to you by", screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("Acme Play", screenWidth / 2, 45, Graphics.TOP | Graphics.HCENTER);

                        //draw loading bar
                        g.setColor(255, 255, 255);
                        // The bar grows 5 pixels per paint. At stateTimer 21 it is 105 pixels
                        // wide, the width of the frame drawn below it.
                        g.fillRect(12, 119, stateTimer * 5, 1);
                        g.drawRect(12, 118, 105, 2);

                        // Loading one image on paint 10 and another on paint 15 keeps each splash
                        // frame short. A failed load leaves the field null and only prints the
                        // counter.
                        if (stateTimer == 10)
                        {
                            try
                            {
                                introImage = Image.createImage("/intro/intro.png");
                            }
                            catch (Exception e)
                            {
                                System.out.println("count=" + stateTimer);
                            }
                        }
                        else if (stateTimer == 15)
                        {
                            try
                            {
                                keyImage = Image.createImage("/game/key.png");
                            }
                            catch (Exception e)
                            {
                                System.out.println("count=" + stateTimer);
                            }
                        }

                        // On paint 21 the text layout is built and the sounds are reloaded before
                        // the intro screen shows. initLayout must run before any text page is
                        // drawn, because the pages read the vectors it fills.
                        if (stateTimer > 20)
                        {
                            resetCounter();
                            initLayout();
                            loadSounds();
                            // Starts the intro tune. playSound does nothing while soundOff is 1.
                            playSound(0);
                            screenState = 1;
                            stateTimer = 0;
                            // inputReady stays 0 until the intro screen paints, so a confirm made
                            // during the switch is not acted on.
                            inputReady = 0;
                            return;
                        }
                        break;

                    // Intro screen. Each paint sets inputReady to 5, which lets the menu tick act
                    // on confirms from now on.
                    case 1:
                        //cls
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        //intro image
                        g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.setColor(0xFFff00);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        // The prompt is skipped on frames divisible by 5, such as 5 and 10, so it
                        // blinks off for one frame in every five.
                        if (frameCounter % 5 != 0)
                            font.drawText( g, "Press 5",  30, this.getHeight() - 11, Graphics.HCENTER, true);
                        inputReady = 5;
                        break;

                    // Main menu. A non-null introImage marks the first menu paint after the intro:
                    // the intro image is dropped here, and the background and arrow images are
                    // loaded once.
                    case 2:
                        if (introImage != null)
                        {
                            introImage = null;
                            try
                            {
                                backgroundImage = Image.createImage("/game/bg1.png");
                                Image.createImage("/arr60/leftarrow.png");
                                upArrowImage = Image.createImage("/arr60/uparrow.png");
                                downArrowImage = Image.createImage("/arr60/downarrow.png");
                            }
                            catch (Exception e)
                            {
                                System.out.println("case 2");
                            }
                        }
                        //cls
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        //background image
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        // Nine labels are drawn 12 pixels apart from y 10, so the last one sits at
                        // y 106. The key image marks the selected row.
                        drawMenu(g, menuLabels, screenWidth / 2, 10, menuSelection, keyImage);
                        break;

                    // Game text page. States 3, 4, 6 and 17 share this layout and differ only in
                    // title, text and offset vector.
                    case 3:
                        //draw screen background
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                        g.setColor(0xFFFFFF);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        font.drawText( g, "Game2play", screenWidth / 2, menuTop, Graphics.HCENTER, true);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        // Lines start at menuCursorY and are menuRowHeight apart. The returned
                        // state is kept so the arrows and the UP and DOWN handlers know whether
                        // there is more text above or below.
                        menuScrollState = drawPagedText( g, gameTexts, screenTexts[0], screenWidth, screenHeight, menuTop, menuHeight, menuRowHeight, screenWidth / 2, menuCursorY, menuScroll, menuRowStep );
                        // Restores a full-screen clip before the arrows and the Back label are
                        // drawn.
                        g.setClip(0, 0, screenWidth, screenHeight);

                        // Arrows appear only when the text needs more than one page. The first
                        // page (2) gets no up arrow and the last page (8) gets no down arrow.
                        if (menuScrollState != 1)
                        {
                            if (menuScrollState != 2)
                                g.drawImage(upArrowImage, screenWidth / 2, 18, Graphics.TOP | Graphics.LEFT);
                            if (menuScrollState != 8)
                                g.drawImage(downArrowImage, screenWidth / 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
                        }
                        font.drawText( g, "Back", this.getWidth() - 16, this.getHeight() - 11, Graphics.HCENTER, true);
                        break;

                    case 4:
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.setColor(0xFFFFFF);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        font.drawText( g, "How2play", screenWidth / 2, menuTop, Graphics.HCENTER, true);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        menuScrollState = drawPagedText( g, howToTexts, screenTexts[1], screenWidth, screenHeight, menuTop, menuHeight, menuRowHeight, screenWidth / 2, menuCursorY, menuScroll, menuRowStep );

                        g.setClip(0, 0, screenWidth, screenHeight);

                        if (menuScrollState != 1)
                        {
                            if (menuScrollState != 2)
                                g.drawImage(upArrowImage, screenWidth / 2, 18, Graphics.TOP | Graphics.LEFT);
                            if (menuScrollState != 8)
                                g.drawImage(downArrowImage, screenWidth / 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
                        }
                        font.drawText( g, "Back", this.getWidth() - 16, this.getHeight() - 11, Graphics.HCENTER, true);
                        break;

                    // Local top scores. The loop stops one short of the array length, so slot 5,
                    // which holds the current score before sorting, is never listed.
                    case 5:
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.setColor(0xFFFFFF);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        font.drawText( g, "Top Scores", screenWidth / 2, menuTop, Graphics.HCENTER, true);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        font.drawText( g, "NAMES", 10, 30, Graphics.BOTTOM, true);
                        font.drawText( g, "SCORES", 70, 30, Graphics.BOTTOM, true );
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        //draw the five best local scores
                        for (int i = 0; i < scoreValues.length - 1; i++)
                        {
                            // Rows are 14 pixels apart from y 50, so the five rows fall between y
                            // 50 and 106.
                            font.drawText( g, "" + scoreNames[i], 10, i * 14 + 50, Graphics.BOTTOM, true );
                            font.drawText( g, "" + scoreValues[i], 85, i * 14 + 50, Graphics.BOTTOM, true );
                        }
                        font.drawText( g, "BACK", this.getWidth() - 16, this.getHeight() - 12, Graphics.HCENTER, true);
                        break;

                    // Hall of fame page. Soft key 1, labelled Continue, or the 1 key opens the
                    // online list shown by HighScoreForm.
                    case 6:
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.setColor(0xFFFFFF);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        font.drawText( g, "Hall Of Fame", screenWidth / 2, menuTop, Graphics.HCENTER, true);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        menuScrollState = drawPagedText( g, hallOfFameTexts, screenTexts[4], screenWidth, screenHeight, menuTop, menuHeight, menuRowHeight, screenWidth / 2, menuCursorY, menuScroll, menuRowStep );
                        g.setClip(0, 0, screenWidth, screenHeight);

                        if (menuScrollState != 1)
                        {
                            if (menuScrollState != 2)
                                g.drawImage(upArrowImage, screenWidth / 2, 18, Graphics.TOP | Graphics.LEFT);
                            if (menuScrollState != 8)
                                g.drawImage(downArrowImage, screenWidth / 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
                        }

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        font.drawText( g, "Back", this.getWidth() - 16, this.getHeight() - 12, Graphics.HCENTER, true);
                        font.drawText( g, "Continue", 2, this.getHeight() - 12, Graphics.BOTTOM, true);
                        break;

                    // About and credits. The four credit flags choose which of five pages is
                    // drawn.
                    case 7:
                        g.setColor(0xFFFFFF);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        
                        // All flags false is the first page, the wrapped About text. DOWN moves
                        // from here to the first credit page.
                        if (!showMidletCredits && !showProgrammingCredits && !showConceptCredits && !showCreativeCredits)
                        {
                            font.drawText( g, "About", screenWidth / 2, menuTop, Graphics.HCENTER, true);
                            menuScrollState = drawPagedText( g, aboutTexts, screenTexts[5], screenWidth, screenHeight, menuTop, menuHeight, menuRowHeight, screenWidth / 2, menuCursorY, menuScroll, menuRowStep );
                            g.drawImage( downArrowImage, screenWidth / 2, menuBottom + menuHeight, Graphics.TOP | Graphics.HCENTER );
                        }
                        else if (showMidletCredits)
                        {
                            font.drawText( g, "Midlet Name", screenWidth / 2, 30, Graphics.HCENTER, true);
                            font.drawText( g, "Version", screenWidth / 2, 70, Graphics.HCENTER, true);
                            font.drawText( g, "Hellvis", screenWidth / 2, 50, Graphics.HCENTER, true);
                            font.drawText( g, "1.0", screenWidth / 2, 90, Graphics.HCENTER, true);
                            g.drawImage(upArrowImage, screenWidth / 2, 18, Graphics.TOP | Graphics.HCENTER );
                            g.drawImage(downArrowImage, screenWidth / 2, screenHeight - 10, Graphics.TOP | Graphics.HCENTER );
                        }
                        else if (showProgrammingCredits)
                        {
                            font.drawText( g, "Programming", screenWidth / 2, screenHeight / 2 - 30, Graphics.HCENTER, true);
                            font.drawText( g, "Illustrations", screenWidth / 2, screenHeight / 2 + 20, Graphics.HCENTER, true);
                            font.drawText( g, "Jordan Blake", screenWidth / 2, screenHeight / 2 - 15, Graphics.HCENTER, true);
                            font.drawText( g, "Casey Morgan", screenWidth / 2, screenHeight / 2 + 40, Graphics.HCENTER, true);
                            font.drawText( g, "Credits", screenWidth / 2, menuTop, Graphics.HCENTER, true);
                            g.drawImage(upArrowImage, screenWidth / 2, 18, Graphics.TOP | Graphics.HCENTER );
                            g.drawImage(downArrowImage, screenWidth / 2, screenHeight - 10, Graphics.TOP | Graphics.HCENTER );
                        }
                        else if (showConceptCredits)
                        {
                            font.drawText( g, "Concept Writer", screenWidth / 2, screenHeight / 2 - 25, Graphics.HCENTER, true);
                            font.drawText( g, "Testing", screenWidth / 2, screenHeight / 2 + 20, Graphics.HCENTER, true);
                            font.drawText( g, "Riley Quinn", screenWidth / 2, screenHeight / 2 - 5, Graphics.HCENTER, true);
                            font.drawText( g, "Taylor Reed", screenWidth / 2, screenHeight / 2 + 40, Graphics.HCENTER, true);
                            font.drawText( g, "Credits", screenWidth / 2, menuTop, Graphics.HCENTER, true);
                            
                            g.drawImage(upArrowImage, screenWidth / 2, 18, Graphics.TOP | Graphics.HCENTER );
                            g.drawImage(downArrowImage, screenWidth / 2, screenHeight - 10, Graphics.TOP | Graphics.HCENTER );

                        }
                        else if (showCreativeCredits)
                        {
                            font.drawText( g, "Creative Director", screenWidth / 2, screenHeight / 2 - 30, Graphics.HCENTER, true);
                            font.drawText( g, "Art Director", screenWidth / 2, screenHeight / 2 + 25, Graphics.HCENTER, true);
                            font.drawText( g, "Drew Ellis", screenWidth / 2, screenHeight / 2 - 10, Graphics.HCENTER, true);
                            font.drawText( g, "Sky Harper", screenWidth / 2, screenHeight / 2 + 45, Graphics.HCENTER, true);
                            font.drawText( g, "Credits", screenWidth / 2, menuTop, Graphics.HCENTER, true);
                            g.drawImage(upArrowImage, screenWidth / 2, 18, Graphics.TOP | Graphics.HCENTER );
                        }
                        font.drawText( g, "Back", this.getWidth() - 16, this.getHeight() - 12, Graphics.HCENTER, true);
                        g.setClip( 0, 0, screenWidth, screenHeight );
                        break;
                    // Exit state, reached from the main menu or the pause menu. destroyApp saves
                    // the records before the MIDlet ends.
                    case 8:
                        destroyApp( false );
                        notifyDestroyed();
                        break;

                    // Pause menu over the game background, starting 30 pixels from the top.
                    case 9:
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        drawMenu(g, pauseMenuItems, screenWidth / 2, 30, menuSelection, keyImage);
                        break;

                    // Entering play. Once screenState is 10 the timer ticks gameCanvas instead of
                    // this canvas, so this paint, from the repaint requested by the tick that set
                    // 10, is what makes gameCanvas current.
                    case 10:
                        // pauseFlag starts again at 0 each time play is entered, and the game
                        // paint counts it back up.
                        pauseFlag = 0;
                        if (gameEnded == 1)
                        {
                            gameEnded = 0;
                        }

                        display.setCurrent(gameCanvas);
                        break;

                    // Score screen after a lost game, or after the win screen.
                    case 11:
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        if (backgroundImage == null)
                        {
                            try
                            {
                                backgroundImage = Image.createImage("/game/bg1.png");
                            }
                            catch (Exception e)
                            {
                                System.out.println("case 11");
                            }
                        }

                        // gameEndPending makes this save and reload run once per finished game.
                        // loadRecords also resets levelNumber to the stored highest level, which
                        // bounds the next level chooser.
                        if (gameEndPending)
                        {
                            saveRecords();
                            loadRecords();
                            gameEndPending = false;
                        }
                        
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                        if(gameWon)
                        {
                        font.drawText( g, "YOU'RE THE KING OF",screenWidth/2,20,Graphics.HCENTER,true);
                        font.drawText( g, "THE WHOLE WIDE",screenWidth/2,35,Graphics.HCENTER,true);
                        font.drawText( g, "WORLD! ROCK ON!",screenWidth/2,50,Graphics.HCENTER,true);
                        }
                        else
                        {
                        font.drawText( g, "GIVE UP ROCK",screenWidth/2,20,Graphics.HCENTER,true);
                        font.drawText( g, "AND APPLY FOR A",screenWidth/2,35,Graphics.HCENTER,true);
                        font.drawText( g, "JOB AT",screenWidth/2,50,Graphics.HCENTER,true);
                        font.drawText( g, "HEARTBREAK HOTEL!",screenWidth/2,65,Graphics.HCENTER,true);
                        }
                        // The score is the total gathered across all levels of this game. FIRE
                        // moves on to the submit prompt through the menu tick.
                        font.drawText( g, "SCORE: "+score,screenWidth/2,90,Graphics.HCENTER,true);
                        font.drawText( g, "PRESS 5",screenWidth/2,screenHeight-13,Graphics.HCENTER, true);
                                                            
                        break;

                    case 12:
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.setColor(255, 255, 255);

                        g.setColor(255, 0, 0);
                        g.drawString( "SELECTION ", screenWidth / 2, 5, Graphics.TOP | Graphics.HCENTER );
                        break;

                    // Loading screen. stateTimer grows once every third frame, so it passes 20
                    // after about 63 frames; then a confirm is accepted and the menu tick moves on
                    // to play.
                    case 13:
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.setColor(255, 255, 255);

                        g.drawString( "LOADING", screenWidth / 2, 5, Graphics.TOP | Graphics.HCENTER );

                        transitionFlag = 0;
                        if (frameCounter % 3 == 0)
                            stateTimer++;
                        if (stateTimer > 20)
                            transitionFlag = 1;
                        {
                            //draw loading bar
                            g.setColor(255, 255, 255);
                            g.drawRect(38, 196, 100, 8);
                            g.setColor(255, 255, 0);
                            g.fillRect(38, 196, stateTimer * 5, 8);
                        }
                        break;

                    // Submit prompt. Soft key 1, the 1 key or FIRE answers Yes and opens the name
                    // form for online submission. Soft key 2 or the 3 key answers No, and then
                    // only a score that beats a top-five entry asks for a name.
                    case 14:
                        
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        font.drawText( g, "Wanna compete with", screenWidth / 2, 12, Graphics.HCENTER, true);
                        font.drawText( g, "other gamers? Submit", screenWidth / 2, 25, Graphics.HCENTER, true);
                        font.drawText( g, "your score now...", screenWidth / 2, 38, Graphics.HCENTER, true);
                        font.drawText( g, "(Note: This function", screenWidth / 2, 51, Graphics.HCENTER, true);
                        font.drawText( g, "is available only with", screenWidth / 2, 64, Graphics.HCENTER, true);
                        font.drawText( g, "compatible handsets &", screenWidth / 2, 77, Graphics.HCENTER, true);
                        font.drawText( g, "operator networks.)", screenWidth / 2, 90, Graphics.HCENTER, true);
                        
                        font.drawText( g, "Yes",   15, screenHeight-12, Graphics.HCENTER,true);
                        font.drawText( g, "No", screenWidth-15, screenHeight-12, Graphics.HCENTER,true);
                        
                         break;
                    // More games page, with the same layout as the other text pages.
                    case 17:
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.setColor(0xFFFFFF);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        font.drawText( g, "More Games", screenWidth / 2, menuTop, Graphics.HCENTER, true);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        menuScrollState = drawPagedText( g, moreGamesTexts, screenTexts[2], screenWidth, screenHeight, menuTop, menuHeight, menuRowHeight, screenWidth / 2, menuCursorY, menuScroll, menuRowStep );
                        g.setClip(0, 0, screenWidth, screenHeight);

                        if (menuScrollState != 1)
                        {
                            if (menuScrollState != 2)
                                g.drawImage(upArrowImage, screenWidth / 2, 18, Graphics.TOP | Graphics.LEFT);
                            if (menuScrollState != 8)
                                g.drawImage(downArrowImage, screenWidth / 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
                        }
                        
                        font.drawText( g, "Back", this.getWidth() - 16, this.getHeight() - 12, Graphics.HCENTER, true);
                        break;
                    // The win screen adds 100 once, guarded by gameEndPending, after records are
                    // saved; FIRE then moves to the score screen, which waits for its own FIRE.
                    case 25:
                        if (gameEndPending)
                        {
                             if (soundOff == 0)
                                playSound(3);
                            gameEndPending = false;
                            saveRecords();
                            loadRecords();
                            if (gameWon)
                            {
                                score += 100;
                            }
                        }
                        // The game over image is loaded on the first visit to this screen and kept
                        // afterwards.
                        if (gameOverImage == null)
                        {
                            try
                            {
                                gameOverImage = Image.createImage("/game/gameover.png");
                            }
                            catch (Exception e)
                            {
                                System.out.println("gameover");
                            }
                        }
                        g.drawImage(gameOverImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        break;

                }
            }

            // Advances the frame counter, carries out a pending confirm for the current screen,
            // rewrites the labels that depend on settings and game state, and then requests a
            // repaint.
            public void tick()
            {
                frameCounter++;
                if (frameCounter > 1000)
                    frameCounter = 0;

                /*
                 * handle screen swapping if tapped input
                 */
                if (transitionFlag == 1)
                {
                    // inputReady is 5 only from the intro screen on, so confirms queued during the
                    // splash are ignored.
                    if (inputReady == 5)
                    {
                        switch (screenState)
                        {

                            // Intro to main menu.
                            case 1:
                                screenState = 2;
                                transitionFlag = 0;
                                break;

                            // Every main menu choice clears soundMuted and resets the page scroll,
                            // so each text page opens at its first line.
                            case 2:
                                soundMuted = false;
                                menuScroll = 0;
                                menuScrollState = 0;

                                switch (menuSelection)
                                {
                                    // Start or continue. Both paths enter play through state 10.
                                    // Only the fresh start calls resetGameState, which sets
                                    // levelSelect so the game canvas opens on the level chooser.
                                    case 1:
                                        // A game can be resumed when it was left with the pause
                                        // key (hasSavedGame 1) and has not ended since.
                                        if (gameEnded != 1 && hasSavedGame == 1)
                                        {
                                            screenState = 10;
                                            transitionFlag = 0;
                                            menuSelection = 1;
                                        }
                                        else
                                        {
                                            screenState = 10;
                                            transitionFlag = 0;
                                            menuSelection = 1;
                                            resetGameState();
                                            resetCounter();
                                        }
                                        // menuCursorY is the y of the first line on a text page.
                                        // Every page choice puts it back to menuBottom.
                                        menuCursorY = menuBottom;
                                        break;
                                    case 2:
                                        screenState = 3;
                                        transitionFlag = 0;
                                        menuCursorY = menuBottom;
                                        break;
                                    case 3:
                                        screenState = 4;
                                        transitionFlag = 0;
                                        menuCursorY = menuBottom;
                                        break;
                                    // Toggles soundOff. The new label shows because the labels are
                                    // rewritten at the end of every tick.
                                    case 4:
                                        if (soundOff == 0)
                                        {
                                            soundOff = 1;
                                            transitionFlag = 0;
                                        }
                                        else if (soundOff == 1)
                                        {
                                            soundOff = 0;
                                            transitionFlag = 0;
                                        }
                                        break;
                                    case 5:
                                        screenState = 5;
                                        transitionFlag = 0;
                                        menuCursorY = menuBottom;
                                        break;
                                    case 6:
                                        screenState = 6;
                                        transitionFlag = 0;
                                        menuCursorY = menuBottom;
                                        break;
                                    // Menu item 7, More Games, opens state 17 rather than state 7.
                                    case 7: screenState = 17;
                                            transitionFlag = 0;
                                            menuCursorY = menuBottom;
                                       	    break;
                                    // About: the credit flags are cleared so the page opens on the
                                    // About text.
                                    case 8:
                                        screenState = 7;
                                        transitionFlag = 0;
                                        menuCursorY = menuBottom;
                                       	    showMidletCredits = showProgrammingCredits = showConceptCredits = showCreativeCredits = false;
                                        break;
                                    // Exit: screenState 8 is set before destroyApp saves the
                                    // records and notifyDestroyed ends the MIDlet.
                                    case 9:
                                        screenState = 8;
                                        destroyApp( false );
                                        notifyDestroyed();
                                          break;
                                }
                                break;

                            // Pause menu choices, in the order of pauseMenuItems.
                            case 9:
                                switch (menuSelection)
                                {
                                    // Continue: returns to play with all game state unchanged.
                                    case 1:
                                        screenState = 10;
                                        transitionFlag = 0;
                                        menuSelection = 1;
                                        hasSavedGame = 1;
                                        gameEnded = 0;
                                        break;
                                    // New Game: resetGameState clears the grid and brings up the
                                    // chooser. loadRecords afterwards sets levelNumber to the
                                    // stored highest level, which bounds that chooser.
                                    case 2:
                                        screenState = 10;
                                        resetGameState();
                                        transitionFlag = 0;
                                        hasSavedGame = 0;
                                        gameEnded = 1;
                                        resetCounter();
                                        loadRecords();
                                        break;
                                    // Main Menu keeps hasSavedGame at 1, so the first main menu
                                    // item offers Continue2play.
                                    case 3:
                                        screenState = 2;
                                        transitionFlag = 0;
                                        menuSelection = 1;
                                        hasSavedGame = 1;
                                        gameEnded = 0;
                                        break;
                                    case 4:
                                        screenState = 8;
                                        destroyApp( false );
                                        notifyDestroyed();

                                        break;
                                }
                                break;

                            // Score screen to submit prompt.
                            case 11:
                                screenState = 14;
                                transitionFlag = 0;
                                menuCursorY = menuBottom;
                                break;

                            case 12:
                                screenState = 13;
                                transitionFlag = 0;
                                menuSelection = 1;
                                break;

                            // The move to play waits for stateTimer to reach 20 as well as for the
                            // confirm.
                            case 13:
                                if (stateTimer >= 20)
                                {
                                    screenState = 10;
                                    transitionFlag = 0;
                                    menuSelection = 1;
                                    stateTimer = 0;
                                }
                                break;

                            // FIRE on the submit prompt counts as Yes.
                            case 14:
                                nameForm = new NameEntryForm();
                                display.setCurrent(nameForm);
                                submitOnline = true;
                                transitionFlag = 0;
                                System.out.println("in entername");
                                break;

                            // Any other state, for example a text page, the top scores page or the
                            // credits, returns to the main menu on confirm.
                            default:
                                screenState = 2;
                                transitionFlag = 0;
                                menuCursorY = menuBottom;
                                break;
                        }
                    }
                }

                // Labels are refreshed on every tick, so they follow soundOff and the game state
                // without separate updates.
                if (soundOff == 0)
                    menuLabels[3] = "Sound (on)";
                else
                    menuLabels[3] = "Sound (off)";


                // The first item reads Play again after a finished game, Continue2play after a
                // paused one, and Start2play otherwise.
                if (gameEnded == 1)
                    menuLabels[0] = "Play again";
                else if (hasSavedGame == 1)
                    menuLabels[0] = "Continue2play";
                else
                    menuLabels[0] = "Start2play";

                // request repaint
                repaint();
            }


            // Menu keys. UP and DOWN scroll text pages, step through credit pages or move the menu
            // highlight. FIRE and soft key 1 queue a confirm for the tick. Soft key 2 and the 3
            // key go back. The 0 and 1 keys have their own uses.
            public void keyPressed(int keyCode)
            {
                switch (this.getGameAction(keyCode))
                {
                    case Canvas.UP:
                        // Scrolling applies on states 3 to 7 and 17, and only when the text spans
                        // more than one page (not 1). UP additionally needs the first page not to
                        // be showing (not 2). Each press moves a whole page.
                        if (((screenState > 2) && (screenState < 8) && (menuScrollState != 1)) || (screenState == 17 && (menuScrollState != 1)))
                            if (menuScrollState != 2)
                                moveMenuCursor(2, -menuRowStep);
                        
                        
                        // UP on the credits steps back one page. From the first credit page it
                        // returns to the About text.
                        if (screenState == 7)
		                {
			                if(showMidletCredits)
			                {	
				                showMidletCredits = false;
			                }
			                else if(showProgrammingCredits)
				                {showMidletCredits = true;showProgrammingCredits = false;}
				                else if(showConceptCredits)
				                     {showProgrammingCredits = true;showConceptCredits = false;}
					             else if(showCreativeCredits)
						                  {showConceptCredits = true;showCreativeCredits = false;}		 
		                }
		                
                        // The selection wraps: UP from item 1 goes to the last item, 9 on the main
                        // menu or 4 on the pause menu.
                        if (screenState == 2)
                        {
                            menuSelection--;
                            if (menuSelection <= 0)
                                menuSelection = (byte) menuLabels.length;
                        }
                        else if (screenState == 9)
                        {
                            menuSelection--;
                            if (menuSelection <= 0)
                                menuSelection = (byte) pauseMenuItems.length;
                        }
                        break;
                    case Canvas.DOWN:
                        if (((screenState > 2) && (screenState < 8) && (menuScrollState != 1)) || (screenState == 17 && (menuScrollState != 1)))
                            if (menuScrollState != 8)
                                moveMenuCursor(2, menuRowStep);
                        // DOWN on the About screen steps forward: About text, then name and
                        // version, then the three staff pages. On the last page it stays put.
                        if (screenState == 7 && !showMidletCredits && !showProgrammingCredits && !showConceptCredits && !showCreativeCredits)
                            showMidletCredits=true;//midlet
		                else if(screenState == 7 && showMidletCredits)
			                {showProgrammingCredits=true;showMidletCredits=false;}//programming
				             else if(screenState == 7 && showProgrammingCredits)
					                {showConceptCredits=true;showProgrammingCredits=false;}//concept
					                 else if(screenState == 7 && showConceptCredits)
						                    {showCreativeCredits=true;showConceptCredits=false;}//Creative
                        // Past the last item the selection wraps back to 1.
                        if (screenState == 2)
                        {
                            menuSelection++;
                            if (menuSelection > menuLabels.length)
                                menuSelection = 1;
                        }
                        else if (screenState == 9)
                        {
                            menuSelection++;
                            if (menuSelection > pauseMenuItems.length)
                                menuSelection = 1;
                        }
                        break;
                    case Canvas.LEFT: 
                        break;
                    case Canvas.RIGHT :
                        break;

                    // The win screen moves straight to the score screen. Every other screen just
                    // queues the confirm for the tick.
                    case Canvas.FIRE :
                        if (transitionFlag == 0)
                        {
                            if(screenState == 25)
				               screenState = 11;		
                            else
                               transitionFlag = 1;
                        }
                        break;
                    default:
                        // Key code -6 is FullCanvas soft key 1, the side where the screens draw
                        // Continue and Yes.
                        if (keyCode == -6)
                        {
                            // From the hall of fame, soft key 1 opens the online list. screenState
                            // 16 makes the timer call HighScoreForm.update instead of ticking this
                            // canvas.
                            if (screenState == 6)
                            {
                                highScoreForm = new HighScoreForm();
                                highScoreForm.state = 1;
                                display.setCurrent( highScoreForm );
                                screenState = 16; //online hall of fame screen

                            }
                            // On the submit prompt, soft key 1 answers Yes.
                            if (screenState == 14)
                            {
                                nameForm = new NameEntryForm();
                                display.setCurrent(nameForm);
                                submitOnline = true;
                                break;
                            }

                            // On every other screen it acts like FIRE.
                            if (transitionFlag == 0)
                            {
                                transitionFlag = 1;
                            }
                        }
                        else if (keyCode == -7)
                        {
                            // Key code -7 is soft key 2, the side where the screens draw Back and
                            // No. It returns any screen after the main menu to the main menu,
                            // except the submit prompt, where it is handled as No further down.
                            if ((screenState > 2) && (screenState != 14))
                            {
                                screenState = 2;
                                transitionFlag = 0;
                            }
                        }

                        // The 0 key toggles soundMuted and ends the handling.
                        if (keyCode == '0')
                        {
                            if (soundMuted == true)
                            {
                                soundMuted = false;
                                break;
                            }
                            else
                            {
                                soundMuted = true;
                                break;
                            }
                        }
                        //goto leaderboard
                        if (keyCode == '1')
                        {
                            // The 1 key behaves like soft key 1: it opens the online list from the
                            // hall of fame, answers Yes on the submit prompt, and otherwise queues
                            // a confirm.
                            if (screenState == 6)
                            {
                               highScoreForm = new HighScoreForm();
                               highScoreForm.state = 1;
                               display.setCurrent( highScoreForm );
                                screenState = 16; //online hall of fame screen

                            }

                            if (screenState == 14)
                            {
                                nameForm = new NameEntryForm();
                                display.setCurrent(nameForm);
                                submitOnline = true;
                                break;
                            }
                            if (transitionFlag == 0)
                            {
                                transitionFlag = 1;
                            }
                        }
                        //goto main manu
                        else if (keyCode == '3' || keyCode == -7)
                        {
                            // The 3 key, like soft key 2, leaves the hall of fame for the main
                            // menu.
                            if (screenState == 6)
                            {
                                screenState = 2;
                                transitionFlag = 0;
                                break;
                            }
                            // No on the submit prompt: online submission is turned off and the
                            // current score goes into slot 5 to be compared with the top five.
                            if (screenState == 14)
                            {
                                submitOnline = false;
                                scoreValues[5] = score;
                                // Only a score above at least one of the top five opens the name
                                // form. For example, with 50, 40, 30, 20 and 10 stored, a score of
                                // 10 returns to the menu and a score of 15 asks for a name.
                                if ((score <= scoreValues[0]) && (score <= scoreValues[1]) && (score <= scoreValues[2])
                                        && (score <= scoreValues[3]) && (score <= scoreValues[4]))
                                {
                                    screenState = 2;
                                    display.setCurrent(menuCanvas);
                                    break;
                                }
                                else
                                {
                                    nameForm = new NameEntryForm();
                                    display.setCurrent(nameForm);
                                    break;
                                }

                            }
                            else
                                break;
                        }
                }
            }

            public void keyReleased(int key)
            {
                this.getGameAction(key);
            }
        };



        //creating the game canvas
        gameCanvas = new TickingCanvas() {
            // Set by the confirm after a level-complete message and used by the next paint, which
            // loads the following level.
            public boolean advanceLevel = false;
            // portalFrame counts portal animation frames. flyDone turns true once the count passes
            // 23, which lets the level message appear.
            byte portalFrame;
            boolean flyDone;
            // showPanel starts the score panel slide, and panelTimer counts its frames.
            boolean showPanel;
            int panelTimer = 0;
            // 1 while a level-complete message waits for a confirm.
            int messagePhase;
            // bgOffset stays 0, so the background is drawn at the left edge.
            int bgOffset = 0;
            int bgTick = 0;
            Random random=new Random();
            // One game frame: draws either the chooser or the level, applies movement and
            // collision results, and runs the death, panel and portal sequences. All game logic
            // lives here, so it runs at the rate of the repaints that tick requests.
            public void paint(Graphics g)
            {
                // While paused, only the banner is drawn over the frame already on screen, and
                // nothing moves until soft key 2 clears the flag.
                if (paused)
                {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.setColor(0, 0, 0);
                    g.fillRect(0, screenHeight / 2 - 10, screenWidth, 20);
                    g.setColor(255, 255, 255);
                    g.drawString("PAUSED", screenWidth / 2, screenHeight / 2 - 5, Graphics.TOP | Graphics.HCENTER);
                }
                else
                {
                    // Level chooser, shown after a fresh start. LEFT and RIGHT change
                    // selectedLevel, and FIRE or 5 loads it.
                    if (levelSelect)
                    {
                        try{
                    if (backgroundImage == null)    {
                        backgroundImage = Image.createImage("/game/bg1.png");
                    }
                    }catch(Exception e)
                    {
                    System.out.println("paint mein bg");
                    }
                    g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);                         
                    g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT); 
                    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
                    g.setColor(255,255,255);
                    g.drawString("<",20,screenHeight/2+2,Graphics.TOP|Graphics.LEFT);
                    g.drawString(">",screenWidth-27,screenHeight/2+2,Graphics.TOP|Graphics.LEFT);
                    // A selection past 13 is shown as level 1.
                    if(selectedLevel > 13)
                    {
                        selectedLevel=1;
                    }                     
                    font.drawText( g, "Level: "+selectedLevel,screenWidth/2,screenHeight/2,Graphics.HCENTER,true);
                    font.drawText( g, "Select a Level and",screenWidth/2,screenHeight-35,Graphics.HCENTER,true);
                    font.drawText( g, "Press 5/FIRE",screenWidth/2,screenHeight-20,Graphics.HCENTER,true);
                    
                }
                    else
                   {
                    // Marking the game as saved on every frame makes the pause key lead to the
                    // pause menu and the main menu offer Continue2play.
                    hasSavedGame=1;
                    gameEnded=0;
                    DirectUtils.getDirectGraphics( g );
                    g.setColor(0x000000);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    bgScroll++;
                    if(bgScroll>100)bgScroll=0;
                    g.drawImage(backgroundImage,bgOffset,0,Graphics.TOP|Graphics.LEFT);
                    bgTick++;
                    if(bgTick==5)
                    {
                        Math.abs(random.nextInt()%10);
                        bgTick=0;
                    }
                    try
                    {
                        // read the rest of the level layout, one cell per character
                        while ((readChar = levelStream.read()) != -1)
                        {
                            // Each known letter sets one flag for the current cell.
                            if (readChar == 'x')
                                cellBlock[levelCellCount] = true;
                            else if (readChar == 'y')
                                cellBar[levelCellCount] = true;
                            else if (readChar == 's')
                                cellPortal[levelCellCount] = true;
                            else if (readChar == 'm')
                                cellSaw[levelCellCount] = true;
                            else if (readChar == 'k')
                                cellKey[levelCellCount] = true;
                            else if (readChar == 'o')
                                cellSlider[levelCellCount] = true;
                            else if (readChar == 'h')
                                cellFlyer[levelCellCount] = true;
                            else if (readChar == 'd')
                                cellBounce[levelCellCount] = true;
                            else if (readChar == 'f')
                                cellWrongKey[levelCellCount] = true;
                            // Every character read takes one cell, whether it is a known letter,
                            // another character or a line break. The layout must therefore fit the
                            // 240 cells of the grid.
                            levelCellCount++;
                        }
                    }
                    catch (Exception e)
                    {
                        System.out.println("Exception is here");
                    }

                        // Every cell read so far is drawn and tested each frame against a hero
                        // box. That box mostly starts 2 or 3 pixels right of and 1 pixel below
                        // heroX, heroY, and is 14 pixels wide and 28 tall.
                        for (int i = 0; i < levelCellCount; i++)
                        {
                            if (cellBlock[i])
                            {
                                g.drawImage(spriteBlock, i % 16 * 8, i / 16 * 8, Graphics.TOP | Graphics.LEFT);
                                // Blocks are 8 by 8 pixels, and touching one kills the hero.
                                if (collides(g, 2 + heroX, 1 + heroY, i % 16 * 8, i / 16 * 8, 14, 28, 8, 8))
                                    playerDead = true;
                            }
                            else if (cellBar[i])
                            {
                                g.drawImage(spriteBar, i % 16 * 8, i / 16 * 8, Graphics.TOP | Graphics.LEFT);
                                if (collides(g, 3 + heroX, 1 + heroY, i % 16 * 8, i / 16 * 8, 14, 28, 8, 8))
                                    playerDead = true;
                            }                            
                            else if (cellSlider[i])
                            {
                                g.drawImage(spriteBar, i % 16 * 8, i / 16 * 8 + sliderOffset, Graphics.TOP | Graphics.LEFT);
                                // A slider kills only until the key is taken; after that it slides
                                // downward.
                                if (collides(g, 3 + heroX, 1 + heroY, i % 16 * 8, i / 16 * 8 + sliderOffset, 14, 28, 8, 8) && !keyTaken)
                                    playerDead = true;
                                if (keyTaken)
                                {
                                    // The offset is shared and steps once per slider cell, so with
                                    // two slider cells it grows by 2 pixels per frame.
                                    sliderOffset++;
                                }
                            }
                            else if (cellFlyer[i])
                            {
                                // Flyers stay deadly after the key is taken and then move right,
                                // again by one pixel per flyer cell per frame.
                                g.drawImage(spriteBarAlt, i % 16 * 8 + flyerOffset, i / 16 * 8, Graphics.TOP | Graphics.LEFT);
                                if (collides(g, 3 + heroX, 1 + heroY, i % 16 * 8 + flyerOffset, i / 16 * 8, 14, 28, 8, 8))
                                    playerDead = true;
                                if (keyTaken)
                                {
                                    flyerOffset++;
                                }
                                
                            }
                            else if (cellPortal[i])
                            {
                                g.drawImage(spaceshipImage, i % 16 * 8, i / 16 * 8 + 8, Graphics.TOP | Graphics.LEFT);
                                // The portal image sits 8 pixels below its cell, and its hit box
                                // is 26 by 16.
                                if (collides(g, 3 + heroX, 1 + heroY, i % 16 * 8, i / 16 * 8 + 8, 14, 28, 26, 16))
                                {
                                    // Only a hero carrying the key starts the portal sequence.
                                    // Touching the portal without the key does nothing.
                                    if (!portalActive && keyTaken)
                                    {
                                        portalActive = true;
                                        portalUp = true;
                                        messagePhase = 1;
                                    }
                                }

                                if (portalActive)
                                {
                                    portalFrame++;
                                    // The portal flips between two images every 4 frames. From
                                    // frame 24 it holds the first image, and flyDone lets the
                                    // message appear.
                                    if (portalFrame < 4)
                                        g.drawImage(spaceshipImage, i % 16 * 8, i / 16 * 8 + 8, Graphics.TOP | Graphics.LEFT);
                                    else if (portalFrame < 8)
                                        g.drawImage(spaceshipImage2, i % 16 * 8, i / 16 * 8 + 8, Graphics.TOP | Graphics.LEFT);
                                    else if (portalFrame < 12)
                                        g.drawImage(spaceshipImage, i % 16 * 8, i / 16 * 8 + 8, Graphics.TOP | Graphics.LEFT);
                                    else if (portalFrame < 16)
                                        g.drawImage(spaceshipImage2, i % 16 * 8, i / 16 * 8 + 8, Graphics.TOP | Graphics.LEFT);
                                    else if (portalFrame < 20)
                                        g.drawImage(spaceshipImage, i % 16 * 8, i / 16 * 8 + 8, Graphics.TOP | Graphics.LEFT);
                                    else if (portalFrame < 24)
                                        g.drawImage(spaceshipImage2, i % 16 * 8, i / 16 * 8 + 8, Graphics.TOP | Graphics.LEFT);
                                    else
                                    {
                                        g.drawImage(spaceshipImage, i % 16 * 8, i / 16 * 8 + 8, Graphics.TOP | Graphics.LEFT);
                                        flyDone = true;
                                    }
                                }
                            }
                            else if (cellSaw[i])
                            {
                                //Movement
                                if (sawMovingLeft == false)
                                {
                                    // The saw offset counts up to 21, turns, and counts back down
                                    // to 0, a swing of 21 pixels. It steps once per saw cell per
                                    // frame.
                                    if (sawOffset <= 20)
                                    {
                                        sawOffset++;
                                        if (sawOffset > 20)
                                        {
                                            sawMovingLeft = true;
                                        }
                                    }
                                }
                                else if (sawMovingLeft == true)
                                {
                                    sawOffset--;
                                    if (sawOffset <= 0)
                                    {
                                        sawMovingLeft = false;
                                    }
                                }
                                g.drawImage(spriteBlock, i % 16 * 8 + sawOffset, i / 16 * 8, Graphics.TOP | Graphics.LEFT);
                                // The saw is tested 2 pixels lower than its drawn position,
                                // against a hero box that starts 3 pixels down.
                                if (collides(g, 3 + heroX, 3 + heroY, i % 16 * 8 + sawOffset, i / 16 * 8 + 2, 14, 28, 8, 8))
                                {
                                    playerDead = true;
                                }
                            }
                            else if (cellBounce[i])
                            {
                                // Bouncing bars move down and up between 0 and 21 pixels by the
                                // same rule as the saw, one step per bouncing cell per frame.
                                if (bounceUp == false)
                                {
                                    if (bounceOffset <= 20)
                                    {
                                        bounceOffset++;
                                        if (bounceOffset > 20)
                                        {
                                            bounceUp = true;
                                        }
                                    }
                                }
                                else if (bounceUp == true)
                                {
                                    bounceOffset--;
                                    if (bounceOffset <= 0)
                                    {
                                        bounceUp = false;
                                    }
                                }

                                g.drawImage(spriteBar, i % 16 * 8, i / 16 * 8 + bounceOffset, Graphics.TOP | Graphics.LEFT);
                                if (collides(g, 3 + heroX, 1 + heroY, i % 16 * 8, i / 16 * 8 + bounceOffset, 14, 28, 8, 8))
                                    playerDead = true;
                            }
                            else if (cellWrongKey[i])
                            {

                                // Touching this cell sets wrongKeyTaken, which on level 13 triggers
                                // the "Wrong Key" panel text further down. It does not count as
                                // taking the key.
                                if (wrongKeyTaken == false)
                                {
                                    // A wrong key disappears once touched and starts the panel
                                    // slide, but it does not set keyTaken.
                                    g.drawImage(keyImage, i % 16 * 8, i / 16 * 8, Graphics.TOP | Graphics.LEFT);
                                    if (collides(g, 3 + heroX, 1 + heroY, i % 16 * 8, i / 16 * 8, 14, 28, 16, 9))
                                    {
                                        wrongKeyTaken = true;
                                        showPanel = true;
                                    }
                                }
                            }

                            else if (cellKey[i])
                            {
                                if (keyTaken == false)
                                {
                                    g.drawImage(keyImage, i % 16 * 8, i / 16 * 8, Graphics.TOP | Graphics.LEFT);
                                    // Taking the real key adds 10 points, starts the panel slide
                                    // and plays sound 1.
                                    if (collides(g, 3 + heroX, 1 + heroY, i % 16 * 8, i / 16 * 8, 14, 28, 19, 9))
                                    {
                                        score += 10;
                                        keyTaken = true;
                                        showPanel = true;
                                        if(soundOff == 0)
                                        playSound(1);
                                    }
                                }
                            }
                        }

                        
                        // Aliens fly on levels 4, 5, 6, 8, 9 and 13. They stop once the portal is
                        // active or a level change is pending.
                        if(((levelNumber==4)||(levelNumber==5)||(levelNumber==6)||(levelNumber==8)||(levelNumber==9)||(levelNumber==13))&&(portalActive==false)&&(advanceLevel==false))
                        {
                            alienFrame++;                            
                            alienX--;
                            if(levelNumber==13)alienY=65;
                            if(alienLaneReset)
                            {
                                // The remainder of nextInt by 3 lies between -2 and 2, so its
                                // absolute value picks lane 0, 1 or 2, which map to y 26, 48 and
                                // 75.
                                alienLane=Math.abs(Hellvis_NK_128x128.this.random.nextInt()%3);
                                alienLaneReset=false;
                            }
                            if(alienLane==0)alienY=26;
                            else if(alienLane==1)alienY=48;
                            else if(alienLane==2)alienY=75;
                            // alienFrame runs from 1 to 12: 1, 2 and 12 show the first image, 3 to
                            // 5 and 9 to 11 the second, and 6 to 8 the third.
                            if(alienFrame<=2)g.drawImage(alienImage1,alienX,alienY,Graphics.TOP|Graphics.LEFT);
                            else if(alienFrame<=5)g.drawImage(alienImage2,alienX,alienY-1,Graphics.TOP|Graphics.LEFT);
                            else if(alienFrame<=8)g.drawImage(alienImage3,alienX,alienY,Graphics.TOP|Graphics.LEFT);
                            else if(alienFrame<=11)g.drawImage(alienImage2,alienX,alienY-1,Graphics.TOP|Graphics.LEFT);
                            else {alienFrame=0;g.drawImage(alienImage1,alienX,alienY,Graphics.TOP|Graphics.LEFT);}
                            
                            // Once past x -50, the alien comes back at x 200 and picks a new lane
                            // on the next frame.
                            if(alienX<-50){alienX=200;alienLaneReset=true;}
                            // The alien box is 17 by 20 pixels, starting 2 pixels right of alienX.
                            if(collides(g,2+heroX,2+heroY,alienX+2,alienY,14,28,17,20))
                                playerDead=true;
                            
                        }
                        else if(((levelNumber==3)||(levelNumber==7)||(levelNumber==10)||(levelNumber==12))&&(portalActive==false)&&(advanceLevel==false))
                        {
                            
                            // Rocks fall on levels 3, 7, 10 and 12, at 2 pixels per frame.
                            rockFrame++;
                            rockY+=2;
                            if(rockReset)
                            {
                                rockReset=false;
                                // The remainder by screenWidth lies strictly between -screenWidth
                                // and screenWidth, and 10 is subtracted before taking the absolute
                                // value. With a width of 128, a remainder of 50 gives x 40 and a
                                // remainder of -50 gives x 60.
                                rockX=Math.abs(Hellvis_NK_128x128.this.random.nextInt()%screenWidth-10);
                                System.out.println(rockX);
                            }
                            // rockFrame runs from 1 to 4: 1 and 4 show the first image, 2 and 3
                            // the second.
                            if(rockFrame<2)
                                g.drawImage(rockImage1, rockX, rockY, Graphics.TOP|Graphics.LEFT);
                            else if(rockFrame < 4)
                                g.drawImage(rockImage2, rockX, rockY, Graphics.TOP|Graphics.LEFT);
                            else 
                            {
                                rockFrame = 0;
                                g.drawImage(rockImage1, rockX, rockY, Graphics.TOP|Graphics.LEFT);
                            }
                            // Once a rock is more than 100 pixels below the screen, it goes back
                            // to y -100 and takes a new x on the next frame.
                            if(rockY>screenHeight+100)
                                {
                                rockY=-100;
                                rockReset=true;
                                }
                            // The rock box is 9 by 16, tested against a hero box that starts 5
                            // pixels right and 2 down and is 14 wide and 20 tall.
                            if(collides(g,5+heroX,2+heroY,rockX,rockY,14,20,9,16))
                                playerDead=true;
                        }
                        
                        if (portalActive == true)
                        {
                            if (portalUp == true)
                            {
                                portalOffset--;
                                if (portalOffset <= -5)
                                {
                                    portalUp = false;
                                }
                            }
                            else if (portalUp == false)
                            {
                                portalOffset++;
                                if (portalOffset > 0)
                                {
                                    portalUp = true;
                                }
                            }
                        }

                        // collision detection with screen
                        if(heroX < 0)
				            playerDead = true;
		                else if( heroX > 108)
			                 playerDead = true;
			            else if( heroY > 98)
				            playerDead = true;
				        else if( heroY < 0)
					        playerDead = true;

                        //sprite image rendering
                        if (!portalActive)
                        {
                            // In normal play the walking hero is drawn and moved. In the dying
                            // state the hero blinks, loses a life and respawns after the panel
                            // slide.
                            if (!playerDead)
                            {
                                if (heroAnimFrame < 5)
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                else if (heroAnimFrame < 8)
                                    g.drawImage(heroFrame2, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                else if (heroAnimFrame < 13)
                                    g.drawImage(heroFrame3, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                else if (heroAnimFrame < 16)
                                    g.drawImage(heroFrame2, heroX, heroY, Graphics.TOP | Graphics.LEFT);

                                // heroAnimFrame wraps back to 0 when it reaches 12.
                                if (++heroAnimFrame >= 12)
                                    heroAnimFrame = 0;
                            }

                            else if(playerDead)
                            {
                                deathFrame++;
                                // The life is taken on the first death frame only. If lives is
                                // already 0, the death ends the game instead.
                                if ((lives > 0) && (deathFrame == 1))
                                {
                                    lives--;
                                    showPanel = true;
                                    if(soundOff == 0)
                                    playSound(1);
                                }
                                else if (lives <= 0)
                                {
                                    endGame();
                                }

                                // The dying hero alternates between two images every 3 death
                                // frames.
                                if (deathFrame < 3)
                                {
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 6)
                                {
                                    g.drawImage(heroFrame4, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 9)
                                {
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 12)
                                {
                                    g.drawImage(heroFrame4, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 15)
                                {
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 18)
                                {
                                    g.drawImage(heroFrame4, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 21)
                                {
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 24)
                                {
                                    g.drawImage(heroFrame4, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 27)
                                {
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 30)
                                {
                                    g.drawImage(heroFrame4, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 33)
                                {
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 36)
                                {
                                    g.drawImage(heroFrame4, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 39)
                                {
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 42)
                                {
                                    g.drawImage(heroFrame4, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 45)
                                {
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 48)
                                {
                                    g.drawImage(heroFrame4, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 51)
                                {
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 54)
                                {
                                    g.drawImage(heroFrame4, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                else if (deathFrame < 57)
                                {
                                    g.drawImage(heroFrame1, heroX, heroY, Graphics.TOP | Graphics.LEFT);
                                }
                                // A respawn waits for the panel slide to end and for at least 8
                                // death frames. It returns the position, the key, the sliders, the
                                // flyers and the portal to their level-start values.
                                if(showPanel==false)
                                    if(deathFrame>=8)
                                    {
                                        alienX = 300;
                                        deathFrame = 0;
                                        playerDead = false;
                                        heroX = 4;
                                        heroY = 2;
                                        playerMove = 0;
                                        keyTaken = false;
                                        wrongKeyTaken = false;
                                        sliderOffset = 0;
                                        flyerOffset = 0;
                                        portalOffset = 0;
                                        portalUp = false;
                                        portalActive = false;
                                    }
                            }

                            // The panel moves down 1 pixel per frame for 15 frames, from -15 to 0,
                            // holds for frames 16 to 20, and then moves back up. At frame 35 it is
                            // at -15 again and stops, which is about 2.1 s at one frame per 60 ms
                            // tick.
                            if (showPanel == true)
                            {
                                // slide the score panel in and back out
                                panelTimer++;
                                if (panelTimer <= 15)
			                        panelY++;
		                        else if (panelTimer > 20)
				                     panelY--;
			                    if (panelY <= -15)
                                {
                                    showPanel = false;
                                    panelTimer = 0;
                                    // If the panel finishes while the hero is dead, the hero is
                                    // placed at (4, 0). The respawn on the next frame sets y to 2.
                                    if(playerDead)
                                    {
                                        heroX = 4;
                                        heroY = 0;
                                    }
                                }

                                g.drawImage(scorePanelImage, 0, panelY, Graphics.TOP | Graphics.LEFT);
                            }

                            if (playerDead == false)
                            {
                                // Gravity depends on fallTicks, the frames since the last jump
                                // step. The hero drops 0 pixels per frame for frames 1 to 6, 1 for
                                // frames 7 to 13, 2 for frames 14 to 18, and 3 after that.
                                if (jumpHeld == false)
                                {
                                    // gravity grows the longer the hero falls
                                    fallTicks++;
                                    if (fallTicks <= 6)
                                        heroY += 0;
                                    else if (fallTicks > 6 && fallTicks <= 13)
                                        heroY += 1;
                                    else if (fallTicks > 13 && fallTicks <= 18)
                                        heroY += 2;
                                    else if (fallTicks > 18)
                                        heroY += 3;
                                }

                                // jumpCounter goes back to 0 whenever no move is active.
                                if (playerMove == 0)
                                    jumpCounter = 0;

                                if ((playerMove == 1))
                                {
                                    heroX -= 2;
                                }
                                // While the jump is held, jumpSpeed rises by 1 each frame and is
                                // taken off heroY. The hero therefore rises 1, 2, then 3 pixels, 6
                                // in total after three frames. fallTicks returns to 0, so the fall
                                // on release starts slowly.
                                if ((playerMove == 2))
                                {
                                    jumpCounter++;
                                    jumpSpeed++;
                                    heroY -= jumpSpeed;
                                    jumpHeld = false;
                                    fallTicks = 0;

                                }
                                if ((playerMove == 3))
                                {
                                    heroX += 2;
                                }

                                // Cleared on every frame, so a jump press switches gravity off for
                                // one frame only.
                                jumpHeld = false;
                            }
                        }
                        else if (portalActive == true)
                        {
                            // Portal flight. The hero is not drawn, and once the portal animation
                            // is done the level message waits for a confirm.
                            portalTimer++;
                            portalOffset -= 10;
                            if (flyDone == true)
                            {
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                if (messagePhase == 1)
                                {
                                    // The background is drawn over the level so the message stands
                                    // on its own.
                                    g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                                    
                                
                                if(levelNumber==1)
                                {
                                    font.drawText( g, "Rock-A-Hula Baby!", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "Go get your", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "guitar back!", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "", screenWidth/2,66, Graphics.HCENTER,true);
                                }
                                else if(levelNumber==2)
                                {
                                    font.drawText( g, "You dropped it again??", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "You better be on your", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "Way Down!", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "", screenWidth/2,66, Graphics.HCENTER,true);
                                
                                }
                                else if(levelNumber==3)
                                {
                                    font.drawText( g, "You call yourself", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "a Guitar Man?", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "You dropped your", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "guitar again!", screenWidth/2,66, Graphics.HCENTER,true);                                           
                                }
                                else if(levelNumber==4)
                                {
                                    font.drawText( g, "How clumsy can you", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "get? Youve dropped", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "your guitar again!", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "", screenWidth/2,51, Graphics.HCENTER,true);
                                }
                                else if(levelNumber==5)
                                {
                                    font.drawText( g, "Are you in", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "T-R-O-U-B-L-E now!", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "Cant you hold on", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "for even a minute to", screenWidth/2,66, Graphics.HCENTER,true);
                                    font.drawText( g, "that guitar?", screenWidth/2,79, Graphics.HCENTER,true);
                                                                        
                                }
                                else if(levelNumber==6)
                                {
                                    font.drawText( g, "You may have been", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "Raised On Rock but", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "you've still got", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "butterfingers.", screenWidth/2,66, Graphics.HCENTER,true);
                                                                        
                                }
                                else if(levelNumber==7)
                                {
                                    font.drawText( g, "Just Cant Help", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "Believing that you", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "dropped your guitar", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "again!", screenWidth/2,66, Graphics.HCENTER,true);
                                                                        
                                }
                                else if(levelNumber==8)
                                {
                                    font.drawText( g, "Dont Tell Me Why", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "you dropped your", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "guitar! Just get", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "it back!", screenWidth/2,66, Graphics.HCENTER,true);
                                                                        
                                }
                                else if(levelNumber==9)
                                {
                                    font.drawText( g, "Your Time Hasnt Come", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "Yet Baby! At least", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "not until you get", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "your guitar back.", screenWidth/2,66, Graphics.HCENTER,true);
                                                                        
                                }
                                else if(levelNumber==10)
                                {
                                    font.drawText( g, "How will you sing", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "Jailhouse Rock", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "without your guitar?", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "", screenWidth/2,51, Graphics.HCENTER,true);
                                }
                                else if(levelNumber==11)
                                {
                                    font.drawText( g, "Where Did His", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "Guitar Go,", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "My Lord?", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "", screenWidth/2,51, Graphics.HCENTER,true);
                                }
                                else if(levelNumber==12)
                                {
                                    font.drawText( g, "Let Yourself Go...", screenWidth/2,27, Graphics.HCENTER,true);
                                    font.drawText( g, "to hell, to get your", screenWidth/2,40, Graphics.HCENTER,true);
                                    font.drawText( g, "guitar back!", screenWidth/2,53, Graphics.HCENTER,true);
                                    font.drawText( g, "", screenWidth/2,51, Graphics.HCENTER,true);                                
                                }
                                // Finishing level 13 wins the game. endGame hands the display to
                                // the menu canvas, and Press 5 is drawn only below level 13.
                                if(levelNumber==13)
                                {
                                    gameWon=true;
                                    endGame();
                                }
                                
                                    g.setColor(255,255,0);
                                    if(levelNumber<13)
                                    font.drawText( g, "Press 5", screenWidth/2,screenHeight-12, Graphics.HCENTER,true);
                                    }
                            }

                            // Runs on the first frame after the confirm. It resets hero and hazard
                            // state, adds 100 points, clears the grid and opens the next level
                            // file, while lives and score carry over.
                            if (advanceLevel==true)
                            {
                                // advance to the next level
                                alienLaneReset = true;
                                alienX = 300;
                                score += 100;
                                deathFrame = 0;
                                playerDead = false;
                                heroX = 4;
                                heroY = 2;
                                playerMove = 0;
                                keyTaken = false;
                                wrongKeyTaken = false;
                                sliderOffset = 0;
                                flyerOffset = 0;
                                portalOffset = 0;
                                portalUp = false;
                                portalTimer = 0;
                                portalActive = false;
                                bounceOffset = 0;
                                advanceLevel=false;
                                flyDone=false;
                                portalFrame = 0;
                                for (int i = 0; i < 240; i++)
                                {
                                    cellBlock[i] = false;
                                    cellBar[i] = false;
                                    cellUnused[i] = false;
                                    cellSaw[i] = false;
                                    cellPortal[i] = false;
                                    cellKey[i] = false;
                                    cellSlider[i] = false;
                                    cellFlyer[i] = false;
                                    cellBounce[i] = false;
                                    cellWrongKey[i] = false;
                                }

                                // levelNumber is raised before saveRecords, so reaching a new
                                // level stores it as the highest reached.
                                levelNumber++;
                                saveRecords();
                                showPanel = true;
                                // Level files go up to /a13.txt. Going past 13 ends the game as a
                                // win.
                                if ( levelNumber < 14 )
                                    levelStream = getClass().getResourceAsStream( "/a" + levelNumber + ".txt");
                                else
                                {
                                    gameWon = true;
                                    endGame();
                                }
                                // With the count back at 0, the next frame reads the new file into
                                // the grid from cell 0.
                                levelCellCount = 0;
                            }

                        }
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        
                        {
                            // This panel is drawn every frame at panelY, so it is visible only
                            // while panelY is near 0 during a slide.
                            if ( levelNumber == 13 && wrongKeyTaken )
                            {
                                g.drawImage( scorePanelImage, 0, panelY, Graphics.TOP | Graphics.LEFT );
                                font.drawText( g, "Fooled you!!Wrong Key!", screenWidth / 2, panelY + 2, Graphics.HCENTER, true );
                             
                            }
                            else 
                            { 
                            // Lives and score are drawn at panelY + 1 on every frame, so they move
                            // with the panel.
                            g.setColor(0,0,0);
                            font.drawText( g, "Life x "+lives, 5,panelY+1, Graphics.BOTTOM,true);                        
                            font.drawText( g, "Score: "+score, screenWidth/2-5,panelY+1,Graphics.BOTTOM,true);
                            }
                        }
                        // pauseFlag counts game frames since play resumed, up to a cap of 2.
                        pauseFlag++;
				        if (pauseFlag>=2)
					         pauseFlag=2;
                    }
                }

            }

            // The game tick only advances the frame counter and asks for a repaint; every game
            // update happens in paint.
            public void tick()
            {                
                frameCounter++;
                if (frameCounter >= 1000)
                    frameCounter = 0;

                repaint();
            }

            // Starts play at startlevel when chosen in the chooser. It clears the grid, opens that
            // level's file, resets hero, score, lives and hazard state, leaves the chooser and
            // loads the sprites.
            public void loadLevel(int startlevel)
            {
                for (int i = 0; i < 240; i++)
                {
                    cellBlock[i] = false;
                    cellBar[i] = false;
                    cellUnused[i] = false;
                    cellSaw[i] = false;
                    cellPortal[i] = false;
                    cellKey[i] = false;
                    cellSlider[i] = false;
                    cellFlyer[i] = false;
                    cellBounce[i] = false;
                    cellWrongKey[i] = false;
                }

                levelNumber = startlevel;
                levelStream = resourceOwner.getResourceAsStream("/a" + startlevel + ".txt");
                score = 0;
                deathFrame = 0;
                playerDead = false;
                heroX = 4;
                heroY = 2;
                playerMove = 0;
                keyTaken = false;
                wrongKeyTaken = false;
                sliderOffset = 0;
                flyerOffset = 0;
                portalOffset = 0;
                portalUp = false;
                portalActive = false;
                lives = 5;
                readChar = 0;
                levelCellCount = 0;
                keyTaken = false;
                sawOffset = 0;
                jumpCounter = 0;
                sliderOffset = 0;
                flyerOffset = 0;
                playerMove = 0;
                portalOffset = 0;
                portalUp = false;
                portalTimer = 0;
                bounceUp = false;
                bounceOffset = 0;
                wrongKeyTaken = false;
                jumpSpeed = 0;
                fallTicks = 0;
                jumpHeld = false;
                levelSelect = false;
                // Sprites are loaded again on every level start from the chooser. A failing image
                // stops the loading of the images after it in the list and prints one message.
                loadImages();
            }

            public void loadImages()
            {
                try
                {
                    introImage = null;
                    spriteBar = Image.createImage("/game/bar6.png");
                    // The block and the flyer share one image.
                    spriteBlock = spriteBarAlt = Image.createImage("/game/bar7.png");
                    Image.createImage("/game/fire1.png");
                    Image.createImage("/game/fire2.png");
                    heroFrame1 = Image.createImage("/game/sm1.png");
                    heroFrame2 = Image.createImage("/game/sm2.png");
                    heroFrame3 = Image.createImage("/game/sm3.png");
                    heroFrame4 = Image.createImage("/game/sm4.png");
                    spaceshipImage = Image.createImage("/game/spaceship.png");
                    spaceshipImage2 = Image.createImage("/game/spaceship2.png");
                    scorePanelImage = Image.createImage("/game/scorepanel.png");
                    alienImage1=Image.createImage("/game/alien1.png");
                    alienImage2=Image.createImage("/game/alien2.png");
                    alienImage3=Image.createImage("/game/alien3.png");
                    rockImage1=Image.createImage("/game/rock1.png");
                    rockImage2=Image.createImage("/game/rock2.png");
                }
                catch (Exception e)
                {
                    System.out.println("exception in createImages()");
                }
            }

            // Game keys. The arrows and 2, 4 and 6 set playerMove and also change the chooser
            // level. FIRE and 5 load the chosen level or confirm the level message. Soft key 1
            // leaves for the pause or main menu, and soft key 2 toggles pause.
            public void keyPressed(int key)
            {
                switch (this.getGameAction(key))
                {
                    case Canvas.UP:
                        if (paused != true)
                        {
                            if (!playerDead)
                            {
                                // jumpHeld keeps gravity off for the next frame, and the jump
                                // itself continues while playerMove stays 2.
                                jumpHeld = true;
                                playerMove = 2;
                            }
                        }
                        break;
                    case Canvas.DOWN:
                        break;
                    case Canvas.LEFT:
                        if (paused != true)
                        {
                            if (!playerDead)
                                playerMove = 1;
                            if(levelSelect)
                            {
                               // LEFT steps the chooser down and wraps from 1 to levelNumber. With
                               // levelNumber 3 it goes 3, 2, 1, 3.
                               if(selectedLevel<=levelNumber) 
                                selectedLevel--;
                               if(selectedLevel<1)
                               {
                               selectedLevel=levelNumber;
                               break;
                               }
                            }
                        }
                        break;
                    case Canvas.RIGHT:
                        if (paused != true)
                        {
                            if (!playerDead)
                                playerMove = 3;
                            // RIGHT steps the chooser up and wraps from levelNumber to 1. With
                            // levelNumber 3 it goes 1, 2, 3, 1.
                            if(levelSelect)
				            {
					        if(levelNumber>=selectedLevel)
					            selectedLevel++;
				            if(selectedLevel>levelNumber)
                            {
                                selectedLevel=1;
					            break;
                            }
                            }
                        }
                        break;

                    case Canvas.FIRE:
			            if(paused!=true)
					        {
						    // On the chooser, FIRE starts the selected level. After a
						    // level-complete message it asks the next paint to advance to the next
						    // level.
						    if(levelSelect)
							loadLevel(selectedLevel);
						if(messagePhase==1)
							{messagePhase=0;
							advanceLevel=true;}
                                                   
				        }
                            break;
                    default:
                        // The 5, 2, 4 and 6 keys repeat FIRE, UP, LEFT and RIGHT for phones where
                        // those keys carry no game action.
                        if (key == '5')
                        {
                             if(levelSelect)
							    loadLevel(selectedLevel);
						    if(messagePhase==1)
							{messagePhase=0;
							advanceLevel=true;}
                        }
                        if (key == '2')
                        {
                            if (!playerDead)
                            {
                                jumpHeld = true;
                                playerMove = 2;
                            }
                        }
                        if (key == '4')
                        {
                            if (!playerDead)
                                playerMove = 1;
                            if(levelSelect)
				            {
					        if(selectedLevel<=levelNumber)
					            selectedLevel--;
					        if(selectedLevel<1)
					           selectedLevel=levelNumber;
                            }
                        }
                        if (key == '6')
                        {
                            if (!playerDead)
                                playerMove = 3;
                            if(levelSelect)
				            {
					        if(levelNumber>=selectedLevel)
					            selectedLevel++;
				            if(selectedLevel>levelNumber)
                            {     
                                selectedLevel=1;                                
                            }
                            }
                        }
                        // Soft key 1 leaves play for the pause menu when a game is in progress and
                        // for the main menu otherwise. It does nothing while paused.
                        if (key == -6)
                        {
                            if (paused != true)
                            {
                                pauseFlag = 0;
                                //check for saved game
                                if (hasSavedGame == 1)
                                    screenState = 9; //goto pause screen
                                else
                                    screenState = 2; //goto main menu screen
                                menuSelection = 1;
                                display.setCurrent(menuCanvas);
                            }
                        }
                        if ((key == -7))
                        {
                            // Soft key 2 toggles pause and repaints at once so the banner appears
                            // without waiting for the next tick.
                            paused = !paused;
                            repaint();
                        }
                        break;
                }
            }

            // Releasing UP or 2 ends the jump: playerMove goes to 0, jumpSpeed restarts, and the
            // fall begins on the next frame. Other key releases change nothing.
            public void keyReleased(int key)
            {
                switch (key == '2' ? Canvas.UP : this.getGameAction(key))
                {
                    case Canvas.UP:
                        if (paused != true)
                        {
                            playerMove = 0;
                            jumpSpeed = 0;
                        }
                        break;
                }
            }

            {
                // Instance initializer. It records the screen size that all layout code and
                // initFont use, and opens the level 1 file.
                screenWidth = getWidth();
                screenHeight = getHeight();
                levelStream = this.getClass().getResourceAsStream("/a1.txt");

            }
        };
        //setting display as base screen
        display = Display.getDisplay(this);

        // The font is built after both canvases, so screenWidth and screenHeight already hold the
        // canvas size.
        initFont();

    }

    //end of constructor

    public final boolean collides(Graphics g, int rx, int ry, int localSpriteX, int localSpriteY, int rWidth, int rHeight, int lWidth, int lHeight)
    {
        // Reports a hit when any of five points of the second box lies strictly inside the first
        // box (rx, ry, rWidth, rHeight): its four corners or its centre. For example, if the first
        // box spans x 6 to 20, a cell at x 8 has its left edge inside, while a cell at x 20 only
        // touches the edge and does not count. A second box that surrounds the first without one
        // of those points inside is not reported, and g is not read.
        boolean wasCollision = false;
        if(localSpriteX> rx && localSpriteX< rx+rWidth)
            if(localSpriteY> ry && localSpriteY< ry+rHeight)
                wasCollision = true;
        if(localSpriteX+lWidth> rx && localSpriteX+lWidth< rx+rWidth)
            if(localSpriteY> ry && localSpriteY< ry+rHeight)
                wasCollision = true;
        if(localSpriteX+lWidth> rx && localSpriteX+lWidth< rx+rWidth)
            if(localSpriteY+lHeight> ry && localSpriteY+lHeight< ry+rHeight)
                wasCollision = true;
        if(localSpriteX> rx && localSpriteX< rx+rWidth)
            if(localSpriteY+lHeight> ry && localSpriteY+lHeight< ry+rHeight)
                  wasCollision = true;
        if(localSpriteX+(lWidth/2)> rx && localSpriteX+(lWidth/2)< rx+rWidth)
            if(localSpriteY+(lHeight/2)> ry && localSpriteY+(lHeight/2)< ry+rHeight)
                  wasCollision = true;
        return wasCollision;
    }

    //reset game values
    public final void resetGameState()
    {
        // Returns everything to a fresh start. It clears the grid, sets levelSelect so the next
        // game frame shows the chooser, and resets score, lives and all hero and hazard state. The
        // stream opened here for levelNumber is replaced by loadLevel once a level is picked.
        for (int i = 0; i < 240; i++)
        {
            cellBlock[i] = false;
            cellBar[i] = false;
            cellUnused[i] = false;
            cellSaw[i] = false;
            cellPortal[i] = false;
            cellKey[i] = false;
            cellSlider[i] = false;
            cellFlyer[i] = false;
            cellBounce[i] = false;
            cellWrongKey[i] = false;
        }
        levelSelect = true;
        score = 0;
        deathFrame = 0;
        playerDead = false;
        heroX = 4;
        heroY = 2;
        playerMove = 0;
        keyTaken = false;
        wrongKeyTaken = false;
        sliderOffset = 0;
        flyerOffset = 0;
        portalOffset = 0;
        portalUp = false;
        portalActive = false;
        lives = 5;
        levelStream = resourceOwner.getResourceAsStream("/a" + levelNumber + ".txt");
        readChar = 0;
        levelCellCount = 0;
        keyTaken = false;
        sawOffset = 0;
        jumpCounter = 0;
        sliderOffset = 0;
        flyerOffset = 0;
        playerMove = 0;
        portalOffset = 0;
        portalUp = false;
        portalTimer = 0;
        bounceUp = false;
        bounceOffset = 0;
        wrongKeyTaken = false;
        jumpSpeed = 0;
        fallTicks = 0;
        jumpHeld = false;
        // gameWon is cleared so the next finished game starts out counted as a loss.
        gameWon = false;
    }

    // A won game goes to the win screen 25, a lost one to the score screen 11.
    public final void endGame()
    {
        // gameEndPending makes the score or win screen save the records once.
        gameEndPending = true;
        gameEnded = 1;

        if(gameWon)
            screenState=25;
        else
            screenState=11;
        // screenState is no longer 10, so from the next timer run the menu canvas is ticked and
        // painted instead.
        display.setCurrent(menuCanvas);
    }

    public final void startApp()
    {
        // startApp runs again when the host resumes the MIDlet; the timer still runs then, so the
        // game goes on where it was paused.
        if (appTimer != null)
            return;
        // First start only: begin at the splash with the first menu item selected.
        screenState = 0;
        stateTimer = 0;
        transitionFlag = 0;
        menuSelection = 1;
        // scoreRecord may be null or malformed here. parseScoreRecord catches the failure and the
        // default names and zero scores stay in place.
        scoreRecord = ScoreStore.load();
        // The stored top scores fill scoreNames and scoreValues, and then loadRecords restores the
        // level and sound settings.
        parseScoreRecord( scoreRecord );      
        loadRecords();

        // The timer ticks every 60 ms. screenState picks which screen is ticked. 15 is the
        // score-submission form, which needs no tick.
        TimerTask _timerTask = new TimerTask() {
          // Runs on the Timer's single thread, one call at a time. A slow call, such as the
          // network fetch inside HighScoreForm.update, delays every tick after it.
          public void run() {
          if ( screenState == 10 )
            gameCanvas.tick();
          else if ( screenState == 15 )
          ;//do nothing
          else if ( screenState == 16 )
          highScoreForm.update();
          else
            menuCanvas.tick();
        }
        };
          appTimer = new Timer();
          // The first run happens at once, then one every 60 ms.
          appTimer.schedule( _timerTask, 0, 60 );        
        
          display.setCurrent(menuCanvas);
        
    }

    public final void pauseApp()
    {
    }

    public final void destroyApp(boolean unconditional)
    {
        // Saves the level and sound settings whenever the MIDlet is destroyed, including through
        // both exit choices.
        saveRecords();
    }

    // splits text into lines of at most maxLineLength characters and stores each line's end offset
    public final void wrapText(String text, Vector lines, int maxLineLength)
    {
        // Breaks text into lines of about maxLineLength characters and appends each line's end
        // offset to lines. It first looks backwards for a forced break '#', then for a space, and
        // cuts at maxLineLength when neither exists. For example, "ab cd ef" with a limit of 4
        // yields the offsets 3, 6 and 8.
        int lineIndex = 0;
        boolean finished = false;
        // searchHash picks the search: true looks back for '#', false looks back for a space. It
        // is reset to true for every line.
        boolean searchHash = true;
        int prevLineEnd = 0;
        while (!finished)
        {
            if (text.length() > maxLineLength)
            {
                // Only the first maxLineLength + 1 characters are searched, so no line is longer
                // than that.
                int cutPoint = maxLineLength;
                /*
				* take text from cutpoint
				*/
                String temp = text.substring(0, cutPoint + 1);
                if (lineIndex != 0)
                {
                    prevLineEnd = ((Integer) lines.elementAt(lineIndex - 1)).intValue();
                }
                /*
				* search from reverse for a forced line break
				*/
                while (temp.charAt(cutPoint) != '#' && searchHash)
                {
                    // The backwards search stops before index 0. When no '#' is found, it restarts
                    // at maxLineLength and looks for a space instead.
                    cutPoint--;
                    /*
					* if no break found, restart at maxlen and search for a space instead
					*/
                    if (cutPoint <= 0)
                    {
                        cutPoint = maxLineLength;
                        searchHash = false;
                    }

                }
                // If there is no space either, the cut falls at maxLineLength itself.
                while (temp.charAt(cutPoint) != ' ' && !searchHash)
                {
                    cutPoint--;
                    /*
					* if space not found cut at maxlen
					*/
                    if (cutPoint <= 0)
                    {
                        cutPoint = maxLineLength;
                        break;
                    }

                }
                // The remaining text starts after the cut character.
                text = text.substring(cutPoint + 1, text.length());

                /*
        		* calculate the length of the line and add it into vector
        		*/
                if (lineIndex == 0)
                {
                	// Offsets index the original text. A cut at a space adds 1 to step over it,
                	// and a cut at '#' adds 2 to step over the '#' and the space written after it.
                	// initLayout later turns each '#' into a space, one character for one, so the
                	// offsets stay valid.
                	if(searchHash)
                	{
                		lines.addElement(new Integer(cutPoint + 2));

                	}
                	else
                	{
                		lines.addElement(new Integer(cutPoint + 1));
                	}
                }
                else
                {
                	if(searchHash)
                	{
                		lines.addElement(new Integer(prevLineEnd + cutPoint + 2));

                	}
                	else
                	{
                		lines.addElement(new Integer(prevLineEnd + cutPoint + 1));
                	}

                }
            }
            else
            {
                // Last line: its end is the previous end plus the length of the rest, minus the
                // trailing space added below. This reads the previous entry, so the text must be
                // longer than maxLineLength on the first pass, as every text wrapped here is.
                prevLineEnd = ((Integer) lines.elementAt(lineIndex - 1)).intValue();
                lines.addElement(new Integer(prevLineEnd + text.length() - 1));
                finished = true;
                // trimToSize makes capacity() equal to the line count, which is how drawPagedText
                // learns the number of lines.
                lines.trimToSize();
            }
            // Spaces left at the start of the rest are dropped and one trailing space is added
            // before the next pass.
            text = text.trim();
            text = text.concat(" ");
            lineIndex++;
            searchHash = true;
        }
    }


    final void parseScoreRecord(String records)
    {
        try
        {
            // Fields are split at the first occurrence of each separator, in the order
            // name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%name5&score5. For
            // example, "Ann@30/Bob*20~..." gives Ann 30 and Bob 20. Saved names have these
            // characters replaced, so the first occurrence is always the separator. A failure
            // keeps the fields already read and leaves the rest unchanged.
            scoreNames[0] = records.substring(0, records.indexOf('@'));
            scoreValues[0] = Integer.parseInt(records.substring(records.indexOf('@')+1, records.indexOf('/')));
            scoreNames[1] = records.substring(records.indexOf('/')+1, records.indexOf('*'));
            scoreValues[1] =  Integer.parseInt(records.substring(records.indexOf('*')+1, records.indexOf('~')));
            scoreNames[2] = records.substring(records.indexOf('~')+1, records.indexOf('^'));
            scoreValues[2] =  Integer.parseInt(records.substring(records.indexOf('^')+1, records.indexOf('(')));
            scoreNames[3] = records.substring(records.indexOf('(')+1, records.indexOf(')'));
            scoreValues[3] =  Integer.parseInt(records.substring(records.indexOf(')')+1, records.indexOf('!')));
            scoreNames[4] = records.substring(records.indexOf('!')+1, records.indexOf('#'));
            scoreValues[4] =  Integer.parseInt(records.substring(records.indexOf('#')+1, records.indexOf('%')));
            scoreNames[5] = records.substring(records.indexOf('%')+1, records.indexOf('&'));
            scoreValues[5] =  Integer.parseInt(records.substring(records.indexOf('&')+1, records.length()));
        }
        catch (Exception e)
        {
            System.out.println("Here is an exception in reading Game settings" + e);
        }
    }

    public final void sortScores()
    {
        // Bubble sort, highest score first, moving each name together with its value. Each pass
        // carries the smallest remaining value to the end, and a pass without swaps ends the sort.
        // For example, 0, 0, 0, 0, 0, 25 moves 25 to the front in one pass, and the second pass
        // finds nothing to swap.
        for (int i = 0; i < scoreValues.length; i++)
        {
            swapCount = 0;
            for (int j = 0; j < scoreValues.length - i - 1; j++)
            {
                // Only a strictly smaller left value swaps, so equal scores keep their order.
                if (scoreValues[j] < scoreValues[j + 1])
                {
                    sortTemp = scoreValues[j];
                    sortTempName = scoreNames[j];

                    scoreValues[j] = scoreValues[j + 1];
                    scoreNames[j] = scoreNames[j + 1];

                    scoreValues[j + 1] = sortTemp;
                    scoreNames[j + 1] = sortTempName;

                    swapCount++;
                }
            }
            if (swapCount == 0)
                break;
        }

    }

    // percent-encodes a value for use in a URL query string
    static String encodeUrlParam(String value) throws UnsupportedEncodingException
    {
        // Each UTF-8 byte is kept if it is an ASCII letter, a digit, '_', '-' or '.'. Any other
        // byte is written as '%' followed by two uppercase hex digits, so "a+b" becomes "a%2Bb".
        byte[] bytes = value.getBytes("UTF-8");
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking with 0xFF turns the signed byte into 0 to 255 before the range tests and the
            // split into two hex digits.
            int ch = bytes[i] & 0xFF;
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '_' || ch == '-' || ch == '.')
                out.append((char) ch);
            else
            {
                out.append('%');
                out.append("0123456789ABCDEF".charAt(ch >> 4));
                out.append("0123456789ABCDEF".charAt(ch & 0xF));
            }
        }
        return out.toString();
    }


    /**
     * Asks for a name of up to 7 characters. OK with a non-empty name puts the current score into
     * the local top list, saves the list, and then either starts the online submission or returns
     * to the menu. Cancel returns without saving.
     */
    final class NameEntryForm extends Form implements CommandListener
    {

        private Command okCommand;
        private Command cancelCommand;

        NameEntryForm()
        {
            super( "Enter Your Name" );

            okCommand = new Command( "OK", Command.SCREEN, 1 );
            cancelCommand = new Command( "Cancel", Command.CANCEL, 1 );
            // Each new form replaces the outer nameField with its own field.
            nameField = new TextField( "Your name:", "", 7, TextField.ANY );

            this.addCommand( okCommand );
            this.addCommand( cancelCommand );
            this.append( nameField );
            this.setCommandListener( this );

        }

        public void commandAction( Command c, Displayable s )
        {
            if ( c == okCommand )
            {
               
                // An empty name leaves the form open and changes nothing.
                if (nameField.getString().length() != 0)
                {
                    playerNameValue = nameField.getString();
                    // The score takes slot 5 so that sortScores ranks it against the five stored
                    // entries.
                    scoreValues[5] = score;
                    scoreNames[5] = playerNameValue;
                    // The record's separator characters become '_' in the stored name.
                    for (int i = 0; i < 11; i++)
                        scoreNames[5] = scoreNames[5].replace( "@/*~^()!#%&".charAt( i ), '_' );
                    // After sorting, slot 5 holds the lowest of the six scores and is not shown on
                    // the top scores page.
                    sortScores();
                    // Builds the record in the exact separator order parseScoreRecord reads back.
                    scoreRecord = scoreNames[0]+"@"+scoreValues[0]+"/"+scoreNames[1]+"*"+scoreValues[1]+"~"+scoreNames[2]+"^"+scoreValues[2]+"("+scoreNames[3]+")"+scoreValues[3]+"!"+scoreNames[4]+"#"+scoreValues[4]+"%"+scoreNames[5]+"&"+scoreValues[5];

                        // ScoreStore.save receives the whole record string.
                        ScoreStore.save( scoreRecord );
                        System.out.println("store "+scoreRecord);
                    pauseFlag = 0;
                    transitionFlag = 0;
                    gameEnded = 1;

                    
			        if (submitOnline==true)
                    {    
                      // screenState 15 stops the timer from ticking either canvas during the
                      // submission.
                      screenState = 15;
				    submitForm = new ScoreSubmitForm();
				    submitForm.setup( score, playerNameValue );
				    display.setCurrent( submitForm );
				    // Submission starts on its own thread once the form is set up and shown.
				    submitThread = new Thread( submitForm );
				    submitThread.start();
                    }
			        else{
                      screenState = 2;
                      display.setCurrent( menuCanvas );
                    }
                }
            }
            else if ( c == cancelCommand )
            {
                // Cancel returns to the main menu without storing the score.
                screenState = 2;
                display.setCurrent( menuCanvas );
            }
        }
    }

    /**
     * Online hall of fame. update, called on each timer run while screenState is 16, shows a wait
     * message, fetches on its tenth call, and then lists up to ten name and score rows. Back
     * returns to the main menu.
     */
    final class HighScoreForm extends Form implements CommandListener
    {

        private Command backCommand;
        private String rawData;
        private String[][] scores;
        private Alert errorAlert;
        /**
         * Call counter, set to 1 by the creator. At 1 update appends the wait message, at 10 it
         * fetches, and a successful parse sets it to 0, which stops the counting.
         */
        int state;

        HighScoreForm()
        {
            super( "Hall of fame" );
            backCommand = new Command( "Back", Command.BACK, 1 );
            errorAlert = new Alert( "Connection Error" );
            errorAlert.setString( "Couldn't retrieve data from the server." );
            errorAlert.setType( AlertType.ERROR );
            errorAlert.setTimeout( 3000 );
            this.setCommandListener( this );
        }

        public void update()
        {
            // The fetch runs on the tenth call, roughly 0.6 s after the form opens, once the wait
            // message has been shown. It runs only once per form, because the counter then moves
            // past 10 or drops to 0.
            if ( state == 10 )
                fetchScores();

            if ( state == 1 )
                this.append( "Please wait while retrieving online scores..." );

            if ( state > 0 )
                state++;
        }

        /**
         * A positive Content-Length is read in full. Otherwise the body is read byte by byte until
         * end of stream. Any failure, a malformed response too, returns to the main menu with the
         * error alert shown for 3 s.
         */
        public void fetchScores()
        {
            HttpConnection connection = null;
            InputStream is = null;
            // The server base comes from the Scores-Server application property.
            String url=getAppProperty("Scores-Server")+"/wapsite/ShowScore.asp?game=MooGravity_N60&series=60&top=10";
            try
            {
                int len;
                // Eleven rows of name and score strings, filled by parseScores.
                scores = new String[11][2];
                rawData="";
                connection = (HttpConnection) Connector.open( url );
                is = connection.openInputStream();
                connection.getType();
                len = (int) connection.getLength();
                connection.getResponseCode();
                int ch;
                if ( len > 0 )
                {

                    // A known length is read with one readFully. Each byte becomes one char, so
                    // the body is taken as single-byte characters.
                    byte[] data = new byte[len];
                    new DataInputStream( is ).readFully( data );
                    for (int i = 0; i < data.length; i++)
                        rawData += (char) data[i];
                }
                else
                {
                    // Without a known length, bytes are read until the end of the stream.
                    while ( ( ch = is.read() ) != -1 )
                    {
                        rawData += (char) ch;
                    }
                }

                parseScores();

            } catch ( Exception e )
            {
                // Any failure brings back the main menu with the error alert, empties the form and
                // prints the trace.
                screenState = 2;
                transitionFlag = 0;
                display.setCurrent( errorAlert, menuCanvas );
                while ( this.size() > 0 )
                    this.delete( this.size() - 1 );

                e.printStackTrace();
            } finally
            {
                // The stream and connection are closed whether the fetch succeeded or not, and
                // errors from closing are ignored.
                try
                {
                    if ( is != null )
                        is.close();
                    if ( connection != null )
                        connection.close();
                } catch ( Exception e )
                {
                }
            }
        }

        // response format: name~~score~~name~~score...
        private void parseScores()
        {
            try
            {
                // Removes item 0, the wait message.
                this.delete( 0 );
                {
                    int j = 0, k = 0;
                    scores[j][k] = "";
                    for (int i = 0; i < rawData.length(); i++)
                    {
                        // A "~~" pair switches between name and score, moving to the next row
                        // after each score. More than 11 rows, or a single '~' as the last
                        // character, throws, and the outer catch hands that on to fetchScores.
                        if ( rawData.charAt( i ) == '~' && rawData.charAt( i + 1 ) == '~' )
                        {
                            // After a score field a new row begins, and after a name the score
                            // field of the same row begins; i skips the second '~'. For example,
                            // "Ann~~50~~Bob~~40" gives the rows (Ann, 50) and (Bob, 40).
                            if ( k == 1 )
                            {
                                j++;
                                k = 0;
                            }
                            else
                                k++;
                            scores[j][k] = "";
                            i++;
                        }
                        else
                        {
                            scores[j][k] += rawData.charAt( i );
                        }
                    }
                    while ( this.size() > 0 )
                        this.delete( this.size() - 1 );
                    try
                    {
                        {
                            this.append( "Top 10 scores\n" );
                            // At most ten rows are listed, numbered from 1. Rows the data never
                            // reached stay null and are skipped.
                            for (int i = 0; i < 10; i++)
                            {
                                if ( scores[i][0] != null && ( scores[i][0].length() != 0 || scores[i][1] != "null" ) )
                                    this.append( "" + ( i + 1 ) + ". " + scores[i][0] + " - " + scores[i][1] + "\n" );
                            }
                        }
                    } catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
                this.addCommand( backCommand );
                // State 0 stops update from counting.
                state = 0;
            } catch ( Exception e )
            {
                throw e;
            }
        }

        public void commandAction( Command c, Displayable s )
        {
            // Back returns to the main menu, empties the form and removes the Back command.
            if ( c == backCommand )
            {
                screenState = 2;
                transitionFlag = 0;
                display.setCurrent( menuCanvas );
                while ( this.size() > 0 )
                    this.delete( this.size() - 1 );
                this.removeCommand( backCommand );
            }
        }
    }


    /**
     * Sends one score to the server on its own thread. OK only shows a wait message, Try Again
     * starts a new thread after a failure, and Cancel returns to the menu.
     */
    final class ScoreSubmitForm extends Form implements CommandListener, Runnable
    {

        private int scoreValue;

        private String playerNameText;


        /**
         * Guards the OK and Try Again commands so each acts only once until a failure resets the
         * count.
         */
        int attempts;
        private Command okCommand;
        private Command cancelCommand;
        private Command retryCommand;
        HttpConnection connection;

        ScoreSubmitForm()
        {
            super( "Submit Points" );
            okCommand = new Command( "OK", Command.SCREEN, 1 );
            retryCommand = new Command( "Try Again", Command.SCREEN, 1 );
            cancelCommand = new Command( "Cancel", Command.CANCEL, 1 );
            this.addCommand( cancelCommand );
            this.setCommandListener( this );
        }

        public void run()
        {
            try
            {
        	 try
        	 {
                 String url;

                 // Spaces in the name become '_' and the name is percent-encoded. The score is
                 // appended as a decimal number.
                 url=getAppProperty("Scores-Server")+"/wapsite/SubmitScore.asp?game=MooGravity_N60&name=";
                 url+=encodeUrlParam(playerNameText.replace(' ','_'));
                 url+="&score=";
                 url+=scoreValue;
                 url+="&series=60";

                 connection = (HttpConnection) Connector.open(url);
                 // Reading the response code sends the request. Any response code counts as
                 // success.
                 connection.getResponseCode();
                 connection.close();
        	 }
        	 catch(Exception e)
        	 {
                 // A failed request closes its connection and goes on to the retry path below.
                 if ( connection != null )
                     connection.close();
                 throw e;
        	 }

                // On success the form is cleared, and the menu returns with screenState 2 so the
                // timer ticks it again.
                while ( this.size() > 0 )
                    this.delete( this.size() - 1 );
                this.removeCommand( okCommand );
               this.removeCommand(retryCommand);
                submitThread = null;
                connection = null;
                screenState = 2;
                display.setCurrent( menuCanvas );

            } catch ( Exception e )
            {
                e.printStackTrace();
                this.removeCommand( okCommand );
                // On failure Try Again replaces OK, the form shows only the failure line, and
                // attempts restarts so the retry command can act.
                this.addCommand( retryCommand );
                while ( this.size() >= 1 )
                    this.delete( this.size() - 1 );
                attempts = 0;
                this.append( "Connection Failed\n" );
            }
        }

        public void commandAction( Command c, Displayable s )
        {
            if ( c == cancelCommand )
            {
                while ( this.size() > 0 )
                    this.delete( this.size() - 1 );
                this.removeCommand( okCommand );
                this.removeCommand( retryCommand );
                submitThread = null;
                this.connection = null;
                screenState = 2;
                display.setCurrent( menuCanvas );
                attempts = 0;
            }
            else if ( c == okCommand )
            {
                // The first OK adds the wait message, and later presses do nothing.
                if ( ++attempts == 1 )
                    this.append( "Submiting your score please wait..." );
                else return;
            }
            else if ( c == retryCommand )
            {
                if ( ++attempts == 1 )
                {
                    // Keeps the first item, removes the rest, shows the wait message and starts a
                    // new submission thread.
                    while ( this.size() > 1 )
                        this.delete( this.size() - 1 );
                    this.append( "Submiting your score please wait..." );
                    submitThread = new Thread( this );
                    submitThread.start();
                }
                else return;
            }
        }

        /**
         * Called once after construction with the score and name to send. It shows both and adds
         * OK.
         */
        public void setup( int score, String player )
        {
            scoreValue = score;
            attempts = 0;
            playerNameText = player;
            this.append( "Name " + player + "\n" +
                    "Score " + score + "\n" );
            this.addCommand( okCommand );
        }
    }

    public final void resetCounter()
    {
        stateTimer = 0;
    }

    /**
     * Sets the text page layout and wraps the five text pages. It must run once before any page is
     * drawn, because wrapText appends to the vectors. In the texts, '#' marks a forced line break
     * for wrapText and is turned into a space afterwards, one character for one, so the stored
     * offsets still match.
     */
    public final void initLayout()
    {
        menuTop = 5;
        menuRowHeight = 13;
        // Text pages start drawing at y 30.
        menuBottom = menuTop + 25;
        menuScroll = 0;
        menuScrollState = 0;
        menuCursorY = menuBottom;
        // Wrapped lines hold about 20 characters.
        charsPerLine = 20;
        // Six lines make a page, and six is also the scroll step.
        menuRowStep = 6;
        // menuHeight is 13 * 6 = 78 pixels.
        menuHeight = menuRowHeight * menuRowStep;

        //precompute line breaks for the scrolling texts
        wrapText( screenTexts[0], gameTexts, charsPerLine );

        wrapText( screenTexts[1], howToTexts, charsPerLine );

        wrapText( screenTexts[2], moreGamesTexts, charsPerLine );

        wrapText( screenTexts[4], hallOfFameTexts, charsPerLine );

        wrapText( screenTexts[5], aboutTexts, charsPerLine );

        //changing the control characters used in full text to spaces
        for (int j = 0; j < screenTexts.length; j++)
            screenTexts[j] = screenTexts[j].replace('#', ' ');
    }

    public final void loadSounds()
    {
        //Loading sounds into memory
        for (int i = 0; i < soundFiles.length; i++)
        {
            // A failed load leaves a null entry, which sends playSound into its catch.
            sounds[i] = loadSound(this, soundFiles[i], soundBuffer);
        }
    }

    /**
     * The sound plays only when soundOff is 0, matching the "Sound (on)" label.
     * Other sounds are stopped first. An index outside sounds, such as 3, or a null sound from a
     * failed load, throws and is swallowed.
     */
    public final void playSound(int soundNumber)
    {
      if (soundOff == 0)
	{
            try
            {
                for (int k = 0; k < soundFiles.length; k++)
                {
                    sounds[k].stop();
                }

                //Set sound volume
                sounds[soundNumber].setGain(50);
                // Playing is skipped if the sound still reports that it is playing.
                if (sounds[soundNumber].getState() != Sound.SOUND_PLAYING)
                {
                    sounds[soundNumber].play(1);
                }
            }
            catch (Exception e)
            {
                return;
            }
        }
    }

    public static final Sound loadSound(MIDlet m, String resource, byte[] buffer)
    {
        // Reads a tone resource through the shared buffer and builds a tone Sound from the bytes
        // read.
        Sound sound = null;
        DataInputStream dis = null;
        try
        {
            // load sound from the resource file and convert to byte array
            dis = new DataInputStream(m.getClass().getResourceAsStream(resource));
            // A single read of at most buffer.length bytes; any bytes beyond that first read are
            // not included.
            int count = dis.read(buffer);
            byte[] soundByteArray = new byte[count];
            System.arraycopy(buffer, 0, soundByteArray, 0, soundByteArray.length);
            // create sound object
            sound = new Sound(soundByteArray, Sound.FORMAT_TONE);
            dis.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A missing or empty resource ends here, because reading a null stream throws and a
            // read result of -1 makes the array length negative.
            return null;
        }
        return sound;
    }

    public final void moveMenuCursor(int direction, int step)
    {
        // Direction 2 moves the text page scroll by step. Direction 1 moves menuCursorY by step
        // and wraps it.
        switch (direction)
        {
            case 1:
                if(!soundMuted)
                {
                menuCursorY += step;
                    // With textLengths of 1 and charsPerLine 20, the division gives 0. The wrap
                    // therefore fires when menuCursorY + 10 equals menuTop + menuRowHeight + 5 =
                    // 23, that is at menuCursorY 13, and moves the cursor to screenHeight - 30.
                    // The index screenState - 3 expects states 3 to 8.
                    if(screenState!=6)
                    {
                            //check for resetting the cursor y location back to menu top
                            if((menuCursorY+(textLengths[screenState-3]/charsPerLine*menuRowHeight)+10)
                            ==(menuTop+menuRowHeight+5))
                            {
                                menuCursorY=screenHeight-30;
                            }
                     }
                    else
                    {
                        if((menuCursorY+(textLengths[2]/charsPerLine*menuRowHeight)+10)==(menuTop+menuRowHeight+5))
                        {
                            menuCursorY=screenHeight-30;
                        }

                    }
                }
               break;
            case 2:
                menuScroll += step;
                break;
        }
    }

    public final void saveRecords ()
    {
        try
        {
		// recreate the store from scratch
		if( RecordStore.listRecordStores() != null ) 
		RecordStore.deleteRecordStore( "spaceman" );
		// The store is rebuilt empty, so the records written below get ids 1 and 2 in write order,
		// as loadRecords expects. listRecordStores returns null when the suite owns no store, and
		// then the delete is skipped.
		recordStore	= RecordStore.openRecordStore("spaceman", true );

		// Record 1 is the higher of levelNumber, capped at 13, and maxLevel. For example, with
		// maxLevel 5, replaying level 2 stores 5 and reaching level 6 stores 6.
		if(levelNumber>maxLevel)
		{    
		String s = Integer.toString(Math.min(levelNumber, 13));
		byte[] bValue = s.getBytes();
		recordStore.addRecord(bValue, 0, bValue.length);
		System.out.println("Level into RMS: " + levelNumber);
		}else if(levelNumber<=maxLevel && maxLevel<=13)
		{
		String s = Integer.toString(maxLevel);
		byte[] bValue = s.getBytes();
		recordStore.addRecord(bValue, 0, bValue.length);	
		System.out.println("Curr Level into RMS: " + maxLevel);
		}
                
                // Record 2 is soundOff.
                String s = Integer.toString(soundOff);
                byte[] bValue = s.getBytes();
                recordStore.addRecord(bValue, 0, bValue.length);
         	
		recordStore.closeRecordStore();
        }
        catch (RecordStoreException e) 
        {
		e.printStackTrace();
                System.out.println("exception in insertintoRMS");
        }
    }

    public final void loadRecords()       
    {
    	try 
    	{
            // Reads every record into savedRecords by id, growing the buffer when a record is
            // larger. savedRecords has room for the two records saveRecords writes.
            recordStore = RecordStore.openRecordStore( "spaceman", true );
            int len = 0;
            byte[] b1 = new byte[1];
            int i = 1;
            while ( i <= recordStore.getNumRecords() )
            {
            if (recordStore.getRecordSize(i) > b1.length)
                 b1 = new byte[recordStore.getRecordSize(i)];
            len = recordStore.getRecord(i, b1, 0 );
            savedRecords[i-1] = new String( b1, 0, len );
            i++;
            }
            recordStore.closeRecordStore();
        }catch (Exception e) 
        {
          e.printStackTrace();
        }
        try 
        {
            // levelNumber takes the stored highest level, or 1 when nothing was stored.
            if ( savedRecords[0] != null )
            {    
                levelNumber = Integer.parseInt( savedRecords[0] );
                
            }
            else
            {
                levelNumber = 1;
            }
            if ( savedRecords[0] != null )
            {
                soundOff = Integer.parseInt( savedRecords[1] );

            }
            else
            {
                soundOff = 0;
            }
            // maxLevel follows the stored level, with a minimum of 1. A parse failure above skips
            // this step.
            maxLevel = levelNumber;
        	if(maxLevel == 0)
        	maxLevel=1;
          
        }catch (Exception e) 
        {
        	System.out.println("exception in retrievefromRMS");
        }
    }

    /**
     * Draws the items 12 pixels apart, starting at y and centred on x. The item at menuSelection -
     * 1 is drawn in the highlight colour, with the key image 50 pixels left of centre.
     */
    public static final void drawMenu( Graphics g, String[] menuItems, int x, int y,byte menuSelection,Image key) 
    {

        DirectUtils.getDirectGraphics(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));

        for (int j = 0; j < menuItems.length; j++) 
        {
	        if(j==menuSelection-1)
	        {
		         g.setColor(230,0,201); //color for selected item
		         font.drawText( g, menuItems[j], x, y + j*12, Graphics.HCENTER, true);
		         g.drawImage(key, x-50, y + j*12, Graphics.TOP|Graphics.HCENTER);
	         }
	        else
	        {
		         g.setColor(255,255,255); //color for unselected item
		         font.drawText( g, menuItems[j], x, y + j*12, Graphics.HCENTER, true);
	        }
        }
    }

    /**
     * Draws one page of wrapped text: menuRowStep lines starting at line menuScroll, spaced
     * menuRowHeight apart from y. It returns 1 when all lines fit on one page, 2 on the first
     * page, 8 on the last page and 0 otherwise. v holds wrapText's end offsets, and its capacity
     * is read as the line count.
     */
    public static final byte drawPagedText( Graphics g, Vector v, String textContent, int screenWidth, int screenHeight, int menuTop,
                              int menuHeight, byte menuRowHeight, int x, int y, int menuScroll, int menuRowStep )
    {
        byte scrollState=0;
	    int start = 0;
        int end = v.capacity();

        DirectUtils.getDirectGraphics(g);

        //determine correct range of text strings to display
        start = menuScroll;
        end = start + menuRowStep;

        if ( v.capacity() <= menuRowStep )
        {
            // everything fits on one page
            end = v.capacity();
            start = 0;
            scrollState = 1;
        }
        else
        {
            if ( end >= v.capacity())
            {
                // last page reached
                end = v.capacity();
                scrollState = 8;
            }
            else if ( start <= 0 )
            {
                //display first entry
                start = 0;
                // Only the local copy is reset; the caller's menuScroll keeps its value.
                menuScroll = 0;
                end = start + menuRowStep;
                scrollState = 2;
            }
        }

        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        for (int j = start; j < end; j++)
        {
            if (j == 0)
            {
                int endIndex=((Integer)v.elementAt(j)).intValue();
                // Each line is drawn at its row relative to the first line shown.
                font.drawText( g, textContent.substring(0,endIndex), x, y + (j-menuScroll)*menuRowHeight, Graphics.HCENTER, true);
            }
            else
            {
                int startIndex= ((Integer)v.elementAt(j-1)).intValue();
                int endIndex=((Integer)v.elementAt(j)).intValue();
                 font.drawText( g, textContent.substring(startIndex,endIndex), x, y + (j-menuScroll)*menuRowHeight, Graphics.HCENTER, true);
            }
        }
        return scrollState;
    }

    public final void initFont()
    {
        
        // glyphs, width and xOffset are parallel tables with one entry per drawable character, all
        // in the same order. They go to the BitmapFont constructor together with the size values
        // below.
        byte[] glyphs = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 
                         83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 
                         106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 
                         121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 124, 63, 44, 46, 38, 33, 
                         47, 40, 41, 42, 45, 35, 37, 36, 58, 59, 95, 64, 126};

        byte[] width = {7, 5, 6, 6, 5, 5, 7, 6, 5, 7, 5, 4, 9, 7, 7, 4, 8, 5, 6, 7, 6, 5, 11, 7, 6, 7, 6, 5, 
                        5, 5, 5, 5, 5, 5, 1, 4, 5, 1, 7, 5, 5, 5, 5, 3, 4, 3, 5, 5, 7, 6, 6, 4, 5, 3, 5, 5, 6, 
                        5, 5, 6, 5, 5, 1, 5, 2, 1, 6, 1, 5, 3, 3, 5, 3, 9, 9, 5, 1, 2, 7, 9, 9};

        int[] xOffset = {0, 8, 14, 21, 28, 34, 40, 48, 55, 61, 69, 75, 80, 90, 98, 106, 111, 120, 126, 133, 141, 
                         148, 154, 166, 174, 181, 0, 7, 13, 19, 25, 31, 37, 43, 49, 51, 56, 62, 64, 72, 78, 84, 90, 
                         96, 100, 105, 109, 115, 121, 129, 136, 143, 0, 6, 10, 16, 22, 29, 35, 41, 48, 54, 60, 62, 
                         68, 71, 73, 80, 82, 88, 92, 96, 102, 106, 116, 126, 132, 134, 137, 145, 155};

        byte height = 13;
        byte imageWidth = 62;
        byte charCount = 1;
        byte extraBetweenChars = 1;
        int spaceBetweenChars = 12;
        
        
        // extraSpace and color are filled by index range. Indices 0 to 25 get spacing 1 and colour
        // 11, 26 to 51 get spacing 12 and colour 12, and 52 to 79 get spacing 24 and colour 12.
        // Any later index keeps 0.
        int[] extraSpace = new int [glyphs.length];
        byte[] color = new byte[glyphs.length];

        for (int i=0; i < 26; i++)
        {
            color[i] = 11;
            color[26+i] = 12;
            extraSpace[i] = extraBetweenChars;
            extraSpace[26+i] = spaceBetweenChars;
        }
        for (int i=0; i < 28; i++)
        {
            extraSpace[52+i] = spaceBetweenChars*2;
            color[52+i] = 12;
        }

        // The screen size recorded by the game canvas initializer is passed on to the font.
        font = new BitmapFont("/text.png", height, glyphs, width, color, xOffset, extraSpace, imageWidth, charCount,
                               screenWidth, screenHeight );
        
    }


}
