package fr.pcsoft.wdjava.core.ressources;

import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Ressources livrées sous le nom d'un fichier associé au projet.
 */
public class ResourceLookup
{
	/**
	 * @return L'identifiant de la ressource associée au chemin, 0 si aucune.
	 */
	public static int getResourceId(String path)
	{
		WDProjet projet = WDProjet.getInstance();
		return projet != null ? projet.getIdFichierAssocie(path) : 0;
	}
}
