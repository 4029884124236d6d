/*
 * Stores received pushes in a one-table SQLite database: insert appends a row and getAll reads
 * every row back as NotificationData.
 */
package com.solvilin.client.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's local table of the pushes it has received (NotificationData rows), newest first. */
class NotificationDataStore(context: Context) : SQLiteOpenHelper(context, "notifications.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // Column order must match getAll's positional reads 0 to 3.
        db.execSQL("CREATE TABLE notification (pushTitle TEXT, pushText TEXT, pushTime TEXT, pushType TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Orders by SQLite's implicit rowid, which rises with each insert as this class deletes no
     * rows; after inserting A then B, getAll returns [B, A].
     */
    fun getAll(): ArrayList<NotificationData> =
        readableDatabase.query("notification", null, null, null, null, null, "rowid DESC").use { c ->
            generateSequence { if (c.moveToNext()) NotificationData(c.getString(0), c.getString(1), c.getString(2), c.getString(3)) else null }
                .toCollection(ArrayList())
        }

    fun insert(data: NotificationData) {
        writableDatabase.insert("notification", null, ContentValues().apply {
            put("pushTitle", data.pushTitle)
            put("pushText", data.pushText)
            put("pushTime", data.pushTime)
            put("pushType", data.pushType)
        })
    }
}
