/*
 * Drives the app end to end under Robolectric and prints what each screen shows. It places the
 * widget, gives the location manager a fix built from the lat and lon system properties, and
 * clicks Refresh. It then polls the main looper until the download has logged its result. Next it
 * reads today's stored icon to open the map screen, clicks its three radio buttons in turn and
 * presses Back. The widget id, the coordinates and the icon carry from one step to the next, so
 * the steps must run in this order.
 */
package com.miveza.weather.updater;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app in its host and does the phone's part: places the widget, gives the device a last
 * known fix from -Dlat and -Dlon, presses Refresh, then opens the map. It prints what each shows and
 * asserts nothing. The README's Run section starts it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
	/**
	 * Indexed by GoogleMap's type constants (NORMAL 1, SATELLITE 2, TERRAIN 3), so a getMapType()
	 * of 2 prints "satellite"; index 0 has no constant here.
	 */
	private static final String[] MAP_TYPES = { "none", "normal", "satellite", "terrain" };

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidget(WeatherWidget.class, R.layout.widget_activity);
		System.out.println("Widget placed on the home screen:");
		print(shadowOf(manager).getViewFor(id));

		// Double.parseDouble throws NullPointerException on a missing property, so the run needs
		// both -Dlat and -Dlon.
		double lat = Double.parseDouble(System.getProperty("lat"));
		double lon = Double.parseDouble(System.getProperty("lon"));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		System.out.println("Last known fix " + lat + ", " + lon + "; Refresh pressed");
		shadowOf(manager).getViewFor(id).findViewById(R.id.button1).performClick();
		// The download's onPostExecute logs under RESULT before it redraws or shows the toast.
		long deadline = System.currentTimeMillis() + 20_000;
		// Sleeping gives the background download time, while idling runs whatever it posted to the
		// main looper. After 20 seconds the loop stops even without a result, and the prints below
		// show the widget as it then stands.
		while (ShadowLog.getLogsForTag("RESULT").isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Widget after the refresh:");
		print(shadowOf(manager).getViewFor(id));
		// The toast text is read only when a toast exists.
		System.out.println("Toast: " + (ShadowToast.getLatestToast() == null ? "none" : ShadowToast.getTextOfLatestToast()));

		// Today is the row with id 1; an empty table gives an empty icon, which getDrawableID maps
		// to the common picture.
		List<WeatherForcast> today = new DatabaseHandler(app).getAllContacts(1);
		String icon = today.isEmpty() ? "" : today.get(0).getIcon();
		Intent intent = new Intent(app, MapActivity.class).putExtra("lat", lat).putExtra("lng", lon)
				.putExtra("keymapicon", icon);
		// setup() runs the activity through create, start and resume, so the map field is set
		// before it is read.
		MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		GoogleMap map = activity.map;
		CameraPosition camera = map.getCameraPosition();
		System.out.println("Map opened with keymapicon \"" + icon + "\": centre " + camera.target + ", zoom " + camera.zoom);
		// GoogleMap.addMarker logs each marker under this tag. The newline in its title is
		// flattened so each marker prints on one line, followed by the entry name of
		// getDrawableID(icon).
		for (ShadowLog.LogItem marker : ShadowLog.getLogsForTag("GoogleMap")) {
			System.out.println("  " + marker.msg.replace("\n", " / ") + " ("
					+ app.getResources().getResourceEntryName(activity.getDrawableID(icon)) + ")");
		}
		// Radio 0 turns traffic on and the others leave it as it was, so with this order every
		// line after the first also reports traffic true.
		for (int radio : new int[] { R.id.radio0, R.id.radio1, R.id.radio2 }) {
			activity.findViewById(radio).performClick();
			System.out.println("  " + ((TextView) activity.findViewById(radio)).getText() + " checked: map type "
					+ MAP_TYPES[map.getMapType()] + ", traffic " + map.isTrafficEnabled());
		}
		// isFinishing tells whether Back made the activity finish.
		activity.onBackPressed();
		System.out.println("Back pressed: map screen finishing " + activity.isFinishing());
	}

	/** Prints each text, and the drawable behind each image, of the views that have an id. */
	private static void print(View view) {
		// Walks the tree depth first: groups are never printed themselves, only leaves that carry
		// an id.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view.getId() != View.NO_ID) {
			String shown;
			// A Button is a TextView, so the Refresh button prints its label here.
			if (view instanceof TextView) {
				shown = "\"" + ((TextView) view).getText() + "\"";
			} else {
				// Any id-bearing leaf that is not a TextView must be an ImageView, or this cast
				// throws ClassCastException.
				ImageView image = (ImageView) view;
				// getCreatedFromResId gives the resource the drawable was loaded from, printed as
				// its entry name.
				shown = image.getDrawable() == null ? "no image" : "drawable " + view.getResources()
						.getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
			}
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + shown);
		}
	}
}
