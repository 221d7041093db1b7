/*
 * Plays a playlist of suras aya by aya over MyPlayer and keeps the Act_Player screen (seek bar,
 * counter, next and previous buttons, playlist view) in step through its static widgets. A sura
 * starts with a header file. Each completion then calls next(), which does one of three things:
 * plays the opening file once, plays the qirath or translation audio of the current aya according
 * to Act_Player.player_mode, or moves to the next playlist item when the sura is done. c_aya is
 * the database aya id to handle next, c_aya_s and c_aya_e bound the sura, and k counts the ayas
 * begun, which feeds the seek bar. played_mode records what just played: 0 for the opening file, 1
 * for qirath, 2 for the header or a combined-mode translation, or the player mode itself in single
 * modes.
 */
package com.bramerel.lalithasaram.new_player;

import android.app.Notification;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.widget.ArrayAdapter;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Player;
import com.bramerel.lalithasaram.datastructures.PlayList;
import com.bramerel.lalithasaram.utilities.player.PlayerService;

import java.io.IOException;

public class MyPlayerControll {

	/**
	 * Static so that PlayListAdapter reads the same list to draw its rows.
	 */
	public static PlayList playlist;
	private static String suraName;
	/**
	 * Index into playlist.list of the sura playing. next() raises it, previous() lowers it, and
	 * getSura turns an out-of-range value into -1.
	 */
	public static int playListItem_Id ;

	public MyPlayerData myPlayerData;
	private ArrayAdapter<String> adapter;
	private Integer sura;
	public static MediaPlayer mp ;
	public static final int PLAYER_ONGING_NOTIFICATION_ID = R.string.play_aya;
	public static boolean RepeatOn = false;
	public static boolean _ACTIVE = true;
	public static boolean paused = false;
	public static boolean _NOT_ACTIVE = false;
	public static boolean status;
	private int c_aya;
	private int c_aya_s;
	private int c_aya_e;
	private int k;
	private String audioUrl  ;
	private int played_mode ;
	private Notification notification;
	private boolean bismiPlayed;
	/**
	 * Path of the last file played in single mode. next() compares against it to skip repeats.
	 */
	private String audioUrlold = "100";

	public MyPlayer myPlayer;
	private Object parent;
	private boolean headPlayed;
	

	/**
	 * Each instance creates a new MediaPlayer and stores it both in the static mp and inside its
	 * MyPlayer, which calls back next() on this instance.
	 */
	public MyPlayerControll(Object parent){
		mp = new MediaPlayer ();
		mp.reset();
		this.myPlayer = new MyPlayer(mp, this);
		myPlayerData = new MyPlayerData ();
		this.parent = parent;
		
	}
	
	/**
	 * A null playlist is refused, and the current list stays in place.
	 */
	public boolean loadPlayList(PlayList playlist) {

		if(playlist != null) {
			MyPlayerControll.playlist = playlist;
			this.loadList();
			return true;
		}
		return false;
	}

	public void startPlay() {

		playListItem_Id = 0;
		playSura();
	}
	
	public void playSura() {

		sura = getSura();
		// -1 means the list is finished or the lookup failed. With RepeatOn the playlist restarts
		// from item 0, unless item 0 itself failed (no list, or an empty one); otherwise playback
		// stops.
		if(sura == -1) {
			if(RepeatOn && playListItem_Id != 0){
				startPlay();
			}
			else{
				stop();
			}
		}
		else {
			loadSuraToPlay(sura);
		}
	}

