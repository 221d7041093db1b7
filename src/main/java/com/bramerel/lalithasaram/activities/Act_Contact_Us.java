/*
 * Shows a contact screen with two TextViews filled through the app's render controller, with link
 * handling turned on so their links respond to taps. Back closes the screen and the Home key is
 * consumed.
 */
package com.bramerel.lalithasaram.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.fragments.CustomWindow;

public class Act_Contact_Us extends CustomWindow {

	private Lalithasaram _OBJ;
	private boolean backed = false;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_contact_us);
		
		TextView msg1 = findViewById(R.id.TextView02);
		_OBJ = (Lalithasaram)getApplication();
		// Settings are reloaded only on restore, when the application has lost them.
		if(bundle != null){
			if(Lalithasaram.appSettings == null){
				backed = true;
				_OBJ.loadSettings();
			}
		}
		_title_ivCenter.setVisibility(View.INVISIBLE);
		_title_ivRihtMost.setVisibility(View.INVISIBLE);
		_title_ivLeftMost.setVisibility(View.INVISIBLE);
		// LinkMovementMethod lets taps on links inside the text follow them.
		msg1.setMovementMethod(LinkMovementMethod.getInstance());
		TextView laladas = findViewById(R.id.textView2);
		laladas.setMovementMethod(LinkMovementMethod.getInstance());
		Lalithasaram.get_renderController().setMalayalamTextIN(msg1,"http://www.appsite.example/app",0.0F);
		Lalithasaram.get_renderController().setMalayalamTextIN(laladas,"Sample Publisher,"+"<br>Sample Town,"+"<br>Sample Region,"+"<br>Sample Country.<br>Email  :  info@publisher.example"+"<br>web  :  www.publisher.example",0.0F);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Home, so this screen takes no action of its own on it.
		if(keyCode == KeyEvent.KEYCODE_HOME){
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void closeActivity() {
		finish();
	}
}
