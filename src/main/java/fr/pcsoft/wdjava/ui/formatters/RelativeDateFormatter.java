/*
 * Turns a date-time string into a relative phrase by measuring it against the current moment.
 * formatRelativeDate parses both dates and fills the instance counters and the isPast flag.
 * chooseFormatIndex then picks a pattern index from those counters, and getRelativeFormat fetches
 * that pattern. applyTemplate rewrites tokens in the pattern and, depending on which tokens are
 * present, calls one update helper to recompute the counters at the granularity the pattern needs.
 * The counters, dates and duration are instance state shared by all these methods, so interleaved
 * calls on one instance overwrite each other's results.
 */
package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.date.DateUtils;
import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;

import java.util.Date;

/**
 * Formateur de date relative.
 */
public class RelativeDateFormatter {
	
	/**
	 * Index constants: chooseFormatIndex passes _0 to _22 to getRelativeFormat, formatRelativeDate
	 * uses _23, and _0 to _8 also select entries of formatStrings.
	 */
	private static final int	_1				= 1;
	private static final int	_18				= 18;
	private static final int	_8				= 8;
	private static final int	_12				= 12;
	private static final int	_15				= 15;
	private static final int	_22				= 22;
	private static final int	_2				= 2;
	private static final int	_5				= 5;
	private static final int	_19				= 19;
	private static final int	_4				= 4;
	private static final int	_16				= 16;
	private static final int	_14				= 14;
	private static final int	_17				= 17;
	private static final int	_3				= 3;
	private static final int	_13				= 13;
	private static final int	_10				= 10;
	private static final int	_7				= 7;
	private static final int	_0				= 0;
	private static final int	_21				= 21;
	private static final int	_6				= 6;
	private static final int	_23				= 23;
	private static final int	_20				= 20;
	private static final int	_9				= 9;
	private static final int	_11				= 11;

	/**
	 * Les diff√©rents jetons.
	 */
	private static final String	tokenFirst          = decodeString(toCharArrayForDecode(""));
	private static final String	tokenSecond         = decodeString(toCharArrayForDecode(""));
	private static final String	tokenThird          = decodeString(toCharArrayForDecode(""));
	private static final String	tokenFourth         = decodeString(toCharArrayForDecode(""));
	private static final String	tokenFifth          = decodeString(toCharArrayForDecode(""));
	private static final String	tokenSixth          = decodeString(toCharArrayForDecode(""));
	private static final String	tokenSeventh        = decodeString(toCharArrayForDecode(""));
	private static final String	tokenEighth         = decodeString(toCharArrayForDecode(""));
	private static final String	tokenNinth          = decodeString(toCharArrayForDecode(""));

	/**
	 * Les cha√Ænes de formatage.
	 */
	private static final String[]	formatStrings       = {decodeString(toCharArrayForDecode("")),
		decodeString(toCharArrayForDecode("")),
		decodeString(toCharArrayForDecode("")),
		decodeString(toCharArrayForDecode("")),
		decodeString(toCharArrayForDecode("")),
		decodeString(toCharArrayForDecode("")),
		decodeString(toCharArrayForDecode("")),
		decodeString(toCharArrayForDecode("")),
		decodeString(toCharArrayForDecode("")),
		decodeString(toCharArrayForDecode(""))};

	/**
	 * Counters are filled by formatRelativeDate, then possibly rewritten by an update helper, and
	 * are finally passed to StringUtils.format in the order year, month, week, day, hour, minute,
	 * second.
	 */
	private int				   yearDiff			  = 0;
	private int				   totalMonthDiff	  = 0;
	private int				   weekCount			  = 0;
	private int				   dayCount				  = 0;
	private long				 hourCount				= 0;
	private long				 minuteCount			= 0;
	private long				 secondCount			= 0;
	/**
	 * Set by applyTemplate to true when the counter matching the widest unit in the pattern is 2
	 * or more.
	 */
	private boolean				useSpacedFormat	= true;
	private boolean				isPast					= false;

	/**
	 * Both dates are created on the first call and reset with setValeur afterwards; duration is
	 * only set once the dates differ by at least a day or the input is longer than 8 characters,
	 * which is the only path that reaches the helpers that read it.
	 */
	private WDDateHeure		nowDate					= null;
	private WDDateHeure		targetDate			= null;
	private WDDuree				duration				= null;

