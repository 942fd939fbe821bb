package fr.pcsoft.wdjava.ui.champs;

import java.util.ArrayList;

/**
 * Groupe de champs : montrer ou cacher le groupe montre ou cache ses membres.
 */
public class WDGroupe extends BaseChamp
{
	private final ArrayList<BaseChamp> membres = new ArrayList<BaseChamp>();

	public void init(String nom)
	{
		setNom(nom);
	}

	void ajouterMembre(BaseChamp champ)
	{
		if (!membres.contains(champ))
		{
			membres.add(champ);
		}
	}

	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		for (BaseChamp membre : membres)
		{
			membre.setVisible(visible);
		}
	}
}
