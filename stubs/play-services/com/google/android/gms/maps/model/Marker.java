/*
 * Stand-in for Google Play services' Marker: the handle that GoogleMap.addMarker returns. The maps
 * renderer is not rebuilt, so nothing is drawn for it.
 */
package com.google.android.gms.maps.model;

public final class Marker {
	public Marker() {
	}
}
