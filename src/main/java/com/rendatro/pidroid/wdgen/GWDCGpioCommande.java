/*
 * Holds one GPIO command record as a framework structure: a text name, an integer pin number and a
 * boolean state. The framework reaches these three fields either by lowercase name or by position.
 * Any other name or position falls through to the parent structure.
 */
package com.rendatro.pidroid.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier;

class GWDCGpioCommande extends WDStructure
{
	public WDObjet mWD_Nom = new WDChaineA();

	public WDObjet mWD_Pin = new WDEntier();

	public WDObjet mWD_Etat = new WDBooleen();


	protected WDObjet getMembreByName(String name)
	{
		WDObjet membre = null;
		if (name.equals("nom"))
			membre = mWD_Nom;
		else if (name.equals("pin"))
			membre = mWD_Pin;
		else if (name.equals("etat"))
			membre = mWD_Etat;
		else 
			membre = super.getMembreByName(name);
		return membre;
	}

	protected boolean getMembreByIndex(int index, WDClasse.Membre m)
	{
		boolean retour = true;
		switch(index)
		{
			case 0:
				m.m_refMembre = mWD_Nom;
				m.m_strNomMembre = "mWD_Nom";
				m.m_bStatique = false;
				break;
			case 1:
				m.m_refMembre = mWD_Pin;
				m.m_strNomMembre = "mWD_Pin";
				m.m_bStatique = false;
				break;
			case 2:
				m.m_refMembre = mWD_Etat;
				m.m_strNomMembre = "mWD_Etat";
				m.m_bStatique = false;
				break;
			default:
				// Positions 0 to 2 are these fields and the parent's members are numbered after
				// them, so index 4 asks the parent for its member 1.
				retour = super.getMembreByIndex(index - 3, m);
				break;
		}
		return retour;
	}


	public GWDCGpioCommande()
	{
		super();
	}
}
