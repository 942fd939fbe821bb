package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Instance d'une classe choisie à l'exécution.
 */
public class WDInstanceDynamique extends WDObjet
{
	private final Class classe;

	private WDObjet instance = null;

	public WDInstanceDynamique(Class classe)
	{
		super();
		this.classe = classe;
	}

	/**
	 * Désigne <i>valeur</i> comme instance, si elle est de la classe attendue.
	 */
	@Override
	public void setValeur(WDObjet valeur)
	{
		WDObjet objet = valeur.getValeur();
		if (classe.isInstance(objet))
		{
			instance = objet;
		}
		else
		{
			super.setValeur(valeur);
		}
	}

	@Override
	public WDObjet getValeur()
	{
		return instance != null ? instance : this;
	}
}
