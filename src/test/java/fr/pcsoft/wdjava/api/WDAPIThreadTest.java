/*
 * Checks that procedures looked up by name on the owner at the top of the call context raise
 * WDException when the name or the argument count does not match. Before each test a Proprio is
 * pushed as the caller, and after it the entry is popped so the shared context is left as it was
 * found.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Procedures called by name on the owner at the top of the call context. */
@RunWith(RobolectricTestRunner.class)
public class WDAPIThreadTest {
    /**
     * This owner has a public two-argument proc, and appels records each call made to it.
     */
    public static class Proprio {
        final List<String> appels = new ArrayList<String>();

        public void proc(WDObjet a, WDObjet b) {
            appels.add(a.getString() + b.getString());
        }
    }

    private final Proprio proprio = new Proprio();

    @Before
    public void empiler() {
        // pushAppel makes proprio the owner that the name lookups use. The popAppel in depiler
        // must pair with it.
        WDAppelContexte.getContexte().pushAppel(proprio, "p", null);
    }

    @After
    public void depiler() {
        WDAppelContexte.getContexte().popAppel();
    }

    @Test
    public void unknownProcedureOrWrongArgumentCountRaises() {
        try {
            WDAPIThread.threadExecute("t", 0, new WDChaineA("proc"), new WDChaineA("x"));
            fail();
        } catch (WDException e) {
            // proc takes two values
        }
        try {
            // A name with no method on the owner raises as well, and neither attempt ever called
            // proc.
            WDAPIVM.executeThreadPrincipal(new WDChaineA("absente"));
            fail();
        } catch (WDException e) {
            assertTrue(proprio.appels.isEmpty());
        }
    }
}
