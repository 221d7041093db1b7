package com.bramerel.lalithasaram;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bramerel.lalithasaram.datastructures.PageContentAdptr;

import java.util.ArrayList;

/**
 * One page of the Mushaf: its sura, first and last aya_id and juz name from t_linewise_page,
 * and, for the Mushaf view, its lines from t_page_line. PageItems and s_name are static, so
 * they hold the lines and sura name of the page loaded last.
 */
public class Page {
	// Page view codes as in the settings: 0 is Mushaf, 1 is list.
	private static final int _MUSHAF = 0;

	public static ArrayList<PageContentAdptr> PageItems = new ArrayList<PageContentAdptr>();
	public static String s_name;

	public int _sNo;
	public int _sAya;
	public int _eAya;
	public String j_name;

	private int _pNo;
	private int _mode = 1;
	private DBlalitham DB;

	public Page(int pageNo, DBlalitham db) {
		_pNo = pageNo;
		DB = db;
		loadPage(_mode);
	}

	/**
	 * Reads the page facts of the current page; the Mushaf mode also reads its lines.
	 */
	public void loadPage(int mode) {
		_mode = mode;
		SQLiteDatabase sqldb = DB.dbhlpr.getReadableDatabase();
		Cursor cr = sqldb.rawQuery("select TLP.s_no,TLP.s_aya,TLP.e_aya,TJ.j_name,TS.s_name_arb "
				+ "from t_linewise_page as TLP left join t_juz as TJ on TJ.j_no=TLP.j_no "
				+ "left join t_sura as TS on TS.s_id=TLP.s_no where TLP.p_id=?",
				new String[] { String.valueOf(_pNo) });
		if (cr.moveToFirst()) {
			_sNo = cr.getInt(0);
			_sAya = cr.getInt(1);
			_eAya = cr.getInt(2);
			j_name = cr.getString(3);
			s_name = new StringBuffer(cr.getString(4)).reverse().toString();
		}
		cr.close();
		if (mode == _MUSHAF)
			loadMushafData();
	}

	/**
	 * Moves to the following page and loads it in the mode used last.
	 */
	public void nextPage() {
		_pNo++;
		loadPage(_mode);
	}

	/**
	 * Fills PageItems with the lines of the current page in line order; a page without lines
	 * leaves it empty.
	 */
	public void loadMushafData() {
		PageItems = new ArrayList<PageContentAdptr>();
		SQLiteDatabase sqldb = DB.dbhlpr.getReadableDatabase();
		Cursor cr = sqldb.rawQuery("select p_id,s_no,line_id,line_data from t_page_line "
				+ "where p_id=? order by line_no", new String[] { String.valueOf(_pNo) });
		while (cr.moveToNext()) {
			PageContentAdptr item = new PageContentAdptr();
			item._pId = cr.getInt(0);
			item._suraId = cr.getInt(1);
			item._lineId = cr.getInt(2);
			item._lineData = cr.getString(3);
			PageItems.add(item);
		}
		cr.close();
	}
}
