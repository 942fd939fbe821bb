/*
 * Translates between charset names, numeric code pages, numeric language codes, locale indexes and
 * Locale values using fixed switch statements and if-chains whose string operands come from the
 * STRINGS table built at class load. getCodePage and getCharsetForCodePage pair the same STRINGS
 * entries with the same numbers in both directions. Every code page that getCodePageForLanguage
 * returns has a case in getCharsetForCodePage. getLanguageIndex and getLanguageFromIndex form a
 * round trip for the languages the former handles. The only mutable state is charsetName:
 * setCharsetName writes it, and getCharsetName and getCharsetForCodePage(0x00ff) read it.
 */
package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.CodePageProvider;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.exception.CharsetException;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Every member is static, so instances carry no state of their own. Results depend only on the
 * arguments and the shared charsetName.
 */
public class CharsetMapper implements CodePageProvider {
		/**
		 * A partir du charset indiqué, on détermine l'id du code page
		 * 
		 * @param charset
		 *          le charset utilisé
		 * @return l'id du codepage
		 */
		public static final int getCodePage(String charset) {
			// Names are compared ignoring case, in this fixed order, and the first match wins. A
			// null charset throws NullPointerException because equalsIgnoreCase is called on it.
			// Each STRINGS index is paired with the same number as in getCharsetForCodePage:
			// STRINGS[50] gives 0xfde9 (65001), and getCharsetForCodePage(65001) returns
			// STRINGS[50]. An unmatched name yields 0x007F (127). That value has no case in
			// getCharsetForCodePage, so mapping it back gives the JVM default charset, not the
			// input name.
			if (charset.equalsIgnoreCase(STRINGS[43])) {
				return 0x0000;
			} else if (charset.equalsIgnoreCase(STRINGS[55])) {
				return 0x00b2;
			} else if (charset.equalsIgnoreCase(STRINGS[52])) {
				return 0x00ba;
			} else if (charset.equalsIgnoreCase(STRINGS[44])) {
				return 0x0086;
			} else if (charset.equalsIgnoreCase(STRINGS[51])) {
				return 0x0088;
			} else if (charset.equalsIgnoreCase(STRINGS[54])) {
				return 0x0081;
			} else if (charset.equalsIgnoreCase(STRINGS[42])) {
				return 0x00ee;
			} else if (charset.equalsIgnoreCase(STRINGS[47])) {
				return 0x00a1;
			} else if (charset.equalsIgnoreCase(STRINGS[56])) {
				return 0x00b1;
			} else if (charset.equalsIgnoreCase(STRINGS[48])) {
				return 0x0080;
			} else if (charset.equalsIgnoreCase(STRINGS[50])) {
				return 0xfde9;
			} else if (charset.equalsIgnoreCase(STRINGS[49])) {
				return 0x00cc;
			} else if (charset.equalsIgnoreCase(STRINGS[45])) {
				return 0x00de;
			} else if (charset.equalsIgnoreCase(STRINGS[53])) {
				return 0x00a2;
			} else if (charset.equalsIgnoreCase(STRINGS[46])) {
				return 0x00a3;
			}
			// Défaut
			return 0x007F;
		}

		/**
		 * Retourne le charset associé au code page
		 * 
		 * @param cp
		 *          le code page
		 * @return le charset associé au code page ; par défaut : le charset natif java.
		 */
		public static final String getCharsetForCodePage(int cp) {
			// Works as the inverse of getCodePage: each case returns the STRINGS entry that
			// getCodePage maps to that number. The hex cases cover every value
			// getCodePageForLanguage produces: 178, 204, 134, 238, 161, 177, 128, 129, 222, 162,
			// 186, 163, 65001 and 0.
			switch (cp) {
			case 0:
				return STRINGS[43];
			case 0x0086:
				return STRINGS[44];
			case 0x0088:
				return STRINGS[51];
			case 0x0081:
				return STRINGS[54];
			case 0x00b2:
				return STRINGS[55];
			case 0x00ba:
				return STRINGS[52];
			case 0x00b1:
				return STRINGS[56];
			case 0x00ee:
				return STRINGS[42];
			case 0x00a1:
				return STRINGS[47];
			case 0x0080:
				return STRINGS[48];
			case 0xfde9:
				return STRINGS[50];
			case 0x00cc:
				return STRINGS[49];
			case 0x00de:
				return STRINGS[45];
			case 0x00a2:
				return STRINGS[53];
			case 0x00a3:
				return STRINGS[46];
			// getCodePage never returns 0x00ff (255). It is the only path that returns the name
			// last accepted by setCharsetName, or the default charset name captured at class load
			// if none was set.
			case 0x00ff:
				// Charset positionné par l'application
				return charsetName;
			default:
				// Any other number, including getCodePage's fallback 0x007F, resolves to the JVM
				// default charset at the time of the call, not to charsetName.
				return Charset.defaultCharset().name();
			}
		}

