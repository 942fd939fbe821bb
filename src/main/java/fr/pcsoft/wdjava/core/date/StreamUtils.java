package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.file.FileInfo;
import fr.pcsoft.wdjava.file.WDFileException;
import fr.pcsoft.wdjava.file.WDFileUtils;
import fr.pcsoft.wdjava.file.WDStreamWrapper;
import fr.pcsoft.wdjava.core.Notifier;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.ResourceManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils
{

	private static final String[] STRINGS = new String[] { decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
			decryptChars(prepareChars("")), decryptChars(prepareChars("")) };

	/**
	 * Ouvre un flux d'entrée sur un fichier ou une ressource.
	 * Cette méthode accepte en entrée un fichier ou un chemin.
	 * Si un notifieur ({@link fr.pcsoft.wdjava.core.Notifier}) est fourni, le flux est encapsulé
	 * et l'information obtenue de ce flux lui est transmise.
	 * 
	 * @param streamFichier Ressource contenant le fichier a ouvrir
	 * @param objCurNotifyer Notifieur auquel transmettre l'information du flux ouvert.
	 * @return le flux ouvert
	 */
	public static final InputStream openInputStream(Object streamFichier, Notifier<FileInfo> objCurNotifyer) throws WDFileException
	{
		InputStream objCurResult = null;

		String strFilePath = null;
		try
		{
			File objFileToOpen = null;
			if (streamFichier instanceof File)
			{
				objFileToOpen = (File) streamFichier;
				strFilePath = objFileToOpen.getPath();
			}
			else
			{
				strFilePath = streamFichier.toString();
				objCurResult = ResourceManager.openStream(strFilePath);
				if (objCurResult == null)
				{
					objFileToOpen = WDFileUtils.getFile(strFilePath);
				}
			}

			if (objFileToOpen != null)
			{
				if (!objFileToOpen.exists())
				{
					throw new WDFileException(MessageBundles.formatMessage(STRINGS[3], objFileToOpen.toString()), MessageBundles.formatMessage(STRINGS[2]));
				}

				long iFileLength = objFileToOpen.length();
				// La taille du fichier doit tenir dans un int
				if (iFileLength > Integer.MAX_VALUE)
				{
					throw new WDFileException(STRINGS[1]);
				}
				if (iFileLength <= 0)
				{
					iFileLength = 1;
				}
				objCurResult = new BufferedInputStream(new FileInputStream(objFileToOpen), iFileLength > 8192 ? 8192 : (int) iFileLength);

			}

			if (objCurNotifyer != null)
			{
				objCurResult = new WDStreamWrapper(objCurResult);
				((WDStreamWrapper) objCurResult).prepare();
				// Transmission de l'information du flux au notifieur
				objCurNotifyer.notifyValue(((WDStreamWrapper) objCurResult).getFileInfo());
			}
		}
		catch (IOException e)
		{
			closeQuietly(objCurResult);
			throw new WDFileException(MessageBundles.formatMessage(STRINGS[4], strFilePath), e.getMessage());
		}

		return objCurResult;
	}

	/**
	 * Ferme le flux sans lever d'exception.
	 * 
	 * @see Closeable#close()
	 */
	public static final void closeQuietly(Closeable objCloseable)
	{
		if (objCloseable != null)
		{
			try
			{
				objCloseable.close();
			}
			catch (IOException e)
			{
				DebugLog.logError(STRINGS[0], e);
			}
		}
	}

	/**
	 * Copie les données du flux d'entrée vers le fichier <code>to</code>, puis ferme les deux flux.
	 */
	public static final void copyToFile(InputStream stream, File to) throws IOException
	{
		BufferedOutputStream output = null;
		try
		{
			output = new BufferedOutputStream(new FileOutputStream(to));
			final byte[] buffer = new byte[4092];
			int readCount = 0;
			while ((readCount = stream.read(buffer)) >= 0)
			{
				output.write(buffer, 0, readCount);
			}
			output.flush();
		}
		finally
		{
			closeQuietly(stream);
			closeQuietly(output);
		}
		return;
	}

	/**
	 * Retourne un tableau de byte avec toutes les données du flux d'entrée, puis ferme le flux.
	 */
	public static final byte[] readAllBytes(InputStream stream) throws IOException
	{
		byte[] objCurResult = null;
		try
		{
			final ByteArrayOutputStream output = new ByteArrayOutputStream(stream.available());
			final byte[] buffer = new byte[4092];
			int readCount = 0;
			while ((readCount = stream.read(buffer)) >= 0)
			{
				output.write(buffer, 0, readCount);
			}
			objCurResult = output.toByteArray();
		}
		finally
		{
			closeQuietly(stream);
		}
		return objCurResult;
	}

	// Décode une chaîne masquée par XOR
	private static String decryptChars(char[] chars)
	{
		char[] buffer = chars;
		int length = buffer.length;
		int pos;
		for (pos = 0; length > pos; pos++)
		{
			char current = buffer[pos];
			int key;
			switch (pos % 5)
			{
				case 0:
					key = 80;
					break;
				case 1:
					key = 20;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 126;
					break;
			}
			current = (char) (current ^ key);
			buffer[pos] = current;
		}
		return (new String(buffer)).intern();
	}

	private static char[] prepareChars(String s)
	{
		char[] result = s.toCharArray();
		char[] buffer = result;
		if (buffer.length == 1)
		{
			buffer[0] ^= 0x7e;
		}

		return result;
	}
}
