package fr.pcsoft.wdjava.ui.champs.zr;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;

/**
 * Attribut d'une zone répétée : sa valeur est celle de la ligne sélectionnée ; une ligne l'affiche par une
 * propriété d'un champ du modèle.
 */
public class WDAttributZR extends BaseChamp
{
	WDZoneRepetee zone = null;
	private BaseChamp champAssocie = null;
	private EWDPropriete proprieteAssociee = EWDPropriete.PROP_VALEUR;

	public void setChampAssocie(BaseChamp champ)
	{
		champAssocie = champ;
	}

	public void setProprieteAssocie(EWDPropriete propriete)
	{
		proprieteAssociee = propriete;
	}

	/**
	 * Donne la valeur d'une ligne à la propriété associée du champ associé.
	 */
	void afficher(WDObjet valeur)
	{
		if (champAssocie == null)
		{
			return;
		}
		if (proprieteAssociee == EWDPropriete.PROP_LIBELLE)
		{
			champAssocie.setLibelle(valeur.getString());
		}
		else
		{
			champAssocie.setValeur(valeur);
		}
	}

	@Override
	public String getString()
	{
		WDObjet valeur = zone == null ? null : zone.getValeurAttribut(this);
		return valeur == null ? "" : valeur.getString();
	}
}
