/*
 * Persists CalEvent rows in a one-table SQLite database. The helper creates the table on first
 * open; insertAll adds a batch, getAll reads every row back and deleteAll empties the table. Rows
 * have no key, so inserting an event twice stores it twice.
 */
package com.solvilin.client.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's local table of the calendar events it has written (CalEvent rows). */
class CalEventStore(context: Context) : SQLiteOpenHelper(context, "cal_events.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // Column order must match getAll, which reads columns 0 to 4 by position into the CalEvent
        // constructor.
        db.execSQL("CREATE TABLE cal_event (sessionDate TEXT, startTime TEXT, endTime TEXT, timezone TEXT, eventTitle TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getAll(): List<CalEvent> =
        readableDatabase.query("cal_event", null, null, null, null, null, null).use { c ->
            generateSequence { if (c.moveToNext()) CalEvent(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)) else null }.toList()
        }

    fun insertAll(events: List<CalEvent>) {
        val db = writableDatabase
        // One transaction per batch: an exception before setTransactionSuccessful makes
        // endTransaction roll back every insert of this call.
        db.beginTransaction()
        try {
            events.forEach {
                db.insert("cal_event", null, ContentValues().apply {
                    put("sessionDate", it.sessionDate)
                    put("startTime", it.startTime)
                    put("endTime", it.endTime)
                    put("timezone", it.timezone)
                    put("eventTitle", it.eventTitle)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun deleteAll() {
        writableDatabase.delete("cal_event", null, null)
    }
}
