/*
 * Stand-in for Google Play services' AdListener: the callback that InterstitialAd calls when its
 * load completes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
