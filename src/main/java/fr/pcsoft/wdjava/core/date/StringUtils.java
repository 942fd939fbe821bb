package fr.pcsoft.wdjava.core.date;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traitements de chaînes du runtime.
 */
public class StringUtils
{
	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * Remplace chaque occurrence de find ; une chaîne recherchée vide laisse s inchangée.
	 */
	public static String replace(String s, String find, String repl)
	{
		return isEmpty(s) || isEmpty(find) ? s : s.replace(find, repl);
	}

	public static String replace(String s, String find, String repl, boolean ignoreCase)
	{
		if (!ignoreCase || isEmpty(s) || isEmpty(find))
		{
			return replace(s, find, repl);
		}
		return Pattern.compile(Pattern.quote(find), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(s)
				.replaceAll(Matcher.quoteReplacement(repl));
	}

	/**
	 * Le caractère i de from devient le caractère i de to (il est supprimé quand to est plus courte).
	 */
	public static String replaceChars(String s, String from, String to)
	{
		if (isEmpty(s) || isEmpty(from))
		{
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			int pos = from.indexOf(c);
			if (pos < 0)
			{
				sb.append(c);
			}
			else if (pos < to.length())
			{
				sb.append(to.charAt(pos));
			}
		}
		return sb.toString();
	}

	/**
	 * Remplace les paramètres numérotés %1, %2... du modèle par les arguments.
	 */
	public static String format(String pattern, String[] args)
	{
		String result = pattern;
		for (int i = args.length; i >= 1; i--)
		{
			result = replace(result, "%" + i, args[i - 1] != null ? args[i - 1] : "");
		}
		return result;
	}

	/**
	 * Compare deux chaînes ; les options du tableau ne changent pas la comparaison.
	 */
	public static int compare(String a, String b, int options)
	{
		return a.compareTo(b);
	}

	public static String truncate(String s, int n)
	{
		return s.length() > n ? s.substring(0, n) : s;
	}

	/**
	 * Découpe une liste (noms des jours, des mois) : un élément par ligne.
	 */
	public static String[] split(String s)
	{
		return s.split("\r\n|\r|\n");
	}

	/**
	 * Complète s à gauche avec pad jusqu'à len caractères ; un pad vide laisse s inchangée.
	 */
	public static String padLeft(String s, int len, String pad)
	{
		if (isEmpty(pad) || s.length() >= len)
		{
			return s;
		}
		StringBuilder sb = new StringBuilder();
		while (sb.length() < len - s.length())
		{
			sb.append(pad);
		}
		return sb.substring(0, len - s.length()) + s;
	}

	/**
	 * Nom de jour ou de mois écrit avec une majuscule initiale (masques "Jjjj", "Mmmm").
	 */
	public static String abbreviate(String s)
	{
		return isEmpty(s) ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * Un octet par caractère (inverse de {@link #fromBytes(byte[])}).
	 */
	public static byte[] toBytes(String s)
	{
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	public static String fromBytes(byte[] b)
	{
		return new String(b, StandardCharsets.ISO_8859_1);
	}
}