	/**
	 * Any failure is printed and reported as -1. This covers a null playlist and an index past
	 * either end; previous() can drive the index to -1.
	 */
	private int getSura() {
		try
		{
			return playlist.list.get(playListItem_Id);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	private void loadSuraToPlay(int sura) {
		// points holds the first and last aya id of the sura. With a first id of 8 and 7 ayas,
		// c_aya runs from 8 to 14 and the seek maximum is 7.
		int[] points = myPlayerData.getSuraPoints (sura);
		this.c_aya_s = points[0];
		this.c_aya_e = points[1];
		this.c_aya = this.c_aya_s;
		Act_Player.seek.setMax(this.c_aya_e-this.c_aya_s+1);
		this.k = 0;
		this.setSeek ();
		this.loadSuraName();
		// Pads the sura number to three digits: 7 gives "007", 42 gives "042", 114 gives "114".
		String filename = sura > 99 ? ""+sura : sura > 9 ? "0"+sura : "00"+sura;
		// For suras 1 and 9 the flag starts true, so next() never plays the separate opening file
		// QA001_001.mp3 for them.
		if (sura == 1 || sura == 9) {
			this.bismiPlayed = true;
		}
		else {
			this.bismiPlayed = false;
		}
		try {
			// Mode 2 makes next() treat the header as finished, so in combined mode the first aya
			// begins with its qirath.
			this.played_mode = 2;
			this.myPlayer.playAya(Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/trans/"+filename+"_000.mp3");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadSuraName(){
		SQLiteDatabase db = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		// Uses the sura field set by the latest getSura lookup in playSura.
		Cursor cur = db.rawQuery("select  s_name_arb  from t_sura where  s_id="+sura, null);
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			// Three spaces are appended and then the whole string is reversed, so "AB" becomes "
			// BA" with the padding in front.
			StringBuffer sb = new StringBuffer(cur.getString(0)+"   ");
			suraName = sb.reverse().toString();
			Act_Player._tvSuraName.setText(suraName);
		}
		cur.close();
		db.close();
	}
	public void setSeek(){
		Act_Player.seek.setMax(this.c_aya_e-this.c_aya_s+1);
		Act_Player.seek.setProgress(this.k);
		Act_Player.seekValue.setText(Act_Player.seek.getProgress()+"/"+Act_Player.seek.getMax() + " ");
		if(Act_Player.play_list != null) {
			Act_Player.play_list.setItemChecked(playListItem_Id, true);
		}
		// k equals the aya count only once the last aya has begun, which is when next is disabled.
		// Previous is disabled for k of 0 or 1 because previous() does nothing there.
		if( this.k == this.c_aya_e-this.c_aya_s + 1) {
			Act_Player.nxt.setBackgroundResource(R.drawable.no_forward);
			Act_Player.nxt.setEnabled(false);
		}
		else {
			Act_Player.nxt.setBackgroundResource(R.drawable.forward);
			Act_Player.nxt.setEnabled(true);
		}
		if(this.k == 0 || this.k == 1) {
			Act_Player.prev.setBackgroundResource(R.drawable.no_back);
			Act_Player.prev.setEnabled(false);
		} else {
			Act_Player.prev.setBackgroundResource(R.drawable.back);
			Act_Player.prev.setEnabled(true);
		}
	}
	
	public void next(){
		try {
			// A c_aya outside 1 to 6237 stops playback altogether.
			if ((this.c_aya <= 0) || (this.c_aya > 6237)){
				this.stop ();
				return;
			}
			// Stopping first lets a user-triggered next cut off the file that is playing. On
			// completion the stop is harmless.
			this.myPlayer.stop();
			
			if(this.c_aya <= this.c_aya_e && this.c_aya >= this.c_aya_s) {
				// The opening file plays once, before the first aya, without moving c_aya or k.
				if (this.bismiPlayed == false){
					this.myPlayer.playAya (Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/QA001_001.mp3");
					this.bismiPlayed = true;
					this.played_mode = 0;
				}
				else if (Act_Player.player_mode == Act_Player.PLAYER_MODE_BOTH) {
					///// Combine ////
					if (this.played_mode == 1) {
						// After the qirath of an aya, if the following aya is listed in
						// Lalithasaram.combinedSecondAya, c_aya moves to it. The recursive call
						// then plays that aya's qirath too, before any translation.
						if (Lalithasaram.combinedSecondAya.containsKey (this.c_aya+1) == true){
							this.c_aya = this.c_aya + 1;
							this.played_mode = 2;
							this.next ();
							return;
						}
						// Otherwise the translation of c_aya plays and c_aya advances to the
						// following aya.
						this.setSeek ();
						this.audioUrl = this.myPlayerData.getfilename (this.c_aya, MyPlayerData.TRANS);
						this.c_aya = this.c_aya + 1;	
						if (Lalithasaram.combinedSecondAya.containsKey (this.c_aya) == true){
							this.next ();
							return ;
						}
						System.out.println("audioUrl : " + this.audioUrl);
						this.played_mode = 2;
						this.myPlayer.playAya(Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/" + this.audioUrl);
					}
					else if (this.played_mode == 2 || this.played_mode == 0){
						// After the header, the opening file or a translation, k advances and the
						// qirath of c_aya plays. c_aya stays put so that the translation of the
						// same aya follows.
						this.k++;
						this.setSeek ();
						this.audioUrl = this.myPlayerData.getfilename (this.c_aya, MyPlayerData.QIRATH);
						System.out.println("audioUrl : " + this.audioUrl);
						this.played_mode = 1;
						this.myPlayer.playAya(Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/" + this.audioUrl);
					}
					
				}
				else { 
					// When the last file was a combined-mode qirath and the mode is now
					// translation, k and c_aya step back one before the usual advance.
					if (Act_Player.player_mode == Act_Player.PLAYER_MODE_TRANS && this.played_mode == 1) {
						this.k --;
						this.c_aya = this.c_aya - 1;
					}
					this.k++;
					this.setSeek ();
					// player_mode is passed as the area, so any value other than
					// MyPlayerData.QIRATH selects translation audio.
					this.audioUrl = this.myPlayerData.getfilename (this.c_aya, Act_Player.player_mode);
					// getfilename returns null only when the aya row can't be read. Playback then
					// stops.
					if (this.audioUrl == null) {
						this.stop ();
						return ;
					}
					this.c_aya=this.c_aya+1;
					
					// audioUrlold starts as "100", which getfilename can never return because its
					// results always end in ".mp3". A file equal to the one just played is not played
					// again: the next aya plays in its place.
					if(audioUrl.equals(audioUrlold)){
						next();
						return;
					}else {
						audioUrlold = audioUrl;
					}
					
					System.out.println("audioUrl : " + this.audioUrl);
					this.played_mode = Act_Player.player_mode;					
					this.myPlayer.playAya(Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/" + this.audioUrl);					
				}
			}
			else if(this.c_aya > this.c_aya_e) {
				// Past the last aya: the next playlist item starts, or playSura stops or repeats
				// the list.
				playListItem_Id ++;
				playSura();
			}
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		this.myPlayer.pause();
		paused = true;
	}

	public void resume() {
		this.myPlayer.resume();
			
	}

	public void previous(){
			try {
				// There is nothing to go back to before the second aya has begun.
				if (this.k <= 1)  {
					return;
				}
				this.myPlayer.stop();
				// Java precedence groups this as (played_mode 2 and combined mode) or qirath mode
				// or translation mode. In those cases c_aya already points past the aya heard, so
				// c_aya and k both drop by two and next() adds one back. Example: k 2 with c_aya
				// s+2 becomes k 0 with c_aya s, and next() replays aya s with k 1.
				if (this.played_mode == 2 && Act_Player.player_mode == Act_Player.PLAYER_MODE_BOTH || Act_Player.player_mode == Act_Player.PLAYER_MODE_QIRATH || Act_Player.player_mode == Act_Player.PLAYER_MODE_TRANS) {
					if (this.k > 1){
						this.c_aya = this.c_aya - 2;
						this.k = this.k - 2;
					}
				}
				else {
					// In combined mode after a qirath, c_aya has not advanced yet, so one step
					// back reaches the previous aya.
					this.c_aya--;
					this.k = this.k - 2;
				}
				if (this.c_aya <= this.c_aya_e && this.c_aya >= this.c_aya_s) {
					// Mode 0 makes next() restart cleanly; in combined mode the aya begins again
					// with its qirath.
					this.played_mode = 0;
					this.next ();
				}
				else if (this.c_aya < this.c_aya_s) {
					// Going back before the sura's first aya loads the previous playlist item from
					// its header.
					playListItem_Id --;
					playSura();
				}
			
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
	}

		/**
		 * After release the MediaPlayer can't be used again, so playing more needs a new instance
		 * of this class, which creates a fresh player. The method also marks the service's
		 * controller inactive and closes the player screen if it is open.
		 */
		public void stop(){
		this.myPlayer.stop();
		this.myPlayer.mp.release();
		PlayerService.myPlayerControll.status= PlayerService.myPlayerControll._NOT_ACTIVE;
		if (Act_Player._act_context != null){
			Act_Player._act_context.stopActivity();
			Act_Player._act_context = null;
			this.played_mode = 2;
		}
	}

	/**
	 * progress is the 1-based aya position on the seek bar. Progress 3 sets c_aya to c_aya_s + 2
	 * and k to 2, and next() plays that aya with k at 3. Progress 0 restarts the sura from its
	 * header.
	 */
	public void seek(int progress) {
		if (progress > 0){
			this.c_aya = this.c_aya_s + progress - 1;
			this.k=progress-1;
			this.next();
		}
		else {
			this.playSura();
		}
	}


	/**
	 * Acts only while the player screen exists. One label is added per playlist entry, and the
	 * check mark follows playListItem_Id.
	 */
	public void loadList() {

		if(playlist != null && playlist.list != null && Act_Player._act_context != null) {
			adapter = new PlayListAdapter (Act_Player._act_context,R.layout.playlist_row);
			for (int i=0;i<playlist.list.size();i++) {
				adapter.add("Sura : " + String.valueOf(playlist.list.get (i)));
			}
			Act_Player.play_list.setAdapter (adapter);
			Act_Player.play_list.setSelected(true);
			Act_Player.play_list.setItemChecked(playListItem_Id, true);

		}
	}

}
