/*
 * Builds Android intents to open the system details screen of an app, to share text or files
 * through a chooser, and to open a URI or a local file in a matching activity. Every action, extra
 * key, URI prefix and message key used comes from the STRINGS table or DEFAULT_SCHEME, which the
 * static block fills once when the class initialises, before any method can run. share and openUri
 * check their input first (file existence, restricted files, activities able to handle the intent)
 * and report failures as WDFileException or CodedException, while openAppDetails only logs a
 * launch failure.
 */
package fr.pcsoft.wdjava.core.date;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.error.CodedException;
import fr.pcsoft.wdjava.core.ressources.ResourceManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.types.NumericType;
import fr.pcsoft.wdjava.file.WDFileException;
import fr.pcsoft.wdjava.file.WDFileUtils;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntentLauncher
{
	/**
	 * Table of 26 strings read by fixed index in every method, so moving an entry changes which
	 * action, extra or message key a call uses.
	 */
	private static final String[] STRINGS;
	/**
	 * Scheme that openUri treats as a local file path; a URI without any ':' is also given this
	 * scheme.
	 */
	private static final String DEFAULT_SCHEME;
	/**
	 * share compares its mode against SHARE_FILES (1) and SHARE_TEXT (2); any other mode value
	 * goes to its error branch.
	 */
	private static final int FLAG_THREE = 3, SHARE_TEXT = 2, SHARE_FILES = 1, FLAG_NONE = 0, FLAG_TWO_ALT = 2, FLAG_ONE_ALT = 1;

	static
	{
		// Each entry goes through prepareChars and then decryptChars, and class initialisation
		// completes before any static method runs.
		String[] tmp = new String[26];
		DEFAULT_SCHEME = decryptChars(prepareChars(""));
		tmp[0] = decryptChars(prepareChars(""));
		tmp[1] = decryptChars(prepareChars(""));
		tmp[2] = decryptChars(prepareChars(""));
		tmp[3] = decryptChars(prepareChars(""));
		tmp[4] = decryptChars(prepareChars(""));
		tmp[5] = decryptChars(prepareChars(""));
		tmp[6] = decryptChars(prepareChars(""));
		tmp[7] = decryptChars(prepareChars(""));
		tmp[8] = decryptChars(prepareChars(""));
		tmp[9] = decryptChars(prepareChars(""));
		tmp[10] = decryptChars(prepareChars(""));
		tmp[11] = decryptChars(prepareChars(""));
		tmp[12] = decryptChars(prepareChars(""));
		tmp[13] = decryptChars(prepareChars(""));
		tmp[14] = decryptChars(prepareChars(""));
		tmp[15] = decryptChars(prepareChars(""));
		tmp[16] = decryptChars(prepareChars(""));
		tmp[17] = decryptChars(prepareChars(""));
		tmp[18] = decryptChars(prepareChars(""));
		tmp[19] = decryptChars(prepareChars(""));
		tmp[20] = decryptChars(prepareChars(""));
		tmp[21] = decryptChars(prepareChars(""));
		tmp[22] = decryptChars(prepareChars(""));
		tmp[23] = decryptChars(prepareChars(""));
		tmp[24] = decryptChars(prepareChars(""));
		tmp[25] = decryptChars(prepareChars(""));
		STRINGS = tmp;
	}

	public static final void openAppDetails(String packageName)
	{
		final Intent objCurIntent = new Intent(STRINGS[0]);
		// An empty package name falls back to the running app's own package.
		String usedPackage= StringUtils.isEmpty(packageName)?WDAppManager.getAppInfo().packageName:packageName;
		objCurIntent.setData(Uri.parse(STRINGS[1] + usedPackage));
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK, so the launch works whatever context getContext returns.
		objCurIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try
		{
			WDAppManager.getContext().startActivity(objCurIntent);
		}
		catch(ActivityNotFoundException e)
		{
			// A missing settings activity is only logged, so the caller sees no error.
			DebugLog.logError(STRINGS[2], e);
		}
	}

	public static final void share(WDObjet... params) throws WDFileException
	{
		int iShareMode = SHARE_FILES;
		int iStartIdx = 0;

		int iNbParam = params.length;
		// Le premier paramètre peut indiquer le mode de partage
		if (params.length > 1 && null != params[0].checkType(NumericType.class))
		{
			// The mode is read only when there are at least two parameters, so a lone numeric
			// parameter is shared as content; (2, "a", "b") gives mode 2, iStartIdx 1 and iNbParam
			// 2.
			iShareMode = params[0].getInt();

			iStartIdx++;
			iNbParam--;
		}

		final Intent objCurIntent = new Intent();

		if (iShareMode == SHARE_TEXT)
		{
			objCurIntent.setAction(STRINGS[3]);
			objCurIntent.setType(STRINGS[10]);

			String extraName = STRINGS[4];
			String strSeparator = STRINGS[11];
			String text;
			// Several texts are joined with the separator, so ("a", "b") becomes "a", separator,
			// "b"; one text is sent as is and no text sends an empty string.
			if (iNbParam > 1)
			{
				final StringBuilder result = new StringBuilder();
				for (int iPos = iStartIdx; iPos < params.length; iPos++)
				{
					if (iPos > iStartIdx)
					{
						result.append(strSeparator);
					}
					result.append(params[iPos].getString());
				}
				text = result.toString();
			}
			else
			{
				text = (iNbParam > 0) ? params[iStartIdx].getString() : "";
			}
			objCurIntent.putExtra(extraName, text);
		}
		else if(iShareMode == SHARE_FILES)
		{
			// Exactly one file uses the single-item action with Uri.fromFile; zero or several
			// files take the list branch, which builds its URIs with ResourceManager.getUri.
			if ((iNbParam == 1))
			{
				objCurIntent.setAction(STRINGS[3]);

				final File file = WDFileUtils.getFile(params[iStartIdx].getString());

				if (!file.exists())
				{
					// The message carries the failing path; the loop below applies the same
					// existence and restriction checks to every file.
					throw new WDFileException(MessageBundles.formatMessage(STRINGS[5],  file.getPath()));
				}

				if (WDAppManager.isRestrictedFile(file))
				{
					throw new WDFileException(MessageBundles.formatMessage(STRINGS[9], file.getPath()));
				}

				objCurIntent.setType(WDFileUtils.getMimeType(file));
				objCurIntent.putExtra(STRINGS[7], Uri.fromFile(file));
			}
			else
			{
				objCurIntent.setAction(STRINGS[8]);

				final ArrayList<Uri> arURIs = new ArrayList<>();
				// Filled in step with arURIs, so strMimeTypes[i] is the MIME type of the i-th URI.
				final String[] strMimeTypes = new String[iNbParam];

				File file;
				for (int iPos = iStartIdx; iPos < params.length; iPos++)
				{
					file = WDFileUtils.getFile(params[iPos].getString());

					if (!file.exists())
					{
						throw new WDFileException(MessageBundles.formatMessage(STRINGS[5],  file.getPath()));
					}
					if (WDAppManager.isRestrictedFile(file))
					{
						throw new WDFileException(MessageBundles.formatMessage(STRINGS[9],  file.getPath()));
					}

					arURIs.add(ResourceManager.getUri(file.getPath()));
					strMimeTypes[arURIs.size() - 1] = WDFileUtils.getMimeType(file);
				}

				// Recherche d'un type commun à tous les fichiers, sinon d'un préfixe commun (le type générique sans fichier)
				String strTypeFound = (iNbParam > 0) ? strMimeTypes[0] : STRINGS[6];
				String strPrefix = null;

				// strPrefix keeps the major type with its slash, e.g. "image/" for "image/png";
				// when there is no slash after position 0 it stays null and any mismatch falls
				// back to the generic type.
				int iPos = strTypeFound.indexOf('/');
				if (iPos > 0)
				{
					strPrefix = strTypeFound.substring(0, ++iPos);
				}

				// Worked case: image/png then image/jpeg leaves the shared prefix "image/" as the
				// result, while image/png then text/plain sets the generic STRINGS[6] and stops;
				// with no files the loop is skipped and the generic type is sent with an empty
				// list.
				for (iPos = 1; iPos < iNbParam; iPos++)
				{
					if (!strTypeFound.equals(strMimeTypes[iPos]))
					{
						if (strPrefix == null)
						{
							strTypeFound = STRINGS[6];
							break;
						}
						if (strMimeTypes[iPos].startsWith(strPrefix))
						{
							strTypeFound = strPrefix + "";
						}
						else
						{
							strTypeFound = STRINGS[6];
							break;
						}
					}
				}

				objCurIntent.setType(strTypeFound);
				objCurIntent.putParcelableArrayListExtra(STRINGS[7], arURIs);
			}
		}
		else
		{
			// Any mode other than 1 or 2 is reported through WDErreurManager.
			WDErreurManager.raiseErrors(new String[]{MessageBundles.formatMessage(STRINGS[12])});
		}

		final Activity objCurActivity = ActivityHelper.getCurrentActivity();
		// MATCH_DEFAULT_ONLY counts only activities that accept implicit intents, the ones a
		// chooser can show, and an empty result raises an error instead of opening an empty
		// chooser.
		final List<ResolveInfo> list = objCurActivity.getPackageManager().queryIntentActivities(objCurIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list == null || list.isEmpty())
		{
			throw new WDFileException(MessageBundles.formatMessage(STRINGS[13]));
		}

		final WDProjet objCurProjet = WDProjet.getInstance();

		// A null title becomes an empty string for the chooser.
		final String strTitle = objCurProjet.getTitreSuivant();
		objCurActivity.startActivity(Intent.createChooser(objCurIntent, (strTitle == null) ? "" : strTitle));
	}

	public static final void openUri(String uri) throws CodedException
	{
		String strUriToUse = uri;
		final Intent objCurIntent = new Intent();

		// STRINGS[0] is the default action; the non-file branch may replace it based on the
		// scheme.
		objCurIntent.setAction(STRINGS[0]);
		String strScheme;
		int iIdx;
		// strScheme keeps the colon, covering the text up to and including the first ':'.
		if ((iIdx = strUriToUse.indexOf(':')) >= 0)
		{
			strScheme = strUriToUse.substring(0, iIdx + 1);
		}
		else
		{
			strScheme = DEFAULT_SCHEME;
		}
		if (strScheme.equalsIgnoreCase(DEFAULT_SCHEME))
		{
			// The scheme test above ignores case but this prefix test does not; when it matches,
			// DEFAULT_SCHEME.length() + 1 characters are removed before the path is resolved.
			if (uri.startsWith(DEFAULT_SCHEME) && uri.length() > DEFAULT_SCHEME.length() + 1)
			{
				uri = uri.substring(DEFAULT_SCHEME.length() + 1);
			}
			final File fichierSrc = WDFileUtils.getFile(uri);
			if (!fichierSrc.exists())
			{
				throw new CodedException(MessageBundles.formatMessage(STRINGS[15]));
			}
			final String strMimeType = WDFileUtils.getMimeType(fichierSrc);
			// A known MIME type is set with the file URI, and Android then picks a viewer from it.
			if (!strMimeType.equals(""))
			{
				objCurIntent.setDataAndType(Uri.fromFile(fichierSrc), strMimeType);
			}
			else
			{
				// Type inconnu : l'utilisateur choisit dans une liste
				final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHelper.getCurrentActivity());
				builder.setCancelable(true);
				builder.setTitle(MessageBundles.getLabel(STRINGS[19]));
				// A one-element array, so the dismiss listener and startTimer work with the same
				// id value.
				int[] timerId = new int[]{DialogTimer.newTimerId()};
				builder.setItems(new String[]{MessageBundles.getLabel(STRINGS[23]), MessageBundles.getLabel(STRINGS[20]), MessageBundles.getLabel(STRINGS[17]), MessageBundles.getLabel(STRINGS[22])}, new ChooserClickListener(
						objCurIntent, fichierSrc));
				AlertDialog dialog = builder.create();
				dialog.setOnDismissListener(new DismissMessageListener(timerId));
				dialog.show();
				DialogTimer.startTimer(0L, timerId[0], 3, null);
				// Liste fermée sans choix : rien à ouvrir
				if (objCurIntent.getData() == null)
				{
					// If the intent still has no data when this check runs, the method returns
					// without starting any activity.
					return;
				}
			}
		}
		else
		{
			final Uri data = Uri.parse(strUriToUse);
			final String scheme = data.getScheme();
			// STRINGS[25] switches the action to STRINGS[14], and STRINGS[18] or STRINGS[21]
			// switch it to STRINGS[16]; any other scheme keeps STRINGS[0] with the parsed URI as
			// data.
			if (scheme.equals(STRINGS[25]))
			{
				objCurIntent.setAction(STRINGS[14]);
			}
			else if (scheme.equals(STRINGS[18]) || scheme.equals(STRINGS[21]))
			{
				objCurIntent.setAction(STRINGS[16]);
			}
			objCurIntent.setData(data);
		}

		try
		{
			ActivityHelper.getCurrentActivity().startActivity(objCurIntent);
		}
		catch (ActivityNotFoundException e)
		{
			// When no installed activity handles the intent, the error is reported as a
			// CodedException.
			throw new CodedException(MessageBundles.formatMessage(STRINGS[24]));
		}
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
			// The key repeats every five characters, chosen by pos % 5; position 7 uses the case-2
			// key 104.
			switch (pos % 5)
			{
				case 0:
					key = 82;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 24;
					break;
				default:
					key = 81;
					break;
			}
			current = (char) (current ^ key);
			buffer[pos] = current;
		}
		// intern() makes equal results share one String instance.
		return (new String(buffer)).intern();
	}

	/**
	 * A one-character input is XORed once more with 0x51 before decryptChars applies its position
	 * key; longer and empty inputs pass through unchanged.
	 */
	private static char[] prepareChars(String s)
	{
		char[] result = s.toCharArray();
		char[] buffer = result;
		if (buffer.length == 1)
		{
			buffer[0] ^= 0x51;
		}

		return result;
	}
}
