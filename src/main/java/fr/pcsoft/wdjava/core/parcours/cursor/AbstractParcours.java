/*
 * Drives a step-by-step walk over a collection. Each call to testParcours advances one step,
 * choosing the first-step or next-step hook by direction. Every success is counted in position,
 * then the subclass publishes its outputs through majSortie.
 */
package fr.pcsoft.wdjava.core.parcours.cursor;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

public abstract class AbstractParcours implements IWDParcours {

	protected WDObjet	destination	= null;
	protected WDObjet	indexTarget	= null;
	protected WDObjet	limit		= null;
	protected WDObjet countTarget = null;

	protected long		position	= 0;
	protected boolean	forward		= true;

	private boolean		started		= false;
	protected boolean	cloneElements = false;

	protected AbstractParcours(WDObjet destination, WDObjet indexTarget, WDObjet countTarget,
			WDObjet limit, boolean forward, boolean clone) {
		super();
		this.destination = destination;
		this.indexTarget = indexTarget;
		this.countTarget = countTarget;
		this.forward = forward;
		this.cloneElements = clone;
		this.limit = limit;
		// Both hooks run during construction, before any subclass constructor body, so subclass
		// fields assigned afterwards are still unset here.
		initialiser();
		initialiserParcours();
	}

	
	protected abstract boolean avancer();
	
	protected abstract boolean reculer();
	
	protected abstract void majSortie();
	
	protected abstract void initialiser();
	
	protected abstract void initialiserParcours();
	
	protected abstract boolean premierAvant();
	
	protected abstract boolean premierArriere();

	public void release() {
		destination = null;
		this.indexTarget = null;
		this.countTarget = null;
	}

	public void reset() {
		position = 0;
		started =  false;
		initialiserParcours();
	}

	public boolean testParcours() {
		boolean ok;

		// started chooses between the first-element hook and the stepping hook; reset clears it so
		// the next call starts the walk over.
		if (!started) {
			started = true;
			if (forward) {
				ok = premierAvant();
			} else {
				ok = premierArriere();
			}
		} else if (forward) {
			ok = avancer();
		} else {
			ok = reculer();
		}
		// position counts only successful steps, so it reads 1 when majSortie runs for the first
		// element.
		if (ok) {
			position++;
			majSortie();
		}
		return ok;
	}
}
