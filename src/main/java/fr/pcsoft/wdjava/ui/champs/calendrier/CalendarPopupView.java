package fr.pcsoft.wdjava.ui.champs.calendrier;

import fr.pcsoft.wdjava.ui.champs.FieldCapability;
import fr.pcsoft.wdjava.ui.champs.FieldPopup;

/**
 * Champ pouvant etre affiche dans une popup.
 */
public interface CalendarPopupView extends FieldCapability
{
    public void afficherDansPopup(FieldPopup popup);
}
