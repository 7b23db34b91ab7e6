/*
 * Draws the weather home-screen widget from forecast rows read through DatabaseHandler and starts
 * a refresh when its button is pressed. onUpdate fills one shared RemoteViews per widget id:
 * getAllContacts(1) feeds the current-conditions fields and getAllContacts(2) through (7) feed six
 * day slots. Pressing button1 sends a broadcast back to this provider. onReceive stores the
 * Context in a static field and asks Weather_update to fetch a new forecast. After a successful
 * download, Weather_update calls updateAllWidgets, which relies on that static Context having been
 * set first.
 */
package com.miveza.weather.updater;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeatherWidget extends AppWidgetProvider {
	 /**
	  * Created anew on every onUpdate call, so each redraw opens its own handler.
	  */
	 DatabaseHandler db;
	 Weather_update weatherUpdate;
	 String timeStamp;
	 /**
	  * Set from onReceive so updateAllWidgets, which takes no arguments, has a Context to work with.
	  */
	 public static Context context;
	 /**
	  * Action string that ties button1's broadcast to the check in onReceive.
	  */
	 private static final String  MyOnClick = "myOnClickTag";
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		this.db = new DatabaseHandler(context);
		this.weatherUpdate = new Weather_update();
		for (int i = 0; i < appWidgetIds.length; i++) {

			int currentWidgetId = appWidgetIds[i];
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_activity);
			// The click sends a broadcast addressed to this class, so it arrives in onReceive
			// rather than opening an activity.
			views.setOnClickPendingIntent(R.id.button1, getPendingSelfIntent(context, MyOnClick));
				// Each loop writes the same views, so if getAllContacts returns several rows the
				// last one wins. If it returns none, the fields keep whatever the layout sets.
				for (WeatherForcast cn :  db.getAllContacts(1))
				{
					views.setTextViewText(R.id.textView4, cn.getHumidity()+"%");
					views.setTextViewText(R.id.textView6, cn.getPressure()+"hPa");
					views.setTextViewText(R.id.textView8,cn.getWeather() );
					// For example, a max of "21.5" and a min of "14" show as "21.5/14°C".
					views.setTextViewText(R.id.textView7, cn.getMaxtemp()+"/"+cn.getMintemp()+"\u00b0"+"C");
					views.setImageViewResource(R.id.imageView1,getDrawableID(cn.getIcon()));
					// This records the time of the redraw, not the forecast time. "kk" is the hour
					// from 1 to 24, so 14:05 shows as "14 :05:".
					timeStamp= new SimpleDateFormat("kk :mm:").format(Calendar.getInstance().getTime());
					views.setTextViewText(R.id.textView2, timeStamp);
				}
				for (WeatherForcast cn :  db.getAllContacts(2))
				{
					
					views.setImageViewResource(R.id.image1,getDrawableID(cn.getIcon()));
					
					// The stored day is parsed as seconds since the epoch and scaled to
					// milliseconds for Date. A non-numeric value throws NumberFormatException out
					// of onUpdate.
					long dv = Long.parseLong(cn.getDay())*1000;// its need to be in milisecond
					Date df = new java.util.Date(dv);
					// "EEE" gives the short weekday name in the default locale and time zone.
					SimpleDateFormat sdf = new SimpleDateFormat("EEE");
					String vv = sdf.format(df);
					views.setTextViewText(R.id.day11, vv);
					
				}
				// Same pattern as the previous slot; only the view ids change, from image2/day22
				// through image6/day66.
				for (WeatherForcast cn :  db.getAllContacts(3))
				{
					views.setImageViewResource(R.id.image2,getDrawableID(cn.getIcon()));
					
					long dv = Long.parseLong(cn.getDay())*1000;// its need to be in milisecond
					Date df = new java.util.Date(dv);
					SimpleDateFormat sdf = new SimpleDateFormat("EEE");
					String vv = sdf.format(df);
					views.setTextViewText(R.id.day22, vv);
					
				}
				for (WeatherForcast cn :  db.getAllContacts(4))
				{
					views.setImageViewResource(R.id.image3,getDrawableID(cn.getIcon()));
					
					long dv = Long.parseLong(cn.getDay())*1000;// its need to be in milisecond
					Date df = new java.util.Date(dv);
					SimpleDateFormat sdf = new SimpleDateFormat("EEE");
					String vv = sdf.format(df);
					views.setTextViewText(R.id.day33, vv);
					
				}
				for (WeatherForcast cn :  db.getAllContacts(5))
				{
					views.setImageViewResource(R.id.image4,getDrawableID(cn.getIcon()));
					
					long dv = Long.parseLong(cn.getDay())*1000;// its need to be in milisecond
					Date df = new java.util.Date(dv);
					SimpleDateFormat sdf = new SimpleDateFormat("EEE");
					String vv = sdf.format(df);
					views.setTextViewText(R.id.day44, vv);
					
				}
				for (WeatherForcast cn :  db.getAllContacts(6))
				{
					views.setImageViewResource(R.id.image5,getDrawableID(cn.getIcon()));
					
					long dv = Long.parseLong(cn.getDay())*1000;// its need to be in milisecond
					Date df = new java.util.Date(dv);
					SimpleDateFormat sdf = new SimpleDateFormat("EEE");
					String vv = sdf.format(df);
					views.setTextViewText(R.id.day55, vv);
					
				}
				for (WeatherForcast cn :  db.getAllContacts(7))
				{
					views.setImageViewResource(R.id.image6,getDrawableID(cn.getIcon()));
					
					long dv = Long.parseLong(cn.getDay())*1000;// its need to be in milisecond
					Date df = new java.util.Date(dv);
					SimpleDateFormat sdf = new SimpleDateFormat("EEE");
					String vv = sdf.format(df);
					views.setTextViewText(R.id.day66, vv);
					
				}
				
		// Every widget id receives identical content, since nothing in the loop depends on
		// currentWidgetId beyond this call.
		appWidgetManager.updateAppWidget(currentWidgetId, views);	
			}
	}
		/**
		 * Maps an icon code to a drawable; the day ("d") and night ("n") variants share one
		 * picture. For example, "10n" returns rain, and any unlisted code falls through to common.
		 */
		public int getDrawableID(String image) 
		{
			if (image.equals("01d")||image.equals("01n"))
			{
				return  R.drawable.clear;
			}
			else if(image.equals("02d")||image.equals("02n"))
				{
			return R.drawable.few_clouds;
				}
			else if(image.equals("03d")||image.equals("03n"))
			{
		return R.drawable.scattered_clouds ;
			}
			else if(image.equals("04d")||image.equals("04n"))
			{
		return R.drawable.broken_clouds ;
			}
			else if(image.equals("09d")||image.equals("09n"))
			{
		return R.drawable.shoerrain;	
			}
         if(image.equals("10d")||image.equals("10n"))
			{
		return R.drawable.rain;		
				}
          if(image.equals("11d")||image.equals("11n"))
				{
			return R.drawable.thunder;
				}
          if(image.equals("13d")||image.equals("13n"))
          {
      return R.drawable.snow;
          }
         
          if(image.equals("50d")||image.equals("50n"))
          {
      return R.drawable.mist;
          }
			else
			{
	return R.drawable.common;
			}
			
		}
		
		protected PendingIntent getPendingSelfIntent(Context context, String action) 
		{
		    Intent intent = new Intent(context, getClass());
		    intent.setAction(action);
		    // Request code 0 and flags 0 mean every widget's button shares one PendingIntent for
		    // this action.
		    return PendingIntent.getBroadcast(context, 0, intent, 0);
		}
		
		@Override
				public void onReceive(Context context, Intent intent) {
				    // Calling super first keeps the standard update broadcasts reaching onUpdate.
				    super.onReceive(context, intent);
				    if (MyOnClick.equals(intent.getAction())) 
				    {
				    	Log.w("Widget","Clicked button1");
				    	this.weatherUpdate = new Weather_update();
				    	// This must be set before newlocation, because the download's completion
				    	// calls updateAllWidgets, which reads this field.
				    	WeatherWidget.context=context;
				    	Log.w("Widget","Clicked button2");
				    	// Starts a location lookup and forecast download; when it finishes, the
				    	// widget redraws through updateAllWidgets.
				    	weatherUpdate.newlocation(context);      //call to the weather updater class
				    	
				    }
				}
		
		 void updateAllWidgets(){
			 AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	            ComponentName thisAppWidget = new ComponentName(context.getPackageName(), WeatherWidget.class.getName());
	            // Collects every placed instance of this provider, so one refresh redraws all of
	            // them with the same data.
	            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
	            onUpdate(context, appWidgetManager, appWidgetIds);
	        }
}
