package com.bramerel.lalithasaram;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * The sura named by the bundle's "SuraNo". _currPageNo starts at the sura's first page from
 * t_sura; Act_Pages replaces it with the bundle's "PageNo" when there is one.
 */
public class Sura {
	public int _sNo;
	public int _currPageNo;

	public Sura(Bundle bundle, DBlalitham db) {
		_sNo = bundle.getInt("SuraNo");
		SQLiteDatabase sqldb = db.dbhlpr.getReadableDatabase();
		Cursor cr = sqldb.rawQuery("select s_page from t_sura where s_id=?",
				new String[] { String.valueOf(_sNo) });
		if (cr.moveToFirst())
			_currPageNo = cr.getInt(0);
		cr.close();
	}
}
