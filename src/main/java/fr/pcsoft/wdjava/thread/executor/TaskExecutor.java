package fr.pcsoft.wdjava.thread.executor;

import android.os.AsyncTask;

/**
 * Lancement des tâches asynchrones : plusieurs à la fois, sur la réserve de threads d'AsyncTask.
 */
public class TaskExecutor
{
	private static final TaskExecutor instance = new TaskExecutor();

	public static TaskExecutor getInstance()
	{
		return instance;
	}

	@SuppressWarnings("unchecked")
	public void execute(AsyncTask task, Object[] params)
	{
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
