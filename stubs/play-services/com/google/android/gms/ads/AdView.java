/*
 * Stand-in for Google Play services' banner AdView: a plain View that a layout inflates. The ad
 * service is not rebuilt, so no ad is ever drawn; a load is only logged.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner ad requested; the stand-in draws none");
	}
}
