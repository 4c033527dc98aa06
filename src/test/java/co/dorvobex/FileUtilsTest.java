/*
 * Checks that text written to a file reads back unchanged, including non-ASCII characters, and
 * that reading an absent file gives null.
 */
package co.dorvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writtenTextReadsBackAndReplacesOldText() throws Exception {
        File file = new File(folder.getRoot(), "note.txt");
        // The first text is longer than the second, so any bytes left over from it would show up
        // in the read.
        FileUtils.writeText(file, "a longer first text");
        FileUtils.writeText(file, "Grüße, мир, 世界 ✓");
        assertEquals("Grüße, мир, 世界 ✓", FileUtils.readText(file));
        assertNull(FileUtils.readText(new File(folder.getRoot(), "missing.txt")));
    }
}
