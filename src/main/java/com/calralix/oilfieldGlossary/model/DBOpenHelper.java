/*
 * Creates the database on its first open by running, in order, each statement SqlParser reads from
 * the oilfield_glossary.sql asset. On any version change it drops the oilfield_glossary table and
 * runs the script again. The context is kept only to reach the assets.
 */
package com.calralix.oilfieldGlossary.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Builds the oilfield_glossary table from the SQL script in assets.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String SQL_FILE = "oilfield_glossary.sql";

    private final Context context;

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate inside a transaction, so turning a read failure into a
        // RuntimeException makes the open fail without committing a partial schema.
        try {
            for (String sql : SqlParser.parseSqlFile(SQL_FILE, context.getAssets())) {
                db.execSQL(sql);
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't read " + SQL_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards the table's stored rows and rebuilds them from the script, as on
        // first creation. Only this table is dropped.
        db.execSQL("DROP TABLE IF EXISTS oilfield_glossary");
        onCreate(db);
    }
}
