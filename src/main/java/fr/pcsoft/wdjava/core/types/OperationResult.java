package fr.pcsoft.wdjava.core.types;

/**
 * Résultat d'une opération faite sur place (++, --, moins unaire).
 */
public class OperationResult
{
}
