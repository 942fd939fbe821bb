package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Fenêtre interne : ses champs s'affichent dans le champ qui l'accueille (champ fenêtre interne ou menu
 * glissant). Chaque chargement déroule son cycle de vie complet avec des champs neufs.
 */
public class WDFenetreInterne extends BaseChamp
{
	private final LinkedHashMap<String, BaseChamp> champs = new LinkedHashMap<String, BaseChamp>();
	private final HashMap<String, WDObjet> variablesGlobales = new HashMap<String, WDObjet>();

	protected void creerChamps()
	{
	}

	public void declarerGlobale(WDObjet[] parametres)
	{
	}

	public void init()
	{
	}

	public void ajouter(String nom, BaseChamp champ)
	{
		champs.put(nom, champ);
		champ.setChampParent(this);
	}

	public void ajouterVariableGlobale(String nom, WDObjet variable)
	{
		variablesGlobales.put(nom, variable);
	}

	public WDFenetreInterne getWDFenetreInterneThis()
	{
		return this;
	}

	/**
	 * Début d'une procédure locale : la fenêtre interne est empilée sur le contexte d'appel du thread courant.
	 */
	public void initExecProcLocale(String nom)
	{
		WDAppelContexte.getContexte().pushAppel(this, nom, null);
	}

	public void finExecProcLocale()
	{
		WDAppelContexte.getContexte().popAppel();
	}

	@Override
	public BaseChamp getProprietaire()
	{
		return this;
	}

	/**
	 * Charge la fenêtre interne dans un champ : cycle de vie complet, avec des champs neufs.
	 */
	void charger(WDChampFenetreInterne hote)
	{
		setChampParent(hote);
		champs.clear();
		variablesGlobales.clear();
		vue = null;
		WDAppelContexte contexte = WDAppelContexte.getContexte();
		contexte.pushAppel(this, null, null);
		try
		{
			creerChamps();
			initialiserObjet();
			declarerGlobale(null);
			init();
		}
		finally
		{
			contexte.popAppel();
		}
	}

	@Override
	protected View creerVue(Context context)
	{
		FrameLayout cadre = new FrameLayout(context);
		for (BaseChamp champ : champs.values())
		{
			champ.construireVue(cadre);
		}
		return cadre;
	}
}
