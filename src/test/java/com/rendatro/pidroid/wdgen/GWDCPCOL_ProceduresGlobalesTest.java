/*
 * Checks that the project start stops the program when its database cannot be opened. An empty
 * plain file is created where the app's data folder should be, under the storage root from
 * sysRepCarteStockage, and then initProjet runs. It must throw FinProgrammeException with a
 * message that opens with the connection-error text and contains the database path held in
 * vWD_gsCheminFile.
 */
package com.rendatro.pidroid.wdgen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.api.WDAPISys;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.application.WDAppManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own start on a device when its SQLite settings cannot be opened. */
@RunWith(RobolectricTestRunner.class)
public class GWDCPCOL_ProceduresGlobalesTest {
    @Before
    public void setUp() {
        // Gives the runtime the Robolectric application as its context before storage paths are
        // read through it.
        WDAppManager.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aDatabaseThatCannotBeOpenedEndsTheProgramWithTheReason() throws Exception {
        File dossier = new File(WDAPISys.sysRepCarteStockage().getString(), "Android/data/com.rendatro.pidroid");
        dossier.getParentFile().mkdirs();
        // A file takes the folder's name, so the database cannot be created beneath it.
        // createNewFile returns false if the name already exists, and the test then stops here.
        assertTrue(dossier.createNewFile());
        try {
            GWDPpiDroid.ms_Project.initProjet();
            // Reaching this line means initProjet returned normally, which the test rejects.
            fail();
        } catch (WDAPIVM.FinProgrammeException e) {
            assertTrue(e.getMessage().startsWith("Erreur de connexion à la base de données !\n"));
            assertTrue(e.getMessage().contains(GWDPpiDroid.vWD_gsCheminFile.getString()));
        }
    }
}
