/*
 * Drives a MIDP game's front-end screens as a byte-valued state machine, from the timed splash
 * pages through the sound choice and start prompt to the main menu and its help, info, music, save
 * and exit screens. The constructor picks the first state, and start() must run before any paint
 * or key call because it stores game and midlet and loads the UI data, menu images and menuOrder
 * they all use. Each paint() increments tick afterwards, which times the splash pages and blinks
 * the start prompt. The shared game.textBox holds paged text for the help, info and license
 * screens; every path into one of them resets it first so that needsText() triggers a fresh
 * layout.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import engine.graphics.text.TextUtil;
import engine.ui.draw.TextDrawer;
import engine.io.ResourceReader;

/**
 * Front-end screen state machine: paint() dispatches drawing on screenState and handleKey()
 * dispatches input on the same value, so each state number must be handled consistently in both
 * switches. Both switches use the named byte constants below.
 */
public class GameScreen
{
    /**
     * Shared by two screens: on the splash it is the page index (0 logo, 1 second image, 2 or more
     * leaves), and on the menu it is the highlighted index into menuOrder.
     */
    private int step = 0;
    /**
     * Second splash image, loaded when page 1 is first drawn and dropped when the page advances.
     */
    private Image splashImage = null;
    /**
     * Images for the sound-choice screen, loaded by drawSound on its first paint.
     */
    private Image[] soundImages;
    /**
     * Menu artwork, loaded in start(): slot 1 is the background, slot 0 the intro title, slot 2
     * the start-prompt banner, and slots 3 to 9 the labels picked by drawMenu.
     */
    private Image[] menuImages;
    /**
     * When set, the splash sequence hands over to the license screen instead of the sound choice.
     */
    private boolean showNotice = false;
    /**
     * When set, the sound choice goes to the intro animation, and the start prompt also calls
     * onResume().
     */
    private boolean autoAdvance = false;
    /**
     * Counts paints on which the intro animation reports finished. Starting from 1, it reaches 9
     * on the eighth such paint, which ends the intro.
     */
    private short introCycles = 1;
    // menu entry ids in display order; each id is the screen state it opens
    private byte[] menuOrder;
    /**
     * Decided in start() from the first byte of save record 1; it makes the menu preselect its
     * second entry and makes that entry load the save.
     */
    private boolean hasSaveData = false;
    /**
     * Intro animation played in introState; drawIntro draws nothing while it is null.
     */
    Animation splash;
    /**
     * Help screen mode: 0 lists topics, 1 pages through the selected topic's text.
     */
    private byte subState = 0;
    /**
     * Highlighted help topic row, wrapped within GameData.helpTopics.
     */
    private byte selectedItem = 0;
    Image background = null;
    /**
     * While set, the splash timer holds on the current page, and splash-state keys only record a
     * yes or no answer in confirmed and clear the lock.
     */
    boolean inputLocked = false;
    public boolean confirmed = false;
    private byte screenState = 0;
    /**
     * Frame counter incremented at the end of every paint; the splash resets it to 0 at each page
     * change.
     */
    private int tick = 0;
    private final byte splashState = 0;
    private final byte soundState = 1;
    private final byte startPromptState = 2;
    private final byte menuState = 3;
    private final byte musicState = 4;
    private final byte helpState = 5;
    private final byte infoState = 6;
    private final byte moreGamesState = 7;
    private final byte introState = 8;
    private final byte noSaveState = 9;
    private final byte confirmStartState = 10;
    private final byte idleState = 11;
    private final byte exitState = 12;
    private final byte blankState = 13;
    private final byte licenseState = 14;
    private Game game;
    private CMidlet midlet;
    /**
     * Static, so it survives new instances: only the first GameScreen constructed starts on the
     * splash, and later ones open on the menu.
     */
    private static boolean firstInstance = true;
    /**
     * Page of the exit dialog: 0 asks for confirmation, 1 shows the follow-up text. handleSaveKey
     * moves it from 0 to 1.
     */
    public int subScreen;

