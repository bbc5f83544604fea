/*
 * Stores cigarette items in the SQLite table smoke, one row per code, and creates the good table
 * in the same database file. Each method opens its own connection through open() and closes it
 * before returning. The writers return a fresh read of the table, which callers use in place of
 * their old list. Rows come back in rowid order, and an update does not change that order.
 */
package com.example.jiayin.myapplication;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The cigarette store (SQLite). The database also holds the goods table that shangpinku uses.
 */
public class saveData {
    /**
     * values() and read_smoke_data rely on this order: the first eleven names pair by index with
     * the text getters, and printertotal, the twelfth, is read as column 11.
     */
    static final String[] SMOKE_COLUMNS = {"code", "tiaocode", "name", "price", "tiaoprice", "madeaddress",
            "specification", "unit", "type", "jiaoyou", "tiaounit", "printertotal"};

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // The helper holds the application context, not the activity passed in; at version 1
            // only onCreate runs, when a new database file is first opened.
            super(context.getApplicationContext(), "jiayin.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // code is the primary key, so at most one row exists per code; printertotal is 0 for
            // rows inserted without a value.
            db.execSQL("CREATE TABLE smoke (code TEXT PRIMARY KEY, tiaocode TEXT, name TEXT, price TEXT, tiaoprice TEXT,"
                    + " madeaddress TEXT, specification TEXT, unit TEXT, type TEXT, jiaoyou TEXT, tiaounit TEXT,"
                    + " printertotal INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE good (goodcode TEXT PRIMARY KEY, goodname TEXT, goodstandard TEXT, price TEXT,"
                    + " goodaddress TEXT, packages TEXT, fenlei TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    static SQLiteDatabase open(Context context) {
        // Each call makes a new helper and a new writable connection, and the caller must close
        // it.
        return new Helper(context).getWritableDatabase();
    }

    private static ContentValues values(smokeClass item) {
        ContentValues v = new ContentValues();
        String[] text = {item.getCode(), item.gettiaocode(), item.getName(), item.getPrice(), item.gettiaoprice(),
                item.getMadeaddress(), item.getSpecification(), item.getUnit(), item.gettype(), item.getjiaoyou(),
                item.gettiaounit()};
        // The eleven text values go under SMOKE_COLUMNS[0..10]; printertotal is put separately as
        // an int.
        for (int i = 0; i < text.length; i++) v.put(SMOKE_COLUMNS[i], text[i]);
        v.put("printertotal", item.getPrinterTotal());
        return v;
    }

    /**
     * Saves the item under its code, in its row's place, and returns the whole stored list with the
     * item itself in that place, so that later counts on the item stay in the list.
     */
    public static synchronized List<smokeClass> update_smoke_data(Context context, smokeClass item) {
        SQLiteDatabase db = open(context);
        try {
            // update returns how many rows changed; 0 means the code is new, and only then is a
            // row inserted, at the end of the rowid order.
            if (db.update("smoke", values(item), "code = ?", new String[]{item.getCode()}) == 0) {
                db.insert("smoke", null, values(item));
            }
        } finally {
            db.close();
        }
        List<smokeClass> list = read_smoke_data(context);
        // Example: the store holds codes A, B and C and the item is B, so index 1 now holds the
        // caller's own object rather than a copy read back from the table.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equals(item.getCode())) list.set(i, item);
        }
        return list;
    }

    /** Replaces the stored cigarettes with a downloaded list and returns the stored list. */
    public static synchronized List<smokeClass> save_smoke_data(Context context, List<smokeClass> items) {
        SQLiteDatabase db = open(context);
        db.beginTransaction();
        try {
            // If an insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back, so the old rows stay; a code repeated in the download keeps its last copy.
            db.delete("smoke", null, null);
            for (smokeClass item : items) db.insertWithOnConflict("smoke", null, values(item), SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return read_smoke_data(context);
    }

    public static synchronized List<smokeClass> read_smoke_data(Context context) {
        List<smokeClass> list = new ArrayList<smokeClass>();
        SQLiteDatabase db = open(context);
        // The try-with-resources closes the cursor before the finally block closes the database.
        try (Cursor c = db.query("smoke", SMOKE_COLUMNS, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                smokeClass item = new smokeClass();
                item.setCode(c.getString(0));
                item.settiaocode(c.getString(1));
                item.setName(c.getString(2));
                item.setPrice(c.getString(3));
                item.settiaoprice(c.getString(4));
                item.setMadeaddress(c.getString(5));
                item.setSpecification(c.getString(6));
                item.setUnit(c.getString(7));
                item.settype(c.getString(8));
                item.setjiaoyou(c.getString(9));
                item.settiaounit(c.getString(10));
                item.setPrinterTotal(c.getInt(11));
                list.add(item);
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * The print totals of the cigarettes printed so far, as "code,total" entries joined by ";",
     * in the form that LoadData.UplatePrintCount1 sends.
     */
    public static synchronized String read_from_database(Context context) {
        StringBuilder totals = new StringBuilder();
        for (smokeClass item : read_smoke_data(context)) {
            // Items never printed are left out: totals A=2, B=0, C=5 give "A,2;C,5", and with
            // nothing printed the result is "".
            if (item.getPrinterTotal() <= 0) continue;
            if (totals.length() > 0) totals.append(';');
            totals.append(item.getCode()).append(',').append(item.getPrinterTotal());
        }
        return totals.toString();
    }
}
