package fr.pcsoft.wdjava.ui.champs.zr;

/**
 * Champ zone répétée.
 */
public interface ZRField
{
}
