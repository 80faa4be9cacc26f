import java.lang.reflect.Field;
import java.util.Vector;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the MIDlet as MicroEmulator does, with no window, and drives its Game: keys through
 * keyPressed, frames through paint. The frame loop is paused, so the test owns every frame.
 */
class Phone
{
    static CMidlet midlet;
    static Game game;
    static Image frame;
    /**
     * What the MIDlet handed to the platform: the emulator reports each request as a message.
     */
    static final Vector messages = new Vector();

    static
    {
        // Registered once for each class load. Messages pile up until start clears them.
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable throwable)
            {
                messages.addElement(text);
            }
        });
    }

    /**
     * Starts the MIDlet on the splash or, as when the front end is entered again, on the menu;
     * with a save, save 1 is written and the front end entered again, as the program finds it.
     */
    static void start(boolean splash, boolean save) throws Exception
    {
        set(GameScreen.class, "firstInstance", Boolean.valueOf(splash));
        // firstInstance is set before the emulator makes the first GameScreen.
        // --usesystemclassloader puts the MIDlet in the test's own classes, so the cast and the
        // reflection here reach them. --rms memory keeps record stores in memory.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320", "CMidlet"});
        midlet = (CMidlet)MIDletBridge.getCurrentMIDlet();

        // startApp runs on the emulator's thread: wait until the Game is shown and its loop runs.
        do
        {
            // Polls every 10 ms with no time limit.
            Thread.sleep(10);
            game = (Game)Display.getDisplay(midlet).getCurrent();
        }
        while (game == null || get(game, "thread") == null);

        // From here the test paints every frame; the splash test allows for frames the loop drew
        // before this.
        pause();

        if (save)
        {
            // true creates save1. In a new store the first record added gets ID 1, the one
            // SaveStore.read takes.
            RecordStore store = RecordStore.openRecordStore("save1", true);
            store.addRecord(new byte[] {0}, 0, 1);
            store.closeRecordStore();
            set(GameScreen.class, "firstInstance", Boolean.valueOf(splash));
            // Releases the first screen and starts one that finds the save just written.
            Game.changeState((byte)0);
        }

        // paint draws into this image, and pixel reads from it.
        frame = Image.createImage(Game.screenWidth, Game.screenHeight);
        // Messages from startup are dropped, so requested sees only those that come after.
        messages.removeAllElements();
    }

    /**
     * Pauses the MIDlet as the platform does, and waits for its frame loop to end.
     */
    static void pause() throws Exception
    {
        // Read before pauseApp clears the field; join then waits for run to return.
        Thread loop = (Thread)get(game, "thread");
        midlet.pauseApp();
        loop.join();
    }

    static void paint(int frames)
    {
        for (int count = 0; count < frames; ++count)
        {
            game.paint(frame.getGraphics());
        }
    }

    static void keys(int[] keyCodes)
    {
        for (int index = 0; index < keyCodes.length; ++index)
        {
            game.keyPressed(keyCodes[index]);
            // One frame after each key shows its result, as the loop would.
            paint(1);
        }
    }

    static int pixel(int x, int y)
    {
        int[] rgb = new int[1];
        frame.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is masked off, so values compare with plain RGB colours.
        return rgb[0] & 0xffffff;
    }

    static int screen(String name) throws Exception
    {
        return ((Number)get(game.screen, name)).intValue();
    }

    static boolean ended() throws Exception
    {
        // Waits up to 100 × 20 ms, 2 seconds, for the emulator to drop the MIDlet.
        for (int wait = 0; wait < 100 && MIDletBridge.getCurrentMIDlet() == midlet; ++wait)
        {
            Thread.sleep(20);
        }

        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    static boolean requested(String url) throws Exception
    {
        // Also waits up to 2 seconds. endsWith lets the message carry text before the address.
        for (int wait = 0; wait < 100; ++wait)
        {
            for (int index = 0; index < messages.size(); ++index)
            {
                if (((String)messages.elementAt(index)).endsWith(url))
                {
                    return true;
                }
            }

            Thread.sleep(20);
        }

        return false;
    }

    static Object get(Object owner, String name) throws Exception
    {
        // A Class owner means a static field, which is read with a null object.
        return field(owner, name).get(owner instanceof Class ? null : owner);
    }

    static void set(Object owner, String name, Object value) throws Exception
    {
        field(owner, name).set(owner instanceof Class ? null : owner, value);
    }

    private static Field field(Object owner, String name) throws Exception
    {
        Field field = (owner instanceof Class ? (Class)owner : owner.getClass()).getDeclaredField(name);
        // Lets the test reach private fields.
        field.setAccessible(true);
        return field;
    }
}
