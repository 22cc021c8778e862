/*
 * Stores opened goods in a local SQLite table. record writes one row per goods id, and list reads
 * the rows back for BrowseGoodsActivity.
 */
package com.melleria.shoppingguide.page.footprint;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melleria.shoppingguide.model.NormGoodsBean;

/**
 * The footprints in SQLite: one row per goods, replaced when opened again, so the newest has the highest rowid.
 */
public class FootprintDb {

    private static SQLiteDatabase open(Context context) {
        // Each call opens the database again. The table is created on first use, so record and
        // list can each be called first.
        SQLiteDatabase db = context.openOrCreateDatabase("footprint.db", Context.MODE_PRIVATE, null);
        // UNIQUE on goods_id makes the replace in record collide with an earlier row of the same
        // goods.
        db.execSQL("CREATE TABLE IF NOT EXISTS footprint (goods_id INTEGER UNIQUE, title TEXT, price REAL)");
        return db;
    }

    public static void record(Context context, NormGoodsBean goods) {
        ContentValues values = new ContentValues();
        values.put("goods_id", goods.getId());
        values.put("title", goods.getTitle());
        values.put("price", goods.getPrice());
        SQLiteDatabase db = open(context);
        // SQLite's REPLACE deletes the old row and inserts a new one with a new rowid, so
        // reopening a goods moves it to the top of the list.
        db.insertWithOnConflict("footprint", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /** The footprints, newest first: columns _id and line ("title  ¥price"). */
    public static Cursor list(Context context) {
        // Aliases rowid as _id for cursor adapters. The line text joins title and price, e.g. "Mug
        // ¥9.9".
        return open(context).rawQuery("SELECT rowid _id, title || '  ¥' || price line FROM footprint ORDER BY rowid DESC", null);
    }
}
