// Stand-in for the Google Mobile Ads SDK's AdListener: the ad service is not served here.
package com.google.android.gms.ads;

/** Told of an interstitial's events; the app overrides only onAdClosed. */
public abstract class AdListener {

	/**
	 * This stub has only onAdClosed; the SDK class also has other callbacks, such as onAdLoaded.
	 */
	public void onAdClosed() {
	}
}
