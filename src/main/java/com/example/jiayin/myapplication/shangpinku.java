/*
 * Reads and writes goods items in the good table, keyed by goodcode, through the connection that
 * saveData.open gives, and closes that connection before each method returns. Its synchronized
 * methods lock shangpinku.class, not saveData.class. read_good_data returns the items in rowid
 * order.
 */
package com.example.jiayin.myapplication;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The goods store: the "good" table of the database that saveData opens. */
public class shangpinku {
    private static ContentValues values(goodClass item) {
        ContentValues v = new ContentValues();
        v.put("goodcode", item.getgoodCode());
        v.put("goodname", item.getgoodName());
        v.put("goodstandard", item.getgoodstandard());
        v.put("price", item.getPrice());
        v.put("goodaddress", item.getgoodaddress());
        v.put("packages", item.getpackages());
        v.put("fenlei", item.getfenlei());
        return v;
    }

    /** Adds a new item; an item with the same code is replaced. */
    public static synchronized void add_new_data(Context context, goodClass item) {
        SQLiteDatabase db = saveData.open(context);
        try {
            // With CONFLICT_REPLACE, SQLite deletes the row that has the same goodcode and inserts
            // a new row with a new rowid, so a re-saved item moves to the end of the read order.
            db.insertWithOnConflict("good", null, values(item), SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    /** Saves the item under its code and returns the whole stored list. */
    public static List<goodClass> update_good_data(Context context, goodClass item) {
        add_new_data(context, item);
        // The whole list is read again rather than patched, so the result shows the saved item in
        // its new place at the end.
        return read_good_data(context);
    }

    public static synchronized List<goodClass> read_good_data(Context context) {
        List<goodClass> list = new ArrayList<goodClass>();
        SQLiteDatabase db = saveData.open(context);
        try (Cursor c = db.query("good", new String[]{"goodcode", "goodname", "goodstandard", "price", "goodaddress",
                "packages", "fenlei"}, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                goodClass item = new goodClass();
                item.setgoodCode(c.getString(0));
                item.setgoodName(c.getString(1));
                item.setgoodstandard(c.getString(2));
                item.setPrice(c.getString(3));
                item.setgoodaddress(c.getString(4));
                item.setpackages(c.getString(5));
                item.setfenlei(c.getString(6));
                list.add(item);
            }
        } finally {
            db.close();
        }
        return list;
    }

    /** Empties the goods store. */
    public static synchronized void delete_data(Context context) {
        SQLiteDatabase db = saveData.open(context);
        try {
            db.delete("good", null, null);
        } finally {
            db.close();
        }
        // Data.goodData is reset as well, so screens that show it no longer list the deleted
        // items.
        Data.goodData = new ArrayList<goodClass>();
    }
}
