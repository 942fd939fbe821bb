package fr.pcsoft.wdjava.database.hf.bridge;

import static org.junit.Assert.*;

import fr.pcsoft.wdjava.database.hf.jni.WDExceptionJNI;

import org.junit.Test;

/**
 * No HF engine library exists here: each native call fails, and the bridge reports it through its own error path.
 */
public class HFBridgeTest {

    @Test
    public void engineCallReportsTheMissingEngine() throws Exception {
        final HFBridge bridge = new HFBridge(new HFSession());
        try {
            bridge.hOuvreConnexion(1L);
            fail();
        } catch (final WDExceptionJNI e) {
            assertTrue(e.getMessage(), e.getMessage().contains("jniHOuvreConnexion"));
        }
        assertTrue(bridge.isSupported());
    }

    @Test
    public void undeclaredTableHasNoKey() throws Exception {
        final HFBridge bridge = new HFBridge(new HFSession());
        assertEquals(-1, bridge.getIdRubriqueCle(99L, 0, true));
    }
}
