package fr.pcsoft.wdjava.database.hf.bridge;

/**
 * Un enregistrement echange avec les appelants : ses valeurs et le statut de la lecture.
 */
public class HFRecord
{
   private boolean hTrouve;
   private boolean hEnDehors;
   private boolean resultat;
   private Object[] valeurs;

   public void setHTrouve(boolean hTrouve)
   {
      this.hTrouve = hTrouve;
   }

   public void setHEnDehors(boolean hEnDehors)
   {
      this.hEnDehors = hEnDehors;
   }

   public void setResultat(boolean resultat)
   {
      this.resultat = resultat;
   }

   public void setValeurs(Object[] valeurs)
   {
      this.valeurs = valeurs;
   }

   public Object[] getValeurs()
   {
      return valeurs;
   }
}
