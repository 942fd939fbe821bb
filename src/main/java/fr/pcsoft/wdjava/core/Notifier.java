package fr.pcsoft.wdjava.core;

/**
 * Reçoit une valeur produite par un traitement (ex. l'information d'un flux ouvert).
 */
public interface Notifier<T>
{
	void notifyValue(T value);
}
