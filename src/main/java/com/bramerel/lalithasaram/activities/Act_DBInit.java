package com.bramerel.lalithasaram.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.fragments.CustomWindow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Waiting screen shown while the database is opened once, after which it hands over to Act_Index.
 */
public class Act_DBInit extends CustomWindow{

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_db_init);
		// Keeps the screen on while the database work runs.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		TextView tvMsg = findViewById(R.id.msg_tv_msg);
		tvMsg.setText("It will take few seconds...");
		TextView tvTitle = findViewById(R.id.msg_tv_title);
		tvTitle.setText("Updating Data");
		_title_ivCenter.setVisibility(View.INVISIBLE);
		_title_ivRihtMost.setVisibility(View.INVISIBLE);
		_title_ivLeftMost.setVisibility(View.INVISIBLE);
		// The Timer runs its task on a background thread after 10 ms, so the database open stays
		// off the UI thread and the layout can draw first. The task ends the Timer's thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Lalithasaram.getDB().dbhlpr.getReadableDatabase().close();
				Intent newIntent = new Intent(Act_DBInit.this, Act_Index.class);
		        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(newIntent);
		        // Finishing removes this screen, so Back from the index does not return here.
		        Act_DBInit.this.finish();
		        timer.cancel();
			}
		}, 10);
	}
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	

}