	/**
	 * Constructeur de la classe.
	 */
	public RelativeDateFormatter() {

	}

	/**
	 * Appliquer un mod√®le √  la chaine
	 * @param pPattern Le mod√®le de formatage.
	 * @return La chaine format√©e avec le bon format de la date relative.
	 */
	private final String applyTemplate(String pPattern) {
		String result;
		// When neither tokenNinth nor tokenFourth is present, the finer branches below apply;
		// otherwise the last branch replaces both with formatStrings[_6] and spacing follows
		// yearDiff.
		if (pPattern.indexOf(tokenNinth) < 0&&pPattern.indexOf(tokenFourth) < 0) {
			// If tokenEighth is also present, updateDaysFromDiff recomputes months, weeks and
			// leftover days from the calendar dates; if not, the counters from formatRelativeDate
			// are kept.
			if (pPattern.indexOf(tokenFirst) >= 0) {
				result = StringUtils.replace(pPattern, tokenFirst, formatStrings[_2]);
				if (result.indexOf(tokenEighth) >= 0) {
					result = StringUtils.replace(result, tokenEighth, formatStrings[_3]);
					this.updateDaysFromDiff();
				}
				this.useSpacedFormat = this.totalMonthDiff < 2?false:true;
			}
			else if (pPattern.indexOf(tokenEighth) >= 0) {
				result = StringUtils.replace(pPattern, tokenEighth, formatStrings[_3]);
				// Without tokenSixth or tokenThird the week count from formatRelativeDate is kept;
				// with either, the day count is split into whole weeks and leftover days.
				if (result.indexOf(tokenSixth) < 0&&result.indexOf(tokenThird) < 0) {
					this.useSpacedFormat = this.weekCount < 2?false:true;
				}
				else {
					result = StringUtils.replace(StringUtils.replace(result, tokenSixth, formatStrings[_1]),
																		tokenThird,
																		formatStrings[_1]);
					this.updateWeeksFromDays();
					this.useSpacedFormat = this.weekCount < 2?false:true;
				}
			}
			else if (pPattern.indexOf(tokenSixth) < 0&&pPattern.indexOf(tokenThird) < 0) {
				// No day or hour token: the pattern works in minutes or seconds, and spacing
				// follows whichever unit is the widest present.
				if (pPattern.indexOf(tokenSecond) < 0) {
					if (pPattern.indexOf(tokenSeventh) < 0) {
						result = pPattern;
						if (pPattern.indexOf(tokenFifth) >= 0) {
							result = StringUtils.replace(pPattern, tokenFifth, formatStrings[_5]);
						}
						// Days and hours are folded into minutes, e.g. 1 day 2 h 5 min 30 s gives
						// minuteCount 1565 and secondCount 30.
						this.updateFromDuration();
						this.useSpacedFormat = this.secondCount < 2?false:true;
					}
					else {
						result = StringUtils.replace(pPattern, tokenSeventh, formatStrings[_0]);
						if (result.indexOf(tokenFifth) >= 0) {
							result = StringUtils.replace(result, tokenFifth, formatStrings[_5]);
						}
						this.updateFromDuration();
						this.useSpacedFormat = this.minuteCount < 2l?false:true;
					}
				}
				else {
					// updateHoursMinutes folds days into hours, e.g. 2 days 3 h 10 min gives
					// hourCount 51 and minuteCount 10.
					result = StringUtils.replace(pPattern, tokenSecond, formatStrings[_4]);
					if (result.indexOf(tokenSeventh) >= 0) {
						result = StringUtils.replace(result, tokenSeventh, formatStrings[_0]);
					}
					this.updateHoursMinutes();
					this.useSpacedFormat = this.hourCount < 2l?false:true;
				}
			}
			else {
				// Day-level pattern: the day count is kept and only the hour component of the
				// duration is shown beside it.
				result = StringUtils.replace(StringUtils.replace(pPattern, tokenSixth, formatStrings[_1]),
																	tokenThird,
																	formatStrings[_1]);
				if (result.indexOf(tokenSecond) >= 0) {
					result = StringUtils.replace(result, tokenSecond, formatStrings[_4]);
				}
				this.updateFromHours();
				this.useSpacedFormat = this.dayCount < 2?false:true;
			}
		}
		else {
			// If tokenFirst is also present, updateWeeksAndMonths recomputes years and months from
			// the calendar dates instead of the raw year difference.
			result = StringUtils.replace(StringUtils.replace(pPattern, tokenNinth, formatStrings[_6]),
																tokenFourth,
																formatStrings[_6]);
			if (result.indexOf(tokenFirst) >= 0) {
				result = StringUtils.replace(result, tokenFirst, formatStrings[_2]);
				this.updateWeeksAndMonths();
			}
			this.useSpacedFormat = this.yearDiff < 2?false:true;
		}
		return result;
	}

