package fr.pcsoft.wdjava.ui.loader;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import fr.pcsoft.wdjava.core.date.StreamUtils;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.ResourceManager;
import fr.pcsoft.wdjava.file.WDFileUtils;
import fr.pcsoft.wdjava.ui.utils.GraphicUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Aide sur la gestion des orientation avec Exif
 * 
 */
public class ExifOrientation {
	
	
	private static final String[] ENCODED_DATA = {
			/* 0 */decodeString(prepareChars("")),
			/* 1 */decodeString(prepareChars("")),
			/* 2 */decodeString(prepareChars("")),
			/* 3 */decodeString(prepareChars("")),
			/* 4 */decodeString(prepareChars(""))
	};
	

	private final static int readOrientationFromStream (InputStream in) throws IOException {
		int result = 0;
		// copie du flux dans un fichier temporaire
		File tmp = WDFileUtils.createTempFile("", ENCODED_DATA[1]);
		try {
			StreamUtils.copyToFile(in, tmp);
			result = getExifOrientation(tmp.getPath());
		}
		finally {
			if (tmp != null) {
				if (tmp.exists()) {
					tmp.delete();
				}
			}
		}
		return result;
	}

	/**
	 * Permet de récupérer l'orientation associée à un fichier image
	 * 
	 * @param fullPath
	 *            Chemin complet vers le fichier source
	 * 
	 * @return Information Exif de l'orientation comprise entre 1 et 8 ou 0 si on ne trouve aucune information
	 */
	public final static int getExifOrientation (String fullPath) {
		// Initialisations
		int orientation = 0;
		try {
			InputStream inputStream = ResourceManager.openStream(fullPath);
			if (null != inputStream) {
				// Quand l'image se trouve dans une ressource de l'exécutable on récupère un flux
				orientation = readOrientationFromStream(new BufferedInputStream(inputStream));
			} else {
				// Lecture Exif uniquement pour certaines extensions de fichier
				String sExtension = GraphicUtils.extractPathPart(fullPath, 1);
				if (sExtension != null) {
					if (!sExtension.equalsIgnoreCase(ENCODED_DATA[4]) && !sExtension.equalsIgnoreCase(ENCODED_DATA[2])) {
						return orientation;
					}
					orientation = new ExifInterface(WDFileUtils.getFile(fullPath).getPath()).getAttributeInt(ENCODED_DATA[3], 0);
				}
			}
		}
		catch (IOException e) {
			// Debug
			DebugLog.logError(ENCODED_DATA[0], e);
		}
		return orientation;
	}
	

	/**
	 * Permet de récupérer l'orientation à partir d'un tableau de d'octets
	 * 
	 * @param source
	 *            tableau de d'octets correspondant à l'image décodée
	 * 
	 * @return Information Exif de l'orientation comprise entre 1 et 8 ou 0 si on ne trouve aucune information
	 */
	public final static int getExifOrientationFromBytes (byte source[]) {
		int result = 0;
		try {
			InputStream in = new BufferedInputStream(new ByteArrayInputStream(source));
			result = readOrientationFromStream(in);
		}
		catch (IOException e) {
			// Debug
			DebugLog.logError(ENCODED_DATA[0], e);
		}
		return result;
	}

	/**
	 * Permet d'appliquer une rotation sur une une image en utilisant les informations d'orientation Exif
	 * 
	 * @param source
	 *            image source
	 * @param orientation
	 *            une constante parmi les suivantes :
	 *            {@link ExifInterface#ORIENTATION_NORMAL ORIENTATION_NORMAL},
	 *            {@link ExifInterface#ORIENTATION_ROTATE_90 ORIENTATION_ROTATE_90},
	 *            {@link ExifInterface#ORIENTATION_ROTATE_180 ORIENTATION_ROTATE_180},
	 *            {@link ExifInterface#ORIENTATION_ROTATE_270 ORIENTATION_ROTATE_270},
	 *            {@link ExifInterface#ORIENTATION_FLIP_HORIZONTAL ORIENTATION_FLIP_HORIZONTAL},
	 *            {@link ExifInterface#ORIENTATION_FLIP_VERTICAL ORIENTATION_FLIP_VERTICAL},
	 *            {@link ExifInterface#ORIENTATION_TRANSPOSE ORIENTATION_TRANSPOSE},
	 *            {@link ExifInterface#ORIENTATION_TRANSVERSE ORIENTATION_TRANSVERSE},
	 * 
	 * @return une nouvelle image avec l'orientation appliquée
	 */
	public final static Bitmap applyExifOrientation (Bitmap source, int orientation) {
		Bitmap result = source;
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				result = GraphicUtils.rotate(source, 90d, 0, 0, 0);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				result = GraphicUtils.rotate(source, 180d, 0, 0, 0);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				result = GraphicUtils.rotate(source, 270d, 0, 0, 0);
				break;
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				result = GraphicUtils.flipHorizontal(source);
				break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				result = GraphicUtils.flipVertical(source);
				break;
			case ExifInterface.ORIENTATION_TRANSPOSE:
				// retournement avec rotation de 270 degres
				result = GraphicUtils.flipAndRotate(source, 1, 270d);
				break;
			case ExifInterface.ORIENTATION_TRANSVERSE:
				// retournement avec rotation de 90 degres
				result = GraphicUtils.flipAndRotate(source, 1, 90d);
				break;
			case ExifInterface.ORIENTATION_NORMAL:
			case ExifInterface.ORIENTATION_UNDEFINED:
			default:
				break;
		}
		return result;
	}
	

	
	
	

	
	
	
	private static String decodeString (final char[] chars) {
		char[] calcCells = chars;
		char[] tmpcells = calcCells;
		int len = calcCells.length;
		for (int i = 0; len > i; i++) {
			int calcKey = 13;
			switch (i  % 5) {
				case 0 :
					calcKey = 0x5C; // 92
					break;
				case 1 :
					calcKey = 0x30; // 48
					break;			
				case 2 :
					calcKey = 0x68; // 104
					break;
				case 3 :
					calcKey = 0x54; // 84
					break;			
				default :
					calcKey = 0x62; // 98
					break;
			}
			int aux = calcCells[i];
			aux = aux ^ (char)calcKey;
			calcCells[i] = (char)aux;;
		}
		return new String(tmpcells).intern();
	}

	private static char[] prepareChars (final String datas) {
		char[] tabc = datas.toCharArray();
		if (tabc.length == 1) {
			tabc[0] = (char)(tabc[0]^0x62);
		}
		return tabc;
	}
	

	
	
}