    public void start(Game game, CMidlet midlet)
    {
        // UI data must be read before the TextDrawer is built from it. A failure to build the
        // TextDrawer is only printed, so textDrawer may stay unset and drawMenu depends on it.
        game.ui.uiData = ResourceReader.read("/da/ui240.data");

        try
        {
            game.ui.textDrawer = new TextDrawer(game.ui.uiData, "/ui240.bin");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        this.game = game;
        this.midlet = midlet;
        step = 0;
        splashImage = null;
        // moreGamesEnabled is forced on here, so the menu arrays chosen below and in drawMenu both
        // take their seven-entry form.
        this.game.moreGamesEnabled = true;
        menuImages = new Image[11];
        menuImages[0] = ImageLoader.load("m_0");
        menuImages[1] = ImageLoader.load("m_1");
        menuImages[2] = ImageLoader.load("m_2");
        menuImages[3] = ImageLoader.load("m_3");
        menuImages[4] = ImageLoader.load("m_4");
        menuImages[5] = ImageLoader.load("m_5");
        menuImages[6] = ImageLoader.load("m_6");
        menuImages[7] = ImageLoader.load("m_7");
        menuImages[8] = ImageLoader.load("m_8");
        menuImages[9] = ImageLoader.load("m_9");

        if (this.game.moreGamesEnabled)
        {
            // Entry order must match drawMenu's imageIndices position by position, because both
            // are indexed by step. For example, step 2 selects moreGamesState here and image 9
            // there.
            menuOrder = new byte[] {confirmStartState, noSaveState, moreGamesState, musicState, helpState, infoState, exitState};
        }
        else
        {
            menuOrder = new byte[] {confirmStartState, noSaveState, musicState, helpState, infoState, exitState};
        }

        // A first byte other than -1 in record 1 counts as an existing save.
        if (SaveStore.read((byte)1, 1)[0] != -1)
        {
            hasSaveData = true;

            // Only a returning instance, which the constructor starts on the menu, preselects
            // entry 1 (load save) here; the first instance does this later when the start prompt
            // leads to the menu.
            if (screenState == menuState)
            {
                step = 1;
            }
        }
        else
        {
            hasSaveData = false;
        }

        // Only the instance that starts on the splash runs the onEnter hook.
        if (screenState == splashState)
        {
            onEnter();
        }

        Game.musicFile = "m.mid";
    }

    /**
     * Drops the held game, midlet, images and menu order so they can be collected. After this,
     * paint and handleKey need another start() call, since they dereference game and menuImages.
     */
    public void release()
    {
        game = null;
        midlet = null;
        int index;

        if (soundImages != null)
        {
            for (index = 0; index < soundImages.length; ++index)
            {
                if (soundImages[index] != null)
                {
                    soundImages[index] = null;
                }
            }

            soundImages = null;
        }

        if (menuImages != null)
        {
            for (index = 0; index < menuImages.length; ++index)
            {
                if (menuImages[index] != null)
                {
                    menuImages[index] = null;
                }
            }

            menuImages = null;
        }

        splashImage = null;
        menuOrder = null;

        if (background != null)
        {
            background = null;
        }
    }

    public void onEnter() {}

    public void onResume() {}

    private void drawSplash(Graphics graphics)
    {
        // advance to the next splash image after 45 frames
        if (tick > 45 && !inputLocked)
        {
            // Resetting tick restarts the count for the next page. Each page is drawn on the
            // paints with tick 0 through 45 and changes on the paint that sees 46.
            tick = 0;
            ++step;
            // Clearing both images lets them be collected; page 1 reloads its own image lazily,
            // and the logo is not needed again because step only moves forward.
            splashImage = null;
            game.logo = null;
        }

        switch (step)
        {
            case 0:
                graphics.setColor(game.logoRed, game.logoGreen, game.logoBlue);
                graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
                graphics.drawImage(game.logo, (Game.screenWidth - game.logo.getWidth()) / 2, (Game.screenHeight - game.logo.getHeight()) / 2, 0);
                break;
            case 1:
                if (splashImage == null)
                {
                    splashImage = ImageLoader.load("sphinx");
                }

                graphics.setColor(0);
                graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
                graphics.drawImage(splashImage, (Game.screenWidth - splashImage.getWidth()) / 2, (Game.screenHeight - splashImage.getHeight()) / 2, 0);
                break;
            // Runs once when step passes the last page. It leaves the splash and resets the text
            // box so a license screen reached here lays out its text from scratch. Nothing is
            // drawn on this frame.
            default:
                splashImage = null;
                game.logo = null;
                step = 0;
                screenState = soundState;

                if (showNotice)
                {
                    screenState = licenseState;
                }

                game.textBox.reset();
        }
    }

    private void drawSound(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);

        if (soundImages == null)
        {
            soundImages = new Image[2];
            soundImages[0] = ImageLoader.load("sound_0");
            soundImages[1] = ImageLoader.load("sound_1");
        }

        // The first image sits just above the vertical centre and the second starts one pixel
        // below it, so the pair is stacked around mid-screen.
        graphics.drawImage(soundImages[0], (Game.screenWidth - soundImages[0].getWidth()) / 2, Game.screenHeight / 2 - soundImages[0].getHeight(), 0);
        graphics.drawImage(soundImages[1], (Game.screenWidth - soundImages[1].getWidth()) / 2, Game.screenHeight / 2 + 1, 0);
        Game.drawSoftKeys(graphics, (byte)2, (byte)3, 16777215);
    }

