package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;

/**
 * Champ qui accueille une fenêtre interne.
 */
public class WDChampFenetreInterne extends BaseChamp
{
	private String nomSource = "";
	private WDFenetreInterne source = null;

	/**
	 * Fenêtre interne accueillie, par le nom sous lequel le projet l'enregistre ("" : aucune).
	 */
	public void setFenetreInterne(String nom)
	{
		nomSource = nom;
		source = null;
		WDObjet fenetreInterne = nom.isEmpty() ? null : WDProjet.getInstance().getFenetreInterne(nom);
		if (fenetreInterne instanceof WDFenetreInterne)
		{
			changerSource((WDFenetreInterne) fenetreInterne);
		}
	}

	/**
	 * Charge une fenêtre interne dans le champ : son cycle de vie complet est déroulé et ses vues remplacent les
	 * précédentes (tout de suite quand l'écran existe, sinon à sa construction).
	 */
	public void changerSource(WDFenetreInterne fenetreInterne)
	{
		source = fenetreInterne;
		fenetreInterne.charger(this);
		nomSource = fenetreInterne._getNom();
		if (vue != null)
		{
			FrameLayout cadre = (FrameLayout) vue;
			cadre.removeAllViews();
			fenetreInterne.construireVue(cadre);
		}
	}

	/**
	 * @return Le nom de la fenêtre interne accueillie, "" quand il n'y en a pas.
	 */
	public WDObjet getFenetreSource()
	{
		return new WDChaineA(nomSource);
	}

	public WDFenetreInterne getSource()
	{
		return source;
	}

	@Override
	protected View creerVue(Context context)
	{
		FrameLayout cadre = new FrameLayout(context);
		if (source != null)
		{
			source.construireVue(cadre);
		}
		return cadre;
	}
}
