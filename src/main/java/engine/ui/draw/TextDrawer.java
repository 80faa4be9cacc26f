package engine.ui.draw;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws the frames of the UI atlas. The UI data is the atlas's frame table: a short count, then
 * the x, y, width and height of each frame as shorts.
 */
public class TextDrawer
{
    private short[] frames;
    private Image atlas;

    public TextDrawer(byte[] uiData, String atlasPath) throws IOException
    {
        DataInputStream data = new DataInputStream(new ByteArrayInputStream(uiData));
        // Four shorts per frame, so a count of 3 needs 12 more. They are read big-endian. Data
        // that ends early throws EOFException out of the constructor.
        frames = new short[data.readShort() * 4];

        for (int index = 0; index < frames.length; ++index)
        {
            frames[index] = data.readShort();
        }

        // A resource path. An unreadable atlas also throws IOException from the constructor.
        atlas = Image.createImage(atlasPath);
    }

    /**
     * Draws the frame's region of the atlas at x, y, and the text centred in it when there is one.
     */
    public void drawFrame(Graphics graphics, int frame, String text, int x, int y)
    {
        // Frame n's x, y, width and height start at n * 4.
        int width = frames[frame * 4 + 2];
        int height = frames[frame * 4 + 3];
        graphics.drawRegion(atlas, frames[frame * 4], frames[frame * 4 + 1], width, height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);

        if (text != null)
        {
            // Centred in the current font: a frame 20 high with a font 14 high puts the text 3
            // pixels down.
            graphics.drawString(text, x + width / 2, y + (height - graphics.getFont().getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
