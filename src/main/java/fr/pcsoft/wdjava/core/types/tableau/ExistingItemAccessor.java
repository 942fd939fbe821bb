package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.Allocator;

class ExistingItemAccessor extends AbstractTableauAccessor {
   final WDTableauAssociatif owner;

   public ExistingItemAccessor(WDTableauAssociatif owner, double d, int index) {
      super(owner, d, index);
      this.owner = owner;
   }

   public ExistingItemAccessor(WDTableauAssociatif owner, int i, int index) {
      super(owner, i, index);
      this.owner = owner;
   }

   public ExistingItemAccessor(WDTableauAssociatif owner, long l, int index) {
      super(owner, l, index);
      this.owner = owner;
   }

   public ExistingItemAccessor(WDTableauAssociatif owner, WDObjet objet, int index) {
      super(owner, objet, index);
      this.owner = owner;
   }

   public ExistingItemAccessor(WDTableauAssociatif owner, String s, int index) {
      super(owner, s, index);
      this.owner = owner;
   }

   public ExistingItemAccessor(WDTableauAssociatif owner, boolean z, int index) {
      super(owner, z, index);
      this.owner = owner;
   }

   @Override
   public WDObjet getTarget() {
      WDObjet found = this.owner.findValue(this.value, this.index);
      return found == null ? this.owner.defaultValue : found;
   }

   @Override
   protected boolean isEmpty() {
      return this.owner.findValue(this.value, this.index) == null;
   }

   // Returns the existing value, adding an entry first when there is none.
   @Override
   protected WDObjet getStoredValue() {
      WDObjet stored = this.owner.findValue(this.value, this.index);
      if (stored == null) {
         stored = Allocator.createValue(this.owner.valueType, this.owner.allocator);
         HashEntry entry = new HashEntry(this.value, stored, this.index);
         this.owner.linkEntry(entry);
      }

      return stored;
   }

   @Override
   protected int countOccurrences() {
      return this.owner.findValue(this.value, this.index) == null ? 0 : 1;
   }
}
