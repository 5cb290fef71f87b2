// Stand-in for the Chartboost SDK, which no registry serves here: the error kinds that the
// delegate receives.
package com.chartboost.sdk.Model;

public final class CBError {
	public enum CBClickError {
		URI_INVALID
	}

	public enum CBImpressionError {
		INTERNET_UNAVAILABLE
	}
}