    private void drawStartPrompt(Graphics graphics)
    {
        graphics.drawImage(menuImages[1], 0, 0, 0);
        // Anchor 17 is Graphics.HCENTER | Graphics.TOP, so x is the horizontal centre. The
        // banner's bottom edge lands 5 pixels above the screen bottom.
        graphics.drawImage(menuImages[2], Game.screenWidth / 2, Game.screenHeight - menuImages[2].getHeight() - 5, 17);

        // The prompt is hidden on every fourth paint (tick 0, 4, 8, …), giving a three-on, one-off
        // blink.
        if (tick % 4 != 0)
        {
            TextUtil.drawOutlined(graphics, "B\u1ea5m ph\u00edm b\u1ea5t k\u1ef3 \u0111\u1ec3 b\u1eaft \u0111\u1ea7u", Game.screenWidth / 2, Game.screenHeight - 60, 16777215, 0, 17);
        }
    }

    private void drawMenu(Graphics graphics)
    {
        graphics.drawImage(menuImages[1], 0, 0, 0);
        // Draws a frame 100 pixels wide centred horizontally, 60 pixels above the bottom, behind
        // the selected entry's label.
        game.ui.textDrawer.drawFrame(graphics, 5, null, (Game.screenWidth - 100) / 2, Game.screenHeight - 60);
        int[] imageIndices;

        if (game.moreGamesEnabled)
        {
            // Maps each step position to a menu image slot in menuOrder's order. The version
            // without more-games drops slot 9, mirroring the shorter menuOrder.
            imageIndices = new int[] {3, 4, 9, 5, 6, 7, 8};
        }
        else {
            imageIndices = new int[] {3, 4, 5, 6, 7, 8};
        }

        graphics.drawImage(menuImages[imageIndices[step]], Game.screenWidth / 2, Game.screenHeight - 54, 17);
    }

    /**
     * Movement keys 52/2 go back and 54/5 go forward, wrapping at both ends. Keys 53, 8 and -6
     * open the highlighted entry. Movement runs first, but no key does both, so selection always
     * uses the position shown on screen.
     */
    private void handleMenuKey(int keyCode)
    {
        if (keyCode != 52 && keyCode != 2)
        {
            if (keyCode == 54 || keyCode == 5)
            {
                ++step;
                // Wraps forward. With seven entries, step 6 becomes 7, which exceeds 6, so it
                // returns to 0.
                step = step > menuOrder.length - 1 ? 0 : step;
            }
        }
        else
        {
            --step;
            // Wraps backward. From step 0 the decrement gives -1, which becomes menuOrder.length -
            // 1, the last entry.
            step = step < 0 ? menuOrder.length - 1 : step;
        }

        if (keyCode == 53 || keyCode == 8 || keyCode == -6)
        {
            switch (menuOrder[step])
            {
                case musicState:
                    screenState = musicState;
                    break;
                case helpState:
                    screenState = helpState;
                    // The help and info screens only lay out text when the box reports it needs
                    // text, so resetting here makes them load their own content.
                    game.textBox.reset();
                    break;
                case infoState:
                    screenState = infoState;
                    game.textBox.reset();
                    break;
                case moreGamesState:
                    screenState = moreGamesState;
                    break;
                case noSaveState:
                    // With a save, this entry loads it through the game state change; without one,
                    // it shows the no-save message instead.
                    if (hasSaveData)
                    {
                        game.ui.loadSave = true;
                        Game.changeState((byte)3);
                    }
                    else
                    {
                        screenState = noSaveState;
                    }

                    return;
                case confirmStartState:
                    screenState = confirmStartState;
                    break;
                case exitState:
                    // Exit leaves straight away from the menu; the exitState screen is not entered
                    // from here.
                    midlet.exit();
            }
        }
    }

