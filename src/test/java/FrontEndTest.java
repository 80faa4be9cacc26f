/*
 * Each test uses Phone to start the MIDlet, either on the splash or straight on the menu and with
 * or without save 1. It then feeds keys and frames and reads GameScreen's fields by reflection.
 * screenState names the page shown: 0 is the splash, 1 the sound question, 2 the start prompt and
 * 3 the menu, whose step is the selected entry. Game's own state field becomes 3 once play begins.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import org.junit.Test;

/**
 * One test for each job of the front end, through the MIDlet as MicroEmulator starts it.
 */
public class FrontEndTest
{
    /**
     * These are the raw key codes of the soft keys, which Game hands to GameScreen unchanged.
     */
    private static final int LEFT_SOFT = -6;
    private static final int RIGHT_SOFT = -7;

    @Test
    public void splashShowsLogoThenSecondImageThenSoundQuestion() throws Exception
    {
        Phone.start(true, false);
        Phone.paint(1);
        // The first splash frame fills its corner with the logo colour, packed from the three
        // channels as 0xRRGGBB.
        assertEquals((Phone.game.logoRed << 16) | (Phone.game.logoGreen << 8) | Phone.game.logoBlue, Phone.pixel(0, 0));

        // The loop drew a few frames before it was paused, so the logo's 46 frames are counted
        // from there.
        for (int frame = 1; frame < 46 && Phone.screen("step") == 0; ++frame)
        {
            Phone.paint(1);
        }

        // Step 1 is the second image, whose corner pixel is black.
        assertEquals(1, Phone.screen("step"));
        assertEquals(0, Phone.pixel(0, 0));
        // Step 1 lasts 46 frames in all: after 45 the page is still the splash, and one frame
        // later it is the sound question.
        Phone.paint(45);
        assertEquals(0, Phone.screen("screenState"));
        Phone.paint(1);
        assertEquals(1, Phone.screen("screenState"));
    }

    @Test
    public void soundQuestionAnswersSetMusicAndOpenStartPrompt() throws Exception
    {
        Phone.start(true, false);
        // 93 frames carry the splash through to the sound question.
        Phone.paint(93);
        // Left soft answers yes and turns soundOn on, while right soft turns it off. Either answer
        // leads on to the start prompt.
        Phone.keys(new int[] {LEFT_SOFT});
        assertTrue(Game.soundOn);
        assertEquals(2, Phone.screen("screenState"));
        Phone.start(true, false);
        Phone.paint(93);
        Phone.keys(new int[] {RIGHT_SOFT});
        assertFalse(Game.soundOn);
        assertEquals(2, Phone.screen("screenState"));
    }

    @Test
    public void startPromptOpensMenuOnContinueWhenSaveExists() throws Exception
    {
        Phone.start(true, false);
        Phone.paint(93);
        // Right soft answers the sound question, and 42, the star key, leaves the start prompt.
        // With no save, the menu opens on its first entry.
        Phone.keys(new int[] {RIGHT_SOFT, 42});
        assertEquals(3, Phone.screen("screenState"));
        assertEquals(0, Phone.screen("step"));
        Phone.start(true, true);
        Phone.paint(93);
        // With a save, the menu opens on step 1, the continue entry.
        Phone.keys(new int[] {RIGHT_SOFT, Phone.game.getKeyCode(Canvas.DOWN)});
        assertEquals(3, Phone.screen("screenState"));
        assertEquals(1, Phone.screen("step"));
    }

