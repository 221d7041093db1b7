/*
 * Reads two things from the app's SQLite database: the range of aya ids a sura covers and the
 * audio file path for one aya. Each call opens a readable database and closes it before returning.
 */
package com.bramerel.lalithasaram.new_player;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bramerel.lalithasaram.Lalithasaram;

public class MyPlayerData {
	public static final int QIRATH = 1;
	public static final int TRANS = 2;
	public MyPlayerData() {
	}

	/**
	 * Returns {first, last}: the id of the sura's aya numbered 1, and that id plus aya_count minus
	 * one. A first id of 8 with aya_count 7 gives {8, 14}.
	 */
	public int[] getSuraPoints(int sura) {
SQLiteDatabase db=Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		
		int[] points = new int[2];
		Cursor cur = db.rawQuery("select aya_id from t_aya where  aya_no=1 and  s_no="+sura,null);
		cur.moveToFirst();
		points [0] = cur.getInt(0);
		cur.close();
		
		cur = db.rawQuery("select aya_count from t_sura where  s_id="+sura,null);
    	cur.moveToFirst();
	
	    points[1]= points[0]+ cur.getInt (0)-1;
		cur.close();
		db.close();
		return points;
	}
	
	/**
	 * area QIRATH reads qirat_url under "qirath"; every other value reads audiourl under "trans".
	 * A stored value "x12" with area 2 gives "trans/x12.mp3".
	 */
	public String getfilename(int aya_id,int area)
	{
		String folder="";
		String column="";
		String url=null;
		if(area == QIRATH) {
			folder = "qirath";
			column = "qirat_url";
		} else {
			folder = "trans";
			column = "audiourl";
		}
		SQLiteDatabase db=Lalithasaram.getDB().dbhlpr.getReadableDatabase ();
		Cursor cur = db.rawQuery("select "+column+" from t_aya where  aya_id="+aya_id,null);
		try
		{
			cur.moveToFirst();
		
		// A missing row leaves url null. A null column value yields "<folder>/null.mp3".
		url=folder+"/"+cur.getString (0)+".mp3";
	
		}
		catch(Exception e)
		{
			
		}
		
		cur.close();
		db.close();
		return url;
	}
}
