package fr.pcsoft.wdjava.core.date;

/**
 * <p>
 * Cette classe permet de notifier son execution lorsqu'elle arrive à se fin
 * ceci dans le but de permettre à appelant de récupéré son résultat le plus tôt
 * possible et de facilité ainsi la gestion de la concurrence.
 * </p>
 */
public abstract class NotifyingTask<T extends Object> extends ResultTask<T> {

	//Les taches qui appelle réveille le thread en fin de cycle, ceci afin de permettre au thread qui a
	//lancé cette tache de procéder à l'execution d'actions éventuelles immédiatement.
	@Override
	public void run() {
		try{
			super.run();
		}finally{
			synchronized (this) {
				notifyAll();
			}
		}
	}
}
