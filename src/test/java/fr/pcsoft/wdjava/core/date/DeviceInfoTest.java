/*
 * Tests that StrictModeHelper.allowAll swaps the thread policy for the lax one.
 */
package fr.pcsoft.wdjava.core.date;

import static org.junit.Assert.assertEquals;

import android.os.StrictMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Test
    public void strictModeAllowsEverything() {
        // A policy that detects everything and kills on any violation is installed first. Finding
        // LAX afterwards therefore proves allowAll replaced the policy, not that LAX was already
        // in place.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyDeath().build());
        StrictModeHelper.allowAll();
        assertEquals(StrictMode.ThreadPolicy.LAX.toString(), StrictMode.getThreadPolicy().toString());
    }
}
