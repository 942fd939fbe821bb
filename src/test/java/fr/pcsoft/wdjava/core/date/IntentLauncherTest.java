/*
 * Tests how IntentLauncher opens files and shares text through Robolectric's package manager and
 * dialog shadows. Before each test an activity is set as current, txt is mapped to text/plain, and
 * a failing startActivity is made to throw when nothing resolves. The intent each test starts is
 * read from the current activity's shadow.
 */
package fr.pcsoft.wdjava.core.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.error.CodedException;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.file.WDFileException;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;

    /**
     * checkActivities(true) makes Robolectric throw when no activity matches a started intent. The
     * failure tests rely on this.
     */
    @Before
    public void hostShowsAnActivity() {
        WDAppManager.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHelper.setCurrentActivity(activity);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
    }

    @Test
    public void aFileOpensInTheActivityRegisteredForItsType() throws Exception {
        File f = tmp.newFile("a.txt");
        IntentFilter filter = new IntentFilter("");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        // The viewer is registered with a default-category filter for text/plain so that a view
        // intent for a .txt file resolves to it.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        pm.addIntentFilterForActivity(viewer, filter);
        // the path loses its first character: the default scheme is hidden and empty
        IntentLauncher.openUri("/" + f.getPath());
        // The started intent carries the file Uri, and its type comes from the extension mapping
        // added in setup.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(f), started.getData());
        assertEquals("text/plain", started.getType());
    }

    @Test
    public void withNoActivityForTheFileOpeningFails() throws Exception {
        File f = tmp.newFile("b.txt");
        try {
            IntentLauncher.openUri("/" + f.getPath());
            fail();
        } catch (CodedException expected) {
        }
        try {
            IntentLauncher.openUri("/" + f.getPath() + ".missing");
            fail();
        } catch (CodedException expected) {
        }
    }

    @Test
    public void aFileOfUnknownTypeWaitsForTheUsersChoice() throws Exception {
        // The check is turned off, and the unknown extension has no MIME mapping. The click on
        // item 0 is queued on the main looper before openUri, so it runs once the choice dialog is
        // showing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        File f = tmp.newFile("c.unknown");
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0));
        IntentLauncher.openUri("/" + f.getPath());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(f), started.getData());
        // Whichever entry is item 0, the started intent must still carry some type.
        assertNotNull(started.getType());
    }

    @Test
    public void closingTheListWithoutAChoiceOpensNothing() throws Exception {
        File f = tmp.newFile("d.unknown");
        // Cancelling the dialog must start nothing and must not throw.
        new Handler(Looper.getMainLooper()).post(() -> ShadowAlertDialog.getLatestAlertDialog().cancel());
        IntentLauncher.openUri("/" + f.getPath());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharingWithNoAppToReceiveItFails() {
        try {
            IntentLauncher.share(new WDEntier(2), new WDChaineA("hi"));
            fail();
        } catch (WDFileException expected) {
        }
    }
}
