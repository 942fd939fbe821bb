package fr.pcsoft.wdjava.ws.property;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDDuree;

public class DurationProperty
				extends PropertyBase
{

	/**
	 * Cette classe définit un attribut dont le type est celui d'un <duration> xs, décomposé de la façon suivante :
	 * <ul>
	 * 	<li>[-]P : optionnellement le signe - suivi du 'P'</li>
	 *  <li>[nY] : optionnellement le nombre d'année (1 période de chaque si utilisé)</li>
	 *  <li>[mM] : optionnellement le nombre de mois suivit de 'M' (suivi d'1 période)</li>
	 *  <li>[jD] : optionnellement le nombre de jours suivit de 'D'</li>
	 *  <li>[T]  : optionnellement 1 lettre T suivi de :
	 *  	<ul>
	 *  		<li>[nH] : optionnellement le nombre d'heures suivit de 'H' (suivi d'1 période)</li>
	 *  		<li>[mM] : optionnellement le nombre de minutes suivit de 'M' (suivi d'1 période)</li>
	 *  		<li>[sS] : optionnellement le nombre de secondes suivit de 'S'</li>
	 *		</ul>
	 *	</li>
	 * </ul>
	 * Pour simplifier la lecture du format on le traduit ainsi :
	 *     -P1Y24M35DT15H49M35.894578S
	 */

	private static final int	DAYS_PER_YEAR	= 360;
	private static final int	DAYS_PER_MONTH	= 30;

	private static final String[] messages = {
		// 0
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$
		// 2
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$
		// 4
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$
		// 6
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$
		// 8
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$
		// 10
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$
		// 12
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$
		// 14
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$
		// 16
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$
		// 18
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$
		// 20
		decodeString(encodeChars("")), //$NON-NLS-1$
		decodeString(encodeChars("")), //$NON-NLS-1$

	};

	private static String decodeString(char[] bytes)
	{
		int l = bytes.length;
		int r;
		for (int i = 0; l>i; i++) {
			switch (i % 5) {
				case 0: r = 0x17; break;
				case 1: r = 0x2B; break;
				case 2: r = 0x34; break;
				case 3: r = 0x7B; break;
				default:
					r = 0x5B;
					break;
			}
			bytes[i] = (char) (bytes[i] ^ r);
		}
		return new String(bytes).intern();
	}

	private static char[] encodeChars(String message)
	{
		char[] bytes = message.toCharArray();
		if (bytes.length == 1) {
			bytes[0] = (char) (bytes[0] ^ 0x5B);
		}
		return bytes;
	}

	private int				years		= 0;
	private int				months	= 0;
	private int				days		= 0;
	private int				hours		= 0;
	private int				minutes	= 0;
	private int				seconds	= 0;
	private int				fraction	= 0;
	private boolean		negative	= false;

	public DurationProperty() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void load(WDObjet valeur) {
		super.load(valeur);
		WDDuree duree = CoreUtils.toDuree(valeur);
		years = (duree.getTotalDays()/DAYS_PER_YEAR);
		months = ((duree.getTotalDays()-(years*DAYS_PER_YEAR))/DAYS_PER_MONTH);
		days = (duree.getTotalDays()-(years*DAYS_PER_YEAR)-(months*DAYS_PER_MONTH));
		hours = Math.abs(duree.getHours());
		minutes = Math.abs(duree.getMinutes());
		seconds = Math.abs(duree.getSeconds());
		fraction = Math.abs(duree.getFraction());
		negative = duree.isNegative();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean parse(Object objet) {
		super.parse(objet);
		int i = 0;
		int iTaille = 0;
		String strDuree = (objet!=null?objet.toString():""); //$NON-NLS-1$
		try {
			if (strDuree.equals("")) {
				throw new IllegalArgumentException(messages[0x0F]);
			}
			iTaille = strDuree.length();
			boolean bNegatif = false;
			char currentChar = strDuree.charAt(i);
			if(currentChar == '-') {
				bNegatif = true;
				i++;
			}
			else if(currentChar == '+') {
				bNegatif = false;
				i++;
			}
			currentChar = strDuree.charAt(i);
			if(currentChar!='P') {
				throw new IllegalArgumentException(messages[0x0E]);
			}
			int iYears = -1;
			int iMonths = -1;
			int iDays = -1;
			int iHours = -1;
			int iMinutes = -1;
			int iSeconds = -1;
			int iFraction = -1;
			int iSecondsPart = -1; // Partie entière des secondes lue avant le '.'
			StringBuilder strTmp = new StringBuilder();
			boolean bTIndicator = false; //Indicateur d'apparition de la lettre 'T'
			i++; // on saute le P
			while(i<iTaille) {
				currentChar = strDuree.charAt(i);
				if(Character.isDigit(currentChar)) {
					strTmp.append(currentChar);
				}
				else if(currentChar=='T'){
					if(!bTIndicator) {
						bTIndicator = true;
					}
					else {
						throw new IllegalArgumentException(messages[0]);
					}
				}
				else {
					int iNumber = 0;
					String strChiffres = strTmp.toString();
					if(strTmp.length() > 0) {
						try {
							iNumber = Integer.parseInt(strTmp.toString());
						} catch (NumberFormatException nfe) {
							throw new IllegalArgumentException(messages[4]);
						}
						strTmp.setLength(0);
					}
					if(iSecondsPart>=0) {
						if(currentChar=='S') {
							if(bTIndicator) {
								if(iSeconds==-1) {
									iSeconds = iSecondsPart;
									iSecondsPart = -1;
									// Fraction en millisecondes : les chiffres après le '.' gardent leur rang
									iFraction = Integer.parseInt((strChiffres + "000").substring(0, 3));
								}
								else {
									throw new IllegalArgumentException(messages[5]);
								}
							}
							else {
								throw new IllegalArgumentException(messages[3]);
							}
						}
						else {
							throw new IllegalArgumentException(messages[7]);
						}
					}
					else if(currentChar == '.') {
						// Dans un nombre du genre 24.6S on garde 24 en attendant le 'S'
						iSecondsPart = iNumber;
					}
					else if(bTIndicator) {
						if((currentChar !='Y') &&
							(currentChar !='D')) {
							if(currentChar == 'S') {
								if(iSeconds==-1) {
									iSeconds = iNumber;
									iFraction = 0;
								}
								else {
									throw new IllegalArgumentException(messages[5]);
								}
							}
							else if(currentChar == 'M') {
								if(iMinutes==-1) {
									if(iSeconds == -1) {
										iMinutes = iNumber;
									}
									else {
										throw new IllegalArgumentException(messages[12]);
									}
								}
								else {
									throw new IllegalArgumentException(messages[8]);
								}
							}
							else if(currentChar == 'H') {
								if(iHours==-1) {
									if(iMinutes == -1) {
										if(iSeconds == -1) {
											iHours = iNumber;
										}
										else {
											throw new IllegalArgumentException(messages[19]);
										}
									}
									else {
										throw new IllegalArgumentException(messages[11]);
									}
								}
								else {
									throw new IllegalArgumentException(messages[13]);
								}
							}
						}
						else {
							throw new IllegalArgumentException(messages[10]);
						}
					}
					else {
						if((currentChar == 'H') || (currentChar == 'S'))  {
							throw new IllegalArgumentException(messages[9]);
						}
						else if(currentChar == 'Y') {
							if(iYears==-1) {
								if(iMonths == -1) {
									if(iDays==-1) {
										iYears = iNumber;
									}
									else {
										throw new IllegalArgumentException(messages[2]);
									}
								}
								else {
									throw new IllegalArgumentException(messages[1]);
								}
							}
							else {
								throw new IllegalArgumentException(messages[20]);
							}
						}
						else if(currentChar == 'M') {
							if(iMonths==-1) {
								if(iDays==-1) {
									iMonths = iNumber;
								}
								else {
									throw new IllegalArgumentException(messages[16]);
								}
							}
							else {
								throw new IllegalArgumentException(messages[17]);
							}
						}
						else if(currentChar == 'D') {
							if(iDays==-1) {
								iDays = iNumber;
							}
							else {
								throw new IllegalArgumentException(messages[18]);
							}
						}
					}
				}
				i++;
			}
			years = (iYears==-1?0:iYears);
			months = (iMonths==-1?0:iMonths);
			days = (iDays==-1?0:iDays);
			hours = (iHours==-1?0:iHours);
			minutes = (iMinutes==-1?0:iMinutes);
			seconds = (iSeconds==-1?0:iSeconds);
			fraction = (iFraction==-1?0:iFraction);
			negative = bNegatif;
			return true;
		}
		catch (IllegalArgumentException e) {
			DebugLog.log(messages[6] + e.getMessage());
		}
		years = 0;
		months = 0;
		days = 0;
		hours = 0;
		minutes = 0;
		seconds = 0;
		fraction = 0;
		negative = false;
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class getType() {
		return getClass();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDObjet toWDObjet() {
		return new WDDuree(years*DAYS_PER_YEAR+months*DAYS_PER_MONTH+days,hours,minutes,seconds,fraction,negative?-1:1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getValue() {
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset() {
		years = 0;
		months = 0;
		days = 0;
		hours = 0;
		minutes = 0;
		seconds = 0;
		fraction = 0;
		negative = false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release() {
		// Rien à faire
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		StringBuilder texte = new StringBuilder();
		try {
			if (negative) {
				texte.append('-');
			}
			texte.append('P').append(years);
			texte.append('Y').append(months);
			texte.append('M').append(days);
			texte.append(messages[0x15]).append(hours);
			texte.append('H').append(minutes);
			texte.append('M').append(seconds);
			if(fraction!=0) {
				texte.append('.').append(String.valueOf(1000 + fraction).substring(1));
			}
		}
		catch (IllegalArgumentException e) {
			throw e;
		}
		// On finalise l'heure (P est déjà inséré)
		return texte.append('S').toString();
	}

}
