/*
 * Shows a two-row chooser and returns the picked row as the activity result: 1 for "Bookmark Page"
 * and 2 for "Bookmark Aya". A configuration change closes it with the default cancelled result.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;

public class Act_BookMarkList extends Activity{
	String[] listItems={"Bookmark Page","Bookmark Aya"};
	private Act_BookMarkList activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Restores application settings when they are missing, for example after the process was
		// recreated.
		if(Lalithasaram.appSettings == null){
			((Lalithasaram)getApplication()).loadSettings();
	     }
		setContentView(R.layout.act_share_list);	
		activity = this;
		ListView lv = findViewById(R.id.lv_share_list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, listItems);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Adding 1 keeps every choice apart from 0, which is RESULT_CANCELED, so tapping
				// "Bookmark Aya" at position 1 returns 2.
				activity.setResult(position+1);
				activity.finish();
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		finish();
	}
	
	public void pageOrientationLock() {
		int currentOrientation = getResources().getConfiguration().orientation;
	      if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
	          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	      } else if(currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
	          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	      }
	}
	
	/**
	 * Hands the orientation choice back to the system after pageOrientationLock.
	 */
	public void pageOrientationUnLock() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	
}
