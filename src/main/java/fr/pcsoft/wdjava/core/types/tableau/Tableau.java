/*
 * Operations shared by ordinary and associative arrays: size, count and dimensions, reads by
 * index, the state flags, and appending another array, which may fail with WDException.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.ElementSource;
import fr.pcsoft.wdjava.core.erreur.WDException;

/**
 * Common interface of arrays and associative arrays.
 */
public interface Tableau extends ElementSource {
   long getLongAt(int idx);

   void addTableau(Tableau other) throws WDException;

   void setDimensions(int[] dimensions, int dimensionCount);

   WDObjet getValueAt(long idx);

   int getSize();

   String getDescription();

   int getCount();

   boolean isTableau();

   boolean isTableauAssociatif();

   int getDimension();

   boolean isModified();

   long getLastIndex();

   boolean isReadOnly();

   boolean isInitialized();

   boolean isIndexed();
}
