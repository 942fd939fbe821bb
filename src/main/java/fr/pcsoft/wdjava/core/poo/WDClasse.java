package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base des classes du code généré.
 */
public class WDClasse extends WDStructure
{
	/**
	 * Description d'un membre, remplie par {@link WDStructure#getMembreByIndex(int, Membre)}.
	 */
	public static class Membre
	{
		public WDObjet m_refMembre = null;

		public String m_strNomMembre = null;

		public boolean m_bStatique = false;
	}
}
