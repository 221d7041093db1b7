/*
 * Pauses the static Act_Index.player when the phone rings and resumes it once the call state
 * returns to idle, using the player's own pause and resume. Off-hook changes nothing, so an
 * answered call leaves the flag set until idle.
 */
package com.bramerel.lalithasaram.utilities.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bramerel.lalithasaram.activities.Act_Index;

public class EndCallListenerList_Mushaf extends PhoneStateListener {
private boolean paused = false;

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
        if(TelephonyManager.CALL_STATE_RINGING == state) {
			System.out.println("ringing.............................");
			// paused is set only when a player exists and is playing, so idle resumes only what
			// the call stopped.
			if(Act_Index.player!=null && Act_Index.player.mp.isPlaying()) {
				Act_Index.player.pause();
				paused = true;
			} else {
				paused = false;
			}
			System.out.println("ringing.............................");
        } else if(state == TelephonyManager.CALL_STATE_IDLE) {
			System.out.println("idle.............................");
			if(paused) {
				// The player is checked again at idle because the static field can change while
				// the call lasts; the flag is cleared either way.
				if(Act_Index.player!=null) {
					Act_Index.player.resume();
				}
				paused = false;
			}
        }
    }
}
