package com.h.a.z.u;

import android.content.DialogInterface;
import android.widget.Toast;

import com.h.a.z.u.ad.IAdListener;

class RateClickListener implements DialogInterface.OnClickListener {
    
	final private Facade$2 outer;
	private final IAdListener listener;
	
	RateClickListener(Facade$2 o, IAdListener listener){
		outer = o;
		this.listener =  listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Toast.makeText(Facade.access$1(Facade$2.access$0(outer)), "RATE button pressed", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // The listener may be null. When one is given, it gets onAdHide only after the dialog has
        // been dismissed.
        if (listener != null){
        	listener.onAdHide();
        }
    }
}
