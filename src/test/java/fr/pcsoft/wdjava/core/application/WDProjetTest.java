/*
 * Tests four runtime services under Robolectric: converting a call parameter to a declared type
 * code, naming the running function while a global procedure executes, a resource extraction that
 * fails without throwing, and building a gradient drawable from packed colours. The procedure test
 * opens and closes its procedure, so the shared call context is left with no current function
 * name.
 */
package fr.pcsoft.wdjava.core.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;

import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.style.degrade.WDDegradeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WDProjetTest {
    @Test
    public void parametersTakeTheDeclaredType() {
        // Type code 8 turns the text "17" into a WDEntier holding 17. Code 19 below turns the
        // integer 5 into a WDChaine reading "5", so the conversion works in both directions.
        WDObjet entier = WDParametre.traiterParametre(new WDChaineA("17"), 1, false, 8);
        assertTrue(entier instanceof WDEntier);
        assertEquals(17, entier.getInt());
        WDObjet texte = WDParametre.traiterParametre(new WDEntier(5), 1, false, 19);
        assertEquals("5", texte.getString());
        assertTrue(texte instanceof WDChaine);
    }

    @Test
    public void globalProceduresNameTheRunningFunction() {
        // Each initExecProcGlobale is paired with finExecProcGlobale. Between the two calls the
        // context reports the procedure's name, and after the end it reports null again.
        WDCollProcAndroid.initExecProcGlobale("pglb_litConfig");
        assertEquals("pglb_litConfig", WDAppelContexte.getContexte().getNomFonctionCourante());
        WDCollProcAndroid.finExecProcGlobale();
        assertEquals(null, WDAppelContexte.getContexte().getNomFonctionCourante());
    }

    @Test
    public void aFailedExtractionGivesFalseAndIsRecorded() {
        // The application context is set before any file call, so the calls run against the
        // Robolectric application.
        WDAppManager.setContext(RuntimeEnvironment.getApplication());
        // The resource "absent.db" does not exist. Extraction therefore returns false, no file
        // appears at dest, and the failure leaves a non-empty error text that erreurInfo reads.
        String dest = WDAPIFichier.fRepEnCours().getString() + "\\absent.db";
        assertFalse(WDAPIFichier.fExtraitRessource("absent.db", dest).getBoolean());
        assertFalse(WDAPIFichier.fFichierExiste(dest).getBoolean());
        assertFalse(WDAPIVM.erreurInfo().getString().isEmpty());
    }

    @Test
    public void splashGradientPaintsItsThreeColours() {
        // Three packed RGB values, an angle of 90 and one value of 50 go through the factory. The
        // check covers only the colours, which come back with full alpha added: 11842740 becomes
        // 0xFFB4B4B4.
        GradientDrawable d = (GradientDrawable) WDDegradeFactory.creerDegrade_GEN(new int[] {11842740, 16777215, 11842740}, 90, new int[] {50}).creerDrawable();
        assertArrayEquals(new int[] {0xFFB4B4B4, 0xFFFFFFFF, 0xFFB4B4B4}, d.getColors());
    }
}