    private void drawMoreGames(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        graphics.setColor(16777215);
        graphics.drawString("Th\u00eam Tr\u00f2 ch\u01a1i", Game.screenWidth / 2, 5, 17);
        // Appends the second entry of Game.urls to the message, centred at mid-screen.
        graphics.drawString("Vui l\u00f2ng truy c\u1eadp\uff1a" + Game.urls[1], Game.screenWidth / 2, Game.screenHeight / 2, 17);
        // Draws an 80-pixel rule centred under the title at y = 30.
        graphics.drawLine(Game.screenWidth / 2 - 40, 30, Game.screenWidth / 2 + 40, 30);
        Game.drawSoftKeys(graphics, (byte)0, (byte)1, 16777215);
    }

    private void drawMusicSetting(Graphics graphics)
    {
        game.ui.drawPanel(graphics, 0, 0, Game.screenWidth, Game.screenHeight);

        // The label follows Game.soundOn, which musicState's key handler toggles, so each key
        // press shows its result on the next paint.
        if (!Game.soundOn)
        {
            TextUtil.drawOutlined(graphics, "\u00c2m nh\u1ea1c: T\u1eaft", Game.screenWidth / 2, Game.screenHeight / 2, 16777215, 0, 17);
        }
        else
        {
            TextUtil.drawOutlined(graphics, "\u00c2m nh\u1ea1c: M\u1edf", Game.screenWidth / 2, Game.screenHeight / 2, 16777215, 0, 17);
        }

        Game.drawSoftKeys(graphics, (byte)6, (byte)1, 0);
    }

    private void drawHelp(Graphics graphics)
    {
        game.ui.drawPanel(graphics, 0, 0, Game.screenWidth, Game.screenHeight);
        // Content area is inset 20 pixels on every side; text sits 10 pixels further in and 30
        // pixels below the area's top.
        int left = 20;
        int top = 20;
        int width = Game.screenWidth - 40;
        int height = Game.screenHeight - 40;

        switch (subState)
        {
            case 0:
                graphics.setColor(16777215);
                graphics.drawString("Tr\u1ee3 Gi\u00fap", Game.screenWidth / 2, top + 2, 17);

                for (int row = 0; row < GameData.helpTopics.length; ++row)
                {
                    // Rows are 30 pixels apart starting 50 below the area top. For example, row 2
                    // is drawn at y = 20 + 50 + 60 = 130.
                    TextUtil.drawOutlined(graphics, GameData.helpTopics[row][0], Game.screenWidth / 2, top + 50 + row * 30, 0, 16777215, 17);

                    if (selectedItem == row)
                    {
                        // Places the arrow 20 pixels left of the centred topic text, measured with
                        // Game.font, and 3 pixels lower than the text's y.
                        TextUtil.drawArrow(graphics, Game.screenWidth / 2 - Game.font.stringWidth(GameData.helpTopics[row][0]) / 2 - 20, top + 53 + row * 30, 4467273, 16777215, 5);
                    }

                    graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
                }

                Game.drawSoftKeys(graphics, (byte)0, (byte)1, 0);
                break;
            case 1:
                graphics.setColor(16777215);
                graphics.drawString(GameData.helpTopics[selectedItem][0], Game.screenWidth / 2, top + 2, 17);

                // Text is laid out only once after each reset. The page height is rounded down to
                // whole lines: with a 320-pixel screen and 20-pixel lines, 230 becomes 11 × 20 =
                // 220.
                if (game.textBox.needsText())
                {
                    game.textBox.setText(GameData.helpTopics[selectedItem][1], width - 20, (height - 50) / game.textBox.lineHeight() * game.textBox.lineHeight(), false, 0, 16777215);
                }

                game.textBox.draw(graphics, left + 10, top + 30);

                // The page counter appears only when the text spans more than one page. The soft
                // keys are the same in both branches.
                if (game.textBox.pageCount() > 1)
                {
                    graphics.drawString("" + game.textBox.currentPage() + " / " + game.textBox.pageCount(), Game.screenWidth / 2, top + height - 25, 17);
                    Game.drawSoftKeys(graphics, (byte) - 1, (byte)1, 0);
                }
                else {
                    Game.drawSoftKeys(graphics, (byte) - 1, (byte)1, 0);
                }

                break;
        }
    }

