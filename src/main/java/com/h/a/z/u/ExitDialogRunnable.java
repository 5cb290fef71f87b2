package com.h.a.z.u;

import android.app.AlertDialog;

import com.h.a.z.u.ad.IAdListener;

/**
 * Shows the exit dialog on the Facade's Activity: YES ends the game, RATE closes the dialog.
 */
class ExitDialogRunnable implements Runnable {
	private final Facade facade;
	private final IAdListener listener;

	ExitDialogRunnable(Facade facade, IAdListener listener){
		this.facade = facade;
		this.listener = listener;
	}

	Facade facade(){
		return facade;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(facade.context())
		.setMessage("Do you want to exit?")
		.setPositiveButton("YES", new YesClickListener(this))
		.setNegativeButton("RATE", new RateClickListener(this, listener))
		.show();
	}
}
