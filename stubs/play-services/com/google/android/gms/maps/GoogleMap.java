/*
 * Stand-in for Google Play services' GoogleMap. The maps renderer is not rebuilt: the map draws
 * nothing, keeps its type, traffic flag and camera as the calls set them, and logs each marker.
 */
package com.google.android.gms.maps;

import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
	/**
	 * Play services also defines MAP_TYPE_NONE (0) and MAP_TYPE_HYBRID (4), which this stub lacks.
	 */
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;

	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);

	GoogleMap() {
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.applyTo(camera);
	}

	/** Nothing is drawn, so an animation ends at once where it would have ended. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public Marker addMarker(MarkerOptions options) {
		Log.i("GoogleMap", "marker at " + options.getPosition() + ", icon " + options.getIcon()
				+ ", title " + options.getTitle());
		return new Marker();
	}
}
