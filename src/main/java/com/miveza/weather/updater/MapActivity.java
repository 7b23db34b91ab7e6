/*
 * Shows a single point on a Google map with a weather-icon marker, a banner ad and interstitial
 * ads, and lets a radio group switch the map type. The caller passes the point and icon through
 * the intent extras "lat", "lng" and "keymapicon". onCreate reads these extras, moves the camera
 * and adds the marker. refresh re-centres the camera on the stored latitude and longitude; it runs
 * once at startup and again on every map-type change.
 */
package com.miveza.weather.updater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

@SuppressLint("NewApi")
public class MapActivity extends Activity {
	GoogleMap map;
	double latitude;
	double longitude;
	RadioGroup mode;
	String mapmarker;
	CameraUpdate updateZoom;
	
	
	private InterstitialAd interstitialAds =null ;
	private AdView adView;
	private InterstitialAd interstitial;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_main);
		 //Instantiate an AdView object.
		 adView = this.findViewById(R.id.adView);
		
		 //Instantiate an AdRequest.Builder and build an AdRequest
		 AdRequest adRequest = new AdRequest.Builder().build();
		
		 //Load the adView with the ad request.
		 adView.loadAd(adRequest);
		
		 //INTERSTITIALADS
		
		 interstitialAds = new InterstitialAd(this);
		 interstitialAds.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		 interstitialAds.loadAd(adRequest);
				
		 interstitial = new InterstitialAd(this);
		 interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		 interstitial.loadAd(adRequest);
		
		 // As soon as this interstitial finishes loading, the listener shows it through
		 // displayInterstitial.
		 interstitial.setAdListener(new AdListener() {
		 @Override
		 public void onAdLoaded() {
		
		 displayInterstitial();
		 }
		 });
		 
		 mode = this.findViewById(R.id.radioGroup1);
			map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
					.getMap();
			// This extra must be present, because getDrawableID calls equals on the value.
			mapmarker = getIntent().getStringExtra("keymapicon");
			
			mode.setOnCheckedChangeListener(
					new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							refresh();
							// Any checked id other than radio0 and radio1 selects terrain.
							// setTrafficEnabled is only ever called with true, so traffic stays
							// shown after switching to another type.
							switch (checkedId){
								default:
									refresh();
									map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
											break;
								case R.id.radio0:
									refresh();
									map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
									map.setTrafficEnabled(true);	
									 	break;
								case R.id.radio1:
									refresh();
									map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
											break;
										}										
									}									
					});
			// Missing extras default to 0.0, which puts the point at latitude 0, longitude 0.
			latitude = getIntent().getDoubleExtra("lat", 0.0);
			longitude = getIntent().getDoubleExtra("lng", 0.0);
			
			LatLng position = new LatLng(latitude, longitude);
			CameraUpdate updatePosition = CameraUpdateFactory.newLatLng(position);
			// Kept in a field so that every later refresh call can reuse it.
			updateZoom = CameraUpdateFactory.zoomBy(1);
			map.moveCamera(updatePosition);
			refresh();
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(position);
			
			markerOptions.title("Latitude: " + latitude + "\n" + "Longitude: " + longitude);
			
			markerOptions.icon(BitmapDescriptorFactory.fromResource(getDrawableID(mapmarker)));
			map.addMarker(markerOptions);
	}

	/**
	 * First starts a one-step zoom-in, then sends the camera to the stored point at zoom level 10.
	 * That absolute target is the last one requested.
	 */
	public void refresh() {
		map.animateCamera(updateZoom);
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						latitude, longitude), 10));
	}
	
	/**
	 * Codes that differ only in their final d or n map to the same drawable; for example, "10d"
	 * and "10n" both give rain. Any other string gives common. image must not be null.
	 */
	public int getDrawableID(String image) {
		if (image.equals("01d")) {
			return R.drawable.clear;
		} else if (image.equals("01n")) {
			return R.drawable.clear;
		} else if (image.equals("02d")) {
			return R.drawable.few_clouds;
		} else if (image.equals("02n")) {
			return R.drawable.few_clouds;
		} else if (image.equals("03d")) {
			return R.drawable.scattered_clouds;
		} else if (image.equals("03n")) {
			return R.drawable.scattered_clouds;
		} else if (image.equals("04d")) {
			return R.drawable.broken_clouds;
		} else if (image.equals("04n")) {
			return R.drawable.broken_clouds;
		} else if (image.equals("09d")) {
			return R.drawable.shoerrain;
		} else if (image.equals("09n")) {
			return R.drawable.shoerrain;
		} else if (image.equals("10d")) {
			return R.drawable.rain;
		} else if (image.equals("10n")) {
			return R.drawable.rain;
		} else if (image.equals("11d")) {
			return R.drawable.thunder;
		} else if (image.equals("11n")) {
			return R.drawable.thunder;
		} else if (image.equals("13d")) {
			return R.drawable.snow;
		} else if (image.equals("13n")) {
			return R.drawable.snow;
		} else if (image.equals("50d")) {
			return R.drawable.mist;
		} else if (image.equals("50n")) {
			return R.drawable.mist;
		} 
		else {
			return R.drawable.common;
		}
	}


	public void displayInterstitial() {
		 // Does nothing unless an ad has finished loading.
		 if (interstitial.isLoaded()) {
			 interstitial.show();
		 }
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}





}
