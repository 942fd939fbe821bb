package fr.pcsoft.wdjava.ui.champs.slidingmenu.pager;

/**
 * Écouteur des changements de page d'un {@link MenuPager}.
 */
public interface PageChangeListener
{
	void onPageScrolled(int position, float decalage, int decalagePixels);

	void onPageSelected(int position);
}
