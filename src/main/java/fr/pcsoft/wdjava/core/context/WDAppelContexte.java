package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.ui.UIComponent;
import fr.pcsoft.wdjava.ui.UIElement;

import java.util.ArrayDeque;

/**
 * Contexte d'appel du thread courant : la pile des appels (propriétaire du code qui s'exécute, nom de la
 * procédure, champ dont l'évènement s'exécute) et la pile des parcours en cours (le dernier empilé est le plus
 * interne).
 */
public class WDAppelContexte
{
	private static final ThreadLocal<WDAppelContexte> contextes = new ThreadLocal<WDAppelContexte>()
	{
		@Override
		protected WDAppelContexte initialValue()
		{
			return new WDAppelContexte();
		}
	};

	private static final class Appel
	{
		final Object proprietaire;
		final String nomFonction;
		final UIElement element;

		Appel(Object proprietaire, String nomFonction, UIElement element)
		{
			this.proprietaire = proprietaire;
			this.nomFonction = nomFonction;
			this.element = element;
		}
	}

	private final ArrayDeque<Appel> appels = new ArrayDeque<Appel>();

	private final ArrayDeque<IWDParcours> parcours = new ArrayDeque<IWDParcours>();

	/**
	 * @return Le contexte d'appel du thread courant.
	 */
	public static WDAppelContexte getContexte()
	{
		return contextes.get();
	}

	/**
	 * Empile un appel.
	 *
	 * @param proprietaire Fenêtre, fenêtre interne ou collection qui possède le code (peut être <code>null</code>).
	 * @param nomFonction Nom de la procédure (peut être <code>null</code>).
	 * @param element Champ dont l'évènement s'exécute (peut être <code>null</code>).
	 */
	public void pushAppel(Object proprietaire, String nomFonction, UIElement element)
	{
		appels.push(new Appel(proprietaire, nomFonction, element));
	}

	/**
	 * Dépile le dernier appel empilé.
	 */
	public void popAppel()
	{
		appels.poll();
	}

	/**
	 * @return Le propriétaire de l'appel le plus interne qui en a un, <code>null</code> sinon.
	 */
	public Object getProprietaire()
	{
		for (Appel appel : appels)
		{
			if (appel.proprietaire != null)
			{
				return appel.proprietaire;
			}
		}
		return null;
	}

	/**
	 * @return Le nom de la procédure en cours d'exécution, <code>null</code> si aucune.
	 */
	public String getNomFonctionCourante()
	{
		for (Appel appel : appels)
		{
			if (appel.nomFonction != null)
			{
				return appel.nomFonction;
			}
		}
		return null;
	}

	/**
	 * @return Le champ dont l'évènement est en cours d'exécution, <code>null</code> si aucun.
	 */
	public UIElement getCurrentElement()
	{
		for (Appel appel : appels)
		{
			if (appel.element != null)
			{
				return appel.element;
			}
		}
		return null;
	}

	/**
	 * Indique si le contexte est dans l'état donné pour un composant. Aucun code de ce programme ne place le
	 * contexte dans un état : la réponse est toujours <code>false</code>.
	 */
	public boolean hasState(int etat, UIComponent composant)
	{
		return false;
	}

	public void pushParcours(IWDParcours p)
	{
		// un parcours relancé (reset) est déjà le plus interne : il n'est empilé qu'une fois
		if (parcours.peek() != p)
		{
			parcours.push(p);
		}
	}

	public void popParcours()
	{
		parcours.poll();
	}

	/**
	 * @return Le parcours le plus interne en cours, <code>null</code> si aucun.
	 */
	public IWDParcours getParcoursCourant()
	{
		return parcours.peek();
	}
}
