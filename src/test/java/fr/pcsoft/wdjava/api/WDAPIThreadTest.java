package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Procedures called by name on the owner at the top of the call context, on a worker or the main thread; network state. */
@RunWith(RobolectricTestRunner.class)
public class WDAPIThreadTest {
    public static class Proprio {
        final List<String> appels = new ArrayList<String>();
        final CountDownLatch fait = new CountDownLatch(1);

        public void proc(WDObjet a, WDObjet b) {
            synchronized (appels) {
                appels.add(Thread.currentThread().getName() + ":" + a.getString() + b.getString() + ":"
                        + (WDAppelContexte.getContexte().getProprietaire() == this));
            }
            WDAPIVM.executeThreadPrincipal(new WDChaineA("fin"), a);
            WDAPIVM.executeThreadPrincipal(new WDChaineA("fin"));
            fait.countDown();
        }

        public void fin(WDObjet a) {
            appels.add("fin:" + a.getString() + ":" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        public void fin() {
            appels.add("fin");
        }
    }

    private final Proprio proprio = new Proprio();

    @Before
    public void empiler() {
        WDAppelContexte.getContexte().pushAppel(proprio, "p", null);
    }

    @After
    public void depiler() {
        WDAppelContexte.getContexte().popAppel();
    }

    @Test
    public void threadExecuteRunsTheOwnersProcedureThenMainThreadCallsInOrder() throws InterruptedException {
        WDAPIThread.threadExecute("ModifGpio_1", 0, new WDChaineA("proc"), new WDChaineA("x"), new WDChaineA("y"));
        assertTrue(proprio.fait.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("ModifGpio_1:xy:true"), proprio.appels);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ModifGpio_1:xy:true", "fin:x:true", "fin"), proprio.appels);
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
            WDAPIVM.executeThreadPrincipal(new WDChaineA("absente"));
            fail();
        } catch (WDException e) {
            assertTrue(proprio.appels.isEmpty());
        }
    }

    @Test
    public void internetConnecteFollowsTheActiveNetwork() {
        Context c = RuntimeEnvironment.getApplication();
        WDAppManager.setContext(c);
        assertTrue(WDAPINet.internetConnecte().getBoolean());
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(WDAPINet.internetConnecte().getBoolean());
    }
}
