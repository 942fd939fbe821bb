package fr.pcsoft.wdjava.core.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;
import android.os.StrictMode;

import com.google.android.gms.common.GooglePlayServicesUtil;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Before
    public void hostSetsTheContext() {
        WDAppManager.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void deviceFacts() {
        assertEquals(Build.VERSION.SDK_INT, DeviceInfo.getSdkVersion());
        assertEquals(Build.VERSION.RELEASE, DeviceInfo.getOsVersion());
        assertEquals(Build.BRAND + Build.PRODUCT + Build.DEVICE, DeviceInfo.getDeviceName());
        assertEquals("", DeviceInfo.getLevelName(19));
        assertEquals(0, DeviceInfo.getStorageState());
        assertEquals("", DeviceInfo.getDeviceId());
        assertFalse(DeviceInfo.isDeviceKind(DeviceKind.TABLET));
    }

    @Test
    public void strictModeAllowsEverything() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyDeath().build());
        StrictModeHelper.allowAll();
        assertEquals(StrictMode.ThreadPolicy.LAX.toString(), StrictMode.getThreadPolicy().toString());
    }

    @Test
    public void missingPlayServicesAreReportedAndTheAppGoesOn() {
        WDErreurManager.reportError("");
        DeviceInfo.checkPlayServices();
        assertEquals(GooglePlayServicesUtil.getErrorString(1), WDErreurManager.getDerniereErreur());
    }
}
