package fr.pcsoft.wdjava.database.hf.bridge;

/**
 * Stand-in for the HF engine's session: no engine exists here, so opening, closing and releasing the
 * session of the bridge have nothing to do.
 */
public class HFSession
{
   public void open()
   {
   }

   public void close()
   {
   }

   public void release()
   {
   }
}
