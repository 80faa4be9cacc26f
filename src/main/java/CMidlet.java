/*
 * Creates the Game on first start and reuses it afterwards, shows it and starts its frame loop.
 * Pausing or destroying stops the loop and the music, and exit stops them before telling the
 * platform that the MIDlet has ended.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts: it shows the game's canvas and runs its loop.
 */
public class CMidlet extends MIDlet
{
    private Game game;

    protected void startApp()
    {
        // startApp runs again after each pause, so the existing Game and its front-end screen are
        // kept rather than built anew.
        if (game == null)
        {
            game = new Game(this);
        }

        Display.getDisplay(this).setCurrent(game);
        game.start();
    }

    protected void pauseApp()
    {
        game.stop();
    }

    protected void destroyApp(boolean unconditional)
    {
        game.stop();
    }

    public void exit()
    {
        destroyApp(true);
        notifyDestroyed();
    }

    public void openUrl(String url)
    {
        try
        {
            platformRequest(url);
        }
        catch (ConnectionNotFoundException e)
        {
            e.printStackTrace();
        }
    }
}
