/*
 * Stand-in for Google Play services' CameraUpdateFactory, with the updates that the app asks for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, Float.NaN, 0);
	}

	public static CameraUpdate zoomBy(float amount) {
		return new CameraUpdate(null, Float.NaN, amount);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom, 0);
	}
}
