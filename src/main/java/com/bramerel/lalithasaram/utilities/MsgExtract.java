/*
 * Shows a "Configuring" message with the screen kept on. On a Timer thread it then creates the
 * database, primes settings when DBlalitham.oldVersion is below 9, calls start on the application
 * object and finishes itself. A static _msgContext points at the live instance from onCreate until
 * onDestroy, so finishMsgActivity can close it from outside. Back skips default handling, and
 * orientation is held at its starting value.
 */
package com.bramerel.lalithasaram.utilities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.fragments.CustomWindow;

import java.util.Timer;
import java.util.TimerTask;

public class MsgExtract extends CustomWindow {

	private Timer _Timer;
	TextView _msg_body, _msg_title;
	private Lalithasaram _OBJ;
	/**
	 * Non-null only between onCreate and onDestroy; finishMsgActivity throws NullPointerException
	 * if it is called outside that window.
	 */
	public static MsgExtract _msgContext;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_OBJ = ((Lalithasaram) getApplication());
		setContentView(R.layout.msg_act);
		pageOrientationLock();
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		_msgContext = this;

		_msg_body = findViewById(R.id.msg_tv_msg);
		_msg_title = findViewById(R.id.msg_tv_title);

		_msg_title.setText("Configuring");
		_msg_body.setText("It will take few seconds...");

		_title_ivCenter.setVisibility(View.INVISIBLE);
		_title_ivRihtMost.setVisibility(View.INVISIBLE);
		_title_ivLeftMost.setVisibility(View.INVISIBLE);

		_Timer = new Timer();
		TimerTask timer_splash_topic = new TimerTask() {

			@Override
			public void run() {

				Lalithasaram.createDB(getApplicationContext());
				System.out.println("Nxt line");

				// Read after createDB returns; when oldVersion is 9 or more, the priming step is
				// skipped and start runs directly.
				if (DBlalitham.oldVersion < 9)
					Lalithasaram.primeloadSettings();
				_OBJ.start();
				MsgExtract.this.finish();
				// Cancelling ends the Timer thread; the only task has already run by this point.
				_Timer.cancel();


			}
		};
		// 250 ms delay lets the layout appear first. The task runs on the Timer thread, not the UI
		// thread, and ends that thread when it is done.
		_Timer.schedule(timer_splash_topic, 250);
	}

	protected void onStart() 
	{
		super.onStart();
	}

	protected void onResume() 
	{
		super.onResume();
	}

	/**
	 * Precondition: an instance must be live, because _msgContext is null before onCreate and
	 * after onDestroy.
	 */
	public static void finishMsgActivity() {
		_msgContext.finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		_msgContext = null;
	}

	public void pageOrientationLock()
	{ 

		int currentOrientation = getResources().getConfiguration().orientation;  
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) 
		{  
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
		}
		else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) 
		{  
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		}  

	}
}
