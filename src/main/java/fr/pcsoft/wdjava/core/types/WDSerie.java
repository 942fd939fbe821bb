package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.error.CodedException;

/**
 * Série de valeurs écrite sur place ([a, b, c]).
 */
public class WDSerie extends WDObjet
{
	private final WDObjet[] m_tabElements;

	public WDSerie(WDObjet[] elements)
	{
		m_tabElements = elements;
	}

	public WDObjet[] getElements()
	{
		return m_tabElements;
	}

	@Override
	public boolean isSerie()
	{
		return true;
	}

	/**
	 * Décrit la forme de la série : infos[debut] = nombre d'éléments, infos[debut + 1] = nombre de dimensions.
	 */
	public void getInfos(int[] infos, int debut, boolean b) throws CodedException
	{
		int dimensions = 1;
		int[] sous = new int[2];
		for (WDObjet element : m_tabElements)
		{
			if (element.isSerie())
			{
				((WDSerie) element).getInfos(sous, 0, b);
				dimensions = Math.max(dimensions, sous[1] + 1);
			}
		}
		infos[debut] = m_tabElements.length;
		infos[debut + 1] = dimensions;
	}
}
