/*
 * Shows a fixed "Recovery" message while a background thread reads the first line of
 * Lalithasaram/Data/Resource.txt under the install location. Each comma-separated entry on that
 * line goes to a Downloader, with Downloader's static flags marking entries that contain "_" as
 * non-font and the rest as font. The outcome text goes into the static msg field, and the activity
 * then finishes itself from that thread. onCreate must build the Downloader before onPostCreate
 * starts the thread, and the activity lifecycle order ensures this. Back skips its default
 * handling, and the screen orientation is held at its starting value.
 */
package com.bramerel.lalithasaram.utilities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.fragments.CustomWindow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Msg extends CustomWindow {

	/**
	 * Written by the worker thread just before it finishes the activity; because it is static, it
	 * outlives this instance.
	 */
	public static String msg;
	Msg _msgContext;
	private TextView _msg_body, _msg_title;
	private Lalithasaram _OBJ;
	private Downloader downloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_act);
		_OBJ = ((Lalithasaram) getApplication());
		pageOrientationLock();
		// Settings are reloaded only when the activity is recreated from saved state and the
		// static settings are null.
		if (savedInstanceState != null && (Lalithasaram.appSettings == null)) {
			_OBJ.loadSettings();
		}

		_msg_body = findViewById(R.id.msg_tv_msg);
		_msg_title = findViewById(R.id.msg_tv_title);

		_title_ivCenter.setVisibility(View.INVISIBLE);
		_title_ivRihtMost.setVisibility(View.INVISIBLE);
		_title_ivLeftMost.setVisibility(View.INVISIBLE);

            //starting the recocvery
            _msg_title.setText("Recovery");
            _msg_body.setText("Recovering old Data\nIt will take few seconds...");
            downloader = new Downloader(Msg.this);

	}

	/**
	 * Back and Home return false without calling super.onKeyDown, so the default handling there
	 * does not run while recovery is in progress.
	 */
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
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);

        Runnable full = new Runnable() {

            @Override
            public void run() {

                // The reader opens before the exists() check, so a missing file throws into the
                // IOException branch. An empty file gives a null line, and that exception lands in
                // the generic catch. The reader is closed on every path.
                try (BufferedReader br = new BufferedReader(new FileReader(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/Resource.txt"))) {

                    if(new File(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/Resource.txt").exists()){
                        // Only the first line is read. split drops trailing empty strings, so a
                        // line of nothing but commas gives length 0 and takes the else branch
                        // below, while an empty line still gives one empty entry.
                        String[] headers =  br.readLine().split(",");

                        if(headers.length>0){
                            for(int iii = 0; iii<headers.length;iii++){
                                // Logs when iii is 1, 101, 201 and so on, printed as 2, 102, 202
                                // out of the total.
                                if(iii%100==1)
                                    System.out.println("Recovering "+(iii+1)+"/"+headers.length);
                                if(headers[iii].contains("_")){
                                    // Both static flags are set before each updatestatus call, so
                                    // the call sees the type of the current entry; this order must
                                    // stay.
                                    Downloader._IS_FONT = false;
                                    Downloader._CALL_FROM_PRE_STATUS=true;
                                    downloader.updatestatus(headers[iii]);
                                }else{
                                    Downloader._IS_FONT = true;
                                    Downloader._CALL_FROM_PRE_STATUS=true;
                                    downloader.updatestatus(headers[iii]);
                                }
                            }
                            msg = "Old Resources recovered!";

                        }else{
                            msg = " There is no reusable Old Resources!";
                        }
                    }else
                        msg = " There is no reusable Old Resources!";

                }
                catch (IOException b) {
                    msg = "Old Resources cant be reused!";

                }catch(Exception e) {
                    e.printStackTrace();
                    msg = "Old Resources cant be reused!";
                }

                // Runs after every outcome, failures included, and is called from the worker
                // thread.
                Msg.this.finishMsgActivity();
            }
        };
        Thread t = new Thread(full);
        t.start();

    }

	public void finishMsgActivity() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Requests the orientation the screen has now; if the current value is neither landscape nor
	 * portrait, the request is left unchanged.
	 */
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
