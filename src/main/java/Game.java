import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import engine.ui.draw.PagedText;

/**
 * The game's canvas and frame loop. In the front-end state it hands painting and keys to a
 * GameScreen; in the play state, which is not part of this code, the canvas stays blank.
 */
public class Game extends Canvas implements Runnable
{
    private static final byte frontEndState = 0;
    // The soft key labels: confirm, back, on, off, menu, exit game and change.
    private static final String[] softKeyLabels = {"X\u00e1c nh\u1eadn", "Tr\u1edf v\u1ec1", "M\u1edf", "T\u1eaft", "Menu", "Tho\u00e1t Game", "Thay \u0111\u1ed5i"};
    private static Game instance;
    private static byte state;
    static int screenWidth;
    static int screenHeight;
    static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    /**
     * Read by the loop on every pass, so a change starts or stops the music within one frame.
     */
    static boolean soundOn = false;
    static String musicFile;
    static String[] urls = {"portal.example", "wap.studio.example"};
    String moreGamesUrl = "http://" + urls[1];
    String aboutText = "Phi\u00ean b\u1ea3n 1.0 d\u00e0nh cho \u0111i\u1ec7n tho\u1ea1i MIDP 2.0 v\u00e0 CLDC 1.1, m\u00e0n h\u00ecnh r\u1ed9ng 240 \u0111i\u1ec3m \u1ea3nh. H\u00ecnh \u1ea3nh v\u00e0 \u00e2m nh\u1ea1c trong b\u1ea3n n\u00e0y ch\u1ec9 l\u00e0 h\u00ecnh v\u00e0 nh\u1ea1c gi\u1eef ch\u1ed7. Trong menu, d\u00f9ng ph\u00edm 4 v\u00e0 6 ho\u1eb7c ph\u00edm tr\u00e1i v\u00e0 ph\u1ea3i \u0111\u1ec3 ch\u1ecdn m\u1ee5c, ph\u00edm 5 \u0111\u1ec3 m\u1edf m\u1ee5c \u0111\u00f3. Ph\u00edm m\u1ec1m tr\u00e1i \u0111\u1ec3 x\u00e1c nh\u1eadn, ph\u00edm m\u1ec1m ph\u1ea3i \u0111\u1ec3 tr\u1edf v\u1ec1. Tr\u00ean c\u00e1c trang v\u0103n b\u1ea3n, ph\u00edm 2 v\u00e0 8 ho\u1eb7c l\u00ean v\u00e0 xu\u1ed1ng \u0111\u1ec3 l\u1eadt trang. Mu\u1ed1n c\u00f3 th\u00eam tr\u00f2 ch\u01a1i, h\u00e3y truy c\u1eadp wap.studio.example.";
    Image logo;
    /**
     * White; the splash fills with it as red << 16 | green << 8 | blue, that is 0xFFFFFF.
     */
    int logoRed = 255;
    int logoGreen = 255;
    int logoBlue = 255;
    boolean moreGamesEnabled;
    GameUi ui = new GameUi();
    PagedText textBox = new PagedText(font);
    GameScreen screen;
    private CMidlet midlet;
    private Thread thread;
    /**
     * The sound setting that the music last followed, so that the player is started or stopped
     * once for each change of soundOn.
     */
    private boolean musicOn = false;
    private Player player;

    public Game(CMidlet midlet)
    {
        setFullScreenMode(true);
        // Set before changeState, which reaches the screen and the MIDlet through instance.
        instance = this;
        this.midlet = midlet;
        // Read after setFullScreenMode, so the sizes are those of the full-screen canvas.
        screenWidth = getWidth();
        screenHeight = getHeight();
        logo = ImageLoader.load("logo");
        changeState(frontEndState);
    }

