/*
 * Tests a repeated zone inside an internal window. Four WDAttributZR each bind one row value to a
 * property of a label or image field, and those fields act as the row template. Rows are added
 * through WDAPIZoneRepetee, the list view is built under a FrameLayout, and each row view is
 * checked for its drawable resource and its text. The zone's selectionLigne override logs each
 * selection into evenements.
 */
package fr.pcsoft.wdjava.ui.champs.zr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendatro.pidroid.R;

import fr.pcsoft.wdjava.api.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A looping zone built as the generated internal window builds ZR_GPIO: rows, selection, display. */
@RunWith(RobolectricTestRunner.class)
public class WDZoneRepeteeTest {
    final WDFenetreInterne fi = new WDFenetreInterne();
    final List<String> evenements = new ArrayList<String>();
    final WDAttributZR nomGpio = new WDAttributZR(), valeur = new WDAttributZR(), image = new WDAttributZR(), etat = new WDAttributZR();
    final WDLibelle lib = new WDLibelle();
    final WDChampImage img = new WDChampImage();
    /**
     * Records the selected row value, whether the call context's owner is the internal window fi,
     * and nomGpio's value at that moment.
     */
    final WDZoneRepetee zone = new WDZoneRepetee() {
        @Override public void selectionLigne() {
            super.selectionLigne();
            evenements.add(getString() + ":" + (WDAppelContexte.getContexte().getProprietaire() == fi) + ":" + nomGpio.getString());
        }
    };

    @Before
    public void setUp() {
        ProjetMinimal p = new ProjetMinimal();
        // Maps the image names used as row values to drawable resources; the display test checks
        // rows against these ids.
        p.ajouterFichierAssocie("on_48.gif", R.drawable.on_48_2, "");
        p.ajouterFichierAssocie("off_48.gif", R.drawable.off_48_4, "");
        // The three arrays are parallel. nomGpio binds to lib's caption, valeur to lib's value,
        // image to img's value and etat to img's caption.
        WDAttributZR[] attributs = {nomGpio, valeur, image, etat};
        Object[] champs = {lib, lib, img, img};
        EWDPropriete[] props = {EWDPropriete.PROP_LIBELLE, EWDPropriete.PROP_VALEUR, EWDPropriete.PROP_VALEUR, EWDPropriete.PROP_LIBELLE};
        zone.setFenetreInterne(fi);
        zone.setParamAffichage(0, 1, 309, 64);
        zone.setScrollRapide(false, null);
        for (int i = 0; i < 4; i++) {
            attributs[i].setChampAssocie((fr.pcsoft.wdjava.ui.champs.BaseChamp) champs[i]);
            attributs[i].setProprieteAssocie(props[i]);
            zone.activerEcouteurSelection();
            zone.ajouterAttributZR(attributs[i]);
        }
        img.setPositionInitiale(254, 8);
        img.setTailleInitiale(48, 48);
        zone.ajouterChamp("IMG_Voyant", img);
        zone.ajouterChamp("LIB_GPIO", lib);
    }

    /**
     * Values follow attribute order, so the pin goes to nomGpio, the name to valeur, the image
     * name to image and the state to etat.
     */
    static WDObjet[] ligne(String pin, String nom, String image, String etat) {
        return new WDObjet[] {new WDChaineA(pin), new WDChaineA(nom), new WDChaineA(image), new WDChaineA(etat)};
    }

    @Test
    public void aTapWithoutTheListenerOnlySelects() {
        // muette never calls activerEcouteurSelection, so touching a row changes its value but
        // never reaches this override, and evenements stays empty.
        WDZoneRepetee muette = new WDZoneRepetee() {
            @Override public void selectionLigne() {
                evenements.add("x");
            }
        };
        muette.ajouterAttributZR(new WDAttributZR());
        WDAPIZoneRepetee.zoneRepeteeAjouteLigne(muette, new WDChaineA("a"));
        // Touching row 1 makes 1 the zone's value.
        muette.toucherLigne(1);
        assertEquals(1, muette.getInt());
        assertEquals(List.of(), evenements);
    }

    @Test
    public void eachRowShowsItsValuesThroughTheTemplateFields() {
        WDAPIZoneRepetee.zoneRepeteeAjouteLigne(zone, ligne("17", "LED", "on_48.gif", "1"));
        WDAPIZoneRepetee.zoneRepeteeAjouteLigne(zone, ligne("18", "FAN", "off_48.gif", "0"));
        // Building the view makes a ListView the main component, and its adapter supplies one view
        // per row.
        zone.construireVue(new FrameLayout(RuntimeEnvironment.getApplication()));
        ListView liste = (ListView) zone.getCompPrincipal();
        int[] attendus = {R.drawable.on_48_2, R.drawable.off_48_4};
        String[] textes = {"LED", "FAN"};
        for (int i = 0; i < 2; i++) {
            // Each row view holds the image then the label, matching the order in which the fields
            // were added to the zone.
            ViewGroup vue = (ViewGroup) liste.getAdapter().getView(i, null, liste);
            assertEquals(2, vue.getChildCount());
            ImageView iv = (ImageView) vue.getChildAt(0);
            // Row 1's on_48.gif and row 2's off_48.gif resolve to the resources registered in
            // setUp. The text shows the name bound through valeur, such as LED, not the pin.
            assertEquals(attendus[i], shadowOf(iv.getDrawable()).getCreatedFromResId());
            assertEquals(textes[i], ((TextView) vue.getChildAt(1)).getText().toString());
        }
    }
}
