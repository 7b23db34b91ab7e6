/*
 * Tests the home screen widget: drawing from stored rows, a refresh that downloads and stores a
 * forecast, a failed download, and a refresh with no location fix. The download tests start a
 * loopback HttpServer and set weather.host to its address, which the refresh then queries. The
 * server records each query, so tests can count requests and inspect them. The download finishes
 * off the main thread, so tests poll with waitFor. tearDown restores the time zone, clears
 * weather.host and stops any server so nothing carries into the next test.
 */
package com.miveza.weather.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
	/**
	 * The server's handler thread adds to this list while the test thread reads it, hence a
	 * thread-safe list.
	 */
	private final List<String> queries = new CopyOnWriteArrayList<>();
	/**
	 * Captured when the test starts so tearDown can undo the Tokyo zone that one test sets.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private HttpServer server;

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		System.clearProperty("weather.host");
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Fetches the widget's view anew on each call, so the result reflects the latest redraw.
	 */
	private String text(int widgetId, int viewId) {
		return ((TextView) shadowOf(manager).getViewFor(widgetId).findViewById(viewId)).getText().toString();
	}

	private int drawable(int widgetId, int viewId) {
		ImageView image = shadowOf(manager).getViewFor(widgetId).findViewById(viewId);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** Serves every forecast request with the given status and body, and records its query. */
	private void serve(int status, String body) throws Exception {
		// Port 0 lets the system choose a free port; the one chosen is read back for the property
		// below.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/data/2.5/forecast/daily", exchange -> {
			// The query is recorded before the reply is sent, so it is already in the list when
			// the app gets the response.
			queries.add(exchange.getRequestURI().getQuery());
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// Passing the body length sets a fixed Content-Length; headers must go out before the
			// body is written.
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.setProperty("weather.host", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	private void setFix(double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** The download runs on a background thread and posts its result to the main looper. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10_000;
		while (!done.getAsBoolean()) {
			// The condition is checked before any sleep, so one that already holds returns at
			// once. Otherwise the test fails with "timed out" after 10 seconds.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void drawsTodayAndTheSixDaysAfterFromStoredRows() {
		// Tokyo is UTC+9, so the day names below come out one day later than in UTC.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		DatabaseHandler db = new DatabaseHandler(app);
		// Row 1 is today and rows 2 to 7 fill the six forecast slots; xx matches no picture, so
		// the last slot shows common.
		String[] icons = { "10n", "01d", "02n", "03d", "04n", "09d", "xx" };
		for (int i = 0; i < icons.length; i++) {
			// 1700000000 is a Tuesday 22:13 UTC: already Wednesday in Tokyo.
			db.addContact(new WeatherForcast(String.valueOf(1700000000L + i * 86400L), "light rain", "21.5",
					"12.3", "23.1", "11.0", "55", "1012.5", icons[i], "location"));
		}

		// Placing the widget draws it at once from the stored rows, with no download.
		int id = shadowOf(manager).createWidget(WeatherWidget.class, R.layout.widget_activity);

		assertEquals("55%", text(id, R.id.textView4));
		assertEquals("1012.5hPa", text(id, R.id.textView6));
		assertEquals("23.1/11.0\u00b0C", text(id, R.id.textView7));
		assertEquals("light rain", text(id, R.id.textView8));
		// The clock text depends on the current time, so only its shape is checked: two digits, a
		// space and colon, two digits, a colon.
		assertTrue(text(id, R.id.textView2).matches("\\d\\d :\\d\\d:"));
		assertEquals(R.drawable.rain, drawable(id, R.id.imageView1));
		int[] dayViews = { R.id.day11, R.id.day22, R.id.day33, R.id.day44, R.id.day55, R.id.day66 };
		int[] imageViews = { R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6 };
		// Row 2's time is Tuesday 22:13 UTC plus one day, which is Thursday 07:13 in Tokyo, so the
		// first slot reads Thu.
		String[] days = { "Thu", "Fri", "Sat", "Sun", "Mon", "Tue" };
		int[] pictures = { R.drawable.clear, R.drawable.few_clouds, R.drawable.scattered_clouds,
				R.drawable.broken_clouds, R.drawable.shoerrain, R.drawable.common };
		for (int i = 0; i < 6; i++) {
			assertEquals(days[i], text(id, dayViews[i]));
			assertEquals(pictures[i], drawable(id, imageViews[i]));
		}
	}

	@Test
	public void refreshDownloadsTheForecastForTheLastFixStoresItAndRedraws() throws Exception {
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			// Day i's icon is 0(i+1)n, so row 1 gets 01n and row 7 gets 07n, which tells the first
			// and last rows apart once stored.
			list.append(i == 0 ? "" : ",").append("{\"dt\":").append(1700000000L + i * 86400L)
					.append(",\"temp\":{\"day\":20.5,\"night\":9.25,\"max\":22.75,\"min\":8.5},\"pressure\":1021.3,")
					.append("\"humidity\":48,\"weather\":[{\"description\":\"clear sky\",\"icon\":\"0").append(i + 1)
					.append("n\"}]}");
		}
		serve(200, "{\"list\":[" + list + "]}");
		setFix(35.68, 139.69);
		int id = shadowOf(manager).createWidget(WeatherWidget.class, R.layout.widget_activity);

		shadowOf(manager).getViewFor(id).findViewById(R.id.button1).performClick();
		// The description changes to clear sky only when the downloaded rows are drawn, so it
		// marks the end of the refresh.
		waitFor(() -> text(id, R.id.textView8).equals("clear sky"));

		assertEquals(1, queries.size());
		// The query ends with the coordinates given to setFix, latitude first.
		assertTrue(queries.get(0), queries.get(0).endsWith("&lat=35.68&lon=139.69"));
		DatabaseHandler db = new DatabaseHandler(app);
		assertEquals(7, db.getContactsCount());
		WeatherForcast today = db.getContact(1);
		assertEquals("1700000000", today.getDay());
		// Values keep the digits they had in the JSON, so 9.25 is stored unrounded.
		assertEquals("20.5", today.getDaytemp());
		assertEquals("9.25", today.getNighttemp());
		assertEquals("01n", today.getIcon());
		assertEquals("07n", db.getContact(7).getIcon());
		assertEquals("48%", text(id, R.id.textView4));
		assertEquals("1021.3hPa", text(id, R.id.textView6));
		// The widget's max/min comes from the temp object's max and min, 22.75 and 8.5, not from
		// day and night.
		assertEquals("22.75/8.5\u00b0C", text(id, R.id.textView7));
		assertEquals(R.drawable.clear, drawable(id, R.id.imageView1));
		// Slot 1 shows row 2, whose icon 02n maps to few_clouds.
		assertEquals(R.drawable.few_clouds, drawable(id, R.id.image1));
		assertNull(ShadowToast.getLatestToast());

		// The next fix ends the location updates that the refresh asked for.
		setFix(35.69, 139.7);
		// Idling delivers the new fix to the listener that the refresh registered.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void aFailedDownloadShowsTheToastAndKeepsTheStoredRows() throws Exception {
		new DatabaseHandler(app).addContact(new WeatherForcast("1700000000", "mist", "1", "2", "3", "4", "5",
				"6", "50d", "location"));
		// This 400 reply is what makes the download fail while the server is still reachable.
		serve(400, "{\"cod\":\"400\",\"message\":\"bad request\"}");
		setFix(1, 2);
		int id = shadowOf(manager).createWidget(WeatherWidget.class, R.layout.widget_activity);

		shadowOf(manager).getViewFor(id).findViewById(R.id.button1).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);

		// A 400 from a reachable server gives this same message.
		assertEquals("Internet Connection is not available!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, queries.size());
		// The row stored before the refresh is still there, so a failed download leaves the table
		// as it was.
		assertEquals("mist", new DatabaseHandler(app).getContact(1).getWeather());
	}

	@Test
	public void withNoFixRefreshOpensTheLocationSettingsAndSendsNoRequest() throws Exception {
		serve(200, "{\"list\":[]}");
		// No setFix here, so the location manager has no last known location.
		int id = shadowOf(manager).createWidget(WeatherWidget.class, R.layout.widget_activity);

		shadowOf(manager).getViewFor(id).findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.getAction());
		// Starting an activity from a context that is not an activity, such as the widget's, needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The server is running, so an empty query list shows that the refresh sent no request.
		assertTrue(queries.isEmpty());
	}
}
