/*
 * Accessor for adding under a key: getStoredValue never looks for an existing entry, so every
 * write or operator links a fresh entry with this key and hash, and two writes add two entries.
 * Reading through getTarget raises an error instead of returning a value, while emptiness and the
 * occurrence count still query the table.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.Allocator;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

class NewItemAccessor extends AbstractTableauAccessor {
   /**
    * Set once by the static initializer and used only as the error message key of getTarget.
    */
   private static final String messageKey;
   final WDTableauAssociatif owner;

   public NewItemAccessor(WDTableauAssociatif owner, double d, int hash) {
      super(owner, d, hash);
      this.owner = owner;
   }

   public NewItemAccessor(WDTableauAssociatif owner, int i, int hash) {
      super(owner, i, hash);
      this.owner = owner;
   }

   public NewItemAccessor(WDTableauAssociatif owner, long l, int hash) {
      super(owner, l, hash);
      this.owner = owner;
   }

   public NewItemAccessor(WDTableauAssociatif owner, WDObjet objet, int hash) {
      super(owner, objet, hash);
      this.owner = owner;
   }

   public NewItemAccessor(WDTableauAssociatif owner, String s, int hash) {
      super(owner, s, hash);
      this.owner = owner;
   }

   public NewItemAccessor(WDTableauAssociatif owner, boolean b, int hash) {
      super(owner, b, hash);
      this.owner = owner;
   }

   static {
      messageKey = decodeChars(splitChars(""));
   }

   // XOR-decodes the chars and interns the result.
   private static String decodeChars(char[] chars) {
      // Same position-modulo-5 mask scheme as MessageBundles, with its own five masks; the array
      // is overwritten in place.
      for(int i = 0; chars.length > i; ++i) {
         char c = chars[i];
         int mask = 0;
         switch(i % 5) {
         case 0:
            mask = '\u004b';
            break;
         case 1:
            mask = 63;
            break;
         case 2:
            mask = 60;
            break;
         case 3:
            mask = 104;
            break;
         default:
            mask = 124;
         }

         chars[i] = (char)(mask ^ c);
      }

      return (new String(chars)).intern();
   }

   // Converts the string to a char array; the char of a one-char string is XOR-masked.
   private static char[] splitChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length == 1) {
         int first = chars[0];
         chars[0] = (char)(first ^ 124);
      }

      return chars;
   }

   @Override
   public WDObjet getTarget() {
      // The message comes through formatMessageNoArgs, so it is quote-processed and takes no
      // arguments; if raiseError returns, the caller receives null.
      WDErreurManager.raiseError(MessageBundles.formatMessageNoArgs(messageKey));
      return null;
   }

   @Override
   protected boolean isEmpty() {
      return this.owner.findValue(this.key, this.hash) == null;
   }

   // Always adds a new entry under the key and occurrence.
   @Override
   protected WDObjet getStoredValue() {
      // No findValue call here, unlike ExistingItemAccessor.
      WDObjet stored = Allocator.createValue(this.owner.valueType, this.owner.allocator);
      HashEntry entry = new HashEntry(this.key, stored, this.hash);
      this.owner.linkEntry(entry);
      return stored;
   }

   @Override
   protected int countOccurrences() {
      // Counts through the table rather than with findValue, so the result is not capped at 1 as
      // in ExistingItemAccessor.
      return WDTableauAssociatif.countOccurrences(this.owner, this.key, this.hash);
   }
}
