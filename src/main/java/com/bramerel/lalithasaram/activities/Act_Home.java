package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;

/**
 * Home screen opened after the splash: one button opens the sura index, the other the
 * information screen.
 */
public class Act_Home extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The splash path does not pass through Act_Main, so the stored settings are loaded here.
		((Lalithasaram) getApplication()).loadSettingsHome();
		setContentView(R.layout.act_home);
		findViewById(R.id.hm_ib_index).setOnClickListener(this);
		findViewById(R.id.hm_ib_about).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hm_ib_index) {
			startActivity(new Intent(this, Act_Index.class));
		} else if (v.getId() == R.id.hm_ib_about) {
			startActivity(new Intent(this, Act_Information.class));
		}
	}
}
