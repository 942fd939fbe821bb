/*
 * Growable float deque backed by one array whose live elements sit in data[start..end]; the empty
 * state is start 0, end -1. Items enter only at the tail, through addLast or setAt, and leave from
 * either end. When the tail reaches the array end, ensureCapacity moves the elements back to index
 * 0 and grows the array if needed. copy returns an instance with its own array.
 */
package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.debug.DebugLog;

public class FloatDeque implements Cloneable
{
	private final static String	TAG	= xorDecode(toXorChars(""));

	float[]				data;

	int start		= 0;
	int end		= -1;

	public FloatDeque(int capacity)
	{
		data = new float[Math.max(4, capacity)];
	}

	/**
	 * A zero hint means size times 1.5, and a hint no larger than the array only compacts.
	 * Example: with length 4, start 2 and end 3, the hint is 3, so the elements move to 0..1 and
	 * end becomes 1. A full array of 4 grows to 6.
	 */
	private final void ensureCapacity(int capHint)
	{

		if (capHint == 0)
		{
			int size = size();
			capHint = size + (size / 2);
		}
		if (capHint > data.length)
		{
			float[] ndata = new float[capHint];
			System.arraycopy(data, start, ndata, 0, size());
			data = ndata;
		}
		else
		{
			System.arraycopy(data, start, data, 0, size());
		}
		end = end - start;
		start = 0;
	}

	private static String xorDecode(char[] data)
	{
		int count = data.length;
		for (int i = 0; count > i; ++i)
		{
			int mask;
			switch (i % 5)
			{
				case 0 :
					mask = 52;
					break;
				case 1 :
					mask = 108;
					break;
				case 2 :
					mask = 124;
					break;
				case 3 :
					mask = 35;
					break;
				default :
					mask = 82;
					break;
			}
			data[i] = (char) (mask ^ data[i]);
		}
		return new String(data).intern();
	}

	private static char[] toXorChars(String value)
	{
		char[] cars = value.toCharArray();
		if (cars.length == 1)
		{
			cars[0] = (char) (cars[0] ^ 82);
		}
		return cars;
	}

	public float removeFirst() throws ArrayIndexOutOfBoundsException
	{
		if (start < end)
		{
			float result = data[start];
			// Vacated slots are zeroed, while removing the only element resets the indices to the
			// empty state instead.
			data[start++] = 0.0f;
			return result;
		}
		else if (start == end)
		{
			float result = data[start];
			start = 0;
			end = -1;
			return result;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	public void addLast(float item)
	{
		if (end == data.length - 1)
		{
			ensureCapacity(0);
		}
		data[++end] = item;
	}

	/**
	 * The index is relative to start. Past the array end, the array grows to at least 1.5 times
	 * its length, so the slots between the old end and index read 0. Within the array, a write
	 * past end extends end.
	 */
	public final void setAt(float item, int index) throws ArrayIndexOutOfBoundsException
	{
		if (index < 0)
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		if (start + index >= data.length)
		{
			ensureCapacity(Math.max(index + 1, data.length + data.length / 2));
			data[index] = item;
			end = index;
		}
		else
		{
			int i = start + index;
			data[i] = item;
			if (i > end)
			{
				end = i;
			}
		}
	}

	public float removeLast() throws ArrayIndexOutOfBoundsException
	{
		if (start < end)
		{
			float result = data[end];
			data[end--] = 0.0f;
			return result;
		}
		else if (start == end)
		{
			float result = data[end];
			start = 0;
			end = -1;
			return result;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	public float get(int index) throws ArrayIndexOutOfBoundsException
	{
		if (index < 0 || index >= size())
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		return data[start + index];
	}

	public float peekFirst() throws ArrayIndexOutOfBoundsException
	{
		if (start <= end)
		{
			return data[start];
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	public final float[] toArray()
	{
		float[] result = new float[size()];
		System.arraycopy(data, start, result, 0, result.length);
		return result;
	}

	/**
	 * Returns 0 on an empty deque instead of throwing, and a NaN never wins a comparison.
	 */
	public final float min() throws ArrayIndexOutOfBoundsException
	{
		int size = size();
		if (size == 0)
		{
			return 0.0f;
		}
		float result = Float.MAX_VALUE;
		for (int i = start; i <= end; ++i)
		{
			if (data[i] < result)
			{
				result = data[i];
			}
		}
		return result;
	}

	/**
	 * clone copies fields shallowly, so the array is cloned separately. On
	 * CloneNotSupportedException the error is logged and this same instance is returned.
	 */
	public FloatDeque copy()
	{
		FloatDeque result;
		try
		{
			result = (FloatDeque) clone();
			result.data = data.clone();
		}
		catch (CloneNotSupportedException e)
		{
			DebugLog.logError(TAG, e);
			result = this;
		}
		return result;
	}

	public int size()
	{
		return end - start + 1;
	}

	public final float max() throws ArrayIndexOutOfBoundsException
	{
		int size = size();
		if (size == 0)
		{
			return 0.0f;
		}
		float result = -Float.MAX_VALUE;
		for (int i = start; i <= end; ++i)
		{
			if (data[i] > result)
			{
				result = data[i];
			}
		}
		return result;
	}

	public float peekLast() throws ArrayIndexOutOfBoundsException
	{
		if (start <= end)
		{
			return data[end];
		}
		throw new ArrayIndexOutOfBoundsException();
	}

}
