package com.miveza.weather.updater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * newlocation is called on an instance created with new, so onCreate does not run for it and the
 * context it is given is what starts activities and what the download uses.
 */
public class Weather_update extends Activity {
	private LocationManager locationManager;
	private Criteria criteria;
	private String provider;	
	Location location;
	private MyLocationListener mylistener;
	String latitude,longitude;
	/**
	 * The query is built as forecastUrl + latitude + longitudeParameter + longitude. cnt=7 asks
	 * for seven days, matching the widget's seven slots, and units=metric gives the temperatures
	 * shown with °C.
	 * The system property weather.host sets the service's base address.
	 */
	public String forecastUrl = System.getProperty("weather.host", "https://api.openweathermap.org") + "/data/2.5/forecast/daily?units=metric&cnt=7&type=accurate&lat=",longitudeParameter="&lon=";
	String finalUrl;
	int n1 = 0;
	DatabaseHandler db;
	private Context context;
	static ConnectivityManager connectivityManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.db = new DatabaseHandler(this);
	}
	public void newlocation(Context context){
		this.context = context;
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		// Set your desired accuracy
		criteria = new Criteria();
		// Coarse accuracy with no cost allowed keeps the provider choice to cheap sources. Passing
		// false to getBestProvider also allows providers that are currently disabled.
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setCostAllowed(false);

		// Get best location provider based on accuracy
		provider = locationManager.getBestProvider(criteria, false);

		// Get last known location

		location = locationManager.getLastKnownLocation(provider);

		mylistener = new MyLocationListener();

		// Only the last known fix is used to build the URL; the listener below stops the updates
		// when a new fix arrives.
		if (location != null) {
			mylistener.onLocationChanged(location);
		} else {
			// leads to the settings because there is no last known location

			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		// location updates: at least 1 meter and 200millsecs change
		locationManager.requestLocationUpdates(provider, 200, 1, mylistener);
		latitude = location.getLatitude() + "";
		longitude = location.getLongitude() + "";

		finalUrl = forecastUrl + latitude + longitudeParameter + longitude;
		new DownloadJsonTask().execute(finalUrl);
	}
private class DownloadJsonTask extends AsyncTask<String, Integer, String>{
		
		private String daytempdata = "daytemp",
				humiditydata = "humidity",
				pressuredata = "pressure",
				nighttempdata = "night",
				mextempdata = "mextemp",
				minitempdata = "minitemp",
				weatherdata = "weather",
				daydata = "time",
				icontoday = "icon";
		
		String resultOfData = "";
		
		protected void onPreExecute() {
			// Created here, on the main thread, because doInBackground needs db and it is not set
			// anywhere else in this flow.
			db = new DatabaseHandler(context);
		}

		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection conn = null;
			try {
				
				URL url = new URL(params[0]);
				
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
				
				InputStream is = conn.getInputStream();
				String data = convertStreamToString(is);
				JSONObject baseJsonResponse = new JSONObject(data);
				
				// Old rows are cleared only after a response has been parsed as JSON. A later
				// parsing failure can leave a partly written set of rows.
				db.deleteAllContacts();
				
				JSONArray jArray = baseJsonResponse.getJSONArray("list");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject baseJsonResponse1;
					baseJsonResponse1 = baseJsonResponse.getJSONArray("list")
							.getJSONObject(i);
					JSONObject temp = (JSONObject) baseJsonResponse1.get("temp");
					daytempdata = temp.getString("day");
					nighttempdata = temp.getString("night");
					mextempdata = temp.getString("max");
					minitempdata = temp.getString("min");
					pressuredata = baseJsonResponse1.getString("pressure");
					humiditydata = baseJsonResponse1.getString("humidity");
					daydata = baseJsonResponse1.getString("dt");
			
					// Only the first entry of the weather array is used for the description and
					// icon.
					JSONObject weatherObj = baseJsonResponse1.getJSONArray("weather").getJSONObject(0);
					weatherdata = weatherObj.getString("description");
					icontoday = weatherObj.getString("icon");
					
					db.addContact(new WeatherForcast(daydata, weatherdata, daytempdata,
							nighttempdata, mextempdata, minitempdata,
							humiditydata, pressuredata, icontoday,"location"));
					
					// The progress value is published, but onProgressUpdate is not overridden, so
					// nothing happens with it.
					publishProgress(i);
				}
				is.close();
	}
			catch (Exception e) 
			{
				Log.d("*****", "Catch block is called");
				resultOfData ="failed";
				e.printStackTrace();
			}
			finally
			{
				if (conn != null) conn.disconnect();
			}
	
			return resultOfData;
	}
			
		public void onPostExecute(String result)
		{
		    Log.d("RESULT", result);
			if (!"failed".equals(result)) 
			{
				Log.d("Reading: ", "Reading all contacts..");
				// A fresh provider instance is fine here: updateAllWidgets only uses the static
				// context and the database.
				WeatherWidget widget = new WeatherWidget();
		  		widget.updateAllWidgets();
			}
			else 
			{
				Toast.makeText(context, "Internet Connection is not available!",
							Toast.LENGTH_LONG).show();
			}
		};
		
		String convertStreamToString(java.io.InputStream is) 
		{
			    // The "\A" delimiter matches only at the start of input, so next() returns the
			    // whole stream as one string. An empty stream gives "".
			    Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
			    
			    return s.hasNext() ? s.next() : "";
		}
		
	}
	
	private class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			locationManager.removeUpdates(this);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

	}
}
