/*
 * Resolves its key in the table again on each call, so it reflects the current entries. Reads
 * never change the table: an absent key reads as the table's default value, is empty and counts 0.
 * Writes and operators first add an entry holding a new value of the table's value type, then act
 * on it.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.Allocator;

class ExistingItemAccessor extends AbstractTableauAccessor {
   final WDTableauAssociatif owner;

   public ExistingItemAccessor(WDTableauAssociatif owner, double d, int hash) {
      super(owner, d, hash);
      this.owner = owner;
   }

   public ExistingItemAccessor(WDTableauAssociatif owner, int i, int hash) {
      super(owner, i, hash);
      this.owner = owner;
   }

   public ExistingItemAccessor(WDTableauAssociatif owner, long l, int hash) {
      super(owner, l, hash);
      this.owner = owner;
   }

   public ExistingItemAccessor(WDTableauAssociatif owner, WDObjet objet, int hash) {
      super(owner, objet, hash);
      this.owner = owner;
   }

   public ExistingItemAccessor(WDTableauAssociatif owner, String s, int hash) {
      super(owner, s, hash);
      this.owner = owner;
   }

   public ExistingItemAccessor(WDTableauAssociatif owner, boolean b, int hash) {
      super(owner, b, hash);
      this.owner = owner;
   }

   @Override
   public WDObjet getTarget() {
      WDObjet found = this.owner.findValue(this.key, this.hash);
      return found == null ? this.owner.defaultValue : found;
   }

   @Override
   protected boolean isEmpty() {
      return this.owner.findValue(this.key, this.hash) == null;
   }

   // Returns the existing value, adding an entry first when there is none.
   @Override
   protected WDObjet getStoredValue() {
      WDObjet stored = this.owner.findValue(this.key, this.hash);
      if (stored == null) {
         // The entry is linked before the value is returned, so the write that follows lands
         // inside the table and the next lookup finds it.
         stored = Allocator.createValue(this.owner.valueType, this.owner.allocator);
         HashEntry entry = new HashEntry(this.key, stored, this.hash);
         this.owner.linkEntry(entry);
      }

      return stored;
   }

   @Override
   protected int countOccurrences() {
      // At most 1, since findValue returns a single entry.
      return this.owner.findValue(this.key, this.hash) == null ? 0 : 1;
   }
}
