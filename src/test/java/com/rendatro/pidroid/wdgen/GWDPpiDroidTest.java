package com.rendatro.pidroid.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.rendatro.pidroid.R;

import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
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

/** The project's start-up (WDLanceur.init) on the device and in emulation. */
@RunWith(RobolectricTestRunner.class)
public class GWDPpiDroidTest {
    @Before
    public void setUp() throws Exception {
        WDAppManager.setContext(RuntimeEnvironment.getApplication());
        ProjetMinimal.rendreCourant(GWDPpiDroid.ms_Project);
    }

    @Test
    public void onTheDeviceTheFilesAreDeclaredAndTheDatabaseIsExtracted() {
        new GWDPpiDroid.WDLanceur().init();
        WDProjet p = WDProjet.getInstance();
        assertEquals("piDroid", p.getNomApplication());
        assertEquals(R.drawable.gensteel_btn_std_15_np3_8_8_10_10_selector_anim,
                p.getIdFichierAssocie("d:\\mes projets mobile\\pidroid\\gensteel_btn_std.png?e5_a6_3np_8_8_10_10"));
        assertEquals(R.drawable.on_48_2, p.getIdFichierAssocie("on_48.gif"));
        assertEquals(R.raw.wspi_6, p.getIdFichierAssocie("http://192.168.0.5/pidroid/wspi.php?wsdl"));
        assertEquals(0, p.getIdFichierAssocie("unknown.gif"));
        String chemin = Environment.getExternalStorageDirectory() + "/Android/data/com.rendatro.pidroid/pidroid.db";
        assertEquals(chemin, GWDPpiDroid.vWD_gsCheminFile.getString());
        assertTrue(new File(chemin).isFile());
        assertFalse(GWDPpiDroid.vWD_gbModeEmulation.getBoolean());
        assertEquals("", GWDPpiDroid.vWD_gsAdresseWebservice.getString());
    }

    @Test
    public void inEmulationTheSettingsLiveInAnIniFile() throws Exception {
        ShadowBuild.setFingerprint("generic/sdk/generic:4.4/KK/1:eng/test-keys");
        new GWDPpiDroid.WDLanceur().init();
        File ini = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pidroid.ini");
        assertEquals(Arrays.asList("[PARAMETRE]", "AdrWebservice=http://localhost/pidroid/wspi.php", "CleWebservice=YOUR_WEBSERVICE_KEY"),
                Files.readAllLines(ini.toPath()));
        assertEquals("http://localhost/pidroid/wspi.php", GWDPpiDroid.vWD_gsAdresseWebservice.getString());
        assertEquals("YOUR_WEBSERVICE_KEY", GWDPpiDroid.vWD_CleSecurite.getString());
        GWDCPCOL_ProceduresGlobales.fWD_pglb_ecritConfig(new WDChaineA("AdrWebservice"), new WDChaineA("http://127.0.0.1:8080/x"));
        new GWDPpiDroid.WDLanceur().init();
        assertEquals("http://127.0.0.1:8080/x", GWDPpiDroid.vWD_gsAdresseWebservice.getString());
    }
}