    @Test
    public void menuWrapsAndOpensEachEntry() throws Exception
    {
        Phone.start(false, false);
        Phone.paint(1);
        Image atlas = Image.createImage("/ui240.bin");
        int[] rgb = new int[1];
        atlas.getRGB(rgb, 0, 1, 2, 5 * 48 + 2, 1, 1);
        // The screen pixel inside the 100-wide menu bar, 58 rows above the bottom, has to match
        // the atlas pixel the test reads.
        assertEquals(rgb[0] & 0xffffff, Phone.pixel((Game.screenWidth - 100) / 2 + 2, Game.screenHeight - 58));
        // Left from the first entry wraps to the last, step 6, and digit 6 (key 54) wraps forward
        // to step 0.
        Phone.keys(new int[] {Phone.game.getKeyCode(Canvas.LEFT)});
        assertEquals(6, Phone.screen("step"));
        Phone.keys(new int[] {54});
        assertEquals(0, Phone.screen("step"));
        // These are the pages that entries 0 to 5 open with digit 5. Each time, right soft returns
        // to the menu and right moves on to the next entry; continue with no save shows the
        // no-save page 9.
        int[] pages = {10, 9, 7, 4, 5, 6};

        for (int entry = 0; entry < pages.length; ++entry)
        {
            Phone.keys(new int[] {53});
            assertEquals(pages[entry], Phone.screen("screenState"));
            Phone.keys(new int[] {RIGHT_SOFT, Phone.game.getKeyCode(Canvas.RIGHT)});
            assertEquals(3, Phone.screen("screenState"));
        }
    }

    @Test
    public void newGameConfirmDeletesSaveAndStartsPlay() throws Exception
    {
        Phone.start(false, true);
        // Left from continue reaches new game, digit 5 opens its question, and right soft backs
        // out to the menu.
        Phone.keys(new int[] {52, 53, RIGHT_SOFT});
        assertEquals(3, Phone.screen("screenState"));
        Phone.keys(new int[] {53});
        // The screen is kept before confirming, because leaving the front end releases it and
        // clears its game field.
        GameScreen screen = Phone.game.screen;
        Phone.game.keyPressed(LEFT_SOFT);
        assertTrue(GameData.newGame);
        // Reading gives -1 because save 1 has been deleted.
        assertEquals(-1, SaveStore.read((byte)1, 1)[0]);
        assertEquals(3, ((Number)Phone.get(Game.class, "state")).intValue());
        assertEquals(null, Phone.get(screen, "game"));
    }

    @Test
    public void continueLoadsSaveOrShowsNoSavePage() throws Exception
    {
        Phone.start(false, false);
        // With no save, one step right reaches continue, which opens the no-save page.
        Phone.keys(new int[] {54, 53});
        assertEquals(9, Phone.screen("screenState"));
        Phone.keys(new int[] {RIGHT_SOFT});
        assertEquals(3, Phone.screen("screenState"));
        Phone.start(false, true);
        // With a save the menu opens on continue, so fire sets loadSave and play begins.
        Phone.keys(new int[] {Phone.game.getKeyCode(Canvas.FIRE)});
        assertTrue(Phone.game.ui.loadSave);
        assertEquals(3, ((Number)Phone.get(Game.class, "state")).intValue());
    }

    @Test
    public void moreGamesOpensAddressAndExits() throws Exception
    {
        Phone.start(false, false);
        // Two steps right reach more games; digit 5 there asks the platform for moreGamesUrl and
        // ends the MIDlet.
        Phone.keys(new int[] {54, 54, 53});
        assertEquals(7, Phone.screen("screenState"));
        Phone.game.keyPressed(53);
        assertTrue(Phone.requested(Phone.game.moreGamesUrl));
        assertTrue(Phone.ended());
    }

    @Test
    public void musicPageSwitchesMusic() throws Exception
    {
        Phone.start(false, false);
        Game.soundOn = false;
        // Four steps left from step 0 wrap round to the music entry, and left soft switches
        // soundOn on.
        Phone.keys(new int[] {52, 52, 52, 52, 53, LEFT_SOFT});
        assertEquals(4, Phone.screen("screenState"));
        assertTrue(Game.soundOn);
        // startApp restarts the loop, and 300 ms covers several 70 ms frames, so the loop sees
        // that soundOn differs from musicOn and starts the music. Pausing then stops it again.
        Phone.midlet.startApp();
        Thread.sleep(300);
        assertEquals(Boolean.TRUE, Phone.get(Phone.game, "musicOn"));
        Phone.pause();
        Phone.keys(new int[] {LEFT_SOFT});
        assertFalse(Game.soundOn);
        Phone.keys(new int[] {RIGHT_SOFT});
        assertEquals(3, Phone.screen("screenState"));
    }

