package fr.pcsoft.wdjava.core.date;

import java.util.concurrent.Callable;

/**
 * <p>
 * Base de classe des tâches retournant un résultat.<br>
 * C'est une tâche Callable ou Runnable dans le sens ou elle associe le couple
 * run et call
 * </p>
 */
public abstract class ResultTask<T extends Object> implements Runnable, Callable<T> {

	/**
	 * Le résultat retourné par la tâche
	 */
	private T result = null;
	/**
	 * L'erreur retournée par la tâche
	 */
	private Exception error = null;

	/**
	 * Retourne le résultat fournis par la tâche.
	 * 
	 * @return T
	 * @throws Exception
	 */
	public final T getResult() throws Exception {
		if (error != null)
			throw error;
		return result;
	}

	/**
	 * Permet de déclenchée l'execution de la tache.
	 */
	public void run() {
		try {
			setResult(call());
		} catch (Exception e) {
			error = e;
		}
	}

	/**
	 * Permet de stocker le résultat de l'execution
	 * 
	 * @param result
	 */
	private final void setResult(final T result) {
		this.result = result;
	}
}
