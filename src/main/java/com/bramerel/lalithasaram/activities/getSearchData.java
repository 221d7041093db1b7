/*
 * Reads the distinct words of t_wordlist from the application's shared database on a background
 * thread, adding each to the words list. The constructor casts its context to Act_Search, so it
 * needs one.
 */
package com.bramerel.lalithasaram.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.bramerel.lalithasaram.Lalithasaram;

import java.util.ArrayList;

class getSearchData extends AsyncTask<Integer, Void, Boolean> {

	private Act_Search context;
	private SQLiteDatabase sqlDB;

	private Cursor cr;
	ArrayList<String> words;

	private ArrayAdapter<String> rootAdapter;

	public getSearchData(Context context) {
		this.context = (Act_Search) context;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {

		sqlDB = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		cr = sqlDB.rawQuery("select  distinct word from t_wordlist", null);

		// Each row's first column is added in cursor order, and the loop ends when moveToNext
		// passes the last row.
		while (cr.moveToNext()) {
			words.add(cr.getString(0));
		}

		// The cursor is closed and its field cleared once every row is read; the task then always
		// reports true.
		cr.close();
		cr = null;

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}

}