	/**
	 * √Ä partir d'une dur√©e, fixer les diff√©rents compteurs.
	 */
	private final void updateFromDuration() {
		// Clearing first leaves dayCount and hourCount at zero, since their value is now carried
		// inside minuteCount.
		this.clearCounters();
		this.minuteCount = Math.abs(this.duration.getMinutes())
				+ (Math.abs(this.duration.getDays()) * 24 + Math.abs(this.duration.getHours()))
						* 60;
		this.secondCount = Math.abs(this.duration.getSeconds());
	}

	/**
	 * √Ä partir des heures de la dur√©e, fixer le compteur d'heures en conservant le nombre de jours.
	 */
	private final void updateFromHours() {
		// dayCount is saved because clearCounters resets it.
		int days = this.dayCount;
		this.clearCounters();
		this.dayCount = days;
		this.hourCount = Math.abs(this.duration.getHours());
	}

	/**
	 * Calculer le nombre de semaine avec le reste de jours.
	 */
	private final void updateWeeksFromDays() {
		int days = this.dayCount;
		this.clearCounters();
		// Example: dayCount 17 gives weekCount 2 and dayCount 3.
		this.weekCount = days / 7;
		this.dayCount = days - this.weekCount * 7;
	}

	/**
	 * Mettre √  jour les nombres de semaines et de jours √  partir du nombre de jours total.
	 */
	private final void updateDaysFromDiff() {
		this.clearCounters();
		// computeDayDiff also sets totalMonthDiff as a side effect, so it must run after
		// clearCounters, not before.
		int days = this.computeDayDiff();
		this.weekCount = days / 7;
		this.dayCount = days - this.weekCount * 7;
	}

	/**
	 * R√©initialiser les compteurs.
	 */
	private final void clearCounters() {
		this.yearDiff = 0;
		this.totalMonthDiff = 0;
		this.weekCount = 0;
		this.dayCount = 0;
		this.hourCount = 0;
		this.minuteCount = 0;
		this.secondCount = 0;
	}

	/**
	 * Calculer le nombre total de jour
	 * @return Le total de jours √©tablis selon les dates en cours.
	 */
	private final int computeDayDiff() {
		int result = 0;
		// Months are counted as year * 12 + month, so monthCount is the absolute calendar-month
		// gap regardless of direction.
		int monthCount = Math.abs(this.nowDate.getMonth() + this.nowDate.getYear() * 12
				- (this.targetDate.getMonth() + this.targetDate.getYear() * 12));
		if (monthCount == 0) {
			this.totalMonthDiff = monthCount;
			// Same month: the result is just the gap between day-of-month values and
			// totalMonthDiff stays 0.
			result = Math.abs(this.nowDate.getDay() - this.targetDate.getDay());
		}
		else {
			// One month is removed first and added back only if the later date's day-of-month has
			// reached the earlier one; otherwise the leftover days span a month end. Equal days
			// leave the result at 0.
			--monthCount;
			if (this.isPast) {
				if (this.nowDate.getDay() >= this.targetDate.getDay()) {
					if (this.targetDate.getDay() == this.nowDate.getDay()) {
						this.totalMonthDiff = monthCount + 1;
					}
					else {
						this.totalMonthDiff = monthCount + 1;
						result = Math.abs(this.targetDate.getDay() - this.nowDate.getDay());
					}
				}
				else {
					// Past example: target 20 Jan, now 5 Mar gives monthCount 1, totalMonthDiff 1
					// and days |20 - 31| + 5 = 16.
					this.totalMonthDiff = monthCount;
					result = Math.abs(this.targetDate.getDay()
							- DateUtils.lastDayOfMonth(this.targetDate.getYear(),
																					this.targetDate.getMonth())
									.getDay())
							+ this.nowDate.getDay();
				}
			}
			else if (this.nowDate.getDay() <= this.targetDate.getDay()) {
				if (this.nowDate.getDay() == this.targetDate.getDay()) {
					this.totalMonthDiff = monthCount + 1;
				}
				else {
					this.totalMonthDiff = monthCount + 1;
					result = Math.abs(this.targetDate.getDay() - this.nowDate.getDay());
				}
			}
			else {
				// Future example: now 25 Jan, target 3 Mar gives totalMonthDiff 1 and days |25 -
				// 31| + 3 = 9.
				this.totalMonthDiff = monthCount;
				result = Math.abs(this.nowDate.getDay()
						- DateUtils.lastDayOfMonth(this.nowDate.getYear(), this.nowDate.getMonth())
								.getDay())
						+ this.targetDate.getDay();
			}
		}
		return result;
	}

