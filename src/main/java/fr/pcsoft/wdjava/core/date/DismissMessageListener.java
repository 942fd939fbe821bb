/*
 * On dismissal, sends the message code stored in the first slot of a shared int array to
 * DialogTimer's handler.
 */
package fr.pcsoft.wdjava.core.date;

import android.content.DialogInterface;
import android.os.Message;

final class DismissMessageListener implements DialogInterface.OnDismissListener {
	
	/**
	 * The array is held by reference, so the code in slot 0 is read at dismissal, not at
	 * construction.
	 */
	final int[] idMessage;
	
	DismissMessageListener(final int[] message) {
		idMessage=message;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		Message.obtain(DialogTimer.getHandler(), idMessage[0]).sendToTarget();
	}
}
