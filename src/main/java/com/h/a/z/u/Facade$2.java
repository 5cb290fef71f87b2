package com.h.a.z.u;

import android.app.AlertDialog;

import com.h.a.z.u.ad.IAdListener;

/**
 * Shows the exit dialog on the Facade's Activity: YES ends the game, RATE closes the dialog.
 */
class Facade$2 implements Runnable {
	private final Facade facade;
	private final IAdListener listener;

	Facade$2(Facade facade, IAdListener listener){
		this.facade = facade;
		this.listener = listener;
	}

	static Facade access$0(Facade$2 o){
		return o.facade;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(Facade.access$1(facade))
		.setMessage("Do you want to exit?")
		.setPositiveButton("YES", new YesClickListener(this))
		.setNegativeButton("RATE", new RateClickListener(this, listener))
		.show();
	}
}
