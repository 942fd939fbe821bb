/*
 * Stands for the element stored under one key of an associative table and behaves like that
 * element. Each constructor turns the key into an object of the table's key type and keeps the
 * hash given by the caller. Value writes and the increment, decrement and negation operators then
 * go to the element that the subclass's getStoredValue returns. The occurrence and emptiness
 * properties are answered by the subclass's countOccurrences and isEmpty, and the reported type is
 * the table's value type.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.DelegatingObject;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.Allocator;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.OperationResult;

/**
 * Base of the accessors to the element of a {@link WDTableauAssociatif}
 * stored under a given key and its hash code.
 */
abstract class AbstractTableauAccessor extends DelegatingObject {
   /**
    * Belongs to the accessor alone, being either freshly allocated or a clone, so later changes to
    * the caller's key object do not move it; release clears it.
    */
   protected WDObjet key = null;
   /**
    * Not computed here: it must be the hash the table uses for this key, since every lookup passes
    * key and hash together.
    */
   protected int hash = 0;
   final WDTableauAssociatif owner;

   public AbstractTableauAccessor(WDTableauAssociatif owner, double d, int hash) {
      super();
      this.owner = owner;
      // setValeur on an object of the key type converts the argument, so the same int gives
      // different keys in a string-keyed and an integer-keyed table.
      this.key = Allocator.createObject(owner.keyType);
      this.key.setValeur(d);
      this.hash = hash;
   }

   public AbstractTableauAccessor(WDTableauAssociatif owner, int i, int hash) {
      super();
      this.owner = owner;
      this.key = Allocator.createObject(owner.keyType);
      this.key.setValeur(i);
      this.hash = hash;
   }

   public AbstractTableauAccessor(WDTableauAssociatif owner, long l, int hash) {
      super();
      this.owner = owner;
      this.key = Allocator.createObject(owner.keyType);
      this.key.setValeur(l);
      this.hash = hash;
   }

   // Keeps a clone of the key when it already has the key type, else converts it.
   public AbstractTableauAccessor(WDTableauAssociatif owner, WDObjet objet, int hash) {
      super();
      this.owner = owner;
      this.key = objet;
      // Compares the type of the underlying value, and clones on a match so the stored key is not
      // shared with the caller.
      if (objet.getValeur().getTypeVar() == owner.keyType) {
         this.key = objet.getClone();
      } else {
         this.key = Allocator.createObject(owner.keyType);
         this.key.setValeur(objet);
      }

      this.hash = hash;
   }

   public AbstractTableauAccessor(WDTableauAssociatif owner, String s, int hash) {
      super();
      this.owner = owner;
      this.key = Allocator.createObject(owner.keyType);
      this.key.setValeur(s);
      this.hash = hash;
   }

   public AbstractTableauAccessor(WDTableauAssociatif owner, boolean b, int hash) {
      super();
      this.owner = owner;
      this.key = Allocator.createObject(owner.keyType);
      this.key.setValeur(b);
      this.hash = hash;
   }

   protected abstract boolean isEmpty();

   protected abstract WDObjet getStoredValue();

   protected abstract int countOccurrences();

   @Override
   public String getNomType() {
      return CoreUtils.getTypeName(this.owner.valueType);
   }

   @Override
   public WDEntier getOccurrence() {
      return new WDEntier(this.countOccurrences());
   }

   @Override
   public WDObjet getProp(EWDPropriete propriete) {
      WDObjet result = null;
      // PropertyIndexMap maps the occurrence property to 1, the empty property to 2 and every
      // other property to 0, which falls to the default branch.
      switch(PropertyIndexMap.propertyIndex[propriete.ordinal()]) {
      case 1:
         result = this.getOccurrence();
         break;
      case 2:
         result = this.getVide();
         break;
      default:
         result = super.getProp(propriete);
      }

      return result;
   }

   @Override
   public int getTypeVar() {
      return this.owner.valueType;
   }

   @Override
   public WDBooleen getVide() {
      return new WDBooleen(this.isEmpty());
   }

   @Override
   public OperationResult opDec() {
      // The operator works on the element getStoredValue returns, so in a subclass that adds
      // entries, incrementing an absent key first creates it.
      return this.getStoredValue().opDec();
   }

   @Override
   public OperationResult opInc() {
      return this.getStoredValue().opInc();
   }

   @Override
   public OperationResult opMoinsUnaire() {
      return this.getStoredValue().opMoinsUnaire();
   }

   @Override
   public void release() {
      this.key = null;
   }

   @Override
   public void setValeur(double d) {
      this.getStoredValue().setValeur(d);
   }

   @Override
   public void setValeur(int i) {
      this.getStoredValue().setValeur(i);
   }

   @Override
   public void setValeur(long l) {
      this.getStoredValue().setValeur(l);
   }

   @Override
   public void setValeur(WDObjet objet) {
      this.getStoredValue().setValeur(objet);
   }

   @Override
   public void setValeur(String s) {
      this.getStoredValue().setValeur(s);
   }

   @Override
   public void setValeur(boolean b) {
      this.getStoredValue().setValeur(b);
   }
}
