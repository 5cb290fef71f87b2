/*
 * Holds the state every ad wrapper shares: load stores the activity, JSON config and listener that
 * subclasses read, show only replaces the listener, and destroy, also reached through onDestroy,
 * drops all three. The start, stop, pause and resume hooks do nothing here.
 */
package com.h.a.z.u.ad;

import android.app.Activity;

import org.json.JSONObject;

public abstract class AbsAndroidAd implements IAndroidAD{
    protected Activity context;
    protected JSONObject props;
    public boolean  isLoaded = false;
    protected IAdListener listener;
    @Override
    public void load(Activity context,JSONObject props,IAdListener ls){
        this.context = context;
        this.props = props;
        this.listener = ls;
    }
    @Override
    public void show(boolean isshow) {
        // Dispatches to the subclass's three-argument show with a null listener, so the stored
        // listener is cleared.
        show(isshow,null);
    }

    @Override
    public void show(boolean isshow, IAdListener listener,Object...args) {
        this.listener = listener;
    }

    @Override
    public boolean isLoaded(){
        return isLoaded;
    }
    @Override
    public String getName() {
        return "";
    }
    @Override
    public void setListener(IAdListener ls) {
        this.listener = ls;
    }

	@Override
	public void onStop() {
	}
	@Override
	public void onStart() {
	}
	@Override
	public void onPause() {
	}
	@Override
	public void onResume() {
	}
	@Override
	public void onDestroy(){
		destroy();
	}
	
	@Override
	public void destroy() {
		this.context = null;
		this.props = null;
		this.listener = null;
	}
}