		/**
		 * Méthode permettant de passer d'une langue à la locale correspondante
		 * <p>
		 * 
		 * @param idLanguage
		 *          le code de la langue
		 * @param idCountry
		 *          le code du pays
		 * @return la locale associée
		 */
		public static Locale getLocale(int idLanguage, int idCountry) {
			// Each language code selects a fixed Locale, either a Locale constant or one built
			// from two STRINGS entries (language first, country second). idCountry is consulted
			// only for codes 4, 9, 12, 22 and 26.
			switch (idLanguage) {
			case 1:
				return new Locale(STRINGS[13], STRINGS[129]);
			case 2:
				return new Locale(STRINGS[21], STRINGS[126]);
			case 3:
				return new Locale(STRINGS[10], STRINGS[118]);
			case 4:
				// Country 1 selects Locale.TRADITIONAL_CHINESE, and any other value, including 0,
				// selects Locale.SIMPLIFIED_CHINESE. These are exactly the two locales that
				// getLanguage maps back to 4.
				switch (idCountry) {
				case 1:
					return Locale.TRADITIONAL_CHINESE;
				default:
					return Locale.SIMPLIFIED_CHINESE;
				}
			case 5:
				return new Locale(STRINGS[27], STRINGS[111]);
			case 6:
				return new Locale(STRINGS[7], STRINGS[138]);
			case 7:
				// Language 7 uses the bare Locale.GERMAN constant, which getLanguage recognises
				// only by full Locale equality.
				return Locale.GERMAN;
			case 8:
				return new Locale(STRINGS[20], STRINGS[140]);
			case 9:
				// Country 1 gives Locale.US, and countries 3 and 6 build the same Locale from
				// STRINGS[127] and STRINGS[26]. Every other country breaks out to Locale.UK below.
				switch (idCountry) {
				case 1:
					return Locale.US;
				case 3: {
					return new Locale(STRINGS[127], STRINGS[26]);
				}
				case 6: {
					return new Locale(STRINGS[127], STRINGS[26]);
				}
				default:
					break;
				}
				// Reached for language 9 with an unlisted country. Unlike the unknown-language
				// path at the end of the method, nothing is logged.
				return Locale.UK;
			case 10:
				// Languages 10 and 89 build identical locales from STRINGS[41] and STRINGS[118].
				// Language 3 uses the same country entry, STRINGS[118].
				return new Locale(STRINGS[41], STRINGS[118]);
			case 11:
				return new Locale(STRINGS[31], STRINGS[130]);
			case 12:
				switch (idCountry) {
				case 3:
					return Locale.CANADA_FRENCH;
				default:
					return Locale.FRENCH;
				}
			case 13:
				return new Locale(STRINGS[22], STRINGS[142]);
			case 14:
				return new Locale(STRINGS[37], STRINGS[125]);
			case 15:
				return new Locale(STRINGS[33], STRINGS[115]);
			case 16:
				return Locale.ITALIAN;
			case 17:
				return Locale.JAPANESE;
			case 18:
				return Locale.KOREAN;
			case 19:
				return new Locale(STRINGS[34], STRINGS[120]);
			case 20:
				return new Locale(STRINGS[40], STRINGS[144]);
			case 21:
				return new Locale(STRINGS[17], STRINGS[119]);
			case 22:
				switch (idCountry) {
				case 1:
					return new Locale(STRINGS[28], STRINGS[121]);
				default:
					return new Locale(STRINGS[28], STRINGS[131]);
				}
			case 24:
				return new Locale(STRINGS[6], STRINGS[141]);
			case 25:
				return new Locale(STRINGS[4], STRINGS[105]);
			case 26:
				// Countries 2 and 3 share one locale. Every other country breaks out and gets the
				// locale built from STRINGS[2] and STRINGS[107].
				switch (idCountry) {
				case 2:
				case 3:
					return new Locale(STRINGS[24], STRINGS[143]);
				default:
					break;
				}
				return new Locale(STRINGS[2], STRINGS[107]);
			case 27:
				return new Locale(STRINGS[1], STRINGS[104]);
			case 28:
				return new Locale(STRINGS[15], STRINGS[108]);
			case 29:
				return new Locale(STRINGS[11], STRINGS[134]);
			case 30:
				return new Locale(STRINGS[9], STRINGS[139]);
			case 31:
				return new Locale(STRINGS[25], STRINGS[122]);
			case 33:
				return new Locale(STRINGS[19], STRINGS[128]);
			case 34:
				return new Locale(STRINGS[30], STRINGS[109]);
			case 35:
				return new Locale(STRINGS[3], STRINGS[106]);
			case 36:
				return new Locale(STRINGS[39], STRINGS[123]);
			case 37:
				return new Locale(STRINGS[29], STRINGS[112]);
			case 38:
				return new Locale(STRINGS[12], STRINGS[116]);
			case 39:
				return new Locale(STRINGS[14], STRINGS[124]);
			case 42:
				return new Locale(STRINGS[16], STRINGS[133]);
			case 43:
				return new Locale(STRINGS[18], STRINGS[113]);
			case 47:
				return new Locale(STRINGS[23], STRINGS[110]);
			case 54:
				return new Locale(STRINGS[8], STRINGS[136]);
			case 55:
				return new Locale(STRINGS[35], STRINGS[137]);
			case 57:
				return new Locale(STRINGS[32], STRINGS[135]);
			case 67:
				return new Locale(STRINGS[36], STRINGS[117]);
			case 69:
				return new Locale(STRINGS[5], STRINGS[114]);
			case 70:
				return new Locale(STRINGS[38], STRINGS[109]);
			case 89:
				return new Locale(STRINGS[41], STRINGS[118]);
			default:
				break;
			}
			// Unknown language codes, for example 0, 23, 32 or -1, are logged with the code
			// appended and fall back to Locale.UK. That is the same result as language 9 with an
			// unlisted country.
			DebugLog.log(STRINGS[132] + idLanguage);
			return Locale.UK;
		}

