package fr.pcsoft.wdjava.core.application;

/**
 * Lanceur du projet : l'activité de démarrage appelle {@link #init()} puis {@link #run()}.
 */
public abstract class WDAbstractLanceur
{
	public abstract void init();

	public abstract void run();
}
