package com.h.a.z.u.u;

import android.content.Context;
import android.os.Handler;

import java.util.Hashtable;

/**
 * Timers whose callbacks run on the main thread. A timer of type 1 fires once, one interval after
 * it is added; one of type 2 (REPEAT) fires every interval until it is removed.
 */
public class TimerManager {
	private static final byte REPEAT = 2;
	private static Handler handler;
	private static int count = 0;
	private static final Hashtable<Short, Runnable> timers = new Hashtable<Short, Runnable>();

	public static void Init(Context context){
		if(handler == null)handler = new Handler(context.getMainLooper());
	}

	/**
	 * Returns the new timer's id, from 0 up. The first firing waits delayMillis more than the
	 * interval; the callback gets the param and how many times this timer has fired.
	 */
	public static short addEventListener(final ITimerCallback callback, final int intervalMillis, final byte type, int delayMillis, final Object param){
		final short id = (short)(count++ & 0x7FFF);
		Runnable tick = new Runnable() {
			int repeatTimes = 0;
			@Override
			public void run() {
				repeatTimes++;
				if(type == REPEAT && timers.get(id) == this)handler.postDelayed(this, intervalMillis);
				else timers.remove(id);
				callback.onTimesUp(id, param, repeatTimes);
			}
		};
		timers.put(id, tick);
		handler.postDelayed(tick, delayMillis + intervalMillis);
		return id;
	}

	public static void removeEventListener(short id){
		Runnable tick = timers.remove(id);
		if(tick != null)handler.removeCallbacks(tick);
	}
}
