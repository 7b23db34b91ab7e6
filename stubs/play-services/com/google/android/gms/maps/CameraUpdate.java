/*
 * Stand-in for Google Play services' CameraUpdate: a change of the camera's target, its zoom, or
 * both, that GoogleMap applies.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	/** Null keeps the current target. */
	private final LatLng target;
	/** NaN keeps the current zoom, moved by zoomBy. */
	private final float zoom;
	private final float zoomBy;

	CameraUpdate(LatLng target, float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	CameraPosition applyTo(CameraPosition current) {
		return new CameraPosition(target != null ? target : current.target,
				Float.isNaN(zoom) ? current.zoom + zoomBy : zoom);
	}
}
