/*
 * Stand-in for Google's ad library (com.google.android.gms.ads): the banner
 * view that the game layouts hold. There is no ad service here, so it stays
 * empty and its calls do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing here, unlike the library's AdView, which requests an ad and shows it in the
	 * banner.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
