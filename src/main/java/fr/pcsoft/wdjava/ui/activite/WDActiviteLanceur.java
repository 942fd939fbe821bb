/*
 * Launcher activity that records itself as context and current activity. It creates the splash
 * screen and launcher classes named in its manifest meta-data through their no-argument
 * constructors, and shows a splash layout built from the splash screen's resources. It then posts
 * the project start to the main thread and finishes once the launcher returns.
 */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.application.IWDSplashScreen;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;

/**
 * Activité de démarrage (MAIN / LAUNCHER) : affiche l'écran de démarrage puis lance le projet. Les classes de l'écran
 * de démarrage et du lanceur sont nommées par les méta-données de l'activité dans le manifeste.
 */
public class WDActiviteLanceur extends Activity
{
	private static final String META_SPLASH = "fr.pcsoft.wdjava.splash";
	private static final String META_LANCEUR = "fr.pcsoft.wdjava.lanceur";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WDAppManager.setContext(this);
		ActivityHelper.setCurrentActivity(this);
		final IWDSplashScreen splash;
		final WDAbstractLanceur lanceur;
		try
		{
			// Both meta-data entries must name classes with a public no-argument constructor. A
			// missing entry, an unknown class or a wrong type lands in the catch and stops startup
			// with IllegalStateException.
			Bundle meta = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
			splash = (IWDSplashScreen) Class.forName(meta.getString(META_SPLASH)).getConstructor().newInstance();
			lanceur = (WDAbstractLanceur) Class.forName(meta.getString(META_LANCEUR)).getConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		setContentView(creerEcran(splash));
		// Le projet est lancé sur le thread principal une fois l'écran de démarrage affiché.
		getWindow().getDecorView().post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					lanceur.init();
					lanceur.run();
				}
				catch (WDAPIVM.FinProgrammeException e)
				{
					// finProgramme a déjà affiché son message et terminé l'application.
				}
				// Reached after a normal return or a FinProgrammeException; any other exception
				// skips it and propagates.
				finish();
			}
		});
	}

	private LinearLayout creerEcran(IWDSplashScreen splash)
	{
		LinearLayout ecran = new LinearLayout(this);
		ecran.setOrientation(LinearLayout.VERTICAL);
		ecran.setGravity(Gravity.CENTER);
		// Background precedence: a non-zero image resource wins, then a gradient, then the plain
		// background color.
		if (splash.getIdImageFond() != 0)
		{
			ecran.setBackgroundResource(splash.getIdImageFond());
		}
		else if (splash.getFondDegrade() != null)
		{
			ecran.setBackground(splash.getFondDegrade().creerDrawable());
		}
		else
		{
			ecran.setBackgroundColor(BaseChamp.couleurAndroid(splash.getCouleurFond()));
		}
		if (splash.getIdLogo() != 0)
		{
			ImageView logo = new ImageView(this);
			logo.setImageResource(splash.getIdLogo());
			ecran.addView(logo);
		}
		// Views stack in the order they are added: name, version, optional progress bar, then
		// loading message.
		ajouterTexte(ecran, splash.getIdNomApplication(), 24, splash);
		ajouterTexte(ecran, splash.getIdInfoVersion(), 14, splash);
		if (splash.isAvecAnimationChargement())
		{
			ecran.addView(new ProgressBar(this));
		}
		ajouterTexte(ecran, splash.getIdMessageChargement(), 14, splash);
		return ecran;
	}

	private void ajouterTexte(LinearLayout ecran, int nIdTexte, int nTaille, IWDSplashScreen splash)
	{
		TextView texte = new TextView(this);
		// The id is read as a string resource.
		texte.setText(nIdTexte);
		texte.setTextSize(nTaille);
		texte.setTextColor(BaseChamp.couleurAndroid(splash.getCouleurLibelle()));
		texte.setGravity(Gravity.CENTER);
		ecran.addView(texte);
	}
}