	/**
	 * Calculer la diff√©rence en semaine et en mois.
	 */
	private final void updateWeeksAndMonths() {
		// Weeks and leftover days are only derived when computeMonthsRemaining left no whole year;
		// otherwise only yearDiff and totalMonthDiff are set.
		int days = this.computeMonthsRemaining();
		if (this.yearDiff == 0) {
			this.weekCount = days / 7;
			this.dayCount = days - this.weekCount * 7;
		}
	}

	/**
	 * Mettre √  jour les heures et les minutes en fonction de la dur√©e.
	 */
	private final void updateHoursMinutes() {
		this.clearCounters();
		this.hourCount = Math.abs(this.duration.getHours())
				+ Math.abs(this.duration.getDays()) * 24;
		this.minuteCount = Math.abs(this.duration.getMinutes());
	}

	/**
	 * Choisir l'indice du format √  utiliser.
	 * @return Le format associ√© √  l'indice choisi.
	 */
	private final String chooseFormatIndex() {
		// The first matching test wins, so a one-day gap takes precedence over the second, minute
		// and hour thresholds. Each later test picks a past or future index for the next larger
		// unit, ending at _0 or _22. Example: dayCount 0 and 90 s apart gives minuteCount 1, so
		// index _9 if past, _13 if future.
		int index = _1;
		if (this.dayCount == 1) {
			index = this.isPast?_7:_15;
		}
		else if (this.secondCount == 0l) {
			index = _11;
		}
		else if (this.secondCount < 60l) {
			index = this.isPast?_10:_12;
		}
		else if (this.minuteCount < 60l) {
			index = this.isPast?_9:_13;
		}
		else if (this.hourCount < 24l) {
			index = this.isPast?_8:_14;
		}
		else if (this.dayCount > 1&&this.weekCount == 0) {
			index = this.isPast?_6:_16;
		}
		else if (this.weekCount == 1) {
			index = this.isPast?_5:_17;
		}
		else if (this.weekCount > 1&&this.totalMonthDiff == 0) {
			index = this.isPast?_4:_18;
		}
		else if (this.totalMonthDiff == 1) {
			index = this.isPast?_3:_19;
		}
		else if (this.totalMonthDiff > 1&&this.yearDiff == 0) {
			index = this.isPast?_2:_20;
		}
		else if (this.yearDiff == 1) {
			index = this.isPast?_1:_21;
		}
		else {
			index = this.isPast?_0:_22;
		}
		return this.getRelativeFormat(index);
	}

