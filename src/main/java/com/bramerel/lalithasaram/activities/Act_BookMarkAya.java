/*
 * Lets the user save a bookmark for the aya held in Mushaf's static fields, with today's date and
 * a "sura:aya" tag filled in. On save it finds the page whose aya range holds Mushaf.c_aya and
 * inserts a row of type "aya" into t_bookmark. It then sets bkd to 1 on the matching t_sura row if
 * that flag was still 0. Result 0 means cancelled and 3 means saved, and any configuration change
 * closes the screen.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.fragments.Mushaf;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Act_BookMarkAya extends Activity implements OnClickListener{

	EditText _et_tag;
	TextView _et_date;
	Button _b_cancel,_b_save;
	TextView _tv_title;
	private Lalithasaram _OBJ;
	private DBlalitham DB;
	private FirebaseCrashlytics crashlytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		crashlytics = FirebaseCrashlytics.getInstance();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		_OBJ = (Lalithasaram)getApplication();
		// Settings are reloaded only when the screen is being restored and the application has
		// lost Lalithasaram.appSettings.
		if(savedInstanceState != null){
			if(Lalithasaram.appSettings == null){
				_OBJ.loadSettings();
			}
		}
		setContentView(R.layout.act_bookmark_aya);
	
		_et_date = findViewById(R.id.b_et_date);
		_et_tag = findViewById(R.id.b_et_tag);
		_b_cancel = findViewById(R.id.b_b_cancel);
		_b_save = findViewById(R.id.b_b_save);
		_tv_title = findViewById(R.id.b_tv_title);
		
		Calendar cal = Calendar.getInstance();   
		// The pattern gives a two-digit day, a short month name and a four-digit year joined by
		// hyphens, with the month name taken from the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
		String _date = sdf.format(cal.getTime());
		_et_date.setText(_date);
		_tv_title.setText("Bookmark Sura:"+Mushaf.sura+" Aya:"+Mushaf.sura_aya);
		// The default tag is sura and aya joined by a colon, so sura 2, aya 255 gives "2:255".
		_et_tag.setText(Mushaf.sura+":"+Mushaf.sura_aya);
				
			_b_cancel.setOnClickListener(this); 
			_b_save.setOnClickListener(this); 
				
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Finishing here, with no setResult call, hands the caller the default cancelled result
		// instead of rebuilding the dialog.
		finish();
	}

	public void onClick(View v) {
		
		if(v==_b_cancel){
			this.setResult(0);
			finish();
		}else
		if(v==_b_save){
			String e_tag = _et_tag.getText().toString();
			// An empty tag ignores the tap and leaves the screen open.
			if(e_tag.equals("")){
				return ;
			}
			// The stored tag is the user's text, a space, then the shown date, for example "2:255
			// " followed by the date string.
			String tag = e_tag+" "+_et_date.getText().toString();
			ContentValues vals = new ContentValues();
			DB =Lalithasaram.getDB();
			SQLiteDatabase sqldb = DB.dbhlpr.getReadableDatabase();	
			 // Records the global aya number in crash reports, so a failure in the page lookup
			 // below can be tied to its input.
			 crashlytics.setCustomKey("Mushaf.c_aya",Mushaf.c_aya);
			// t_ayawise_page holds, for each page, the range s_aya..e_aya of global aya numbers on
			// it, and the first row whose range covers c_aya supplies the page id.
			Cursor cr = sqldb.rawQuery(" Select p_id from t_ayawise_page  where s_aya<="+Mushaf.c_aya+" and e_aya>="+Mushaf.c_aya , null);				
			cr.moveToFirst();
			int page_id = cr.getInt(0);
			cr.close();
			vals.put("b_type", "aya");
			vals.put("b_sura", Mushaf.sura);
			vals.put("b_page", page_id);
			vals.put("b_aya", Mushaf.sura_aya);
			vals.put("b_c_aya", Mushaf.c_aya);
			vals.put("b_date", _et_date.getText().toString());
			vals.put("b_tag", tag);
							
			DB.writeDBTable(vals, "t_bookmark");
			
			//mark the sura as bookmarked if it is not yet
			SQLiteDatabase rDb = DB.dbhlpr.getReadableDatabase();		
			// Matches the sura only while bkd is 0, so an already flagged sura yields an empty
			// cursor and no update is made.
			Cursor cr1 = rDb.rawQuery(" Select * from t_sura  where s_id="+Mushaf.sura+" and bkd=0" , null);
			try {
				if(cr1!=null && cr1.getCount()>0){
					// The row's values, with bkd switched to 1, are written back to t_sura keyed
					// by their own s_id.
					ContentValues cvs= DB.crToCv(cr1);
					cvs.put("bkd",1);
					DB.myDBUpdate("t_sura", "s_id", cvs, cvs.getAsString("s_id"));
				}
				if(cr1!=null && !cr1.isClosed()){
					cr1.close();
				}
			} catch (Exception e) {
			}
			rDb.close();
			// Result 3 tells the caller that a bookmark was stored.
			this.setResult(3);
			finish();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * Pins the screen to its current landscape or portrait orientation, and any other value leaves
	 * the request unchanged.
	 */
	public void pageOrientationLock() {
		int currentOrientation = getResources().getConfiguration().orientation;
	      if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
	          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	      } else if(currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
	          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	      }
	}
}
