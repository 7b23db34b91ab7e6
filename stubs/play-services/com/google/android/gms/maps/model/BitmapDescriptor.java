/* Stand-in for Google Play services' BitmapDescriptor: the image resource a marker shows. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public String toString() {
		return "resource 0x" + Integer.toHexString(resourceId);
	}
}
