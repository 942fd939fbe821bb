/*
 * Walks an ElementSource forward or backward, keeping a 1-based index whose element is read as
 * getItem(index-1). The element is cloned when requested and held in courant. A null item ends the
 * walk. majSortie copies index and position into the optional targets, and finParcours writes the
 * last element held into destination.
 */
package fr.pcsoft.wdjava.core.parcours.cursor;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.ElementSource;

public class ElementParcours extends AbstractParcours {

    protected ElementSource source = null;
    
	private long index = 0;
	private WDObjet courant = null;
	
	
	public ElementParcours(ElementSource source,WDObjet destination, WDObjet indexTarget, WDObjet countTarget,boolean forward, boolean clone) {
		super(destination, indexTarget, countTarget, null, forward, clone);
		// source is set only after the super constructor has already run initialiser and
		// initialiserParcours, whose bodies here are empty.
		this.source = source;
	}
	
	@Override
	public void release() {
		super.release();
		courant = null;
		source = null;
	}
	
	protected boolean avancer() {
		// index moves before the lookup, so it changes even when the step finds no element.
		++index;
		WDObjet o = source.getItem(index-1);
		if( cloneElements && o!=null) {
    		o = o.getClone();
    	}
		if( o!=null ) {
			this.courant = o;	
			return true;
		}
		return false;
	}

	protected boolean reculer() {
		--index;
		WDObjet o = source.getItem(index-1);
		if( cloneElements && o!=null) {
    		o = o.getClone();
    	}
		if( o!=null ) {
			this.courant = o;	
			return true;
		}
		return false;
	}

	protected void majSortie() {
        if (indexTarget != null) {
            indexTarget.setValeur(index);
        }
        if (countTarget != null) {
        	countTarget.setValeur(position);
        }
	}
	
	protected void initialiser() {

	}

	protected void initialiserParcours() {

	}

	protected boolean premierAvant() {
		index = 1;
		WDObjet o = source.getItem(index-1);
		if( cloneElements && o!=null) {
    		o = o.getClone();
    	}		
		if( o != null ) {
			this.courant = o;
			return true;
		}
		return false;
	}

	protected boolean premierArriere() {
		// Starts at the last element: with three items index is 3 and getItem(2) is read; later
		// steps give index 2 then 1 while position gives 1, 2, 3.
		index = source.countOccurrences();
		WDObjet o = source.getItem(index-1);
		if( cloneElements && o!=null) {
    		o = o.getClone();
    	}		
		if( o != null ) {
			this.courant = o;
			return true;
		}
		return false;
	}

	public final Object getElementCourant() {
		return getVariableParcours();
	} 

	public final WDObjet getSource() {
		return (WDObjet) source;
	}

	public final WDObjet getVariableParcours() {
		return courant;
	}

	public void finParcours() {
        // courant keeps the last element found, so after the walk ends on a null item destination
        // still receives the final one.
        if (courant != null) {
            destination.setValeur(courant);
        }		
	}
	




}
