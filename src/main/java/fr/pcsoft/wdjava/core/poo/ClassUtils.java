package fr.pcsoft.wdjava.core.poo;

/**
 * Outils sur les classes.
 */
public class ClassUtils
{
	/**
	 * @return Le nom de la classe.
	 */
	public static String getNomClasse(Class classe)
	{
		return classe.getSimpleName();
	}
}
