/*
 * Measures elapsed milliseconds across pauses: iTimer holds the start time while running and the
 * accumulated total while stopped.
 */
package fr.pcsoft.wdjava.core.date;

public class Stopwatch
{
	private int iId = 0;
	private long iTimer = 0;
	private boolean isRunning = false;

	public Stopwatch(int id)
	{
		super();
		iId = id;
	}

	public void resume()
	{
		if (false == isRunning)
		{
			isRunning = true;
			// Back-dates the start by the stored total: paused at 500 ms and resumed at time T, it
			// restarts from T - 500.
			iTimer = System.currentTimeMillis() - iTimer;
		}
	}

	public void reset()
	{
		isRunning = false;
		iTimer = 0;
	}

	public void pause()
	{
		iTimer = getElapsed();
		isRunning = false;
	}

	public final int getId()
	{
		return this.iId;
	}

	public void start()
	{
		isRunning = true;
		iTimer = System.currentTimeMillis();
	}

	public long getElapsed()
	{
		return isRunning ? System.currentTimeMillis() - iTimer : iTimer;
	}
}
