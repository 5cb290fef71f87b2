package com.h.a.z.u;

import android.content.DialogInterface;
import android.widget.Toast;

class YesClickListener implements DialogInterface.OnClickListener {

	final private Facade$2 outer;
	
	YesClickListener(Facade$2 o){
		outer = o;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(Facade.access$1(Facade$2.access$0(outer)), "YES button pressed", Toast.LENGTH_SHORT).show();
		Facade.access$1(Facade$2.access$0(outer)).finish();
		// Finishing the activity alone would leave the process running, so this ends the whole
		// process.
		System.exit(0);
    }
}
