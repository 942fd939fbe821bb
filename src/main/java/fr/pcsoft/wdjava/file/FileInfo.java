package fr.pcsoft.wdjava.file;

/**
 * Information sur un flux de fichier ouvert, transmise au notifieur de StreamUtils.openInputStream.
 */
public class FileInfo
{
}