    /**
     * In the list, keys 50/1/52/2 move up and 56/6/54/5 move down, both wrapping. Key -7 returns
     * to the menu and 53/8/-6 open the topic. Help can only be left from the list, so subState is
     * 0 whenever help is reopened.
     */
    public void handleHelpKey(int keyCode)
    {
        switch (subState)
        {
            case 0:
                if (keyCode != 50 && keyCode != 1 && keyCode != 52 && keyCode != 2)
                {
                    if (keyCode == 56 || keyCode == 6 || keyCode == 54 || keyCode == 5)
                    {
                        ++selectedItem;
                        // The cast keeps selectedItem a byte. With four topics, row 3 + 1 = 4
                        // exceeds 3 and wraps to 0.
                        selectedItem = (byte)(selectedItem > GameData.helpTopics.length - 1 ? 0 : selectedItem);
                    }

                    if (keyCode == -7)
                    {
                        game.textBox.reset();
                        screenState = menuState;
                    }
                    else if (keyCode == 53 || keyCode == 8 || keyCode == -6)
                    {
                        subState = 1;
                        game.textBox.reset();
                    }
                }
                else
                {
                    --selectedItem;
                    // Moving up from row 0 gives -1, which wraps to the last topic.
                    selectedItem = (byte)(selectedItem < 0 ? GameData.helpTopics.length - 1 : selectedItem);
                }

                break;
            case 1:
                if (keyCode == 50 || keyCode == 1)
                {
                    game.textBox.previousPage();
                }
                else if (keyCode == 56 || keyCode == 6)
                {
                    game.textBox.nextPage();
                }
                else if (keyCode == -7)
                {
                    // Resetting before returning to the list makes the next opened topic lay out
                    // its own text rather than reuse this one.
                    game.textBox.reset();
                    subState = 0;
                }
        }
    }

    private void drawInfo(Graphics graphics)
    {
        game.ui.drawPanel(graphics, 0, 0, Game.screenWidth, Game.screenHeight);
        graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        graphics.setColor(16777215);
        graphics.drawString("Th\u00f4ng Tin", Game.screenWidth / 2, 22, 17);
        int left = 20;
        int top = 20;
        int width = Game.screenWidth - 40;
        int height = Game.screenHeight - 40;

        if (game.textBox.needsText())
        {
            int available = height - 50;
            // Same layout rule as the help text: the available height, 50 pixels less than the
            // content area, is cut down to a whole number of lines.
            game.textBox.setText(game.aboutText, width - 20, available / game.textBox.lineHeight() * game.textBox.lineHeight(), false, 0, 16777215);
        }

        game.textBox.draw(graphics, left + 10, top + 30);

        if (game.textBox.pageCount() > 1)
        {
            graphics.drawString("" + game.textBox.currentPage() + " / " + game.textBox.pageCount(), Game.screenWidth / 2, top + height - 25, 17);
        }

        Game.drawSoftKeys(graphics, (byte) - 1, (byte)1, 0);
    }

