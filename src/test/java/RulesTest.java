/*
 * Checks three things in JUnit: that paged text wraps greedily at spaces and clamps paging, that
 * the save store pads missing bytes with -1 and deletes saves, and that the resource reader
 * returns null for a missing path.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import javax.microedition.rms.RecordStore;
import engine.io.ResourceReader;
import engine.ui.draw.PagedText;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the jobs rest on: the paged text, the saves and the resources.
 */
public class RulesTest
{
    @BeforeClass
    public static void startMidlet() throws Exception
    {
        // Runs once before all tests, so each test uses the same started environment.
        Phone.start(false, false);
    }

    @Test
    public void pagedTextWrapsAtSpacesToWidthAndStopsAtFirstAndLastPage() throws Exception
    {
        PagedText text = new PagedText(Game.font);
        String words = GameData.helpTopics[1][1];
        // The height fits exactly three lines plus two pixels, which gives the
        // three-lines-per-page rule checked below.
        text.setText(words, 100, 3 * text.lineHeight() + 2, false, 0, 0);
        Vector lines = (Vector)Phone.get(text, "lines");
        StringBuffer joined = new StringBuffer();

        for (int index = 0; index < lines.size(); ++index)
        {
            String line = (String)lines.elementAt(index);
            assertTrue(Game.font.stringWidth(line) <= 100);

            if (index + 1 < lines.size())
            {
                String next = (String)lines.elementAt(index + 1);
                // Adding the next line's first word must overflow the width, so wrapping is
                // greedy; the appended space handles a next line with one word.
                assertTrue(Game.font.stringWidth(line + " " + next.substring(0, (next + " ").indexOf(' '))) > 100);
            }

            joined.append(index == 0 ? "" : " ").append(line);
        }

        // Joining with single spaces must rebuild the input, so wrapping may drop only the
        // breaking spaces.
        assertEquals(words, joined.toString());
        // This is a ceiling division: 7 lines give (7+2)/3 = 3 pages.
        assertEquals((lines.size() + 2) / 3, text.pageCount());
        // Pages count from 1, and going back on the first page stays there.
        text.previousPage();
        assertEquals(1, text.currentPage());

        // This makes one call more than needed, to show that paging stops at the last page.
        for (int page = 0; page <= text.pageCount(); ++page)
        {
            text.nextPage();
        }

        assertEquals(text.pageCount(), text.currentPage());
    }

    @Test
    public void saveStoreGivesMinusOneWithoutSaveAndDeletes() throws Exception
    {
        assertArrayEquals(new byte[] {-1, -1, -1}, SaveStore.read((byte)2, 3));
        // This clears slot 2 so the written record is its only one.
        SaveStore.delete((byte)2);
        RecordStore store = RecordStore.openRecordStore("save2", true);
        store.addRecord(new byte[] {5, 6}, 0, 2);
        store.closeRecordStore();
        // Only two bytes are stored, so the third requested byte comes back as -1.
        assertArrayEquals(new byte[] {5, 6, -1}, SaveStore.read((byte)2, 3));
        SaveStore.delete((byte)2);
        assertArrayEquals(new byte[] {-1, -1, -1}, SaveStore.read((byte)2, 3));
    }

    @Test
    public void resourceReaderGivesNullForMissingResource()
    {
        assertNull(ResourceReader.read("/da/missing.data"));
    }
}
