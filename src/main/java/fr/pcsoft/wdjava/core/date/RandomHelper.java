/*
 * Produces random doubles, random ints from an inclusive range, reseeding and random UUID strings,
 * all drawing on one shared java.util.Random. The three Random methods are static synchronized, so
 * their calls on the shared generator never overlap.
 */
package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

import java.util.Random;
import java.util.UUID;

public class RandomHelper
{
	public static final int TYPE_UUID_PLAIN = 0, TYPE_UUID_BRACED = 1;

	private static final String[] STRINGS = new String[] { decryptChars(prepareChars("")), decryptChars(prepareChars("")) };

	public static Random				random	= new Random();

	public static final synchronized double getRandomDouble()
	{
		return random.nextDouble();
	}

	/**
	 * Returns a value in [min, max], except that max = Integer.MAX_VALUE is lowered by one, so
	 * MAX_VALUE itself never comes back.
	 */
	public static final synchronized int getRandomInt(int min, int max)
	{
		int iMax = max;

		if (iMax == Integer.MAX_VALUE)
		{
			iMax -= 1;
		}

		if (min > iMax)
		{
			WDErreurManager.raiseError(MessageBundles.formatMessage(STRINGS[0], MessageBundles.getString(STRINGS[1])));
		}

		// The span is a long because max - min + 1 overflows int: -10..10 gives 21 and nextInt(21)
		// - 10, while Integer.MIN_VALUE..0 gives 2^31, so floorMod keeps the offset in [0, span).
		final long span = (long) iMax - min + 1;
		return span <= Integer.MAX_VALUE ? random.nextInt((int) span) + min : (int) (min + Math.floorMod(random.nextLong(), span));
	}

	public static final synchronized void seedRandom(int iSeed)
	{
		// Only -1 asks for a time-based seed; any other value gives a repeatable sequence.
		if (iSeed == -1)
		{
			random.setSeed(System.currentTimeMillis());
		}
		else
		{
			random.setSeed(iSeed);
		}
	}

	public static final String newUuid(int iTypeUuid)
	{
		final String uuid = UUID.randomUUID().toString();
		String result;
		// Any type other than TYPE_UUID_PLAIN gives the braced form, 36 characters plus '{' and
		// '}'.
		if (iTypeUuid == TYPE_UUID_PLAIN)
		{
			result = StringUtils.replace(uuid, "", "");
		}
		else
		{
			StringBuilder objSBuilder = new StringBuilder(uuid.length() + 2);
			objSBuilder.append('{');
			objSBuilder.append(uuid);
			objSBuilder.append('}');
			result = objSBuilder.toString();
		}
		return result;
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
					key = 14;
					break;
				case 1:
					key = 35;
					break;
				case 2:
					key = 50;
					break;
				case 3:
					key = 68;
					break;
				default:
					key = 114;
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
			buffer[0] ^= 0x72;
		}

		return result;
	}

}