    private void drawIntro(Graphics graphics)
    {
        if (splash != null)
        {
            int centerX = Game.screenWidth / 2;
            int centerY = Game.screenHeight / 2;
            splash.draw(graphics, centerX, centerY);

            // Each paint on which the animation reports finished fills the screen white and counts
            // one cycle.
            if (splash.isFinished())
            {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
                ++introCycles;

                if (introCycles > 8)
                {
                    screenState = startPromptState;
                }
                else
                {
                    // At counts 4 and 5 the menu background and title image are drawn over the
                    // white fill. At 9 the intro ends and the start prompt follows.
                    if (introCycles > 3 && introCycles <= 5)
                    {
                        graphics.drawImage(menuImages[1], 0, 0, 0);
                        graphics.drawImage(menuImages[0], Game.screenWidth / 2, 10, 17);
                    }
                }
            }
        }
    }

    private void drawConfirmStart(Graphics graphics)
    {
        game.ui.drawPanel(graphics, 0, 0, Game.screenWidth, Game.screenHeight);
        TextUtil.drawOutlined(graphics, "B\u1eaft \u0110\u1ea7u Tr\u00f2 Ch\u01a1i", Game.screenWidth / 2, Game.screenHeight / 2 - 30, 16777215, 0, 17);
        TextUtil.drawOutlined(graphics, "X\u00f3a Save C\u0169 Kh\u00f4ng ?", Game.screenWidth / 2, Game.screenHeight / 2, 16777215, 0, 17);
        Game.drawSoftKeys(graphics, (byte)0, (byte)1, 0);
    }

    private void drawBlank(Graphics graphics) {}

    private void drawIdle(Graphics graphics) {}

    private void drawNoSave(Graphics graphics)
    {
        game.ui.drawPanel(graphics, 0, 0, Game.screenWidth, Game.screenHeight);
        TextUtil.drawOutlined(graphics, "Kh\u00f4ng l\u01b0u tr\u1eef", Game.screenWidth / 2, Game.screenHeight / 2 - 30, 16777215, 0, 17);
        Game.drawSoftKeys(graphics, (byte) - 1, (byte)1, 0);
    }

    /**
     * Drives the two-page exit dialog drawn by drawConfirmExit. On page 0 a confirm key moves to
     * page 1 and -7 returns to the menu. On page 1 a confirm key opens a web page through the
     * midlet before exiting, and -7 exits directly.
     */
    public void handleSaveKey(int keyCode)
    {
        if (subScreen == 0)
        {
            if (keyCode == -6 || keyCode == 8 || keyCode == 53)
            {
                subScreen = 1;
            }
            else if (keyCode == -7)
            {
                screenState = menuState;
            }
        }
        else if (keyCode != -6 && keyCode != 8 && keyCode != 53)
        {
            if (keyCode == -7)
            {
                midlet.exit();
            }
        }
        else
        {
            midlet.openUrl("http://portal.example/gcomm1/portal/spchannel.do?url=http://games.example/wap/s.do?j=3channel");
            midlet.exit();
        }
    }

