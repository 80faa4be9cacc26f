import java.io.IOException;
import javax.microedition.lcdui.Image;

/**
 * Loads the game's images from the suite's resources.
 */
public class ImageLoader
{
    public static Image load(String name)
    {
        try
        {
            return Image.createImage("/" + name + ".png");
        }
        catch (IOException e)
        {
            // A missing or unreadable image gives null, which callers must allow for.
            e.printStackTrace();
            return null;
        }
    }
}
