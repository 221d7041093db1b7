/*
 * Adds, lists and deletes rows in the t_bookmark table, and reports the last-read sura and page
 * from Lalithasaram's stored values. Inserts and deletes pass their values as bound arguments. The
 * query methods hand their open Cursor to the caller.
 */
package com.bramerel.lalithasaram;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public class Bookmark {
	Context context;
	DBlalitham DB;
	Bundle _bndl;
	int _pNo;
	int _sNo;
	long _audioPos;

	public Bookmark(Context context) {
		this.context = context;
		DB = new DBlalitham(this.context);
	}

	// Returns the last read sura and page, if any

	public Bundle ckeckLast() {

		// When either stored value is zero or negative, the bundle comes back empty, so callers
		// should test for the "Type" key.
		_bndl = new Bundle();
		int suraNo = Lalithasaram.getLoadLastSura(context);
		int page = Lalithasaram.getLoadLastPage(context);
		if (suraNo > 0 && page > 0) {
			_bndl.putString("Type", "sura");
			_bndl.putInt("SuraNo", suraNo);
			_bndl.putInt("PageNo", page);
		}
		return _bndl;
	}

	public boolean bookmarkAya(int pId, int ContiAya, String ayatxt) {
		SQLiteDatabase sqldb;
		String _query;
		sqldb = DB.dbhlpr.getReadableDatabase();
		_query = "insert into  t_bookmark(t_Page,t_ContiAya,t_ayatext) values(?,?,?)";
		// Values are passed as bound arguments. The method always returns true.
		sqldb.execSQL(_query, new Object[] { pId, ContiAya, ayatxt });
		return true;
	}

	/**
	 * Runs the same insert as bookmarkAya; pageNo goes to t_Page and pos to t_ContiAya.
	 */
	public boolean bookmarkPage(int pageNo, int pos, String ayaTxt) {
		SQLiteDatabase sqldb = DB.dbhlpr.getReadableDatabase();
		String _query = "insert into  t_bookmark(t_Page,t_ContiAya,t_ayatext) values(?,?,?)";
		sqldb.execSQL(_query, new Object[] { pageNo, pos, ayaTxt });
		return true;

	}

	/**
	 * The caller owns the returned cursor and must close it. Columns come back in the order id,
	 * page, aya position, text.
	 */
	public Cursor retriveBookmarkList() {
		String _query;
		Cursor cr;
		SQLiteDatabase sqldb = DB.dbhlpr.getReadableDatabase();
		_query = "select t_id,t_Page,t_ContiAya,t_ayatext from t_bookmark ";
		cr = sqldb.rawQuery(_query, null);
		return cr;

	}

	public boolean deleteBookmark(int bId) {
		String _query;
		SQLiteDatabase sqldb = DB.dbhlpr.getReadableDatabase();
		_query = "delete from t_bookmark where t_id=?";
		sqldb.execSQL(_query, new Object[] { bId });
		return true;

	}

	/**
	 * Only the row whose t_id is 1 is read, so the cursor is empty if that row does not exist.
	 */
	public Cursor getResume() {
		SQLiteDatabase sqldb = DB.dbhlpr.getReadableDatabase();
		String _query = "select t_Page,t_ContiAya from t_bookmark where t_id='1' ";
		Cursor cr = sqldb.rawQuery(_query, null);
		return cr;
	}

}
