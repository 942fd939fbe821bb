package fr.pcsoft.wdjava.ui;

/**
 * Composant d'interface : un champ.
 */
public interface UIComponent
{
	void prendreFocus();

	String _getNom();
}
