/*
 * Forwards page selection from the pager to the matching callback held by the owning MenuPager,
 * for pages 0, 1 and 2 only. A position outside that range, or a page whose callback field is
 * null, notifies nothing, and scroll events are ignored.
 */
package fr.pcsoft.wdjava.ui.champs.slidingmenu.pager;

/**
 * Ecouteur de page.
 */
class MenuPageListener implements PageChangeListener
{
	/**
	 * The owning pager; its three page callback fields are read on every selection, so replacing
	 * them takes effect without rebuilding this listener.
	 */
	final MenuPager owner;
	
	MenuPageListener(final MenuPager menu)
	{
		owner = menu;
	}
	
	@Override
	public void onPageScrolled(int position, float decalage, int decalagePixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// Previent le callback associe a la page selectionnee
		if (position == PAGE_ZERO && owner.firstPageCallback != null)
			owner.firstPageCallback.onPageShown();
		else if (position == PAGE_ONE && owner.secondPageCallback != null)
			owner.secondPageCallback.onPageShown();
		else if (position == PAGE_TWO && owner.thirdPageCallback != null)
			owner.thirdPageCallback.onPageShown();
	}

	/**
	 * Positions compared in onPageSelected; each maps to one of the owner's callback fields.
	 */
	public static final int PAGE_ZERO = 0;
	public static final int PAGE_ONE = 1;

	public static final int PAGE_TWO = 2;
}
