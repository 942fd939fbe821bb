package fr.pcsoft.wdjava.database.hf.bridge;

/**
 * Exception normalisee HF (non verifiee).
 */
public class HFException extends RuntimeException
{
   private static final long serialVersionUID = 1L;
}
