/*
 * Turns a list of reminder infos into calendar events with alarms. addCalenderAlarm first resolves
 * one calendar id, creating a local calendar if needed, then handles each info in order. It skips
 * infos that exists finds, inserts an event, and attaches a zero-minute alert reminder to the new
 * event's id. Any exception stops the rest of the list, but events already written stay in the
 * calendar.
 */
package com.quatatec.earnsdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.earnsdk.entity.CalendarRemindInfo;

import java.util.List;
import java.util.TimeZone;

/**
 * Writes reminders into the phone's calendar through CalendarContract: an hour-long event with an alarm
 * at its start, in the first calendar there is, or in a local one made for the app. A reminder the
 * calendar already holds (same title and time) is not written again.
 */
public class CalendarEventUtil {

    /**
     * Used as the calendar name, account name, display name and owner when a calendar is created
     * here.
     */
    private static final String ACCOUNT = "earnsdk";

    public static void addCalenderAlarm(List<CalendarRemindInfo> list) {
        // A null or empty list returns before the content resolver is touched, so no calendar gets
        // created.
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            ContentResolver resolver = ContextUtils.getContext().getContentResolver();
            // Resolved once per call, so every reminder in this list lands in the same calendar.
            // If the device has none, one is created here, before any event.
            long calendarId = getCalendarId(resolver);
            for (CalendarRemindInfo info : list) {
                // Because earlier items are inserted before later ones are checked, a second
                // identical entry in the same list is skipped too.
                if (exists(resolver, info)) {
                    continue;
                }
                ContentValues event = new ContentValues();
                event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                event.put(CalendarContract.Events.TITLE, info.remindTitle);
                event.put(CalendarContract.Events.DESCRIPTION, info.remindContent);
                event.put(CalendarContract.Events.DTSTART, info.remindTime);
                // The event ends 3,600,000 ms (one hour) after it starts. remindTime must be in
                // epoch milliseconds, the unit CalendarContract uses.
                event.put(CalendarContract.Events.DTEND, info.remindTime + 60 * 60 * 1000);
                event.put(CalendarContract.Events.HAS_ALARM, 1);
                // The provider rejects an event without a time zone, so the device's default zone
                // is supplied.
                event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
                // If the insert returns no URI, no event id exists to attach a reminder to, so
                // that item is skipped and the loop moves on.
                if (uri == null) {
                    continue;
                }
                ContentValues reminder = new ContentValues();
                // The inserted event's URI ends in its row id, which links the reminder to the
                // event.
                reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
                // Zero minutes before the start, so the alert fires exactly at remindTime.
                reminder.put(CalendarContract.Reminders.MINUTES, 0);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
        } catch (Exception e) {
            // Without the calendar permission, or without a calendar provider, no reminder is written.
            e.printStackTrace();
        }
    }

    /** Whether the calendar already holds this reminder: an event of the same title and time. */
    private static boolean exists(ContentResolver resolver, CalendarRemindInfo info) {
        // Matches on exact title and start time. The start time is passed as its decimal string,
        // so the same remindTime with a different title still counts as new.
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DTSTART + " = ?",
                new String[]{info.remindTitle, String.valueOf(info.remindTime)}, null);
        // A null cursor counts as not found, so the reminder is written rather than dropped.
        if (cursor == null) {
            return false;
        }
        try {
            // True if at least one matching row exists. The cursor is closed on both paths.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static long getCalendarId(ContentResolver resolver) {
        // With no filter and no sort order, this takes whichever calendar row the provider lists
        // first, from any account.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                // Returns from inside try. The finally block still closes the cursor.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        // Reached only when there is no calendar, or the query gave no cursor. A local calendar is
        // then built, owned by ACCOUNT, visible and synced.
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider accepts a new calendar row only from a caller marked as sync adapter, with
        // the account name and type repeated in the URI.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        // The new row id is the last path segment. If the insert returns null, the resulting
        // exception goes to the caller's catch, and no reminder from that list is written.
        return Long.parseLong(resolver.insert(uri, calendar).getLastPathSegment());
    }
}
