package com.miveza.weather.updater;

/**
 * Plain holder for one row of either table. Every reading is kept as the string stored in its TEXT
 * column.
 */
public class WeatherForcast {
	// private variables
	String _day;
	String _weather;
	String _day_temp;
	String _night_temp;
	String _maxtemp;
	String _mintemp;
	String _humidity;
	String _pressure;
	String _icon;
	String _location;
	/**
	 * Stays 0 unless set. DatabaseHandler inserts ignore it, so the database assigns the real id.
	 */
	int _id;

	// Empty constructor
	public WeatherForcast() {

	}

	// constructor
	public WeatherForcast(int id, String day, String weather, String daytemp,
			String night, String maxtemp, String mintemp, String humidity,
			String pressure, String icon, String location) {
		this._id = id;
		this._day = day;
		this._weather = weather;
		this._day_temp = daytemp;
		this._night_temp = night;
		this._maxtemp = maxtemp;
		this._mintemp = mintemp;
		this._humidity = humidity;
		this._pressure = pressure;
		this._icon = icon;
		this._location = location;
	}

	// constructor
	public WeatherForcast(String day, String weather, String daytemp,
			String night, String maxtemp, String mintemp, String humidity,
			String pressure, String icon, String location) {
		// This constructor suits rows not yet inserted. _id keeps its default of 0 until setID is
		// called.
		this._day = day;
		this._weather = weather;
		this._day_temp = daytemp;
		this._night_temp = night;
		this._maxtemp = maxtemp;
		this._mintemp = mintemp;
		this._humidity = humidity;
		this._pressure = pressure;
		this._icon = icon;
		this._location = location;
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting day
	public String getDay() {
		return this._day;
	}

	// setting day
	public void setDay(String day) {
		this._day = day;
	}

	// getting weather
	public String getWeather() {
		return this._weather;
	}

	// setting weather
	public void setWeather(String weather) {
		this._weather = weather;
	}

	// getting day temperature
	public String getDaytemp() {
		return this._day_temp;
	}

	// setting day temperature
	public void setDaytemp(String daytemp) {
		this._day_temp = daytemp;
	}

	// getting night temperature
	public String getNighttemp() {
		return this._night_temp;
	}

	// setting night temperature
	public void setNighttemp(String night) {
		this._night_temp = night;
	}

	// getting max temperature
	public String getMaxtemp() {
		return this._maxtemp;
	}

	// setting max temperature
	public void setMaxtemp(String maxtemp) {
		this._maxtemp = maxtemp;
	}

	// getting min temperature
	public String getMintemp() {
		return this._mintemp;
	}

	// setting min temperature
	public void setMintemp(String mintemp) {
		this._mintemp = mintemp;
	}

	// getting humidity
	public String getHumidity() {
		return this._humidity;
	}

	// setting humidity
	public void setHumidity(String humidity) {
		this._humidity = humidity;
	}

	// getting pressure
	public String getPressure() {
		return this._pressure;
	}

	// setting pressure
	public void setPressure(String pressure) {
		this._pressure = pressure;
	}

	// getting icon
	public String getIcon() {
		return this._icon;
	}

	// setting icon
	public void setIcon(String icon) {
		this._icon = icon;
	}

	// getting location
	public String getLocation() {
		return this._location;
	}

	// setting location
	public void setLocation(String location) {
		this._location = location;
	}
}