    @Test
    public void helpListsTopicsAndPagesTheirText() throws Exception
    {
        Phone.start(false, false);
        Phone.keys(new int[] {52, 52, 52, 53});
        assertEquals(5, Phone.screen("screenState"));
        // Digit 2 steps up from the first topic and wraps to the last.
        Phone.keys(new int[] {50});
        assertEquals(GameData.helpTopics.length - 1, Phone.screen("selectedItem"));
        // Two steps down and digit 5 open a topic whose text fills two pages.
        Phone.keys(new int[] {56, 56, 53});
        assertEquals(1, Phone.screen("subState"));
        assertEquals(2, Phone.game.textBox.pageCount());
        Phone.keys(new int[] {56});
        assertEquals(2, Phone.game.textBox.currentPage());
        // Up returns to page 1, right soft goes back to the topic list, and a second right soft
        // goes back to the menu.
        Phone.keys(new int[] {50, RIGHT_SOFT});
        assertEquals(0, Phone.screen("subState"));
        Phone.keys(new int[] {RIGHT_SOFT});
        assertEquals(3, Phone.screen("screenState"));
    }

    @Test
    public void infoPagesTheAboutText() throws Exception
    {
        Phone.start(false, false);
        // Two steps left from step 0 reach the info entry.
        Phone.keys(new int[] {52, 52, 53});
        assertEquals(6, Phone.screen("screenState"));
        assertTrue(Phone.game.textBox.pageCount() > 1);
        Phone.keys(new int[] {Phone.game.getKeyCode(Canvas.DOWN)});
        assertEquals(2, Phone.game.textBox.currentPage());
        Phone.keys(new int[] {Phone.game.getKeyCode(Canvas.UP)});
        assertEquals(1, Phone.game.textBox.currentPage());
        Phone.keys(new int[] {RIGHT_SOFT});
        assertEquals(3, Phone.screen("screenState"));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception
    {
        Phone.start(false, false);
        // One step left wraps to the exit entry, and digit 5 ends the MIDlet.
        Phone.game.keyPressed(52);
        Phone.game.keyPressed(53);
        assertTrue(Phone.ended());
    }

    @Test
    public void licenseNoticePagesThenOpensSoundQuestionOrExits() throws Exception
    {
        Phone.start(false, false);
        GameScreen screen = Phone.game.screen;
        // The first draw sets the licence text into the shared PagedText, so it no longer needs
        // text.
        screen.drawLicense(Phone.frame.getGraphics());
        assertFalse(Phone.game.textBox.needsText());
        screen.handleConfirmKey(56);
        // Down can only reach page 2 when the notice has at least two pages.
        assertEquals(Math.min(2, Phone.game.textBox.pageCount()), Phone.game.textBox.currentPage());
        screen.handleConfirmKey(50);
        assertEquals(1, Phone.game.textBox.currentPage());
        // Digit 5 accepts the notice and opens the sound question, while right soft declines it
        // and ends the MIDlet.
        screen.handleConfirmKey(53);
        assertEquals(1, Phone.screen("screenState"));
        screen.handleConfirmKey(RIGHT_SOFT);
        assertTrue(Phone.ended());
    }

    @Test
    public void exitConfirmationPagesAndAnswers() throws Exception
    {
        Phone.start(false, false);
        GameScreen screen = Phone.game.screen;
        screen.handleSaveKey(53);
        screen.drawConfirmExit(Phone.frame.getGraphics());
        // Answering here ends the MIDlet without handing anything to the platform.
        screen.handleSaveKey(RIGHT_SOFT);
        assertTrue(Phone.ended());
        assertTrue(Phone.messages.isEmpty());
        Phone.start(false, false);
        screen = Phone.game.screen;
        screen.drawConfirmExit(Phone.frame.getGraphics());
        // Right soft on a fresh exit question returns to the menu, and left soft then sets
        // subScreen to 1. A further key makes a platform request and ends the MIDlet.
        screen.handleSaveKey(RIGHT_SOFT);
        assertEquals(3, Phone.screen("screenState"));
        screen.handleSaveKey(-6);
        assertEquals(1, screen.subScreen);
        screen.handleSaveKey(8);
        assertTrue(Phone.requested("spchannel.do?url=http://games.example/wap/s.do?j=3channel"));
        assertTrue(Phone.ended());
    }
}
