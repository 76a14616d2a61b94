// Stand-in for the Google Mobile Ads SDK's InterstitialAd: the ad service is not served here, so no
// network ad is loaded. loadAd makes an ad ready at once, and show uses it up and closes it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener adListener;
	private AdRequest readyAd;

	public InterstitialAd(Context context) {
	}

	/** No ad is fetched, so the unit id is not used. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		readyAd = adRequest;
	}

	public boolean isLoaded() {
		return readyAd != null;
	}

	/** Shows the ready ad, which the user closes at once; without one it does nothing. */
	public void show() {
		if (readyAd == null) {
			return;
		}
		readyAd = null;
		if (adListener != null) {
			// The SDK calls onAdClosed only after the user dismisses the ad; this stub calls it
			// inside show, before show returns.
			adListener.onAdClosed();
		}
	}
}
