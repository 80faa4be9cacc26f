import javax.microedition.lcdui.Graphics;
import engine.ui.draw.TextDrawer;

/**
 * The game's UI data and drawer, and the plain panel that the text pages stand on.
 */
public class GameUi
{
    byte[] uiData;
    TextDrawer textDrawer;
    /**
     * Set by the front end's continue entry, so that the play restores save 1.
     */
    boolean loadSave = false;

    public void drawPanel(Graphics graphics, int x, int y, int width, int height)
    {
        graphics.setColor(3166336);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(12632256);
        // drawRect covers width + 1 pixels, so width - 5 leaves the same 2 pixel margin on the
        // right and bottom as x + 2 does on the left and top.
        graphics.drawRect(x + 2, y + 2, width - 5, height - 5);
    }
}
