/*
 * Stores fake callers in one SQLite table. addCall inserts a row, getAllCalls reads every row back
 * ordered by the autoincrement id, which is insertion order, and deleteCall removes rows by number
 * and name. Rows carry no id back to callers, so name and number are what identify an entry.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.CallEntry;

/**
 * The fake callers, in the order they were added.
 */
public class CallDatabaseHelper extends SQLiteOpenHelper {

    public CallDatabaseHelper(Context context) {
        super(context, "calls.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE calls (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, path TEXT, video_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addCall(CallEntry entry) {
        ContentValues values = new ContentValues();
        values.put("name", entry.name);
        values.put("number", entry.number);
        values.put("path", entry.path);
        values.put("video_path", entry.videoPath);
        getWritableDatabase().insert("calls", null, values);
    }

    public ArrayList<CallEntry> getAllCalls() {
        ArrayList<CallEntry> calls = new ArrayList<CallEntry>();
        // The projection order fixes the column indexes 0 to 3 that are read below.
        Cursor cursor = getReadableDatabase().query("calls", new String[]{"name", "number", "path", "video_path"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            CallEntry entry = new CallEntry();
            entry.name = cursor.getString(0);
            entry.number = cursor.getString(1);
            entry.path = cursor.getString(2);
            entry.videoPath = cursor.getString(3);
            calls.add(entry);
        }
        cursor.close();
        return calls;
    }

    public void deleteCall(String number, String name) {
        // Every row matching both values is removed, so two saved entries with the same name and
        // number disappear together.
        getWritableDatabase().delete("calls", "number = ? AND name = ?", new String[]{number, name});
    }
}