    public void handleKey(int keyCode)
    {
        switch (screenState)
        {
            case splashState:
                // Splash keys are ignored unless input is locked. A locked splash records -6 as a
                // yes and -7 as a no in confirmed, then resumes the timer.
                if (inputLocked)
                {
                    if (keyCode == -6)
                    {
                        confirmed = true;
                        inputLocked = false;
                    }
                    else if (keyCode == -7)
                    {
                        confirmed = false;
                        inputLocked = false;
                    }
                }

                return;
            case soundState:
                // Both answers store the sound setting and then go to the same next screen, either
                // the start prompt or, when autoAdvance is set, the intro.
                if (keyCode == -6)
                {
                    Game.soundOn = true;
                    screenState = startPromptState;

                    if (autoAdvance)
                    {
                        screenState = introState;
                    }
                }
                else if (keyCode == -7)
                {
                    Game.soundOn = false;
                    screenState = startPromptState;

                    if (autoAdvance)
                    {
                        screenState = introState;
                    }
                }

                return;
            case startPromptState:
                // Any key leaves the prompt. The menu opens on entry 0, or on entry 1 (load save)
                // when a save exists.
                screenState = menuState;
                step = 0;

                if (hasSaveData)
                {
                    step = 1;
                }

                if (autoAdvance)
                {
                    onResume();
                }

                return;
            case menuState:
                handleMenuKey(keyCode);
                return;
            case musicState:
                if (keyCode == -6)
                {
                    // The soft key toggles rather than sets sound, so repeated presses flip it
                    // back and forth.
                    Game.soundOn = !Game.soundOn;
                }
                else if (keyCode == -7)
                {
                    screenState = menuState;
                }

                return;
            case helpState:
                handleHelpKey(keyCode);
                return;
            case infoState:
                // Pages the about text like the help text; -7 resets the box so the next visit
                // lays it out again.
                if (keyCode != 50 && keyCode != 1)
                {
                    if (keyCode == 56 || keyCode == 6)
                    {
                        game.textBox.nextPage();
                    }
                    else if (keyCode == -7)
                    {
                        game.textBox.reset();
                        screenState = menuState;
                    }
                }
                else
                {
                    game.textBox.previousPage();
                }

                return;
            case moreGamesState:
                if (keyCode == -6 || keyCode == 8 || keyCode == 53)
                {
                    // Opening the page is immediately followed by exiting the midlet, so the menu
                    // is not shown again.
                    midlet.openUrl(game.moreGamesUrl);
                    midlet.exit();
                }
                else if (keyCode == -7)
                {
                    screenState = menuState;
                }

                return;
            // These states take no input: the intro advances by itself, and the idle and blank
            // screens draw nothing.
            case introState:
            case idleState:
            case blankState:
            default:
                return;
            case noSaveState:
                if (keyCode == -7)
                {
                    screenState = menuState;
                }

                return;
            case confirmStartState:
                if (keyCode == -6)
                {
                    // Starting over marks a new game and deletes save record 1 before switching
                    // game state, so a later start() finds no save.
                    GameData.newGame = true;
                    SaveStore.delete((byte)1);
                    Game.changeState((byte)3);
                }
                else if (keyCode == -7)
                {
                    screenState = menuState;
                }

                return;
            case licenseState:
                handleConfirmKey(keyCode);
        }
    }

    public void onKeyRepeat(int keyCode) {}

    public GameScreen()
    {
        subScreen = 0;

        // only the first screen created shows the splash sequence
        if (firstInstance)
        {
            screenState = splashState;
            firstInstance = false;
        }
        else
        {
            screenState = menuState;
        }
    }

    /**
     * Dispatches drawing on screenState after game.beginFrame. A state change made during one
     * frame's drawing takes effect on the next paint.
     */
    public void paint(Graphics graphics)
    {
        game.beginFrame(graphics);

        switch (screenState)
        {
            case splashState:
                drawSplash(graphics);
                break;
            case soundState:
                drawSound(graphics);
                break;
            case startPromptState:
                drawStartPrompt(graphics);
                break;
            case menuState:
                drawMenu(graphics);
                break;
            case musicState:
                drawMusicSetting(graphics);
                break;
            case helpState:
                drawHelp(graphics);
                break;
            case infoState:
                drawInfo(graphics);
                break;
            case moreGamesState:
                drawMoreGames(graphics);
                break;
            case introState:
                drawIntro(graphics);
                break;
            case noSaveState:
                drawNoSave(graphics);
                break;
            case confirmStartState:
                drawConfirmStart(graphics);
                break;
            case idleState:
                drawIdle(graphics);
                break;
            case exitState:
                drawConfirmExit(graphics);
                break;
            case blankState:
                drawBlank(graphics);
                break;
            case licenseState:
                drawLicense(graphics);
        }

        // Counting after drawing means the drawing code sees tick 0 on the first paint after each
        // reset.
        ++tick;
    }

