/*
 * Stores weather rows in an on-device SQLite database with two tables of identical schema,
 * "weather" and "weathercustom", and offers insert, lookup by id, update, delete and count
 * operations for each. Every CRUD method without the 12 suffix works on the weather table, and its
 * 12 twin repeats the same steps on weathercustom. Rows go in and come out as WeatherForcast
 * objects, whose eleven fields map to the columns in creation order. The single-row and list
 * lookups share the instance field cursor, so only one such lookup per handler should run at a
 * time.
 */
package com.miveza.weather.updater;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper opens the file named by DATABASE_NAME on the first getReadableDatabase or
 * getWritableDatabase call. At that point it runs onCreate for a new file, or onUpgrade when the
 * stored version is lower than DATABASE_VERSION.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "WeatherDataBase.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_WEATHER = "weather";
	private static final String TABLE_CUSTOM = "weathercustom";
	private static final String KEY_ID = "id";
	private static final String KEY_DAY = "day";
	/**
	 * The weather description column is named "phone_number" in the schema. Changing this value
	 * would point queries at a column that existing databases lack, unless DATABASE_VERSION is
	 * also raised so onUpgrade rebuilds the tables.
	 */
	private static final String KEY_WEATHER = "phone_number";
	private static final String KEY_DAY_TEMP = "daytemp";
	private static final String KEY_NIGHT_TEMP = "nighttemp";
	private static final String KEY_MAX_TEMP = "maxtemp";
	private static final String KEY_MIN_TEMP = "mintemp";
	private static final String KEY_HUMIDTY = "humidity";
	private static final String KEY_PRESSURE = "pressure";
	private static final String KEY_ICON = "icon";
	private static final String KEY_LOCATION = "location";
	/**
	 * Shared by getContact, getContact12, getAllContacts and getAllContacts12, each of which
	 * overwrites and closes it. The delete-all and count methods use a local cursor instead.
	 */
	Cursor cursor;

	public DatabaseHandler(Context context) {
		// The null factory selects the default cursor type. Raising DATABASE_VERSION is what makes
		// existing installs go through onUpgrade.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it out, as
		// addContact does. Every other column is TEXT, so temperatures, humidity and pressure are
		// stored as strings. This column order is also the order getAllContacts reads with SELECT
		// *: index 0 is id and index 10 is location.
		String CREATE_WEATHER_TABLE = "CREATE TABLE " + TABLE_WEATHER + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_DAY + " TEXT,"
				+ KEY_WEATHER + " TEXT," + KEY_DAY_TEMP + " TEXT,"
				+ KEY_NIGHT_TEMP + " TEXT," + KEY_MAX_TEMP + " TEXT,"
				+ KEY_MIN_TEMP + " TEXT," + KEY_HUMIDTY + " TEXT,"
				+ KEY_PRESSURE + " TEXT," + KEY_ICON + " TEXT," + KEY_LOCATION
				+ " TEXT" + ")";

		String CREATE_CUSTOM_TABLE = "CREATE TABLE " + TABLE_CUSTOM + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_DAY + " TEXT,"
				+ KEY_WEATHER + " TEXT," + KEY_DAY_TEMP + " TEXT,"
				+ KEY_NIGHT_TEMP + " TEXT," + KEY_MAX_TEMP + " TEXT,"
				+ KEY_MIN_TEMP + " TEXT," + KEY_HUMIDTY + " TEXT,"
				+ KEY_PRESSURE + " TEXT," + KEY_ICON + " TEXT," + KEY_LOCATION
				+ " TEXT" + ")";

		// Runs only when the database file is first created, so the two tables always appear
		// together.
		db.execSQL(CREATE_WEATHER_TABLE);
		db.execSQL(CREATE_CUSTOM_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WEATHER);
		// Raising the version drops both tables, and all their stored rows, before onCreate
		// recreates them empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOM);

		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new contact
	void addContact(WeatherForcast weatherdata) {
		// The id inside weatherdata is not written and SQLite assigns a new one, so inserting the
		// same forecast twice gives two rows with different ids.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DAY, weatherdata.getDay()); // Contact DAY
		values.put(KEY_WEATHER, weatherdata.getWeather());// Contact WEATHER
		values.put(KEY_DAY_TEMP, weatherdata.getDaytemp()); // Contact DAY TEMP
		values.put(KEY_NIGHT_TEMP, weatherdata.getNighttemp()); // Contact NIGHT
																// TEMP
		values.put(KEY_MAX_TEMP, weatherdata.getMaxtemp()); // Contact MAX TEMP
		values.put(KEY_MIN_TEMP, weatherdata.getMintemp()); // Contact MIN TEMP
		values.put(KEY_HUMIDTY, weatherdata.getHumidity()); // Contact HUMIDITY
		values.put(KEY_PRESSURE, weatherdata.getPressure()); // Contact PRESSURE
		values.put(KEY_ICON, weatherdata.getIcon()); // Contact ICON
		values.put(KEY_LOCATION, weatherdata.getLocation()); // Contact LOCATION

		// Inserting Row
		db.insert(TABLE_WEATHER, null, values);
		// After this close, the next getReadableDatabase or getWritableDatabase call on this
		// helper reopens the database.
		db.close(); // Closing database connection
	}

	/**
	 * Same insert as addContact, but into the weathercustom table.
	 */
	void addContact12(WeatherForcast weatherdata) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DAY, weatherdata.getDay()); // Contact DAY
		values.put(KEY_WEATHER, weatherdata.getWeather());// Contact WEATHER
		values.put(KEY_DAY_TEMP, weatherdata.getDaytemp()); // Contact DAY TEMP
		values.put(KEY_NIGHT_TEMP, weatherdata.getNighttemp()); // Contact NIGHT
																// TEMP
		values.put(KEY_MAX_TEMP, weatherdata.getMaxtemp()); // Contact MAX TEMP
		values.put(KEY_MIN_TEMP, weatherdata.getMintemp()); // Contact MIN TEMP
		values.put(KEY_HUMIDTY, weatherdata.getHumidity()); // Contact HUMIDITY
		values.put(KEY_PRESSURE, weatherdata.getPressure()); // Contact PRESSURE
		values.put(KEY_ICON, weatherdata.getIcon()); // Contact ICON
		values.put(KEY_LOCATION, weatherdata.getLocation()); // Contact LOCATION

		// Inserting Row
		db.insert(TABLE_CUSTOM, null, values);
		db.close(); // Closing database connection
	}

	// Getting single contact
	WeatherForcast getContact(int id) {

		SQLiteDatabase db = this.getReadableDatabase();

		// The projection order fixes the cursor indexes read below: 0 is id, 1 is day, and so on
		// up to 10 for location.
		cursor = db.query(TABLE_WEATHER, new String[] { KEY_ID, KEY_DAY,
				KEY_WEATHER, KEY_DAY_TEMP, KEY_NIGHT_TEMP, KEY_MAX_TEMP,
				KEY_MIN_TEMP, KEY_HUMIDTY, KEY_PRESSURE, KEY_ICON,
				KEY_LOCATION }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		// The id must exist. When no row matches, moveToFirst returns false, the cursor stays
		// before the first row, and the getString reads below throw.
		if (cursor != null)
			cursor.moveToFirst();

		// The id column comes back as text and is parsed to int. The constructor arguments follow
		// the projection order.
		WeatherForcast weatherdata = new WeatherForcast(
				Integer.parseInt(cursor.getString(0)), cursor.getString(1),
				cursor.getString(2), cursor.getString(3), cursor.getString(4),
				cursor.getString(5), cursor.getString(6), cursor.getString(7),
				cursor.getString(8), cursor.getString(9), cursor.getString(10));

		cursor.close();
		// return contact
		return weatherdata;
	}

	/**
	 * Same lookup as getContact but against weathercustom, with the same rule that the id must
	 * exist.
	 */
	WeatherForcast getContact12(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		cursor = db.query(TABLE_CUSTOM, new String[] { KEY_ID, KEY_DAY,
				KEY_WEATHER, KEY_DAY_TEMP, KEY_NIGHT_TEMP, KEY_MAX_TEMP,
				KEY_MIN_TEMP, KEY_HUMIDTY, KEY_PRESSURE, KEY_ICON,
				KEY_LOCATION }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		WeatherForcast weatherdata = new WeatherForcast(
				Integer.parseInt(cursor.getString(0)), cursor.getString(1),
				cursor.getString(2), cursor.getString(3), cursor.getString(4),
				cursor.getString(5), cursor.getString(6), cursor.getString(7),
				cursor.getString(8), cursor.getString(9), cursor.getString(10));

		cursor.close();
		// return contact
		return weatherdata;
	}

	// Getting All Contacts

	public List<WeatherForcast> getAllContacts(int ID) {
		List<WeatherForcast> weatherList = new ArrayList<WeatherForcast>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_WEATHER + " WHERE id = "
				+ "'" + ID + "'" + ";";
		// id is the primary key, so the result holds at most one row. For ID 3 the query is SELECT
		// * FROM weather WHERE id = '3'; SQLite converts the quoted text to match the integer
		// column, so row 3 is found.
		cursor = this.getWritableDatabase().rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// Fills each object field by field through its setters. An empty result skips the loop
			// and returns an empty list.
			do {
				WeatherForcast weatherdata = new WeatherForcast();
				weatherdata.setID(Integer.parseInt(cursor.getString(0)));
				weatherdata.setDay(cursor.getString(1));
				weatherdata.setWeather(cursor.getString(2));
				weatherdata.setDaytemp(cursor.getString(3));
				weatherdata.setNighttemp(cursor.getString(4));
				weatherdata.setMaxtemp(cursor.getString(5));
				weatherdata.setMintemp(cursor.getString(6));
				weatherdata.setHumidity(cursor.getString(7));
				weatherdata.setPressure(cursor.getString(8));
				weatherdata.setIcon(cursor.getString(9));
				weatherdata.setLocation(cursor.getString(10));
				// Adding contact to list
				weatherList.add(weatherdata);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return contact list
		return weatherList;
	}

	/**
	 * Mirror of getAllContacts over weathercustom: at most one row, or an empty list when the id
	 * is absent.
	 */
	public List<WeatherForcast> getAllContacts12(int ID) {
		List<WeatherForcast> weatherList = new ArrayList<WeatherForcast>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CUSTOM + " WHERE id = "
				+ "'" + ID + "'" + ";";
		cursor = this.getWritableDatabase().rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				WeatherForcast weatherdata = new WeatherForcast();
				weatherdata.setID(Integer.parseInt(cursor.getString(0)));
				weatherdata.setDay(cursor.getString(1));
				weatherdata.setWeather(cursor.getString(2));
				weatherdata.setDaytemp(cursor.getString(3));
				weatherdata.setNighttemp(cursor.getString(4));
				weatherdata.setMaxtemp(cursor.getString(5));
				weatherdata.setMintemp(cursor.getString(6));
				weatherdata.setHumidity(cursor.getString(7));
				weatherdata.setPressure(cursor.getString(8));
				weatherdata.setIcon(cursor.getString(9));
				weatherdata.setLocation(cursor.getString(10));
				// Adding contact to list
				weatherList.add(weatherdata);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return contact list
		return weatherList;
	}

	// Updating single contact
	public int updateContact(WeatherForcast weatherdata) {
		// Overwrites every non-id column of the row whose id equals weatherdata.getID(). Returns
		// the number of rows changed, which is 0 when that id is absent. Unlike addContact, it
		// leaves the connection open.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DAY, weatherdata.getDay()); // Contact DAY
		values.put(KEY_WEATHER, weatherdata.getWeather());// Contact WEATHER
		values.put(KEY_DAY_TEMP, weatherdata.getDaytemp()); // Contact DAY TEMP
		values.put(KEY_NIGHT_TEMP, weatherdata.getNighttemp()); // Contact NIGHT
																// TEMP
		values.put(KEY_MAX_TEMP, weatherdata.getMaxtemp()); // Contact MAX TEMP
		values.put(KEY_MIN_TEMP, weatherdata.getMintemp()); // Contact MIN TEMP
		values.put(KEY_HUMIDTY, weatherdata.getHumidity()); // Contact HUMIDITY
		values.put(KEY_PRESSURE, weatherdata.getPressure()); // Contact PRESSURE
		values.put(KEY_ICON, weatherdata.getIcon()); // Contact ICON
		values.put(KEY_LOCATION, weatherdata.getLocation()); // Contact LOCATION

		// updating row
		return db.update(TABLE_WEATHER, values, KEY_ID + " = ?",
				new String[] { String.valueOf(weatherdata.getID()) });
	}

	// Updating single contact
	public int updateContact12(WeatherForcast weatherdata) {
		// Same update applied to weathercustom, with the same return value.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DAY, weatherdata.getDay()); // Contact DAY
		values.put(KEY_WEATHER, weatherdata.getWeather());// Contact WEATHER
		values.put(KEY_DAY_TEMP, weatherdata.getDaytemp()); // Contact DAY TEMP
		values.put(KEY_NIGHT_TEMP, weatherdata.getNighttemp()); // Contact NIGHT
																// TEMP
		values.put(KEY_MAX_TEMP, weatherdata.getMaxtemp()); // Contact MAX TEMP
		values.put(KEY_MIN_TEMP, weatherdata.getMintemp()); // Contact MIN TEMP
		values.put(KEY_HUMIDTY, weatherdata.getHumidity()); // Contact HUMIDITY
		values.put(KEY_PRESSURE, weatherdata.getPressure()); // Contact PRESSURE
		values.put(KEY_ICON, weatherdata.getIcon()); // Contact ICON
		values.put(KEY_LOCATION, weatherdata.getLocation()); // Contact LOCATION

		// updating row
		return db.update(TABLE_CUSTOM, values, KEY_ID + " = ?",
				new String[] { String.valueOf(weatherdata.getID()) });
	}

	/**
	 * Deletes by id only and ignores the other fields of weatherdata. An id with no row deletes
	 * nothing.
	 */
	public void deleteContact(WeatherForcast weatherdata) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_WEATHER, KEY_ID + " = ?",
				new String[] { String.valueOf(weatherdata.getID()) });
		db.close();
	}

	public void deleteContact12(WeatherForcast weatherdata) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CUSTOM, KEY_ID + " = ?",
				new String[] { String.valueOf(weatherdata.getID()) });
		db.close();
	}

	/**
	 * Empties the weather table. The query result is only null-checked, and the delete with a null
	 * where clause removes every row.
	 */
	void deleteAllContacts() {

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.query(TABLE_WEATHER, new String[] { KEY_ID, KEY_DAY,
				KEY_WEATHER, KEY_DAY_TEMP, KEY_NIGHT_TEMP, KEY_MAX_TEMP,
				KEY_MIN_TEMP, KEY_HUMIDTY, KEY_PRESSURE, KEY_ICON,
				KEY_LOCATION }, null, null, null, null, null, null);
		if (cursor != null) {
			db.delete(TABLE_WEATHER, null, null);
		}
		cursor.close();
		db.close();
	}

	/**
	 * Same full clear applied to weathercustom.
	 */
	void deleteAllContacts12() {
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.query(TABLE_CUSTOM, new String[] { KEY_ID, KEY_DAY,
				KEY_WEATHER, KEY_DAY_TEMP, KEY_NIGHT_TEMP, KEY_MAX_TEMP,
				KEY_MIN_TEMP, KEY_HUMIDTY, KEY_PRESSURE, KEY_ICON,
				KEY_LOCATION }, null, null, null, null, null, null);
		if (cursor != null) {
			db.delete(TABLE_CUSTOM, null, null);
		}
		cursor.close();
		db.close();
	}

	// Getting contacts Count
	public int getContactsCount() {
		// Counts by fetching every row and taking the cursor's row count, so an empty table gives
		// 0.
		String countQuery = "SELECT  * FROM " + TABLE_WEATHER;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	// Getting contacts Count
	public int getContactsCount12() {
		// Row count of weathercustom, computed the same way.
		String countQuery = "SELECT  * FROM " + TABLE_CUSTOM;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}
}
