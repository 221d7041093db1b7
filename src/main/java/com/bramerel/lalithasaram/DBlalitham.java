package com.bramerel.lalithasaram;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The app database. Its helper builds it on first use from the SQL files in assets/db/, run in
 * name order (the schema is assets/db/00_schema.sql). Creating a DBlalitham once the install
 * location is chosen also lays out Lalithasaram/Data there, if Data/v9.txt is not there yet.
 */
public class DBlalitham {

	private static final String DB_NAME = "lalithasaram.db";
	private static final int DB_VERSION = 9;

	/**
	 * The version the database had before this run: 0 when it did not exist yet, so that a
	 * fresh install primes the settings (MsgExtract).
	 */
	public static int oldVersion = DB_VERSION;

	public DataBaseHelper dbhlpr;

	public DBlalitham(Context context) {
		dbhlpr = new DataBaseHelper(context);
		if (!dbhlpr.checkDataBase())
			oldVersion = 0;
		if (Lalithasaram.installLocation != null)
			installData(context, new File(Lalithasaram.installLocation, FolderLocator.DIR_LALITHASARAM));
	}

	/**
	 * Makes Data/ with trans/ and qirath/ inside, copies the base fonts and QA001_001.mp3 from
	 * assets/Data/ into it, and writes v9.txt last, the mark that FolderLocator looks for.
	 */
	private static void installData(Context context, File data) {
		File version = new File(data, FolderLocator.VER_LALITASARAM);
		if (version.exists())
			return;
		try {
			new File(data, "trans").mkdirs();
			new File(data, "qirath").mkdirs();
			AssetManager assets = context.getAssets();
			for (String name : assets.list("Data")) {
				InputStream in = assets.open("Data/" + name);
				OutputStream out = new FileOutputStream(new File(data, name));
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
				out.close();
				in.close();
			}
			version.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		dbhlpr.close();
	}

	/**
	 * The first row of cr as ContentValues; the cursor is moved to its first row.
	 */
	public ContentValues crToCv(Cursor cr) {
		ContentValues cv = new ContentValues();
		cr.moveToFirst();
		DatabaseUtils.cursorRowToContentValues(cr, cv);
		return cv;
	}

	public void myDBUpdate(String table, String keyColumn, ContentValues values, String keyValue) {
		dbhlpr.getWritableDatabase().update(table, values, keyColumn + "=?", new String[] { keyValue });
	}

	public void writeDBTable(ContentValues values, String table) {
		dbhlpr.getWritableDatabase().insert(table, null, values);
	}

	/**
	 * The number of rows in table.
	 */
	public int readDBTableFieldCount(String table) {
		return (int) DatabaseUtils.queryNumEntries(dbhlpr.getReadableDatabase(), table);
	}

	public void delete(String table, String column, String value) {
		dbhlpr.getWritableDatabase().delete(table, column + "=?", new String[] { value });
	}

	/**
	 * The page on which the aya with this aya_id starts, 0 for none.
	 */
	public int getPageForAyaFromDBForMushaf(int ayaId) {
		String aya = String.valueOf(ayaId);
		Cursor cr = dbhlpr.getReadableDatabase().rawQuery(
				"select p_id from t_ayawise_page where s_aya<=? and e_aya>=?", new String[] { aya, aya });
		int page = cr.moveToFirst() ? cr.getInt(0) : 0;
		cr.close();
		return page;
	}

	public String getSuraName(int sura) {
		Cursor cr = dbhlpr.getReadableDatabase().rawQuery(
				"select s_name_arb from t_sura where s_id=?", new String[] { String.valueOf(sura) });
		String name = cr.moveToFirst() ? new StringBuffer(cr.getString(0)).reverse().toString() : "";
		cr.close();
		return name;
	}

	/**
	 * The sura number and the aya number within the sura of an aya_id.
	 */
	public int[] getSuraAndAya(int ayaId) {
		Cursor cr = dbhlpr.getReadableDatabase().rawQuery(
				"select s_no,aya_no from t_aya where aya_id=?", new String[] { String.valueOf(ayaId) });
		int[] suraAya = new int[2];
		if (cr.moveToFirst()) {
			suraAya[0] = cr.getInt(0);
			suraAya[1] = cr.getInt(1);
		}
		cr.close();
		return suraAya;
	}

	public static class DataBaseHelper extends SQLiteOpenHelper {

		private final Context mContext;

		public DataBaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
			mContext = context;
		}

		/**
		 * Whether the database file exists yet.
		 */
		public boolean checkDataBase() {
			return mContext.getDatabasePath(DB_NAME).exists();
		}

		/**
		 * Runs assets/db/*.sql in name order. A statement ends with a line that ends in ';', and
		 * lines that start with "--" are skipped.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				String[] files = mContext.getAssets().list("db");
				Arrays.sort(files);
				for (String name : files) {
					if (!name.endsWith(".sql"))
						continue;
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							mContext.getAssets().open("db/" + name), "UTF-8"));
					StringBuilder statement = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						if (line.trim().startsWith("--"))
							continue;
						statement.append(line).append('\n');
						if (line.trim().endsWith(";")) {
							db.execSQL(statement.toString());
							statement.setLength(0);
						}
					}
					reader.close();
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
			oldVersion = oldV;
		}
	}
}
