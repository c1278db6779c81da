/*
 * Stand-in for Google's ad library (com.google.android.gms.ads): the
 * full-screen ad that Resultado shows on Back. There is no ad service here,
 * so no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
