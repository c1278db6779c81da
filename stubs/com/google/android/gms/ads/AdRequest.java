/*
 * Stand-in for Google's ad library (com.google.android.gms.ads), which no
 * public registry serves: an ad request that carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
