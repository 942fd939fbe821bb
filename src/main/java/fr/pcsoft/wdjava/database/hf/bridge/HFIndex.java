package fr.pcsoft.wdjava.database.hf.bridge;

/**
 * Une rubrique cle (index) d'une table, telle que le moteur la decrit.
 */
public class HFIndex extends HFField
{
   public HFIndex(String nom, int type, int position)
   {
      super(nom, type, position);
   }
}
