package com.h.a.z.u.ad;

/**
 * Callbacks from an ad. The arguments are whatever the network reports: nothing, an error code,
 * or a location and an error.
 */
public interface IAdListener {
	void onAdShow(Object... args);
	void onAdHide(Object... args);
	void onAdFailed(Object... args);
	void onAdClick(Object... args);
}
