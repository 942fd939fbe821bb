package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Entry of a {@link WDTableauAssociatif}: a link in its bucket's chain (prevInBucket/nextInBucket) and in the insertion-order
 * list (previous/next).
 */
public class HashEntry implements Cloneable {
   private WDObjet key = null;
   private WDObjet value = null;
   private int hash = 0;
   private HashEntry prevInBucket = null;
   private HashEntry nextInBucket = null;
   HashEntry previous = null;
   HashEntry next = null;

   // Creates an entry with the given key, value and hash code.
   public HashEntry(WDObjet key, WDObjet value, int hash) {
      super();
      this.key = key;
      this.value = value;
      this.hash = hash;
   }

   public WDObjet getKey() {
      return this.key;
   }

   public void setNextInBucket(HashEntry nextInBucket) {
      this.nextInBucket = nextInBucket;
   }

   public HashEntry getPrevInBucket() {
      return this.prevInBucket;
   }

   public void setPrevInBucket(HashEntry prevInBucket) {
      this.prevInBucket = prevInBucket;
   }

   public WDObjet getValue() {
      return this.value;
   }

   @Override
   protected Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public HashEntry getNextInBucket() {
      return this.nextInBucket;
   }

   // Returns a copy of this entry with cloned key and value, or this entry if it cannot be cloned.
   public HashEntry copy() {
      HashEntry entry = null;

      try {
         entry = (HashEntry)this.clone();
         if (this.key != null) {
            entry.key = this.key.getClone();
         }

         if (this.value != null) {
            entry.value = this.value.getClone();
         }
      } catch (CloneNotSupportedException e) {
         return this;
      }

      return entry;
   }

   public int getHash() {
      return this.hash;
   }
}
