package fr.pcsoft.wdjava.ui;

/**
 * Élément d'interface (champ ou fenêtre).
 */
public interface UIElement
{
	/**
	 * @return Cet élément comme une instance de la classe donnée quand il en est une, <code>null</code> sinon.
	 */
	<T> T checkType(Class<T> classe);
}
