/*
 * Tests that look up web service clients by service and name, check that lookups share one client
 * and its properties, and check what happens when the WSDL cannot be read. Before each test, setUp
 * initialises a project that registers the WSDL as an associated file backed by a raw resource,
 * and then sets the application context.
 */
package fr.pcsoft.wdjava.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rendatro.pidroid.R;

import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WDClientWSTest {
    /**
     * The same string is registered as the associated file and declared as the service's WSDL.
     */
    static final String WSDL = "http://192.168.0.5/pidroid/wspi.php?wsdl";

    /** A project that registers the WSDL as its associated file, as the app does. */
    public static class Projet extends ProjetMinimal {
        /**
         * Maps the WSDL string to the raw resource wspi_6, with an empty third argument.
         */
        @Override protected void declarerRessources() { ajouterFichierAssocie(WSDL, R.raw.wspi_6, ""); }
    }

    @Before
    public void setUp() throws Exception {
        new Projet().initialiserProjet("piDroid", "", null);
        // The context is set after the project is initialised and before any client lookup.
        WDAppManager.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void getClientWSGivesOneClientThatKeepsItsAddress() {
        WDWSManager.declarerWebService("wspi", WSDL);
        WDClientWS client = WDWSManager.getClientWS("wspi", "wspi");
        // A second lookup with the same service and name gives back the same client object.
        assertSame(client, WDWSManager.getClientWS("wspi", "wspi"));
        client.get("Adresse").setValeur(new WDChaine("http://127.0.0.1:1/x"));
        // A property written through one lookup is read back through the next.
        assertEquals("http://127.0.0.1:1/x", WDWSManager.getClientWS("wspi", "wspi").get("Adresse").getString());
    }

    @Test
    public void aMissingWsdlRecordsTheReadErrorAndIsRetriedOnTheNextCall() {
        // This path is neither registered nor present on disk.
        WDWSManager.declarerWebService("wspi-missing", "/nonexistent/wspi.wsdl");
        WDClientWS client = WDWSManager.getClientWS("wspi-missing", "wspi");
        // The call fails without throwing: it returns an empty string and records an error that
        // names the file.
        assertEquals("", client.invoquerMethode("setPin").getString());
        assertTrue(WDErreurManager.getDerniereErreur(), WDErreurManager.getDerniereErreur().contains("wspi.wsdl"));
        // Overwriting the last error proves the check below comes from a new read attempt on the
        // second call.
        WDErreurManager.reportError("avant");
        client.invoquerMethode("setPin");
        assertTrue(WDErreurManager.getDerniereErreur().contains("wspi.wsdl"));
    }
}
