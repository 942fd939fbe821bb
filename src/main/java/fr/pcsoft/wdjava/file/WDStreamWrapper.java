package fr.pcsoft.wdjava.file;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Flux de fichier qui fournit l'information de ce flux une fois préparé.
 */
public class WDStreamWrapper extends FilterInputStream
{
	private FileInfo fileInfo = null;

	public WDStreamWrapper(InputStream in)
	{
		super(in);
	}

	public void prepare() throws IOException
	{
		fileInfo = new FileInfo();
	}

	public FileInfo getFileInfo()
	{
		return fileInfo;
	}
}
