/*
 * Walks the entries of one associative table forward or backward, optionally only those matching a
 * limit key, which the constructor hashes once. premierAvant or premierArriere find the first or
 * last match, and avancer or reculer step from currentEntry with the same limit and hash. In clone
 * mode each entry found is replaced by a copy, so the loop sees values detached from the table.
 * The cursor is pushed on the call context during setup, and finParcours writes the current value
 * to destination and pops it.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.date.HashCodes;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.cursor.AbstractParcours;
import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

/**
 * Cursor over the entries of a {@link WDTableauAssociatif}.
 */
class TableauIterator extends AbstractParcours {
   private static final String[] messageKeys;
   final WDTableauAssociatif owner;
   /**
    * Stays 0 when there is no limit; it is only meaningful together with a non-null limit.
    */
   private int limitHash = 0;
   private HashEntry currentEntry = null;

   TableauIterator(WDTableauAssociatif owner, WDObjet destination, WDObjet indexTarget, WDObjet countTarget, WDObjet limit, boolean forward, boolean clone) {
      super(destination, indexTarget, countTarget, limit, forward, clone);
      this.owner = owner;
      if (this.limit != null) {
         // Hashed with one option bit cleared and with the table's key type, the way a stored key
         // of this table is hashed.
         this.limitHash = HashCodes.hashObject(this.limit, owner.getOptions() & ~0x40000000, true, owner.getKeyType());
      }

      // super() runs both hooks before owner is set, where they do nothing: they run here.
      this.initialiser();
      this.initialiserParcours();
   }

   static {
      messageKeys = new String[]{decodeChars(splitChars("")), decodeChars(splitChars(""))};
   }

   // XOR-decodes the chars and interns the result.
   private static String decodeChars(char[] chars) {
      for(int i = 0; chars.length > i; ++i) {
         char c = chars[i];
         int mask = 0;
         switch(i % 5) {
         case 0:
            mask = 37;
            break;
         case 1:
            mask = 30;
            break;
         case 2:
            mask = 125;
            break;
         case 3:
            mask = 82;
            break;
         default:
            mask = 115;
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
         chars[0] = (char)(first ^ 115);
      }

      return chars;
   }

   @Override
   protected boolean avancer() {
      // With no current entry the step returns false and the cursor stays put.
      DebugLog.assertTrue(this.currentEntry != null, messageKeys[0]);
      if (this.currentEntry != null) {
         HashEntry entry = this.owner.findNextMatch(this.currentEntry, this.limit, this.limitHash);
         if (this.cloneElements && entry != null) {
            // copy replaces only key and value after a shallow clone, so the copy keeps the
            // original's list and bucket links and the next step can start from it.
            entry = entry.copy();
         }

         if (entry != null) {
            this.currentEntry = entry;
            return true;
         }
      }

      return false;
   }

   @Override
   protected boolean reculer() {
      DebugLog.assertTrue(this.currentEntry != null, messageKeys[0]);
      if (this.currentEntry != null) {
         HashEntry entry = this.owner.findPreviousMatch(this.currentEntry, this.limit, this.limitHash);
         if (this.cloneElements && entry != null) {
            entry = entry.copy();
         }

         if (entry != null) {
            this.currentEntry = entry;
            return true;
         }
      }

      return false;
   }

   // Copies the current key and position to the output variables.
   @Override
   protected void majSortie() {
      if (this.indexTarget != null) {
         // The key goes to the index variable and the position kept by the base class to the
         // counter variable; both are optional.
         this.indexTarget.setValeur(this.currentEntry.getKey());
      }

      if (this.countTarget != null) {
         this.countTarget.setValeur(this.position);
      }

   }

   // Checks that the loop variables have the types of the table.
   @Override
   protected void initialiser() {
      if (this.owner == null) {
         return;
      }

      // The loop variable must have exactly the value type; otherwise the error names the expected
      // type, e.g. the integer type's name for a table of integers read into a string variable.
      if (this.owner.getValueType() != this.destination.getTypeVar()) {
         WDErreurManager.raiseError(MessageBundles.formatMessage2(messageKeys[1], CoreUtils.getTypeName(this.owner.getValueType())));
      }

      if (this.indexTarget != null && this.owner.getKeyType() != this.indexTarget.getTypeVar()) {
         WDErreurManager.raiseError(MessageBundles.formatMessage2(messageKeys[1], CoreUtils.getTypeName(this.owner.getKeyType())));
      }

   }

   // Registers this cursor in the current call context.
   @Override
   protected void initialiserParcours() {
      if (this.owner != null) {
         // Each push here is matched by the pop in finParcours.
         WDAppelContexte.getContexte().pushParcours(this);
      }
   }

   @Override
   protected boolean premierAvant() {
      HashEntry entry = this.owner.findEntry(this.limit, this.limitHash);
      if (this.cloneElements && entry != null) {
         entry = entry.copy();
      }

      boolean found = false;
      if (entry != null) {
         this.currentEntry = entry;
         found = true;
      }

      return found;
   }

   @Override
   public void finParcours() {
      if (this.currentEntry != null) {
         // If no entry was ever found, destination is left unchanged.
         this.destination.setValeur(this.currentEntry.getValue());
      }

      WDAppelContexte.getContexte().popParcours();
   }

   @Override
   protected boolean premierArriere() {
      HashEntry entry = this.owner.findLastMatch(this.limit, this.limitHash);
      if (this.cloneElements && entry != null) {
         entry = entry.copy();
      }

      boolean found = false;
      if (entry != null) {
         this.currentEntry = entry;
         found = true;
      }

      return found;
   }

   @Override
   public final Object getElementCourant() {
      return this.currentEntry;
   }

   @Override
   public final WDObjet getSource() {
      return this.owner;
   }

   @Override
   public final WDObjet getVariableParcours() {
      // WDObjet.NULL rather than null before the first entry is found or after release.
      return this.currentEntry != null ? this.currentEntry.getValue() : WDObjet.NULL;
   }

   @Override
   public void release() {
      super.release();
      this.currentEntry = null;
   }
}