	/**
	 * Calculer le nombre de mois restant.
	 * @return Le nombre de jours restant lorsqu'il n'y a plus de diff√©rence de mois.
	 */
	private final int computeMonthsRemaining() {
		int result = 0;
		// yearDiff is saved because clearCounters resets it before the branches below use it.
		int previousYearDiff = this.yearDiff;
		this.clearCounters();
		if (previousYearDiff == 0) {
			this.yearDiff = 0;
			result = this.computeDayDiff();
		}
		else if (this.isPast) {
			if (this.targetDate.getMonth() != this.nowDate.getMonth()
					|| this.targetDate.getDay() > this.nowDate.getDay()) {
				// Past and the target month is earlier in its year than now's: full years stand
				// and the month gap is the plain difference.
				if (this.targetDate.getMonth() < this.nowDate.getMonth()) {
					this.yearDiff = previousYearDiff;
					this.totalMonthDiff = Math.abs(this.targetDate.getMonth() - this.nowDate.getMonth());
				}
				else {
					// Otherwise the last year is incomplete, so one year is dropped. Example:
					// target Nov 2020, now Feb 2023 gives yearDiff 2 and months 12 - 11 + 1 + 1 =
					// 3.
					this.yearDiff = --previousYearDiff;
					if (this.yearDiff == 0) {
						result = this.computeDayDiff();
					}
					else {
						this.totalMonthDiff = 12 - this.targetDate.getMonth() + 1
								+ Math.abs(1 - this.nowDate.getMonth());
					}
				}
			}
			else {
				// Same month with the day already reached: full years stand and the month gap is
				// 0.
				this.yearDiff = previousYearDiff;
				this.totalMonthDiff = Math.abs(this.targetDate.getMonth() - this.nowDate.getMonth());
			}
		}
		else if (this.targetDate.getMonth() != this.nowDate.getMonth()
				|| this.targetDate.getDay() < this.nowDate.getDay()) {
			if (this.targetDate.getMonth() > this.nowDate.getMonth()) {
				this.yearDiff = previousYearDiff;
				this.totalMonthDiff = Math.abs(this.targetDate.getMonth() - this.nowDate.getMonth());
			}
			else {
				// Future case mirrored. Example: now Oct 2023, target Mar 2026 gives yearDiff 2
				// and months 3 + |10 - 12| = 5.
				this.yearDiff = --previousYearDiff;
				if (this.yearDiff == 0) {
					result = this.computeDayDiff();
				}
				else {
					this.totalMonthDiff = this.targetDate.getMonth()
							+ Math.abs(this.nowDate.getMonth() - 12);
				}
			}
		}
		else {
			this.yearDiff = previousYearDiff;
			this.totalMonthDiff = Math.abs(this.targetDate.getMonth() - this.nowDate.getMonth());
		}
		return result;
	}

	/**
	 * D√©codage d'un texte
	 * @param pChars Tableau de caract√®res
	 * @return Texte d√©cod√©
	 */
	private static String decodeString(char[] pChars) {
		// Each char is XORed in place with a key that cycles with period 5 over the index, and the
		// result is interned.
		int length = pChars.length;
		for(int i=0; length > i; ++i) {
			int c = pChars[i];
			int key = 0;
			switch(i % 5) {
				case 0:
					key = 0x3C;
					break;
				case 1:
					key = 0xC;
					break;
				case 2:
					key = 0x2;
					break;
				case 3:
					key = 0x1E;
					break;
				default:
					key = 0x50;
					break;
			}
			pChars[i] = (char)(key ^ c);
		}
		return new String(pChars).intern();
	}

	/**
	 * Pr√©paration pour le d√©codage.
	 * <p>
	 * Si la chaine est trop courte on modifie son 1er caract√®re. Sinon on ne fait rien.
	 * </p>
	 * @param pText Texte √  modifier si n√©cessaire.
	 * @return Le tableau de caract√®res du texte pass√© en param√®tre (modifi√© ou pas).
	 */
	private static char[] toCharArrayForDecode(String pText) {
		char[] chars = pText.toCharArray();
		// Only a one-character array gets its first char XORed with 80; longer or empty arrays are
		// returned as they are.
		if (chars.length == 1)
			chars[0] ^= 80;
		return chars;
	}

	/**
	 * Obtenir une des chaines de relatif d√©finie √  partir de la configuration au niveau projet
	 * @param pIndex L'index du renatif √  r√©cup√©rer
	 * @return La chaine de relatif associ√©e √  l'index, ou le message par d√©faut si le projet n'en d√©finit pas.
	 */
	public String getRelativeFormat(int pIndex) {
		// A project-level pattern takes precedence; when the project has none, the key
		// formatStrings[9] followed by the index is looked up in the message bundles.
		String result = WDProjet.getInstance().getFormatMasqueDureeRelative(pIndex);
		if(result == null) {
			result = MessageBundles.formatMessageNoArgs2(formatStrings[9] + pIndex);
		}
		return result;
	}

