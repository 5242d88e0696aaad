/*
 * Owns the SQLite file transactions.db at schema version 1. SQLiteOpenHelper calls onCreate only
 * when the file is first made, and addTransaction appends one row per call.
 */
package app.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The history of credited rewards, table tbl_spin: id, title, amount, date, detail, status. */
public class TransactionDb extends SQLiteOpenHelper {

    public TransactionDb(Context context) {
        super(context, "transactions.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id autoincrements, so ids grow with each insert; amount is TEXT, so it comes back
        // exactly as passed.
        db.execSQL("CREATE TABLE tbl_spin (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " amount TEXT, date TEXT, detail TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addTransaction(String title, String amount, String date, String detail, String status) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("amount", amount);
        values.put("date", date);
        values.put("detail", detail);
        values.put("status", status);
        // getWritableDatabase opens the file on demand, or first creates it.
        getWritableDatabase().insert("tbl_spin", null, values);
    }
}