    /**
     * Leaving the front end releases its screen, and entering it starts a new one.
     */
    public static void changeState(byte newState)
    {
        // Entering the front end again from the front end also releases the old screen and starts
        // a fresh one.
        if (instance.screen != null)
        {
            instance.screen.release();
            instance.screen = null;
        }

        state = newState;

        if (state == frontEndState)
        {
            instance.screen = new GameScreen();
            instance.screen.start(instance, instance.midlet);
        }
    }

    public void beginFrame(Graphics graphics)
    {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setFont(font);
    }

    /**
     * Draws the soft key labels at the bottom corners; -1 draws no label on that side.
     */
    public static void drawSoftKeys(Graphics graphics, byte left, byte right, int colour)
    {
        graphics.setColor(colour);

        // Indices into softKeyLabels, 0 to 6. Anchor 0 is taken as TOP | LEFT, and the labels sit
        // 25 pixels above the bottom edge.
        if (left >= 0)
        {
            graphics.drawString(softKeyLabels[left], 2, screenHeight - 25, 0);
        }

        if (right >= 0)
        {
            // Measured in the font set on graphics, so the label ends 2 pixels from the right edge
            // in whatever font it is drawn in.
            graphics.drawString(softKeyLabels[right], screenWidth - 2 - graphics.getFont().stringWidth(softKeyLabels[right]), screenHeight - 25, 0);
        }
    }

    protected void paint(Graphics graphics)
    {
        if (state == frontEndState)
        {
            screen.paint(graphics);
        }
        else
        {
            // Outside the front end each frame is cleared to black.
            beginFrame(graphics);
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
        }
    }

    protected void keyPressed(int keyCode)
    {
        if (state == frontEndState)
        {
            screen.handleKey(gameKey(keyCode));
        }
    }

    protected void keyRepeated(int keyCode)
    {
        if (state == frontEndState)
        {
            screen.onKeyRepeat(gameKey(keyCode));
        }
    }

    /**
     * GameScreen reads the soft keys and the digits as they come and every other key as its game
     * action.
     */
    private int gameKey(int keyCode)
    {
        // -6 and -7 are the soft key codes that GameScreen expects, and 48 to 57 are the digits 0
        // to 9. They pass through raw, so GameScreen tells them apart itself.
        if (keyCode == -6 || keyCode == -7 || (keyCode >= 48 && keyCode <= 57))
        {
            return keyCode;
        }

        return getGameAction(keyCode);
    }

    /**
     * A second start while the loop runs does nothing. stop clears thread, so the next start makes
     * a new loop.
     */
    public void start()
    {
        if (thread == null)
        {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void stop()
    {
        // run ends at its next check, after at most one frame and one 70 ms sleep, and stop does
        // not wait for it. Clearing musicOn lets a later loop start the music again if soundOn is
        // still set.
        thread = null;
        musicOn = false;
        stopMusic();
    }

    public void run()
    {
        while (thread == Thread.currentThread())
        {
            // Players are made and closed only on the loop thread, once for each change of
            // soundOn.
            if (soundOn != musicOn)
            {
                musicOn = soundOn;

                if (musicOn)
                {
                    playMusic();
                }
                else
                {
                    stopMusic();
                }
            }

            repaint();
            // Waits for the paint, so frames come at least 70 ms apart and never queue up.
            serviceRepaints();

            try
            {
                // An interrupt only cuts the sleep short; only clearing thread ends the loop.
                Thread.sleep(70);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    private void playMusic()
    {
        try
        {
            // musicFile must be set before soundOn turns on. A missing resource gives a null
            // stream, and createPlayer then throws into the catch below.
            InputStream stream = getClass().getResourceAsStream("/" + musicFile);
            player = Manager.createPlayer(stream, "audio/midi");
            // -1 loops without end.
            player.setLoopCount(-1);
            player.start();
        }
        catch (Exception e)
        {
            // With no sound device the game goes on without music.
            e.printStackTrace();
        }
    }

    private void stopMusic()
    {
        if (player != null)
        {
            // close frees the player; playMusic makes a new one each time.
            player.close();
            player = null;
        }
    }
}
