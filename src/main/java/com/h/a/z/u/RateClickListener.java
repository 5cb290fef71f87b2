/*
 * Handles the rate choice of an exit dialog by showing a toast, dismissing the dialog and then
 * notifying the ad listener, if one was given.
 */
package com.h.a.z.u;

import android.content.DialogInterface;
import android.widget.Toast;

import com.h.a.z.u.ad.IAdListener;

class RateClickListener implements DialogInterface.OnClickListener {
    
	final private ExitDialogRunnable exitDialog;
	private final IAdListener listener;
	
	RateClickListener(ExitDialogRunnable exitDialog, IAdListener listener){
		this.exitDialog = exitDialog;
		this.listener =  listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Toast.makeText(exitDialog.facade().context(), "RATE button pressed", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // A null listener is allowed, and the dialog still closes.
        if (listener != null){
        	listener.onAdHide();
        }
    }
}
