package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps EWDPropriete ordinals to the case labels of the property switches.
class PropertyIndexMap {
   static final int[] propertyIndex;

   static {
      propertyIndex = new int[EWDPropriete.values().length];

      try {
         propertyIndex[EWDPropriete.PROP_OCCURRENCE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         propertyIndex[EWDPropriete.PROP_VIDE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

   }
}
