package com.h.a.z.u.ad;

public interface IAd {
	enum AD_MODE {
		INTERSTITIAL,
		BANNER
	}

	/**
	 * The nine screen positions of the banner, then the game points of the interstitial.
	 */
	enum AD_POS {
		LEFT_BOTTOM,
		LEFT_MIDDLE,
		LEFT_TOP,
		MIDDLE_MIDDLE,
		RIGHT_BOTTOM,
		RIGHT_MIDDLE,
		RIGHT_TOP,
		MIDDLE_BOTTOM,
		MIDDLE_TOP,
		GAME_START,
		GAME_PASSLEVEL,
		GAME_PAUSE,
		GAME_CUSTOM;

		/**
		 * Turns the BANNER setting digit into a screen position: 1 to 9 in the order above, any
		 * other number gives null.
		 */
		public static AD_POS valueOf(int digit){
			return digit >= 1 && digit <= 9 ? values()[digit - 1] : null;
		}
	}
}
