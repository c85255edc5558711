/*
 * Backs content URIs with one in-memory SQLite table, t, that holds every column the media side
 * and the contacts side write, so both authorities use one schema. Rows are addressed by _id, and
 * a numeric last path segment replaces the caller's selection in query, update and delete.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's part in the tests: a MediaStore ("media") or Contacts ("com.android.contacts")
 * provider, one SQLite table of rows, that accepts the _data column Robolectric's own refuses.
 * A URI ending in a row id selects that row.
 */
public class DeviceProvider extends ContentProvider {
    /**
     * Each provider instance has its own database, so every setupContentProvider registration
     * starts with an empty table.
     */
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, _data, title, mime_type, _size, artist,"
                + " is_ringtone, is_notification, is_alarm, display_name, custom_ringtone)");
        return true;
    }

    private static String select(Uri uri, String selection) {
        // For example, .../7 gives "_id=7" and drops the caller's selection. A URI ending in a
        // word, such as .../media, keeps the selection, and a null selection there matches every
        // row.
        return uri.getLastPathSegment().matches("\\d+") ? "_id=" + uri.getLastPathSegment() : selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("t", projection, select(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new rowid, which becomes the tail of the returned URI, so select()
        // later maps that URI back to the same row.
        return ContentUris.withAppendedId(uri, db.insert("t", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("t", values, select(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("t", select(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
