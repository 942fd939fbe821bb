package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDSerie;

import java.lang.reflect.Constructor;

/**
 * Base des structures du code généré : chaque structure donne ses membres par leur nom
 * ({@link #getMembreByName(String)}) et par leur indice ({@link #getMembreByIndex(int, WDClasse.Membre)}).
 */
public class WDStructure extends WDObjet
{
	public WDStructure()
	{
		super();
	}

	/**
	 * @return Le membre nommé <i>nom</i>, <code>null</code> s'il n'existe pas.
	 */
	protected WDObjet getMembreByName(String nom)
	{
		return null;
	}

	/**
	 * Remplit <i>m</i> avec le membre d'indice <i>index</i>.
	 *
	 * @return <code>false</code> s'il n'y a pas de membre à cet indice.
	 */
	protected boolean getMembreByIndex(int index, WDClasse.Membre m)
	{
		return false;
	}

	/**
	 * Affecte une liste de valeurs (membres remplis dans l'ordre) ou une autre structure (copie membre à membre).
	 */
	@Override
	public void setValeur(WDObjet valeur)
	{
		WDObjet source = valeur.getValeur();
		WDObjet[] elements = source.isSerie() ? ((WDSerie) source).getElements() : null;
		WDStructure autre = source.checkType(WDStructure.class);
		if (elements == null && autre == null)
		{
			super.setValeur(valeur);
			return;
		}
		WDClasse.Membre m = new WDClasse.Membre();
		WDClasse.Membre mSource = new WDClasse.Membre();
		for (int i = 0; getMembreByIndex(i, m); i++)
		{
			if (elements != null && i < elements.length)
			{
				m.m_refMembre.setValeur(elements[i]);
			}
			else if (autre != null && autre.getMembreByIndex(i, mSource))
			{
				m.m_refMembre.setValeur(mSource.m_refMembre);
			}
			else
			{
				break;
			}
		}
	}

	@Override
	public WDObjet getValeur()
	{
		return this;
	}

	@Override
	public int getTypeVar()
	{
		return 36;
	}

	/**
	 * @return Une nouvelle instance de la même structure, dont les membres sont des copies de ceux-ci.
	 */
	@Override
	public WDObjet getClone()
	{
		try
		{
			Constructor<? extends WDStructure> constructeur = getClass().getDeclaredConstructor();
			constructeur.setAccessible(true);
			WDStructure copie = constructeur.newInstance();
			copie.setValeur(this);
			return copie;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
