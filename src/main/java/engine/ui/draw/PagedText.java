/*
 * Wraps text at spaces into lines that fit a width, and cuts them into pages of pageHeight /
 * lineHeight() whole lines. setText must come before pageCount, the page steps and draw, because
 * lines is null until then and again after reset(). Callers use needsText() to tell when the text
 * has to be set.
 */
package engine.ui.draw;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import engine.graphics.text.TextUtil;

/**
 * Text wrapped at spaces to a width and cut into pages of whole lines.
 */
public class PagedText
{
    private static final int lineGap = 4;
    private Font font;
    /**
     * The wrapped lines, or null from reset() until setText().
     */
    private Vector lines = null;
    private int linesPerPage;
    private int page;
    private int width;
    private boolean centred;
    private int colour;
    private int outlineColour;

    public PagedText(Font font)
    {
        this.font = font;
    }

    public void setText(String text, int width, int pageHeight, boolean centred, int colour, int outlineColour)
    {
        this.width = width;
        this.centred = centred;
        this.colour = colour;
        this.outlineColour = outlineColour;
        // For example, a font 16 high gives lineHeight 20, so a page height of 100 holds 5 lines
        // and any leftover height is unused.
        linesPerPage = pageHeight / lineHeight();
        page = 0;
        lines = new Vector();
        String line = null;
        int start = 0;

        while (start < text.length())
        {
            // Words are split on single spaces, so two spaces in a row give an empty word, which
            // is joined back as an extra space.
            int end = text.indexOf(' ', start);
            end = end < 0 ? text.length() : end;
            String word = text.substring(start, end);

            // A word wider than width on its own is never broken; it simply starts a line of its
            // own.
            if (line != null && font.stringWidth(line + " " + word) > width)
            {
                lines.addElement(line);
                line = word;
            }
            else
            {
                line = line == null ? word : line + " " + word;
            }

            // This steps past the space; after the last word, start passes the text's length and
            // the loop ends.
            start = end + 1;
        }

        // Empty text leaves line null, so lines stays empty and pageCount() is 0.
        if (line != null)
        {
            lines.addElement(line);
        }
    }

    /**
     * The font's height and the gap between lines.
     */
    public int lineHeight()
    {
        return font.getHeight() + lineGap;
    }

    public boolean needsText()
    {
        return lines == null;
    }

    public void reset()
    {
        lines = null;
        page = 0;
    }

    public int pageCount()
    {
        // This is a ceiling division: 11 lines at 5 per page give (11 + 4) / 5 = 3 pages.
        return (lines.size() + linesPerPage - 1) / linesPerPage;
    }

    /**
     * The page shown, counted from 1.
     */
    public int currentPage()
    {
        return page + 1;
    }

    public void nextPage()
    {
        // The last page holds, and with zero pages, page stays 0.
        if (page < pageCount() - 1)
        {
            ++page;
        }
    }

    public void previousPage()
    {
        if (page > 0)
        {
            --page;
        }
    }

    public void draw(Graphics graphics, int x, int y)
    {
        int first = page * linesPerPage;
        int anchor = centred ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT;

        // The last page may be only partly filled, so the loop also stops at the end of lines.
        for (int index = first; index < lines.size() && index < first + linesPerPage; ++index)
        {
            // Centred lines are anchored at the middle of width, and each line sits one lineHeight
            // below the one before it.
            TextUtil.drawOutlined(graphics, (String)lines.elementAt(index), centred ? x + width / 2 : x, y + (index - first) * lineHeight(), colour, outlineColour, anchor);
        }
    }
}
