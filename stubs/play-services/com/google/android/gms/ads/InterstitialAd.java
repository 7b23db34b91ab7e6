/*
 * Stand-in for Google Play services' InterstitialAd. As with the real service, loadAd returns at
 * once and the load completes later on the main thread, calling onAdLoaded on the listener set by
 * then. The ad service is not rebuilt: show() only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
	private final Handler mainThread = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The request is ignored and every load succeeds; a Play services load can fail, calling
	 * onAdFailedToLoad.
	 */
	public void loadAd(AdRequest request) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("InterstitialAd", "shown: " + adUnitId + " (the stand-in draws no ad)");
	}
}
