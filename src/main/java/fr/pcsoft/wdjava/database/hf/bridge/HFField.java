package fr.pcsoft.wdjava.database.hf.bridge;

import fr.pcsoft.wdjava.database.hf.WDHF;

/**
 * Une rubrique de l'entete d'une table : son nom, son type HF, sa position dans les valeurs de
 * l'enregistrement et son identifiant dans le moteur (-1 tant qu'il n'est pas resolu).
 */
public class HFField
{
   private final String nom;
   private final int type;
   private final int position;
   private long idRubrique = -1;

   public HFField(String nom, int type, int position)
   {
      this.nom = nom;
      this.type = type;
      this.position = position;
   }

   /**
    * Identifiant de la rubrique dans le moteur, demande au moteur s'il n'est pas encore connu.
    */
   public long resolveIdRubrique(WDHF hf, long idTable)
   {
      if (idRubrique == -1)
      {
         refreshIdRubrique(hf, idTable);
      }
      return idRubrique;
   }

   /**
    * Redemande l'identifiant de la rubrique au moteur.
    */
   public void refreshIdRubrique(WDHF hf, long idTable)
   {
      idRubrique = hf.jniGetIdRubriqueHF(hf.getHandle(), idTable, nom);
   }

   public long getIdRubrique()
   {
      return idRubrique;
   }

   public int getType()
   {
      return type;
   }

   public int getPosition()
   {
      return position;
   }
}
