/*
 * Keeps a local SQLite table of followed items. onCreate builds the one table when the database is
 * first made. add_VideoToFol appends one row per call from an App_Model, and ceckFol counts the
 * rows that carry a given song_id, so a caller can tell whether an item is already stored. Insert
 * does no duplicate check, so storing an item only once depends on the caller checking ceckFol
 * first.
 */
package com.torrerix.bhojpuri.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrerix.bhojpuri.model.App_Model;

/**
 * The artists that the user follows.
 */
public class ViaMusic_Database extends SQLiteOpenHelper {
    private static final String TABLE_FOLLOW = "following";

    public ViaMusic_Database(Context context) {
        // Sets the database name and schema version 1. Raising the version would send existing
        // databases through onUpgrade, which leaves the table as it is.
        super(context, "ViaMusic", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FOLLOW + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id TEXT,"
                + " song_name TEXT, songsCount TEXT, thumbnail TEXT, video_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only schema
    }

    /** How many followed rows have this song_id. */
    public int ceckFol(String song_id) {
        // The song_id goes in as a bound argument, not spliced into the SQL. A result of 0 means
        // the item is not followed.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_FOLLOW, "song_id = ?", new String[]{song_id});
    }

    public void add_VideoToFol(App_Model model) {
        ContentValues values = new ContentValues();
        values.put("song_id", model.getSong_id());
        values.put("song_name", model.getSong_name());
        values.put("songsCount", model.getSongsCount());
        values.put("thumbnail", model.getThumbnail());
        values.put("video_id", model.getVideo_id());
        // Columns not put into values stay NULL, and SQLite assigns _id itself.
        getWritableDatabase().insert(TABLE_FOLLOW, null, values);
    }
}