		/**
		 * Méthode permettant de passer d'une langue à son libellé
		 * <p>
		 * 
		 * @param idLanguage
		 *          le code de la langue
		 * @param idCountry
		 *          le code du pays
		 * @return le libellé de la langue, chaîne vide si la langue est inconnue
		 */
		public static final String getLocaleMessage(int idLanguage, int idCountry) {
			// Follows getLocale's language and country branching but returns a label fetched
			// through MessageBundles.formatMessageNoArgs2 with a STRINGS key. Codes 28, 34, 35,
			// 43, 47, 55 and 67 have a Locale in getLocale but no case here, so they get the empty
			// string, as do codes getLocale does not know.
			switch (idLanguage) {
			case 1:
				return MessageBundles.formatMessageNoArgs2(STRINGS[95]);
			case 2:
				return MessageBundles.formatMessageNoArgs2(STRINGS[69]);
			case 3:
				return MessageBundles.formatMessageNoArgs2(STRINGS[80]);
			case 4:
				switch (idCountry) {
				case 1:
					return MessageBundles.formatMessageNoArgs2(STRINGS[73]);
				default:
					return MessageBundles.formatMessageNoArgs2(STRINGS[76]);
				}
			case 5:
				return MessageBundles.formatMessageNoArgs2(STRINGS[82]);
			case 6:
				return MessageBundles.formatMessageNoArgs2(STRINGS[87]);
			case 7:
				return MessageBundles.formatMessageNoArgs2(STRINGS[99]);
			case 8:
				return MessageBundles.formatMessageNoArgs2(STRINGS[91]);
			case 9:
				// Countries 1, 3 and 6 each have their own label, although getLocale gives 3 and 6
				// the same Locale. Every other country falls through to the label after the break.
				switch (idCountry) {
				case 1:
					return MessageBundles.formatMessageNoArgs2(STRINGS[86]);
				case 3:
					return MessageBundles.formatMessageNoArgs2(STRINGS[77]);
				case 6:
					return MessageBundles.formatMessageNoArgs2(STRINGS[72]);
				default:
					break;
				}
				return MessageBundles.formatMessageNoArgs2(STRINGS[67]);
			case 10:
				return MessageBundles.formatMessageNoArgs2(STRINGS[79]);
			case 11:
				return MessageBundles.formatMessageNoArgs2(STRINGS[101]);
			case 12:
				switch (idCountry) {
				case 3:
					return MessageBundles.formatMessageNoArgs2(STRINGS[64]);
				default:
					return MessageBundles.formatMessageNoArgs2(STRINGS[60]);
				}
			case 13:
				return MessageBundles.formatMessageNoArgs2(STRINGS[92]);
			case 14:
				return MessageBundles.formatMessageNoArgs2(STRINGS[71]);
			case 15:
				return MessageBundles.formatMessageNoArgs2(STRINGS[75]);
			case 16:
				return MessageBundles.formatMessageNoArgs2(STRINGS[78]);
			case 17:
				return MessageBundles.formatMessageNoArgs2(STRINGS[102]);
			case 18:
				return MessageBundles.formatMessageNoArgs2(STRINGS[85]);
			case 19:
				return MessageBundles.formatMessageNoArgs2(STRINGS[59]);
			case 20:
				return MessageBundles.formatMessageNoArgs2(STRINGS[94]);
			case 21:
				return MessageBundles.formatMessageNoArgs2(STRINGS[103]);
			case 22:
				switch (idCountry) {
				case 1:
					return MessageBundles.formatMessageNoArgs2(STRINGS[98]);
				default:
					return MessageBundles.formatMessageNoArgs2(STRINGS[70]);
				}
			case 24:
				return MessageBundles.formatMessageNoArgs2(STRINGS[89]);
			case 25:
				return MessageBundles.formatMessageNoArgs2(STRINGS[83]);
			case 26:
				switch (idCountry) {
				case 2:
				case 3:
					return MessageBundles.formatMessageNoArgs2(STRINGS[93]);
				default:
					break;
				}
				return MessageBundles.formatMessageNoArgs2(STRINGS[57]);
			case 27:
				return MessageBundles.formatMessageNoArgs2(STRINGS[58]);
			case 29:
				return MessageBundles.formatMessageNoArgs2(STRINGS[84]);
			case 30:
				return MessageBundles.formatMessageNoArgs2(STRINGS[97]);
			case 31:
				return MessageBundles.formatMessageNoArgs2(STRINGS[61]);
			case 33:
				return MessageBundles.formatMessageNoArgs2(STRINGS[68]);
			case 36:
				return MessageBundles.formatMessageNoArgs2(STRINGS[74]);
			case 37:
				return MessageBundles.formatMessageNoArgs2(STRINGS[90]);
			case 38:
				return MessageBundles.formatMessageNoArgs2(STRINGS[65]);
			case 39:
				return MessageBundles.formatMessageNoArgs2(STRINGS[63]);
			case 42:
				return MessageBundles.formatMessageNoArgs2(STRINGS[96]);
			case 54:
				return MessageBundles.formatMessageNoArgs2(STRINGS[88]);
			case 57:
				return MessageBundles.formatMessageNoArgs2(STRINGS[100]);
			case 69:
				return MessageBundles.formatMessageNoArgs2(STRINGS[62]);
			case 70:
				return MessageBundles.formatMessageNoArgs2(STRINGS[66]);
			case 89:
				return MessageBundles.formatMessageNoArgs2(STRINGS[81]);
			default:
				break;
			}
			// An unknown language returns the empty string, never null.
			return "";
		}

