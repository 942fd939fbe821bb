/*
 * Checks file helpers under Robolectric, setting the application context before each test because
 * temp files go into that context's cache directory. A created temp file lives there and counts as
 * restricted, unlike a path on external storage. The remaining tests cover path splitting and MIME
 * lookup.
 */
package fr.pcsoft.wdjava.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.application.WDAppManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WDFileUtilsTest {
    @Before
    public void hostSetsTheContext() {
        WDAppManager.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tempFileIsCreatedInTheAppCacheAndIsPrivate() throws Exception {
        File f = WDFileUtils.createTempFile("", "");
        assertTrue(f.exists());
        assertEquals(WDAppManager.getContext().getCacheDir(), f.getParentFile());
        assertTrue(WDAppManager.isRestrictedFile(f));
        assertFalse(WDAppManager.isRestrictedFile(new File("/sdcard/photo.jpg")));
    }

    @Test
    public void backslashSeparatesFolders() {
        // Backslashes become slashes in the resulting File path.
        assertEquals("a/b.txt", WDFileUtils.getFile("a\\b.txt").getPath());
        // Part 3 is the folder with its trailing backslash, or empty for a bare name. Part 1 is
        // the extension with its dot, and a dot inside a folder name does not count.
        assertEquals("c:\\wsdl\\", WDFileUtils.extractPathPart("c:\\wsdl\\wspi.wsdl", 3));
        assertEquals("", WDFileUtils.extractPathPart("wspi.wsdl", 3));
        assertEquals(".jpg", WDFileUtils.extractPathPart("/x.y/photo.jpg", 1));
        assertEquals("", WDFileUtils.extractPathPart("/x.y/photo", 1));
    }

    @Test
    public void mimeTypeComesFromTheExtension() {
        // The extension is matched regardless of case, and a name without an extension gives an
        // empty type.
        assertEquals("image/jpeg", WDFileUtils.getMimeType(new File("a/B.JPG")));
        assertEquals("", WDFileUtils.getMimeType(new File("a.b/readme")));
    }
}
