package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.theme.ThemeUtils;
import fr.pcsoft.wdjava.ui.transition.ActivityTransitions;

/**
 * Activité d'une fenêtre : déroule le cycle de vie de la fenêtre à sa création, lance la prise de focus à chaque
 * retour au premier plan, passe la touche Retour au bouton Retour de la fenêtre et montre son menu principal.
 */
public abstract class WDActivite extends Activity
{
	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		WDFenetre fenetre = getFenetre();
		ThemeUtils.applyTheme(this, fenetre);
		super.onCreate(savedInstanceState);
		ActivityTransitions.applyTransition(new ActivityHost(this), fenetre.getAnimationFenetre());
		ActivityHelper.setCurrentActivity(this);
		fenetre.creerActivite(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ActivityHelper.setCurrentActivity(this);
		getFenetre().reprendreActivite();
	}

	@Override
	public void onBackPressed()
	{
		if (!getFenetre().clicBoutonRetour())
		{
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getFenetre().creerMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return getFenetre().selectionMenu(item.getItemId()) || super.onOptionsItemSelected(item);
	}

	@Override
	public void finish()
	{
		super.finish();
		getFenetre().finActivite(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		getFenetre().detruireActivite(this);
		if (ActivityHelper.getCurrentActivity() == this)
		{
			ActivityHelper.setCurrentActivity(null);
		}
	}
}