		/**
		 * Chaînes encodées utilisées par la classe
		 */
		private static final String[] STRINGS = {decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars(""))};

		/**
		 * Retourne le charset utilisé par l'application pour les conversions.
		 * 
		 * @return le nom du charset courant
		 */
		public static final String getCharsetName() {
			// Returns the shared name that setCharsetName sets. Its initial value is
			// Charset.defaultCharset().name() captured once at class load, so a later change to
			// the JVM default is not reflected here.
			return charsetName;
		}

		/**
		 * Retourne l'index de la locale associé à une langue
		 * 
		 * @param idLanguage
		 *          le code de la langue
		 * @param idSubLanguage
		 *          le sous-code de la langue
		 * @return l'index de la locale, 0 si la langue est inconnue
		 */
		public static int getLanguageIndex(int idLanguage, int idSubLanguage) {
			// Maps a language code to an index between 1 and 50, using idSubLanguage only for
			// codes 4, 9, 12, 22 and 26. getLanguageFromIndex maps each index produced here back
			// to the original language code. Example: (9, 6) gives 30, and
			// getLanguageFromIndex(30) returns 9.
			int id;
			switch (idLanguage) {
			case 1:
				id=19;
				break;
			case 2:
				id=21;
				break;
			case 3:
				id=45;
				break;
			case 4: {
				// Sub-language 1 gets 22 and anything else gets 23. Both indexes map back to
				// language 4.
				switch (idSubLanguage) {
				case 1:
					id=22;
					break;
				default:
					id=23;
					break;
				}
				break;
			}
			case 5:
				id=18;
				break;
			case 6:
				id=6;
				break;
			case 7:
				id=1;
				break;
			case 8:
				id=27;
				break;
			case 9: {
				// Four distinct indexes, 2, 4, 30 and the default 3, all map back to language 9 in
				// getLanguageFromIndex.
				switch (idSubLanguage) {
				case 1:
					id=2;
					break;
				case 3:
					id=4;
					break;
				case 6:
					id=30;
					break;
				default:
					id=3;
					break;
				}
				break;
			}
			case 10:
				id=7;
				break;
			case 11:
				id=8;
				break;
			case 12: {
				// Sub-language 3 gets 9 and the others get 5. getLanguageFromIndex returns 12 for
				// both.
				switch (idSubLanguage) {
				case 3:
					id=9;
					break;
				default:
					id=5;
					break;
				}
				break;
			}
			case 13:
				id=28;
				break;
			case 14:
				id=29;
				break;
			case 15:
				id=10;
				break;
			case 16:
				id=11;
				break;
			case 17:
				id=31;
				break;
			case 18:
				id=24;
				break;
			case 19:
				id=12;
				break;
			case 20:
				id=13;
				break;
			case 21:
				id=34;
				break;
			case 22: {
				switch (idSubLanguage) {
				case 1:
					id=15;
					break;
				default:
					id=14;
					break;
				}
				break;
			}
			case 24:
				id=35;
				break;
			case 25:
				id=16;
				break;
			case 26: {
				// Sub-languages 2 and 3 share index 36, and the rest get 25. Both indexes map back
				// to 26.
				switch (idSubLanguage) {
				case 2:
				case 3:
					id=36;
					break;
				default:
					id=25;
					break;
				}
				break;
			}
			case 27:
				id=37;
				break;
			case 29:
				id=17;
				break;
			case 30:
				id=39;
				break;
			case 31:
				id=40;
				break;
			case 33:
				id=46;
				break;
			case 35:
				id=44;
				break;
			case 36:
				id=38;
				break;
			case 37:
				id=26;
				break;
			case 38:
				id=32;
				break;
			case 39:
				id=33;
				break;
			case 42:
				id=41;
				break;
			case 47:
				id=47;
				break;
			case 54:
				id=42;
				break;
			case 57:
				id=50;
				break;
			case 69:
				id=43;
				break;
			case 70:
				id=48;
				break;
			case 89:
				id=49;
				break;
			// Unlisted codes, including 23, 28, 34, 43, 55 and 67, return 0. getLanguageFromIndex
			// also maps 0 to 0.
			default:
				id=0;
				break;
			}
			return id;
		}

		/**
		 * Convertit un code de langue vers le code correspondant
		 * 
		 * @param idLanguage
		 *          le code de la langue
		 * @return le code converti, 5 par défaut
		 */
		public static int convertLanguageId(int idLanguage) {
			// Codes 10 to 18 map to themselves, 19 to 30 become 201 to 212, and 31 to 61 drop by
			// 12. The remaining listed codes are permuted individually: for example, 5 gives 4 and
			// 6 gives 9. Code 1, codes 62 to 64, and anything below 2 or above 65 take the default
			// 5.
			int id;
			switch (idLanguage) {
			case 2:
				id=3;
				break;
			case 3:
				id=1;
				break;
			case 4:
				id=2;
				break;
			case 5:
				id=4;
				break;
			case 6:
				id=9;
				break;
			case 7:
				id=6;
				break;
			case 8:
				id=7;
				break;
			case 9:
				id=8;
				break;
			case 10:
				id=10;
				break;
			case 11:
				id=11;
				break;
			case 12:
				id=12;
				break;
			case 13:
				id=13;
				break;
			case 14:
				id=14;
				break;
			case 15:
				id=15;
				break;
			case 16:
				id=16;
				break;
			case 17:
				id=17;
				break;
			case 18:
				id=18;
				break;
			// From here up to 30 the result is the code plus 182, e.g. 25 gives 207.
			case 19:
				id=201;
				break;
			case 20:
				id=202;
				break;
			case 21:
				id=203;
				break;
			case 22:
				id=204;
				break;
			case 23:
				id=205;
				break;
			case 24:
				id=206;
				break;
			case 25:
				id=207;
				break;
			case 26:
				id=208;
				break;
			case 27:
				id=209;
				break;
			case 28:
				id=210;
				break;
			case 29:
				id=211;
				break;
			case 30:
				id=212;
				break;
			// From 31 to 61 the result is the code minus 12, e.g. 50 gives 38. Code 65 is the only
			// later code listed and gives 50.
			case 31:
				id=19;
				break;
			case 32:
				id=20;
				break;
			case 33:
				id=21;
				break;
			case 34:
				id=22;
				break;
			case 35:
				id=23;
				break;
			case 36:
				id=24;
				break;
			case 37:
				id=25;
				break;
			case 38:
				id=26;
				break;
			case 39:
				id=27;
				break;
			case 40:
				id=28;
				break;
			case 41:
				id=29;
				break;
			case 42:
				id=30;
				break;
			case 43:
				id=31;
				break;
			case 44:
				id=32;
				break;
			case 45:
				id=33;
				break;
			case 46:
				id=34;
				break;
			case 47:
				id=35;
				break;
			case 48:
				id=36;
				break;
			case 49:
				id=37;
				break;
			case 50:
				id=38;
				break;
			case 51:
				id=39;
				break;
			case 52:
				id=40;
				break;
			case 53:
				id=41;
				break;
			case 54:
				id=42;
				break;
			case 55:
				id=43;
				break;
			case 56:
				id=44;
				break;
			case 57:
				id=45;
				break;
			case 58:
				id=46;
				break;
			case 59:
				id=47;
				break;
			case 60:
				id=48;
				break;
			case 61:
				id=49;
				break;
			case 65:
				id=50;
				break;
			default:
				id=5;
				break;
			}
			return id;
		}

		/**
		 * Détermine le code de la langue à partir d'une locale
		 * 
		 * @param locale
		 *          la locale
		 * @return le code de la langue, -1 si la langue est inconnue
		 */
		public static int getLanguage(Locale locale) {
			// id starts at 1, and that value survives only when the locale's language equals
			// STRINGS[13]; every other path assigns a new value. Tests run from the outside in:
			// French, then English, then the remaining checks in order, and the first match wins.
			// A null locale throws NullPointerException on the first equals call.
			int id=1;
			// Locale.equals compares language, country and variant. So only a locale equal to
			// Locale.FRENCH or Locale.CANADA_FRENCH gives 12 here; a French locale with another
			// country continues to the later tests.
			if (!locale.equals(Locale.FRENCH) && !locale.equals(Locale.CANADA_FRENCH)) {
				// Locale.US, Locale.UK, or any locale whose variant equals STRINGS[26] gives 9.
				if (!locale.equals(Locale.US) && !locale.equals(Locale.UK) && !locale.getVariant().equals(STRINGS[26])) {
					// A language equal to STRINGS[41] is matched here as 10, ahead of the later
					// test on the same entry that assigns 89. Reordering these branches therefore
					// changes the result.
					if (locale.getLanguage().equals(STRINGS[41])) {
						id=10;
					} else if (locale.equals(Locale.GERMAN)) {
						id=7;
					} else if (locale.equals(Locale.ITALIAN)) {
						id=16;
					} else if (locale.equals(Locale.JAPANESE)) {
						id=17;
					} else if (locale.getLanguage().equals(STRINGS[28])) {
						id=22;
					} else if (!locale.equals(Locale.TRADITIONAL_CHINESE) && !locale.equals(Locale.SIMPLIFIED_CHINESE)) {
						// A language equal to STRINGS[13] leaves id at its starting value of 1.
						if (!locale.getLanguage().equals(STRINGS[13])) {
							if (locale.getLanguage().equals(STRINGS[21])) {
								id=2;
							} else if (locale.equals(Locale.KOREAN)) {
								id=18;
							} else if (locale.getLanguage().equals(STRINGS[24]) || locale.getLanguage().equals(STRINGS[2])) {
								id=26;
							} else if (locale.getLanguage().equals(STRINGS[7])) {
								id=6;
							} else if (locale.getLanguage().equals(STRINGS[29])) {
								id=37;
							} else if (locale.getLanguage().equals(STRINGS[31])) {
								id=11;
							} else if (locale.getLanguage().equals(STRINGS[20])) {
								id=8;
							} else if (locale.getLanguage().equals(STRINGS[22])) {
								id=13;
							} else if (locale.getLanguage().equals(STRINGS[37])) {
								id=14;
							} else if (locale.getLanguage().equals(STRINGS[33])) {
								id=15;
							} else if (locale.getLanguage().equals(STRINGS[12])) {
								id=38;
							} else if (locale.getLanguage().equals(STRINGS[14])) {
								id=39;
							} else if (locale.getLanguage().equals(STRINGS[34])) {
								id=19;
							} else if (locale.getLanguage().equals(STRINGS[40])) {
								id=20;
							} else if (locale.getLanguage().equals(STRINGS[17])) {
								id=21;
							} else if (locale.getLanguage().equals(STRINGS[6])) {
								id=24;
							} else if (locale.getLanguage().equals(STRINGS[4])) {
								id=25;
							} else if (locale.getLanguage().equals(STRINGS[1])) {
								id=27;
							} else if (locale.getLanguage().equals(STRINGS[39])) {
								id=36;
							} else if (locale.getLanguage().equals(STRINGS[11])) {
								id=29;
							} else if (locale.getLanguage().equals(STRINGS[27])) {
								id=5;
							} else if (locale.getLanguage().equals(STRINGS[9])) {
								id=30;
							} else if (locale.getLanguage().equals(STRINGS[25])) {
								id=31;
							} else if (locale.getLanguage().equals(STRINGS[16])) {
								id=42;
							} else if (locale.getLanguage().equals(STRINGS[3])) {
								id=35;
							} else if (locale.getLanguage().equals(STRINGS[23])) {
								id=47;
							} else if (locale.getLanguage().equals(STRINGS[8])) {
								id=54;
							} else if (locale.getLanguage().equals(STRINGS[5])) {
								id=69;
							} else if (locale.getLanguage().equals(STRINGS[10])) {
								id=3;
							} else if (locale.getLanguage().equals(STRINGS[19])) {
								id=33;
							} else if (locale.getLanguage().equals(STRINGS[38])) {
								id=70;
							} else if (locale.getLanguage().equals(STRINGS[41])) {
								id=89;
							} else if (locale.getLanguage().equals(STRINGS[32])) {
								id=57;
							} else if (locale.getLanguage().equals(STRINGS[15])) {
								id=28;
							} else if (locale.getLanguage().equals(STRINGS[30])) {
								id=34;
							} else if (locale.getLanguage().equals(STRINGS[18])) {
								id=43;
							} else if (locale.getLanguage().equals(STRINGS[35])) {
								id=55;
							} else if (locale.getLanguage().equals(STRINGS[36])) {
								id=67;
							} else {
								// Nothing matched, so -1 is returned. getLocale has no case for -1
								// and would log it and fall back to Locale.UK.
								id=-1;
							}
						}
					} else {
						id=4;
					}
				} else {
					id=9;
				}
			} else {
				id=12;
			}
			return id;
		}

		/**
		 * Retourne le code de la langue associé à un index de locale
		 * 
		 * @param index
		 *          l'index de la locale
		 * @return le code de la langue, 0 si l'index est inconnu
		 */
		public static final int getLanguageFromIndex(int index) {
			// id starts at 9, so indexes 2, 3, 4 and 30 can simply break and keep it. Every other
			// listed index overwrites it, and unlisted indexes such as 0 or 51 set it to 0.
			int id=9;
			switch (index) {
			case 1:
				id=7;
				break;
			case 2:
			case 3:
			case 4:
			case 30:
				break;
			case 5:
				id=12;
				break;
			case 6:
				id=6;
				break;
			case 7:
				id=10;
				break;
			case 8:
				id=11;
				break;
			case 9:
				id=12;
				break;
			case 10:
				id=15;
				break;
			case 11:
				id=16;
				break;
			case 12:
				id=19;
				break;
			case 13:
				id=20;
				break;
			case 14:
				id=22;
				break;
			case 15:
				id=22;
				break;
			case 16:
				id=25;
				break;
			case 17:
				id=29;
				break;
			case 18:
				id=5;
				break;
			case 19:
				id=1;
				break;
			// Index 20 gives 26, although getLanguageIndex never produces 20.
			case 20:
				id=26;
				break;
			case 21:
				id=2;
				break;
			case 22:
				id=4;
				break;
			case 23:
				id=4;
				break;
			case 24:
				id=18;
				break;
			case 25:
				id=26;
				break;
			case 26:
				id=37;
				break;
			case 27:
				id=8;
				break;
			case 28:
				id=13;
				break;
			case 29:
				id=14;
				break;
			case 31:
				id=17;
				break;
			case 32:
				id=38;
				break;
			case 33:
				id=39;
				break;
			case 34:
				id=21;
				break;
			case 35:
				id=24;
				break;
			case 36:
				id=26;
				break;
			case 37:
				id=27;
				break;
			case 38:
				id=36;
				break;
			case 39:
				id=30;
				break;
			case 40:
				id=31;
				break;
			case 41:
				id=42;
				break;
			case 42:
				id=54;
				break;
			case 43:
				id=69;
				break;
			case 44:
				id=35;
				break;
			case 45:
				id=3;
				break;
			case 46:
				id=33;
				break;
			case 47:
				id=47;
				break;
			case 48:
				id=70;
				break;
			case 49:
				id=89;
				break;
			case 50:
				id=57;
				break;
			default:
				id=0;
				break;
			}
			return id;
		}

		/**
		 * Retourne le code page associé à une langue
		 * 
		 * @param idLanguage
		 *          le code de la langue
		 * @return le code page, 0 par défaut
		 */
		public static int getCodePageForLanguage(int idLanguage) {
			// Groups languages by code page: for example, 2, 25 and 34 share 204, and 57, 69, 70
			// and 89 share 65001 (0xfde9). Every result, including the default 0, has its own case
			// in getCharsetForCodePage, so chaining the two never reaches that method's default
			// branch.
			int cp;
			switch (idLanguage) {
			case 1:
				cp=178;
				break;
			case 2:
			case 25:
			case 34:
				cp=204;
				break;
			case 4:
				cp=134;
				break;
			case 5:
			case 14:
			case 21:
			case 24:
			case 26:
			case 27:
			case 28:
			case 35:
			case 36:
			case 43:
			case 47:
			case 55:
			case 67:
				cp=238;
				break;
			case 8:
				cp=161;
				break;
			case 13:
				cp=177;
				break;
			case 17:
				cp=128;
				break;
			case 18:
				cp=129;
				break;
			case 30:
				cp=222;
				break;
			case 31:
				cp=162;
				break;
			case 37:
			case 38:
			case 39:
				cp=186;
				break;
			case 42:
				cp=163;
				break;
			case 57:
			case 69:
			case 70:
			case 89:
				cp=65001;
				break;
			// Unlisted languages such as 3, 7 or 12 get 0, which getCharsetForCodePage maps to
			// STRINGS[43].
			default:
				cp=0;
				break;
			}
			return cp;
		}

		/**
		 * Positionne le charset à utiliser pour les conversions en mode ANSI
		 * 
		 * @param name
		 *          le nom du charset
		 */
		public static final void setCharsetName(final String name) throws CharsetException {
			// Charset.isSupported throws IllegalArgumentException for a null name and
			// IllegalCharsetNameException for an illegal one, and both escape unchanged. A legal
			// but unsupported name raises CharsetException with the STRINGS[0] message. In every
			// failing case charsetName keeps its previous value.
			try {
				if (!Charset.isSupported(name)) {
					throw new CharsetException(MessageBundles.formatMessageNoArgs(STRINGS[0]));
				}
			} catch (CharsetException e) {
				// The caught CharsetException is rethrown as is, so callers receive the same
				// exception object created above.
				throw e;
			}

			// Reached only for a supported name. The new value affects later calls to
			// getCharsetName and getCharsetForCodePage(0x00ff).
			charsetName=name;
		}

		/**
		 * Static fields initialise in textual order, so STRINGS is built before this field is set.
		 */
		private static String charsetName=Charset.defaultCharset().name();

		// Décode une chaîne masquée par un XOR cyclique sur 5 valeurs
		private static String decode(final char[] chars) {
			// Rewrites the given array in place and returns a String built from the result.
			// Because XOR is its own inverse, running the same masks over the output again
			// restores the input.
			final int length=chars.length;
			for (int i=0; length>i; i++) {
				final char c=chars[i];
				int mask;
				// The mask cycles with the position modulo 5 through 52, 50, 64, 68 and 114. For
				// example, position 7 uses 7 % 5 = 2 and therefore mask 64, and position 9 uses
				// mask 114.
				switch (i%5) {
				case 0:
					mask=52;
					break;
				case 1:
					mask=50;
					break;
				case 2:
					mask=64;
					break;
				case 3:
					mask=68;
					break;
				default:
					mask=114;
					break;
				}
				// Both operands fit in 16 bits, so the cast back to char loses no bits.
				chars[i]=(char)(mask^c);
			}
			// new String copies the array, and intern() returns the pooled instance, so equal
			// results from different calls are the same String object.
			return new String(chars).intern();
		}

		private static char[] toChars(final String s) {
			// toCharArray returns a fresh array, so decode's in-place writes never touch the
			// literal.
			final char[] chars=s.toCharArray();
			// A one-character input gets an extra XOR with 0x72 (114) before decode. decode then
			// XORs position 0 with 52 (0x34), so the net mask for such an input is 0x72 ^ 0x34 =
			// 0x46. Longer inputs get only decode's masks.
			if (chars.length==1) {
				chars[0]^=0x72;
			}
			return chars;
		}

	}
