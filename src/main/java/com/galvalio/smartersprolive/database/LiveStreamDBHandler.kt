/*
 * Keeps two tables of watched stream ids in history.db, both created on first open, and counts
 * their rows for the settings screens. Each count queries SQLite on every read, so it includes
 * rows inserted since. The general settings screen shows the two counts added: 2 and 1 give "3
 * items".
 */
package com.galvalio.smartersprolive.database

import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The watching history: recently watched films and series, and recently watched live channels. */
class LiveStreamDBHandler(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {

    /**
     * queryNumEntries throws an SQLiteException if the table is missing. SettingsScreensTest drops
     * the live table and expects the screen to show the other count on its own.
     */
    val recentWatchCount: Int
        get() = DatabaseUtils.queryNumEntries(readableDatabase, TABLE_RECENT_WATCH).toInt()

    fun liveRecentlyWatchedCount(): Int =
        DatabaseUtils.queryNumEntries(readableDatabase, TABLE_LIVE_RECENTLY_WATCHED).toInt()

    override fun onCreate(db: SQLiteDatabase) {
        // Both tables share one shape: an autoincrementing id and a stream id stored as text.
        db.execSQL("CREATE TABLE $TABLE_RECENT_WATCH (id INTEGER PRIMARY KEY AUTOINCREMENT, stream_id TEXT)")
        db.execSQL("CREATE TABLE $TABLE_LIVE_RECENTLY_WATCHED (id INTEGER PRIMARY KEY AUTOINCREMENT, stream_id TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        const val DATABASE_NAME = "history.db"
        const val TABLE_RECENT_WATCH = "recent_watch"
        const val TABLE_LIVE_RECENTLY_WATCHED = "live_recently_watched"
    }
}
