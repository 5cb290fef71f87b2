/*
 * Handles the yes choice of an exit dialog by showing a toast, finishing the facade's context,
 * then ending the process.
 */
package com.h.a.z.u;

import android.content.DialogInterface;
import android.widget.Toast;

class YesClickListener implements DialogInterface.OnClickListener {

	final private ExitDialogRunnable exitDialog;
	
	YesClickListener(ExitDialogRunnable exitDialog){
		this.exitDialog = exitDialog;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(exitDialog.facade().context(), "YES button pressed", Toast.LENGTH_SHORT).show();
		exitDialog.facade().context().finish();
		// Exits with status zero right after finish().
		System.exit(0);
    }
}
