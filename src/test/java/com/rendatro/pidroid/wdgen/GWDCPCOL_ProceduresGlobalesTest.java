package com.rendatro.pidroid.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPISys;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two settings in SQLite on a device: the app's own start and its read and write procedures. */
@RunWith(RobolectricTestRunner.class)
public class GWDCPCOL_ProceduresGlobalesTest {
    @Before
    public void setUp() {
        WDAppManager.setContext(RuntimeEnvironment.getApplication());
    }

    static String lit(String cle) {
        return GWDCPCOL_ProceduresGlobales.fWD_pglb_litConfig(new WDChaineA(cle)).getString();
    }

    static void ecrit(String cle, String valeur) {
        GWDCPCOL_ProceduresGlobales.fWD_pglb_ecritConfig(new WDChaineA(cle), new WDChaineA(valeur));
    }

    static String lignes(String source) {
        StringBuilder sb = new StringBuilder();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(source, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT parametre, valeur FROM parametres ORDER BY rowid", null)) {
            while (c.moveToNext()) sb.append(c.getString(0)).append('=').append(c.getString(1)).append(';');
        }
        return sb.toString();
    }

    @Test
    public void firstStartCopiesTheDatabaseThenSettingsAreWrittenReadAndKeptForTheNextStart() {
        GWDPpiDroid.ms_Project.initProjet();
        String base = GWDPpiDroid.vWD_gsCheminFile.getString();
        assertTrue(new File(base).exists());
        assertEquals("", lignes(base));
        assertEquals("", GWDPpiDroid.vWD_CleSecurite.getString());
        assertEquals("", GWDPpiDroid.vWD_gsAdresseWebservice.getString());

        ecrit("AdrWebservice", "http://127.0.0.1:8080/pidroid/wspi.php");
        assertEquals("http://127.0.0.1:8080/pidroid/wspi.php", lit("AdrWebservice"));
        assertEquals("http://127.0.0.1:8080/pidroid/wspi.php", WDAPIHF.getFichierSansCasseNiAccent("PARAMÈTRES").getRubriqueSansCasseNiAccent("Valeur").getString());
        ecrit("AdrWebservice", "http://127.0.0.1:9090/x");
        ecrit("CleWebservice", "KEY");
        assertEquals("", lit("Inconnue"));
        assertEquals("AdrWebservice=http://127.0.0.1:9090/x;CleWebservice=KEY;", lignes(base));

        GWDPpiDroid.ms_Project.initProjet();
        assertEquals("http://127.0.0.1:9090/x", GWDPpiDroid.vWD_gsAdresseWebservice.getString());
        assertEquals("KEY", GWDPpiDroid.vWD_CleSecurite.getString());
    }

    @Test
    public void aDatabaseThatCannotBeOpenedEndsTheProgramWithTheReason() throws Exception {
        File dossier = new File(WDAPISys.sysRepCarteStockage().getString(), "Android/data/com.rendatro.pidroid");
        dossier.getParentFile().mkdirs();
        assertTrue(dossier.createNewFile());
        try {
            GWDPpiDroid.ms_Project.initProjet();
            fail();
        } catch (WDAPIVM.FinProgrammeException e) {
            assertTrue(e.getMessage().startsWith("Erreur de connexion à la base de données !\n"));
            assertTrue(e.getMessage().contains(GWDPpiDroid.vWD_gsCheminFile.getString()));
        }
    }
}
