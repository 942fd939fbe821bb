package org.kobjects.isodate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class IsoDateTest
{
	@Test
	public void readsTheThreeFormsWithTheirZones()
	{
		assertEquals(1577934245000L, IsoDate.stringToDate("2020-01-02T03:04:05Z", IsoDate.DATE_TIME).getTime());
		assertEquals(1577923200000L, IsoDate.stringToDate("2020-01-02", IsoDate.DATE_TIME).getTime());
		assertEquals(1577934245120L - 3600000L, IsoDate.stringToDate("2020-01-02T03:04:05.12+01:00", IsoDate.DATE_TIME).getTime());
		assertEquals(((3 * 60 + 4) * 60 + 5 + 90 * 60) * 1000L, IsoDate.stringToDate("03:04:05-01:30", IsoDate.DATE_TIME).getTime());
	}

	@Test
	public void refusesOtherText()
	{
		for (String text : new String[] {"", "2020-01-02 03:04:05", "2020-13-01", "T03:04:05", "2020-01-02T", "03:04", "x"})
		{
			try
			{
				IsoDate.stringToDate(text, IsoDate.DATE_TIME);
				fail(text);
			}
			catch (IllegalArgumentException e)
			{
				// expected
			}
		}
	}
}
