package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDDuree;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Conversions du runtime. La conversion d'un texte en nombre est tolérante : un texte qui ne contient pas un
 * nombre donne 0.
 */
public class CoreUtils
{
	public static int stringToInt(String s)
	{
		return (int) stringToLong(s);
	}

	public static long stringToLong(String s)
	{
		try
		{
			return Long.parseLong(s.trim());
		}
		catch (RuntimeException e)
		{
			return (long) stringToDouble(s);
		}
	}

	public static double stringToDouble(String s)
	{
		try
		{
			return Double.parseDouble(s.trim());
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

	public static boolean stringToBoolean(String s)
	{
		return stringToDouble(s) != 0;
	}

	public static String intToString(int i)
	{
		return Integer.toString(i);
	}

	/**
	 * Nom d'un type pour les messages d'erreur : les noms des types ne sont pas connus, on donne le code.
	 */
	public static String getTypeName(int typeCode)
	{
		return Integer.toString(typeCode);
	}

	/**
	 * Code de type d'un nom de type XML : inverse de {@link #getTypeName(int)}.
	 */
	public static int parseType(String typeName)
	{
		return stringToInt(typeName);
	}

	public static String errorCodeToString(int code)
	{
		return Integer.toString(code);
	}

	/**
	 * Texte décimal de value complété à gauche par des '0' jusqu'à width caractères.
	 */
	public static String padLeftZeros(int value, int width)
	{
		StringBuilder sb = new StringBuilder(Integer.toString(value));
		while (sb.length() < width)
		{
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/**
	 * Date (AAAAMMJJ) d'un entier de recherche de la forme AAAAMMJJ.
	 */
	public static String intToDate(int date)
	{
		return padLeftZeros(date, 8);
	}

	public static String formatDate(String date)
	{
		return date.length() > 8 ? date.substring(0, 8) : date;
	}

	/**
	 * Heure (HHMMSSCC, ou HHMMSSmmm avec les millisecondes) d'un entier de recherche de cette forme.
	 */
	public static String intToTime(int time, boolean millisecondes)
	{
		return padLeftZeros(time, millisecondes ? 9 : 8);
	}

	/**
	 * Heure HHMMSSmmm d'une heure HHMMSSCC (les centièmes deviennent des millisecondes).
	 */
	public static String formatTime(String time)
	{
		return time.length() == 8 ? time + "0" : time;
	}

	/**
	 * Date au format AAAAMMJJ.
	 */
	public static String toDateString(Date d)
	{
		return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(d);
	}

	/**
	 * Date et heure au format AAAAMMJJHHMMSSmmm (17 caractères).
	 */
	public static String toDateTimeString(Date d)
	{
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(d);
	}

	public static GregorianCalendar newGregorianCalendar()
	{
		return new GregorianCalendar();
	}

	/**
	 * Durée d'un texte signe, jours (7 chiffres), heures, minutes, secondes, centièmes (2 chiffres chacun).
	 * Le masque n'en choisit aucune partie connue.
	 */
	public static WDDuree parseDuration(String text, String mask)
	{
		return new WDDuree(stringToInt(text.substring(1, 8)), stringToInt(text.substring(8, 10)),
				stringToInt(text.substring(10, 12)), stringToInt(text.substring(12, 14)),
				stringToInt(text.substring(14, 16)) * 10, text.charAt(0) == '-' ? -1 : 1);
	}

	public static WDDuree toDuree(WDObjet valeur)
	{
		return new WDDuree(valeur.getDuree());
	}

	/**
	 * Décodage base64 (type binaire XML) : un caractère par octet.
	 */
	public static String decode(String s)
	{
		return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.ISO_8859_1);
	}

	public static String encode(String s)
	{
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.ISO_8859_1));
	}
}
