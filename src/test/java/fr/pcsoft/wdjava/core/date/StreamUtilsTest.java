/*
 * Tests the StreamUtils helpers that copy a stream to a file, read a stream fully and open a file
 * stream. It checks that the helpers close the streams they are given and turn a missing file into
 * WDFileException.
 */
package fr.pcsoft.wdjava.core.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.file.WDFileException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StreamUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Wraps the bytes in a stream whose close only records that it was called, so a test can see
     * whether a helper closed the stream.
     */
    private static InputStream tracked(byte[] b, AtomicBoolean closed) {
        return new ByteArrayInputStream(b) {
            @Override
            public void close() {
                closed.set(true);
            }
        };
    }

    @Test
    public void copyToFileWritesEveryByteAndClosesTheStream() throws Exception {
        // The 10,000 bytes cycle through every byte value, so any dropped or reordered chunk shows
        // up in the comparison.
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;
        AtomicBoolean closed = new AtomicBoolean();
        File to = tmp.newFile("copy.bin");
        StreamUtils.copyToFile(tracked(data, closed), to);
        assertArrayEquals(data, Files.readAllBytes(to.toPath()));
        // copyToFile must close the input stream itself once the copy is done.
        assertEquals(true, closed.get());

        // Reading the copy back through openInputStream must give the same bytes.
        InputStream in = StreamUtils.openInputStream(to, null);
        assertArrayEquals(data, StreamUtils.readAllBytes(in));
    }

    @Test
    public void readAllBytesClosesTheStream() throws Exception {
        AtomicBoolean closed = new AtomicBoolean();
        assertArrayEquals("abc".getBytes(), StreamUtils.readAllBytes(tracked("abc".getBytes(), closed)));
        assertEquals(true, closed.get());
    }

    @Test
    public void openingAMissingFileFails() {
        try {
            // A missing file must come out as WDFileException, not as a plain I/O exception.
            StreamUtils.openInputStream(new File(tmp.getRoot(), "missing.txt"), null);
            fail();
        } catch (WDFileException expected) {
        }
    }
}
