/*
 * Each run obtains a Message carrying the stored id and sends it to the stored Handler.
 */
package fr.pcsoft.wdjava.core.date;

import android.os.Handler;
import android.os.Message;

final class HandlerMessageTask implements Runnable
{
	final Handler	handler;
	final int		messageId;

	HandlerMessageTask(Handler h, int msg)
	{
		handler = h;
		messageId = msg;
	}

	public void run()
	{
		Message.obtain(handler, messageId).sendToTarget();
	}

}
