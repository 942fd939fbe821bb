/*
 * Runs the project's launcher init twice under an emulator-style build fingerprint. The first init
 * writes pidroid.ini in the app's files directory with a PARAMETRE section and two keys. It also
 * loads their values into the globals vWD_gsAdresseWebservice and vWD_CleSecurite. A value written
 * with fWD_pglb_ecritConfig is read back by the next init, so the settings persist across starts
 * instead of being reset to the defaults.
 */
package com.rendatro.pidroid.wdgen;

import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The project's start-up (WDLanceur.init) in emulation. */
@RunWith(RobolectricTestRunner.class)
public class GWDPpiDroidTest {
    @Before
    public void setUp() throws Exception {
        WDAppManager.setContext(RuntimeEnvironment.getApplication());
        // Makes ms_Project the current project, so that the launcher and the global procedures act
        // on it.
        ProjetMinimal.rendreCourant(GWDPpiDroid.ms_Project);
    }

    @Test
    public void inEmulationTheSettingsLiveInAnIniFile() throws Exception {
        // The fingerprint is set before init. The test ties this emulator-style value to the
        // settings being kept in an ini file.
        ShadowBuild.setFingerprint("generic/sdk/generic:4.4/KK/1:eng/test-keys");
        new GWDPpiDroid.WDLanceur().init();
        File ini = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pidroid.ini");
        assertEquals(Arrays.asList("[PARAMETRE]", "AdrWebservice=http://localhost/pidroid/wspi.php", "CleWebservice=YOUR_WEBSERVICE_KEY"),
                Files.readAllLines(ini.toPath()));
        assertEquals("http://localhost/pidroid/wspi.php", GWDPpiDroid.vWD_gsAdresseWebservice.getString());
        assertEquals("YOUR_WEBSERVICE_KEY", GWDPpiDroid.vWD_CleSecurite.getString());
        // Writes a new address. The second init must read it back from the file rather than
        // rewrite the first values.
        GWDCPCOL_ProceduresGlobales.fWD_pglb_ecritConfig(new WDChaineA("AdrWebservice"), new WDChaineA("http://127.0.0.1:8080/x"));
        new GWDPpiDroid.WDLanceur().init();
        assertEquals("http://127.0.0.1:8080/x", GWDPpiDroid.vWD_gsAdresseWebservice.getString());
    }
}
