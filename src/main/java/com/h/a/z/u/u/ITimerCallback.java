/*
 * TimerManager's callback: timer id, its param, firings so far.
 */
package com.h.a.z.u.u;

public interface ITimerCallback {
	void onTimesUp(short id, Object param, int repeatTimes);
}
