package engine.graphics.text;

import javax.microedition.lcdui.Graphics;

/**
 * Outlined text and the selection arrow.
 */
public class TextUtil
{
    /**
     * Draws the text in outlineColour one pixel off each way, then in colour on top.
     */
    public static void drawOutlined(Graphics graphics, String text, int x, int y, int colour, int outlineColour, int anchor)
    {
        graphics.setColor(outlineColour);
        // Four copies, each one pixel left, right, up or down, under the same anchor. The corners
        // get no outline, and the last draw covers the middle.
        graphics.drawString(text, x - 1, y, anchor);
        graphics.drawString(text, x + 1, y, anchor);
        graphics.drawString(text, x, y - 1, anchor);
        graphics.drawString(text, x, y + 1, anchor);
        graphics.setColor(colour);
        graphics.drawString(text, x, y, anchor);
    }

    /**
     * Draws an arrow pointing right, size wide and twice size high, with its top left at x, y.
     */
    public static void drawArrow(Graphics graphics, int x, int y, int colour, int outlineColour, int size)
    {
        graphics.setColor(colour);
        // With size 5 the corners are 0,0, 5,5 and 0,10, so the tip is at mid-height. The outline
        // is drawn after the fill so the edges keep outlineColour.
        graphics.fillTriangle(x, y, x + size, y + size, x, y + 2 * size);
        graphics.setColor(outlineColour);
        graphics.drawLine(x, y, x + size, y + size);
        graphics.drawLine(x + size, y + size, x, y + 2 * size);
        graphics.drawLine(x, y + 2 * size, x, y);
    }
}
