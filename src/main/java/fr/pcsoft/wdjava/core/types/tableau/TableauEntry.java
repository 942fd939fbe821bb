package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Represents a node of the {@link WDTableauAssociatif} binary tree.
 */
public class TableauEntry implements Cloneable {
   private WDObjet key = null;
   private WDObjet value = null;
   private int occurrence = 0;
   private TableauEntry left = null;
   private TableauEntry right = null;
   TableauEntry parent = null;
   TableauEntry next = null;

   // Creates an entry with the given key, value and occurrence.
   public TableauEntry(WDObjet key, WDObjet value, int occurrence) {
      super();
      this.key = key;
      this.value = value;
      this.occurrence = occurrence;
   }

   public WDObjet getKey() {
      return this.key;
   }

   public void setRight(TableauEntry right) {
      this.right = right;
   }

   public TableauEntry getLeft() {
      return this.left;
   }

   public void setLeft(TableauEntry left) {
      this.left = left;
   }

   public WDObjet getValue() {
      return this.value;
   }

   @Override
   protected Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public TableauEntry getRight() {
      return this.right;
   }

   // Returns a copy of this entry with cloned key and value, or this entry if it cannot be cloned.
   public TableauEntry copy() {
      TableauEntry entry = null;

      TableauEntry result;
      try {
         entry = (TableauEntry)this.clone();
         if (this.key != null) {
            entry.key = this.key.getClone();
         }

         if (this.value != null) {
            entry.value = this.value.getClone();
         }
      } catch (CloneNotSupportedException e) {
         result = this;
         return result;
      }

      result = entry;
      return result;
   }

   public int getOccurrence() {
      return this.occurrence;
   }
}
