/*
 * Reads glossary entries from the SQLite table oilfield_glossary into a static list that every
 * DBManager instance shares, so the table is queried once per process and later loads return the
 * same objects. The favorites list is built from that cached list. A favorite change is written to
 * the table with updateFavorite and copied into the cache with updateFavoriteInCache; callers need
 * both, because loadAll never queries again once the list is set.
 */
package com.calralix.oilfieldGlossary.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calralix.oilfieldGlossary.util.VersionUtil;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private static final String COL_IS_FAVORITE = "isFavorite";
	private static final String COL_DETAIL = "detail";
	private static final String COL_NAME = "name";
	private static final String COL_ID = "_id";

	private static final String TAB_NAME = "oilfield_glossary";

	private final static String TAG = DBManager.class.getSimpleName();
	
	private static final String DB_NAME = "oilfield_glossary";
	
	private DBOpenHelper dbOpenHelper;
	private SQLiteDatabase database;
    
    /**
     * Static cache filled by the first loadAll call and reused after that; loadFavoriteList and
     * findInCache read from it.
     */
    private static List<OilfieldGlossary> list;
    private static List<OilfieldGlossary> favoriteList;

    public DBManager(Context context) {
		try {
			// The app's version code is passed as the database version. If the version can't be
			// read, dbOpenHelper and database stay null, and close() allows for that.
			dbOpenHelper = new DBOpenHelper(context, DB_NAME, null, VersionUtil.getVersionCode(context));
	    	database = dbOpenHelper.getWritableDatabase();
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Counld't get app version to initialize database!");
		}
    }
    
    public List<OilfieldGlossary> loadAll() {
    	if (list == null) {
        	String sql = "SELECT * FROM " + TAB_NAME
        			+ " ORDER BY " + COL_NAME + " COLLATE NOCASE ASC";
        	list = cursorToList(
        			database.rawQuery(sql, null));
    	}
    	return list;
    }
    
    public List<OilfieldGlossary> loadFavoriteList() {
    	if (list == null) {
    		list = loadAll();
    	}
    	
    	// Rebuilt on every call, so it reflects the current favorite flags of the cached entries.
    	favoriteList = new ArrayList<OilfieldGlossary>();
    	
		for (OilfieldGlossary glossary : list) {
			// The null check prevents unboxing a null Boolean.
			if (glossary.getIsFavorite() != null && glossary.getIsFavorite()) {
				favoriteList.add(glossary);
			}
		}
		return favoriteList;
    }

    // Cursor -> List
    private List<OilfieldGlossary> cursorToList(Cursor cursor) {
    	List<OilfieldGlossary> list = new ArrayList<OilfieldGlossary>();
		while (cursor.moveToNext()) {
			OilfieldGlossary oilfieldGlossary = new OilfieldGlossary();
			oilfieldGlossary.setId(cursor.getInt(cursor.getColumnIndex(COL_ID)));
			oilfieldGlossary.setName(cursor.getString(cursor.getColumnIndex(COL_NAME)));
			oilfieldGlossary.setDetail(cursor.getString(cursor.getColumnIndex(COL_DETAIL)));
			// The column is read as an integer, and any value above zero counts as a favorite, so
			// 1 is true and 0 is false.
			oilfieldGlossary.setIsFavorite(
					cursor.getInt(cursor.getColumnIndex(COL_IS_FAVORITE)) > 0);
			list.add(oilfieldGlossary);
		}
		// The cursor is closed here once it has been read, so callers hand over a fresh cursor and
		// don't close it themselves.
		cursor.close();
		return list;
    }
    
    public void updateFavorite(OilfieldGlossary glossary) {
    	ContentValues cv = new ContentValues();
    	// ContentValues stores a Boolean in SQLite as 1 or 0, which matches the > 0 check in
    	// cursorToList.
    	cv.put(COL_IS_FAVORITE, glossary.getIsFavorite());
    	
    	String whereClause = COL_ID + " = ?";
    	String[] whereArgs = { String.valueOf(glossary.getId()) };
    	
    	database.update(TAB_NAME, cv, whereClause, whereArgs);
    }
    
    public void updateFavoriteInCache(OilfieldGlossary glossary) {
    	OilfieldGlossary oilfieldGlossary = findInCache(glossary);
    	if (oilfieldGlossary != null) {
    		oilfieldGlossary.setIsFavorite(glossary.getIsFavorite());
    	}
    }

    private OilfieldGlossary findInCache(OilfieldGlossary glossary) {
    	if (list != null) {
    		// The lookup uses OilfieldGlossary.equals, so the argument may be a different object
    		// that matches a cached one; the cached object is the one that gets updated.
    		int index = list.indexOf(glossary);
        	if (index != -1) {
        		return list.get(index);
        	}
    	}
    	return null;
    }
    
    public void close() {
    	if (dbOpenHelper != null) {
        	dbOpenHelper.close();
    	}
    	if (database != null) {
    		database.close();
    	}
    }
}