    public void drawConfirmExit(Graphics graphics)
    {
        String text;

        // Page 0 is the confirmation question; page 1 is follow-up text with two bottom labels
        // placed by hand instead of drawSoftKeys.
        if (subScreen == 0)
        {
            graphics.setColor(0);
            graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
            graphics.setColor(16777215);
            text = "X\u00e1c nh\u1eadn xu\u1ea5t c\u1ea3nh";
            // Shifting right by 1 halves the non-negative screen size, so this matches the
            // division by 2 used elsewhere.
            graphics.drawString(text, Game.screenWidth >> 1, Game.screenHeight >> 1, 17);
            Game.drawSoftKeys(graphics, (byte)0, (byte)1, 16777215);
        }
        else {
            graphics.setColor(0);
            graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
            graphics.setColor(16777215);
            text = "Tr\u00f2 ch\u01a1i th\u00fa v\u1ecb h\u01a1n";
            graphics.drawString(text, Game.screenWidth / 2, Game.screenHeight / 2 - 25, 17);
            text = "Do trong game k\u00eanh";
            graphics.drawString(text, Game.screenWidth / 2, Game.screenHeight / 2, 17);
            text = "wap.studio.example";
            graphics.drawString(text, Game.screenWidth / 2, Game.screenHeight / 2 + 25, 17);
            text = "X\u00e1c nh\u1eadn";
            graphics.drawString(text, 2, Game.screenHeight - 25, 0);
            text = "Tho\u00e1t Game";
            // Right-aligns the label 2 pixels from the right edge by subtracting its measured
            // width from the screen width.
            graphics.drawString(text, Game.screenWidth - 2 - graphics.getFont().stringWidth(text), Game.screenHeight - 25, 0);
        }
    }

    public void drawLicense(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        graphics.setColor(16777215);
        graphics.drawString("B\u1ea3n quy\u1ec1n thu\u1ed9c B\u00e1o c\u00e1o", Game.screenWidth >> 1, 10, 17);

        // The splash's hand-over resets the box, so this layout runs on the first license paint.
        if (game.textBox.needsText())
        {
            String text = "B\u1ea1n \u0111ang s\u1eed d\u1ee5ng m\u1ed9t \u1ee9ng d\u1ee5ng t\u1eeb c\u00e1c ph\u1ea7n m\u1ec1m C\u00f4ng ty TNHH Sao Mai, v\u00e0 c\u00f3 t\u1ea5t c\u1ea3 quy\u1ec1n s\u1edf h\u1eefu tr\u00ed tu\u1ec7 v\u00e0 b\u1ea3n quy\u1ec1n. \u1ee8ng d\u1ee5ng n\u00e0y l\u00e0 d\u00e0nh cho phi\u00ean b\u1ea3n demo, ch\u1ec9 c\u00f3 tr\u00ean \u0111\u1ed1i t\u00e1c th\u1ec3 hi\u1ec7n vi\u1ec7c s\u1eed d\u1ee5ng c\u00e1c s\u1ea3n ph\u1ea9m b\u1ea5t k\u1ef3 m\u00e0 kh\u00f4ng \u0111\u01b0\u1ee3c ph\u00e9p c\u1ee7a ng\u01b0\u1eddi ph\u1ed5 bi\u1ebfn v\u00e0 s\u1eed d\u1ee5ng c\u00e1c h\u00e0nh vi, C\u00f4ng ty s\u1ebd theo \u0111u\u1ed5i c\u00e1c ngh\u0129a v\u1ee5 ph\u00e1p l\u00fd c\u00f3 li\u00ean quan.";
            int margin = 50;
            // Height is a fixed 25-pixel line multiple instead of the box's line height. For
            // example, a 320-pixel screen gives 270 / 25 × 25 = 250.
            game.textBox.setText(text, Game.screenWidth - 20, (Game.screenHeight - margin) / 25 * 25, false, 0, 16777215);
        }

        game.textBox.draw(graphics, 10, 30);

        if (game.textBox.pageCount() > 1)
        {
            graphics.drawString("" + game.textBox.currentPage() + " / " + game.textBox.pageCount(), Game.screenWidth / 2, Game.screenHeight - 25, 17);
        }

        Game.drawSoftKeys(graphics, (byte)0, (byte)5, 16777215);
    }

    /**
     * Pages through the license text with 50/1 and 56/6. A confirm key accepts and moves to the
     * sound choice with a reset box, and -7 exits the midlet.
     */
    public void handleConfirmKey(int keyCode)
    {
        if (keyCode != 50 && keyCode != 1)
        {
            if (keyCode == 56 || keyCode == 6)
            {
                game.textBox.nextPage();
            }
            else if (keyCode == -6 || keyCode == 8 || keyCode == 53)
            {
                screenState = soundState;
                game.textBox.reset();
            }
            else if (keyCode == -7)
            {
                midlet.exit();
            }
        }
        else
        {
            game.textBox.previousPage();
        }
    }
}
