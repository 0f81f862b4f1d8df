/*
 * Checks the Calendar screen: its event list reached from the drawer, the detail dialog a tap
 * opens, adding an event to the device calendar with a reminder, and opening an event from launch
 * extras. Before each test a ContentProvider is registered under CalendarContract's authority; it
 * keeps events, reminders and calendars in an in-memory database. Tests read that provider back
 * through the same ContentResolver. Helpers open the list and wait for its seven rows, tap a row
 * and return the latest dialog, read texts from views or dialog windows, and draw a dialog to a
 * PNG. Permission grants on the shadow application decide whether the add button asks for
 * permissions or inserts.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.OffsetDateTime;
import java.util.TimeZone;

/**
 * The Calendar: the stand-in's events from the drawer tile, an event's dialog, adding it to the
 * device calendar with its reminder, and opening an event from outside through MainActivity's
 * extras.
 */
public class CalendarTest extends AppTest {
    /**
     * The two calendar permissions in the order the app must request them; assertArrayEquals
     * checks that order too.
     */
    private static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    /**
     * Set by deviceCalendar before each test, after the provider is registered, so every query in
     * a test reaches the same database.
     */
    private ContentResolver resolver;

    /**
     * The device's calendar, which Robolectric has none of: its events, reminders and calendars
     * tables (one writable calendar, id 1), kept in an in-memory database and named by the last
     * segment of the uri.
     */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Made in onCreate; SQLiteDatabase.create(null) gives a database that lives only in memory
         * for this provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the columns the tests write or read back. deleted defaults to 0 for rows
            // inserted without it.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, eventLocation TEXT,"
                    + " eventTimezone TEXT, dtstart INTEGER, dtend INTEGER, deleted INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_access_level INTEGER)");
            // A single calendar, id 1, with owner access, so by default there is exactly one
            // writable calendar.
            db.execSQL("INSERT INTO calendars VALUES (1, " + CalendarContract.Calendars.CAL_ACCESS_OWNER + ")");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The table is the uri's last path segment, so Events.CONTENT_URI maps to events,
            // Reminders to reminders and Calendars to calendars. Projection, selection, arguments
            // and order pass through unchanged, with no grouping.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri with the new row's id appended, so a caller can read that id from
            // it, as the reminder query below does with the event's _id.
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes from the table the uri names; a null selection removes every row, which one
            // test uses to empty calendars.
            return db.delete(uri.getLastPathSegment(), selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void deviceCalendar() {
        // Registering again before each test gives a new provider instance, and so a fresh
        // database, under CalendarContract.AUTHORITY so the app's calendar uris reach it.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static ListView openCalendar(MainActivity main) {
        openMenu(main, "Calendar");
        ListView list = main.findViewById(R.id.recycler_view);
        // The list is taken as loaded once it has seven child views.
        waitFor("events", () -> list.getChildCount() == 7);
        return list;
    }

    private static Dialog tap(ListView list, int position) {
        // The row view, its position and the position again as id are passed on; the looper is
        // then idled so the dialog is showing before ShadowDialog returns it.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        // Dialog texts live in the dialog's own window, not the activity's, so lookups start at
        // its decor view.
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Draws the dialog's own window into target/screenshots/name.png. */
    private static void screenshot(Dialog dialog, String name) throws Exception {
        // The bitmap takes the decor view's current size, so the dialog must already be laid out.
        // The target/screenshots directory must exist, or FileOutputStream throws.
        settle(100);
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static long millis(String date) {
        // Parses an ISO-8601 time with offset into epoch milliseconds. For example, 15:00 at
        // +03:00 gives the instant of 12:00 UTC.
        return OffsetDateTime.parse(date).toInstant().toEpochMilli();
    }

    private Cursor calendarEvents() {
        // Every event row with id, title, start, end, location, time zone and calendar id, in that
        // column order; the tests read them back by index 0 to 6.
        return resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"_id", "title", "dtstart", "dtend",
                "eventLocation", "eventTimezone", "calendar_id"}, null, null, null);
    }

    @Test
    public void calendarTileListsTheEventsAndATapOpensTheDetail() throws Exception {
        MainActivity main = startMain();
        ListView list = openCalendar(main);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("Extraordinary General Assembly", text(first, R.id.eventTitle));
        assertEquals("General Assembly", text(first, R.id.eventLocation));
        // The first event's date is split over three views, joined with spaces here so one
        // comparison covers them.
        assertEquals("May 20 2024", text(first, R.id.month) + " " + text(first, R.id.date) + " " + text(first, R.id.year));
        // The first row has the event_bg_green background. The second has a white background with
        // event_blue_txt_color title text.
        assertEquals(ContextCompat.getColor(main, R.color.event_bg_green), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(main, R.color.white), ((ColorDrawable) second.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(main, R.color.event_blue_txt_color), ((TextView) second.findViewById(R.id.eventTitle)).getCurrentTextColor());
        screenshot(main, "calendar-1-list");

        // Position 1 is the second event, the one the add tests below insert.
        Dialog dialog = tap(list, 1);
        assertTrue(dialog.isShowing());
        assertEquals("Q2 2024 results conference call", text(dialog, R.id.eventTitle));
        assertEquals("Conference Call", text(dialog, R.id.eventSubTitile));
        assertEquals("7 August 2024", text(dialog, R.id.event_date));
        assertEquals("Add to Calendar", text(dialog, R.id.calander_text));
        screenshot(dialog, "calendar-2-dialog");
        // Closing through layout_close must dismiss the dialog.
        dialog.findViewById(R.id.layout_close).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void addAsksForThePermissionsThenInsertsTheEventWithAReminder() throws Exception {
        MainActivity main = startMain();
        Dialog dialog = tap(openCalendar(main), 1);
        // Without calendar permissions the click only requests both permissions and inserts
        // nothing.
        dialog.findViewById(R.id.image_add_clander).performClick();
        assertArrayEquals(CALENDAR, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, calendarEvents().getCount());

        // After the grant, the same click inserts the event and changes the label.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        dialog.findViewById(R.id.image_add_clander).performClick();
        assertEquals("Added to Calendar", text(dialog, R.id.calander_text));
        Cursor event = calendarEvents();
        assertEquals(1, event.getCount());
        event.moveToFirst();
        // The event must end one hour after its start: 3600000 ms is 60 × 60 × 1000. Its time zone
        // is the JVM default, and it lands in calendar 1, the only one the provider starts with.
        long start = millis("2024-08-07T15:00:00+03:00");
        assertEquals("Q2 2024 results conference call", event.getString(1));
        assertEquals(start, event.getLong(2));
        assertEquals(start + 3600000, event.getLong(3));
        assertEquals("Online", event.getString(4));
        assertEquals(TimeZone.getDefault().getID(), event.getString(5));
        assertEquals(1, event.getInt(6));
        // The reminder is found by the new event's _id and must be a 5-minute alert.
        Cursor reminder = resolver.query(CalendarContract.Reminders.CONTENT_URI, new String[]{"minutes", "method"},
                "event_id=?", new String[]{event.getString(0)}, null);
        assertTrue(reminder.moveToFirst());
        assertEquals(5, reminder.getInt(0));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, reminder.getInt(1));
        screenshot(dialog, "calendar-3-added");
    }

    /**
     * A calendar that holds an event without a title; with no writable calendar nothing is added
     * and no tick shows; then the event goes into the writable one, whatever its id.
     */
    @Test
    public void addUsesTheDevicesWritableCalendarAndShowsNoTickWhenItFails() {
        // An untitled event at the same start time as the tapped one goes in first, then every
        // calendar is removed. With no calendar to write to, the click must leave the label as it
        // was, and the only event is the untitled one.
        ContentValues untitled = new ContentValues();
        untitled.put("dtstart", millis("2024-08-07T15:00:00+03:00"));
        resolver.insert(CalendarContract.Events.CONTENT_URI, untitled);
        resolver.delete(CalendarContract.Calendars.CONTENT_URI, null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        Dialog dialog = tap(openCalendar(startMain()), 1);
        dialog.findViewById(R.id.image_add_clander).performClick();
        assertEquals("Add to Calendar", text(dialog, R.id.calander_text));
        assertEquals(1, calendarEvents().getCount());

        // Adds a read-only calendar with id 2 and an owner calendar with id 4; the event must land
        // in 4, the one with owner access.
        int[][] calendars = {{2, CalendarContract.Calendars.CAL_ACCESS_READ}, {4, CalendarContract.Calendars.CAL_ACCESS_OWNER}};
        for (int[] c : calendars) {
            ContentValues calendar = new ContentValues();
            calendar.put("_id", c[0]);
            calendar.put("calendar_access_level", c[1]);
            resolver.insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        }
        dialog.findViewById(R.id.image_add_clander).performClick();
        assertEquals("Added to Calendar", text(dialog, R.id.calander_text));
        Cursor event = calendarEvents();
        // The new event is the last row, after the untitled one, and its calendar_id (index 6) is
        // checked.
        assertTrue(event.moveToLast());
        assertEquals(4, event.getInt(6));
    }

    @Test
    public void anAddedEventShowsAsAddedWhenItsDialogOpensAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        MainActivity main = startMain();
        ListView list = openCalendar(main);
        Dialog dialog = tap(list, 3);
        // Two clicks still leave a single event, so an event already in the calendar is not
        // inserted twice.
        dialog.findViewById(R.id.image_add_clander).performClick();
        dialog.findViewById(R.id.image_add_clander).performClick();
        assertEquals(1, calendarEvents().getCount());
        dialog.dismiss();

        // Reopening the same row shows it as added at once, while the second row's event is still
        // shown as not added.
        assertEquals("Added to Calendar", text(tap(list, 3), R.id.calander_text));
        ShadowDialog.getLatestDialog().dismiss();
        // Another event at another time is not in the calendar.
        assertEquals("Add to Calendar", text(tap(list, 1), R.id.calander_text));
    }

    @Test
    public void extrasOpenTheCalendarOnThatEventsDialog() throws Exception {
        // The Arabic locale is set before launch, and the expected texts are compared as escaped
        // strings.
        language("ar");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The event and eventID extras make the activity open the calendar and that event's dialog
        // without any tap.
        MainActivity main = launch(MainActivity.class, intent.putExtra("event", "event").putExtra("eventID", "305"));
        waitFor("event dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("\u0627\u0644\u0645\u0641\u0643\u0631\u0629", ((TextView) main.getSupportActionBar().getCustomView()).getText().toString());
        assertEquals("\u0645\u0644\u062a\u0642\u0649 \u0627\u0644\u0645\u0633\u062a\u062b\u0645\u0631\u064a\u0646 \u0641\u064a \u0627\u0644\u0631\u0639\u0627\u064a\u0629 \u0627\u0644\u0635\u062d\u064a\u0629", text(dialog, R.id.eventTitle));
        assertEquals("\u0623\u0636\u0641 \u0625\u0644\u0649 \u0627\u0644\u062a\u0642\u0648\u064a\u0645", text(dialog, R.id.calander_text));
        // The date is matched loosely, allowing any month word without spaces between day and
        // year.
        assertTrue(text(dialog, R.id.event_date).matches("10 \\S+ 2025"));
        screenshot(main, "calendar-4-extras-ar");
        screenshot(dialog, "calendar-5-extras-ar-dialog");
        dialog.dismiss();

        // An id the list does not hold opens its first event.
        launch(MainActivity.class, new Intent(intent).putExtra("eventID", "999"));
        // A different dialog object must appear; the earlier dialog is kept only for this identity
        // check.
        waitFor("event dialog", () -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("\u0627\u0644\u062c\u0645\u0639\u064a\u0629 \u0627\u0644\u0639\u0627\u0645\u0629 \u063a\u064a\u0631 \u0627\u0644\u0639\u0627\u062f\u064a\u0629", text(ShadowDialog.getLatestDialog(), R.id.eventTitle));
    }

    @Test
    public void noEventsShowTheNoEventsLayoutAndNoDialog() {
        // Swaps the served events list for an empty array and keeps the old one, which finally
        // puts back so later tests see the full list.
        JsonElement events = server.replaceList("events", "events", new JsonArray());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
            MainActivity main = launch(MainActivity.class, intent.putExtra("event", "event").putExtra("eventID", "301"));
            View noData = main.findViewById(R.id.layout_no_data);
            waitFor("no events", () -> noData.getVisibility() == View.VISIBLE);
            assertEquals("No events found", text(main.getWindow().getDecorView(), R.id.txt_no_data));
            assertEquals(0, ((ListView) main.findViewById(R.id.recycler_view)).getCount());
            // With no events, even a given eventID opens no dialog.
            assertNull(ShadowDialog.getLatestDialog());
            screenshot(main, "calendar-6-empty");
        } finally {
            server.replaceList("events", "events", events.getAsJsonArray());
        }
    }
}
