package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.types.WDMonetaire;
import fr.pcsoft.wdjava.core.types.WDReel;

/**
 * Allocation des valeurs WL d'après leur type.
 */
public class Allocator
{
	/**
	 * @param type Type WL.
	 * @return Une nouvelle valeur du type <i>type</i>.
	 */
	public static WDObjet createObject(int type)
	{
		switch (type)
		{
			case 1:
				return new WDBooleen();
			case 4:
			case 8:
				return new WDEntier();
			case 5:
			case 9:
			case 14:
				return new WDEntier8(0L);
			case 10:
				return new WDMonetaire();
			case 12:
				return new WDReel();
			case 16:
			case 19:
				return new WDChaine();
			case 24:
				return new WDDate();
			case 25:
				return new WDHeure();
			case 26:
				return new WDDateHeure();
			case 27:
				return new WDDuree(0L);
			default:
				WDErreurManager.raiseError("Type " + type + " non supporté");
				return null;
		}
	}

	/**
	 * @return Une nouvelle valeur du type <i>type</i> qui contient <i>valeur</i>.
	 */
	public static WDObjet createObject(int type, String valeur)
	{
		WDObjet objet = createObject(type);
		objet.setValeur(valeur);
		return objet;
	}

	/**
	 * @param allocateur Allocateur des valeurs (peut être <code>null</code>).
	 * @return Une nouvelle instance de l'allocateur s'il y en a un, une nouvelle valeur du type <i>type</i> sinon.
	 */
	public static WDObjet createValue(int type, IWDAllocateur allocateur)
	{
		return allocateur != null ? allocateur.creerInstance() : createObject(type);
	}
}
