/*
 * Pauses a given MediaPlayer when the phone starts ringing and restarts it when the call state
 * returns to idle. The paused flag records whether this listener did the pausing, so idle restarts
 * only playback it stopped. Other states, such as off-hook, change nothing. Player exceptions are
 * caught and ignored.
 */
package com.bramerel.lalithasaram.utilities.player;

import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class EndCallListener extends PhoneStateListener {
	private final MediaPlayer mp;
	private boolean paused = false;
	
	public EndCallListener(MediaPlayer mp) {
		super();
		this.mp = mp;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
        if(TelephonyManager.CALL_STATE_RINGING == state) {
			System.out.println("player ringing.............................");
			try {
				if(mp!=null && mp.isPlaying()) {
					mp.pause();
					paused = true;
				} else {
					paused = false;
				}
			} catch(Exception e) {
				// ignored
			}
        } else if(state == TelephonyManager.CALL_STATE_IDLE) {
			System.out.println("player idle.............................");
			try
			{
				if(mp!=null && paused)
				{
					mp.start();
					paused = false;
				}
			} catch(Exception e) {
				// ignored
			}
        }
    }
}
