package com.garrilix.yundong.home.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/** The phone's calendar for the tests: one calendar, and the events added to it, by title. */
public class CalendarProvider extends ContentProvider {
    /**
     * The index of a title plus one is that event's id, both here and in insert.
     */
    private final List<String> titles = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        // Any calendars query answers with one calendar, id 1.
        if (uri.getPath().startsWith("/calendars")) {
            cursor.addRow(new Object[]{1});
        }
        for (int i = 0; i < titles.size(); i++) {
            // selectionArgs[0] is taken as the title to match; each event with that title comes
            // back with id i + 1.
            if (uri.getPath().startsWith("/events") && titles.get(i).equals(selectionArgs[0])) {
                cursor.addRow(new Object[]{i + 1});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.getPath().startsWith("/events")) {
            titles.add(values.getAsString(CalendarContract.Events.TITLE));
        }
        // After an event insert the size equals the new event's i + 1. Other paths get the current
        // size back.
        return ContentUris.withAppendedId(uri, titles.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is ever removed or changed here, so 0 rows are reported.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
