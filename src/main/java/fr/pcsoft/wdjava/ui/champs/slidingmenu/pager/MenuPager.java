package fr.pcsoft.wdjava.ui.champs.slidingmenu.pager;

/**
 * Pages d'un menu glissant (0 : le menu, 1 : la fenêtre) : montrer une page prévient son rappel.
 */
public class MenuPager
{
	/**
	 * Rappel d'une page montrée.
	 */
	public interface PageCallback
	{
		void onPageShown();
	}

	public PageCallback firstPageCallback = null;
	public PageCallback secondPageCallback = null;
	public PageCallback thirdPageCallback = null;
	private final PageChangeListener ecouteur = new MenuPageListener(this);
	private int page = -1;

	/**
	 * Montre la page donnée.
	 */
	public void setCurrentPage(int page)
	{
		this.page = page;
		ecouteur.onPageSelected(page);
	}

	public int getCurrentPage()
	{
		return page;
	}
}
