package fr.pcsoft.wdjava.ui.champs.slidingmenu.pager;

/**
 * Ecouteur de page.
 */
class MenuPageListener implements PageChangeListener
{
	final MenuPager owner;
	
	MenuPageListener(final MenuPager menu)
	{
		owner = menu;
	}
	
	@Override
	public void onPageScrolled(int i, float f, int j)
	{
	}

	@Override
	public void onPageSelected(int i)
	{
		// Previent le callback associe a la page selectionnee
		if (i == PAGE_ZERO && owner.firstPageCallback != null)
			owner.firstPageCallback.onPageShown();
		else if (i == PAGE_ONE && owner.secondPageCallback != null)
			owner.secondPageCallback.onPageShown();
		else if (i == PAGE_TWO && owner.thirdPageCallback != null)
			owner.thirdPageCallback.onPageShown();
	}

	public static final int PAGE_ZERO = 0;
	public static final int PAGE_ONE = 1;

	public static final int PAGE_TWO = 2;
}
