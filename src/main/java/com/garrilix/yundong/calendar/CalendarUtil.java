package com.garrilix.yundong.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The app's daily sign reminder in the phone's calendar: a daily event at 20:00 that reminds
 * when it begins.
 */
public class CalendarUtil {

    private static final String EVENT_TITLE = "运动赚签到提醒";

    public static boolean isEventExist(Context context) {
        // Matches by title in every calendar, so any event with this title counts.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, CalendarContract.Events.TITLE + "=?", new String[]{EVENT_TITLE}, null);
        // The provider may return no cursor; this counts as no event.
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** Adds the reminder to the phone's first calendar; false when the phone has no calendar. */
    public static boolean addEvent(Context context) {
        Cursor calendars = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (calendars == null) {
            return false;
        }
        long calendarId;
        try {
            // Without any calendar, nothing is written.
            if (!calendars.moveToFirst()) {
                return false;
            }
            calendarId = calendars.getLong(0);
        } finally {
            calendars.close();
        }
        Calendar start = Calendar.getInstance();
        // Only the hour and minute are set. The date is today, and the seconds and milliseconds
        // stay those of now. Called at 21:30, the first 20:00 is already past.
        start.set(Calendar.HOUR_OF_DAY, 20);
        start.set(Calendar.MINUTE, 0);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, EVENT_TITLE);
        event.put(CalendarContract.Events.DESCRIPTION, "今天签到了吗？签到领金币");
        event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        // A recurring event takes a DURATION instead of DTEND.
        event.put(CalendarContract.Events.DURATION, "PT10M");
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        // An event insert needs its time zone.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last segment of the returned uri.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        // 0 minutes means the alert comes when the event starts.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // true only says the event was added; this insert's result is not checked.
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        return true;
    }
}
