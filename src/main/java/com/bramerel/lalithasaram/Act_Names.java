/*
 * A full-screen, portrait-locked splash activity that waits on a background timer and then opens
 * the home activity and finishes itself. The timer task bumps a shared counter on each tick and
 * does the hand-off once the counter reaches its limit. The Back and Home keys are swallowed while
 * it waits.
 */
package com.bramerel.lalithasaram;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bramerel.lalithasaram.activities.Act_Home;

import java.util.Timer;
import java.util.TimerTask;

public class Act_Names extends Activity {
	protected Act_Names _context;
	private TimerTask task;
	private Timer _Timer;
	int progress = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView; Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_names);
		pageOrientationLock();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		_context = this;

		_Timer = new Timer();

		// Splash delay: after 14 ticks of 250 ms open the home screen
		task = new TimerTask() {
			@Override
			public void run() {
				// The counter goes 0, 2, … 26, 28 over the first fourteen runs, so the hand-off
				// happens on the fifteenth run, about 250 + 14 × 250 = 3750 ms after scheduling.
				if (progress < 28) {
					progress += 2;
				} else {
					// Cancelling first stops later ticks from launching the home activity again.
					_Timer.cancel();

					Intent homeIntent = new Intent(_context, Act_Home.class);
					_context.startActivity(homeIntent);
					_context.finish();
				}
			}

		};

		_Timer.schedule(task, 250, 250);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both keys return false without reaching the superclass handler, so the default key
		// handling never starts during the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// return false for home key
		else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void pageOrientationLock() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

}
