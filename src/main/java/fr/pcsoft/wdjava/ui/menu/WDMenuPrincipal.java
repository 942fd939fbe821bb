package fr.pcsoft.wdjava.ui.menu;

import fr.pcsoft.wdjava.ui.champs.BaseChamp;
import fr.pcsoft.wdjava.ui.font.Font;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu principal de la fenêtre : ses options s'affichent dans le menu d'options de l'activité.
 */
public class WDMenuPrincipal extends BaseChamp
{
	private final ArrayList<WDOptionMenu> options = new ArrayList<WDOptionMenu>();
	private int[] couleursOptionRepos;
	private Font policeOptionRepos;
	private int[] couleursOptionSurvol;
	private Font policeOptionSurvol;

	public void setStyleOptionRepos(int couleur, int couleurFond, Font police)
	{
		couleursOptionRepos = new int[] {couleur, couleurFond};
		policeOptionRepos = police;
	}

	public void setStyleOptionSurvol(int couleur, int couleurFond, Font police)
	{
		couleursOptionSurvol = new int[] {couleur, couleurFond};
		policeOptionSurvol = police;
	}

	public void ajouterMenu(WDOptionMenu option)
	{
		options.add(option);
	}

	/**
	 * @return Les options, dans leur ordre d'ajout.
	 */
	public List<WDOptionMenu> getOptions()
	{
		return options;
	}
}
