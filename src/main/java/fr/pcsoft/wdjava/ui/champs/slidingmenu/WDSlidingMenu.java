package fr.pcsoft.wdjava.ui.champs.slidingmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.slidingmenu.pager.MenuPager;

/**
 * Menu glissant : un panneau sur le côté de la fenêtre qui accueille une fenêtre interne. La page 0 de son
 * {@link MenuPager} est le menu ouvert, la page 1 la fenêtre seule.
 */
public class WDSlidingMenu extends WDChampFenetreInterne
{
	public static final int PAGE_MENU = 0;
	public static final int PAGE_FENETRE = 1;

	private final MenuPager pager = new MenuPager();
	private int cote = 0;
	private int[] paramSlidingMenu;

	public WDSlidingMenu()
	{
		pager.firstPageCallback = new MenuPager.PageCallback()
		{
			public void onPageShown()
			{
				visible = true;
				majAffichage();
			}
		};
		pager.secondPageCallback = new MenuPager.PageCallback()
		{
			public void onPageShown()
			{
				visible = false;
				majAffichage();
			}
		};
	}

	public void setParamSlidingMenu(int largeur, boolean ombre, int mode)
	{
		paramSlidingMenu = new int[] {largeur, ombre ? 1 : 0, mode};
	}

	/**
	 * Côté de la fenêtre (0 : gauche, sinon droite).
	 */
	public void setCote(int cote)
	{
		this.cote = cote;
	}

	@Override
	public void initialiserObjet()
	{
		super.initialiserObjet();
		visible = false;
	}

	public boolean isOuvert()
	{
		return pager.getCurrentPage() == PAGE_MENU;
	}

	/**
	 * Ouvre le menu s'il est fermé, le ferme sinon.
	 */
	public void basculer()
	{
		pager.setCurrentPage(isOuvert() ? PAGE_FENETRE : PAGE_MENU);
	}

	@Override
	protected ViewGroup.LayoutParams getParametresVue(Context context)
	{
		int largeurMenu = getSource() != null && getSource().getLargeur() > 0 ? px(context, getSource().getLargeur()) : ViewGroup.LayoutParams.WRAP_CONTENT;
		return new FrameLayout.LayoutParams(largeurMenu, ViewGroup.LayoutParams.MATCH_PARENT, cote == 0 ? Gravity.START : Gravity.END);
	}

	@Override
	protected View creerVue(Context context)
	{
		View panneau = super.creerVue(context);
		panneau.setBackgroundColor(Color.WHITE);
		panneau.setClickable(true);
		return panneau;
	}
}
