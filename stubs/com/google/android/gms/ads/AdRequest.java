// Stand-in for the Google Mobile Ads SDK's AdRequest: the ad service is not served here.
package com.google.android.gms.ads;

/** A request for one ad; it carries no targeting here. */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
