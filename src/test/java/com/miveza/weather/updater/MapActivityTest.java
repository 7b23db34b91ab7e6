/*
 * Starts MapActivity with the point (48.85, 2.35) and the icon code 10n, and checks what it does
 * to the map. It checks the camera target and zoom 10, and the marker that GoogleMap.addMarker
 * logs with its title and icon resource. It also checks that one interstitial is shown, what each
 * radio button does to the map type and traffic flag, and how icon codes map to drawables.
 */
package com.miveza.weather.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
	/**
	 * The extras use the keys lat, lng and keymapicon; setup() returns an activity already
	 * resumed.
	 */
	private static MapActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
				.putExtra("lat", 48.85).putExtra("lng", 2.35).putExtra("keymapicon", "10n");
		return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheStoredPointWithItsMarkerAndAnInterstitial() {
		MapActivity activity = start();

		CameraPosition camera = activity.map.getCameraPosition();
		assertEquals(48.85, camera.target.latitude, 0);
		assertEquals(2.35, camera.target.longitude, 0);
		assertEquals(10f, camera.zoom, 0);
		// The first marker logged. Its title holds a real newline between the latitude and
		// longitude lines.
		String marker = ShadowLog.getLogsForTag("GoogleMap").get(0).msg;
		assertTrue(marker, marker.endsWith("title Latitude: 48.85\nLongitude: 2.35"));
		// BitmapDescriptor prints its resource id in hex, so the expected text is built the same
		// way from R.drawable.rain, the picture for 10n.
		assertTrue(marker, marker.contains("icon resource 0x" + Integer.toHexString(R.drawable.rain)));

		// The listener is set after loadAd, so the ad shows once the load completes on the main thread.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void eachRadioButtonSetsItsMapType() {
		MapActivity activity = start();
		GoogleMap map = activity.map;

		((RadioButton) activity.findViewById(R.id.radio1)).performClick();
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
		assertFalse(map.isTrafficEnabled());

		((RadioButton) activity.findViewById(R.id.radio2)).performClick();
		assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
		assertFalse(map.isTrafficEnabled());

		((RadioButton) activity.findViewById(R.id.radio0)).performClick();
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
		assertTrue(map.isTrafficEnabled());

		// Traffic, once on, stays on in the other modes.
		((RadioButton) activity.findViewById(R.id.radio1)).performClick();
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
		assertTrue(map.isTrafficEnabled());
		// Changing the type leaves the camera where start() put it, at zoom 10.
		assertEquals(10f, map.getCameraPosition().zoom, 0);
	}

	@Test
	public void dayAndNightCodesShareAPictureAndUnknownCodesGiveCommon() {
		MapActivity activity = start();
		assertEquals(R.drawable.clear, activity.getDrawableID("01d"));
		assertEquals(R.drawable.clear, activity.getDrawableID("01n"));
		assertEquals(R.drawable.mist, activity.getDrawableID("50n"));
		// 10x gives common while 10n gives rain, so the whole code, suffix included, has to match
		// a known one.
		assertEquals(R.drawable.common, activity.getDrawableID("10x"));
		assertEquals(R.drawable.common, activity.getDrawableID(""));
	}
}