	/**
	 * Formater une r√©f√©rence de date relative vers un affichage plus explicite.
	 * @param pDate La date sous forme d'une chaine.
	 * @return Representation textuelle de la date.
	 */
	public final String formatRelativeDate(String pDate) {
		// Starting from the input means an invalid date string is returned unchanged.
		String result = pDate;
		if (this.targetDate == null) {
			this.targetDate = new WDDateHeure(result);
		}
		else {
			this.targetDate.setValeur(result);
		}
		if (this.targetDate.isValid()) {
			// After the first call the same object is refreshed from the current system time.
			if (this.nowDate == null) {
				this.nowDate = new WDDateHeure();
			}
			else {
				this.nowDate.setValeur(CoreUtils.toDateTimeString(new Date()));
			}
			// isPast is true when now compares greater than the target.
			this.isPast = this.nowDate.compare(this.targetDate) > 0.0;
			this.yearDiff = Math.abs(this.nowDate.getYear() - this.targetDate.getYear());
			int targetDay = this.targetDate.getDayNumber();
			int nowDay = this.nowDate.getDayNumber();
			this.dayCount = Math.abs(targetDay - nowDay);
			// Same calendar day with an input of at most 8 characters returns the _23 pattern
			// directly, with no counters substituted.
			if (this.dayCount == 0&&result.length() <= 8) {
				result = this.getRelativeFormat(_23);
			}
			else {
				this.totalMonthDiff = Math.abs(this.nowDate.getMonth()
						+ this.nowDate.getYear() * 12
						- (this.targetDate.getMonth() + this.targetDate.getYear() * 12));
				int targetDayOfWeek = this.targetDate.getDayOfWeek();
				int nowDayOfWeek = this.nowDate.getDayOfWeek();
				int targetWeekStart, nowWeekStart;
				// A week start is the day number minus (dayOfWeek - 1); dayOfWeek 1 is already a
				// start. Example: day 100 with dayOfWeek 3 starts at 98, day 110 with dayOfWeek 6
				// starts at 105, and |98 - 105| / 7 gives 1 week.
				if (targetDayOfWeek == 1) {
					targetWeekStart = targetDay;
				}
				else {
					targetWeekStart = targetDay - targetDayOfWeek + 1;
				
				}
				if (nowDayOfWeek == 1) {
					nowWeekStart = nowDay;
				}
				else {
					nowWeekStart = nowDay - nowDayOfWeek + 1;
				
				}
				int weekDiff = Math.abs(targetWeekStart - nowWeekStart) / 7;
				this.weekCount = weekDiff;
				this.duration = CoreUtils.parseDuration(DateUtils.formatDurationBetween(this.targetDate,
																																		this.nowDate),
																		formatStrings[_8]);
				// getDuree is divided by 1000 to get seconds, and the coarser counters follow by
				// integer division, e.g. 7500 s gives 125 min and 2 h.
				this.secondCount = Math.abs(this.duration.getDuree()) / 1000l;
				this.minuteCount = this.secondCount / 60l;
				this.hourCount = this.minuteCount / 60l;
				String format = this.chooseFormatIndex();
				// An empty pattern leaves the result as the input string.
				if (!StringUtils.isEmpty(format)) {
					// applyTemplate may recompute the counters, so the values formatted below are
					// the adjusted ones, not those computed just above.
					String pattern = this.applyTemplate(format);
					if (pattern.indexOf(formatStrings[_7]) > 0) {
						pattern = StringUtils.replace(pattern,
																formatStrings[_7],
																this.useSpacedFormat?"":"");
					}
					result = StringUtils.format(pattern,
															new String[] { String.valueOf(this.yearDiff),
																					String.valueOf(this.totalMonthDiff),
																					String.valueOf(this.weekCount),
																					String.valueOf(this.dayCount),
																					String.valueOf(this.hourCount),
																					String.valueOf(this.minuteCount),
																					String.valueOf(this.secondCount) });
				}
			}
		}
		return result;
	}
}
