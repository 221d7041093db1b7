/*
 * Small menu whose six text views form three pairs, and each pair shares a tag of 1, 2 or 3. A tap
 * on any of them returns that tag as the result code and closes the menu. A configuration change
 * closes the menu without setting a result.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bramerel.lalithasaram.R;

public class OptionActivity extends Activity implements View.OnClickListener{

	TextView			tv_bookmark1, tv_bookmark2, tv_jumpTo1, tv_jumpTo2, tv_settings1, tv_settings2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_option);
		tv_bookmark1	=	findViewById(R.id.textView11);
		tv_bookmark2	=	findViewById(R.id.textView12);
		tv_jumpTo1	=	findViewById(R.id.textView21);
		tv_jumpTo2	=	findViewById(R.id.textView22);
		tv_settings1	=	findViewById(R.id.textView31);
		tv_settings2	=	findViewById(R.id.textView32);
		
		// The tags double as result codes, so both views of a pair give the same code.
		tv_bookmark1.setTag(1);
		tv_bookmark2.setTag(1);
		tv_jumpTo1.setTag(2);
		tv_jumpTo2.setTag(2);
		tv_settings1.setTag(3);
		tv_settings2.setTag(3);
		
		tv_bookmark1.setOnClickListener(this);
		tv_bookmark2.setOnClickListener(this);
		tv_jumpTo1.setOnClickListener(this);
		tv_jumpTo2.setOnClickListener(this);
		tv_settings1.setOnClickListener(this);
		tv_settings2.setOnClickListener(this);
		
	}
	
	

	@Override
	public void onClick(View v) {
		// The caller tells the choices apart only by this code: 1, 2 or 3.
		setResult((Integer) v.getTag());
		finish();
		
	}



	@Override
	public void onConfigurationChanged(Configuration cfg) {
		super.onConfigurationChanged(cfg);
		finish();
	}
	
	
}
