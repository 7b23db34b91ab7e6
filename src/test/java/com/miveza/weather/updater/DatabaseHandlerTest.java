/*
 * Checks DatabaseHandler's two tables, each test starting from an empty database as its ids and
 * counts assume. The first test puts the weather table through add, count, fetch by id, list by
 * id, update, delete and delete-all. The second runs the same calls with the 12 suffix against the
 * custom table and confirms the weather table is untouched.
 */
package com.miveza.weather.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
	/**
	 * JUnit builds a new test instance per test, so each test gets its own handler on that test's
	 * application.
	 */
	private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

	/**
	 * Only the day and icon vary, so one fixed set of other values checks that all ten columns
	 * round-trip.
	 */
	private static WeatherForcast row(String day, String icon) {
		return new WeatherForcast(day, "light rain", "21.5", "12.3", "23.1", "11.0", "55", "1012.5", icon, "location");
	}

	@Test
	public void weatherTableStoresListsUpdatesAndDeletesRows() {
		// Ids are given as 1 and 2 in insertion order, which getContact(2) relies on.
		db.addContact(row("1700000000", "10d"));
		db.addContact(row("1700086400", "01n"));
		assertEquals(2, db.getContactsCount());

		WeatherForcast second = db.getContact(2);
		assertEquals(2, second.getID());
		assertEquals("1700086400", second.getDay());
		assertEquals("light rain", second.getWeather());
		assertEquals("21.5", second.getDaytemp());
		assertEquals("12.3", second.getNighttemp());
		assertEquals("23.1", second.getMaxtemp());
		assertEquals("11.0", second.getMintemp());
		assertEquals("55", second.getHumidity());
		assertEquals("1012.5", second.getPressure());
		assertEquals("01n", second.getIcon());
		assertEquals("location", second.getLocation());

		// getAllContacts(1) lists the rows with id 1, here just the first row added.
		List<WeatherForcast> first = db.getAllContacts(1);
		assertEquals(1, first.size());
		assertEquals("1700000000", first.get(0).getDay());
		assertEquals("10d", first.get(0).getIcon());

		WeatherForcast changed = row("1700172800", "13d");
		changed.setID(1);
		// updateContact returns the number of rows changed: 1 for the existing id 1, and 0 for id
		// 9, which has no row.
		assertEquals(1, db.updateContact(changed));
		assertEquals("13d", db.getContact(1).getIcon());
		changed.setID(9);
		assertEquals(0, db.updateContact(changed));

		// Deleting row 1 leaves row 2, so the count drops to 1 and listing id 1 comes back empty.
		db.deleteContact(db.getContact(1));
		assertEquals(1, db.getContactsCount());
		assertTrue(db.getAllContacts(1).isEmpty());

		db.deleteAllContacts();
		assertEquals(0, db.getContactsCount());
		// With every row gone, ids start again from 1: the widget reads today from row 1.
		db.addContact(row("1700259200", "50d"));
		assertEquals("50d", db.getContact(1).getIcon());
	}

	@Test
	public void customTableIsKeptApartFromWeatherTable() {
		db.addContact(row("1700000000", "10d"));
		// The custom table numbers its own rows from 1, whatever the weather table holds, as
		// getContact12(2) returning 03n shows.
		db.addContact12(row("1700000000", "02d"));
		db.addContact12(row("1700086400", "03n"));
		assertEquals(2, db.getContactsCount12());
		assertEquals("03n", db.getContact12(2).getIcon());
		assertEquals("02d", db.getAllContacts12(1).get(0).getIcon());

		WeatherForcast changed = row("1700172800", "11d");
		changed.setID(2);
		assertEquals(1, db.updateContact12(changed));
		assertEquals("11d", db.getContact12(2).getIcon());

		db.deleteContact12(db.getContact12(1));
		assertEquals(1, db.getContactsCount12());
		db.deleteAllContacts12();
		assertEquals(0, db.getContactsCount12());

		// None of the custom table's calls touched the weather table.
		assertEquals(1, db.getContactsCount());
		assertEquals("10d", db.getContact(1).getIcon());
	}
}
