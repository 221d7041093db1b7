/*
 * Plays aya audio files from the app's data folder, either one aya or a range of ayas, by stepping
 * through the rows of a t_aya query, and highlights the playing aya when the play status is
 * _IN_MUSHAF. playAya or playAyas opens the database, runs the query, picks the audio column and
 * folder from appSettings.playerMode and hands a file path to Act_Index.player. next() and
 * previous() then move the shared static k along the same open cursor, so the cursor must stay
 * open between calls until checkdb() closes it. In a range, the sura header file and then the
 * Bismillah file are played before the first aya of a sura. An exception in playAya, playAyas,
 * next or previous turns the play button into a download prompt and sets Mushaf.playinMode to
 * _NOT_PLAYING.
 */
package com.bramerel.lalithasaram.utilities.player;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_Player;
import com.bramerel.lalithasaram.fragments.ListViewFragment;
import com.bramerel.lalithasaram.fragments.Mushaf;

import java.util.HashMap;

public class ListPlayer extends ListViewFragment {
	/**
	 * Either _IN_PLAYER or _IN_MUSHAF; only _IN_MUSHAF makes the playing aya get highlighted.
	 */
	int _PLAYING_STATUS = 0;
	/**
	 * playedMode records what just played: _IN_MUSHAF for the audiourl column, _IN_PLAYER for
	 * qirat_url, and 0 for a sura header or Bismillah. next() uses it to choose what comes after.
	 */
	private int _sura_no,_next_aya,playedMode;
	private String audio_Folder;
	private int audio_file_index;
	
	/**
	 * Set by showErrorMessage; the next call to next() consumes it and stops instead of advancing.
	 */
	private boolean _EXCEPTION_HAPPEND;
	public static boolean _PLAYING = false;
	
	/**
	 * Positions in the select list "audiourl, s_no, aya_no, aya_id, qirat_url", so 1 is s_no, 2 is
	 * aya_no and 3 is aya_id.
	 */
	private int 	_SURA_NO_INDEX = 1, _AYA_NO_INDEX = 2,
			_CONT_AYA_ID_INDEX = 3;
	public boolean _BISMI_PLAYED_FLAG = false;
	/**
	 * k is the cursor row being played. It is static, so it is shared by every instance.
	 */
	public static int k,_cont_aya_id;
	public static int _PLAY_STARTED = 1;


	/**
	 * _playType is assigned one of these two boxed objects and is compared by reference in next().
	 */
	private Object _SINGLE_AYA = 1, _MULTIPLE_AYA = 2, _playType = -1;

	public boolean _HEAD_PLAYED = false;

	MediaPlayer mp = new MediaPlayer();
    DBlalitham DB = Lalithasaram.getDB();
	 	SQLiteDatabase db;
		Cursor cr;
		/**
		 * File name of the last played row. next() skips a row whose file name matches it, so rows
		 * that share one recording play it only once.
		 */
		String previous_Audio;

		int startayaid ,endayaid;
		public static int _PLAY_STATUS =-1;
		
		/**
		 * Values for both _PLAYING_STATUS and playedMode.
		 */
		public static final int
				
				_IN_PLAYER	= 1,
				_IN_MUSHAF	= 2;
	    Context c;
	 
	 /**
	  * Takes the player activity's context if it exists, otherwise the pages activity's context.
	  */
	 public ListPlayer() {
		 if(Act_Player._act_context != null)
			 c = Act_Player._act_context;
		 else if (Act_Pages._context != null)
			c = Act_Pages._context;
		// Registers a call-state listener. Any exception, including one from a null context, is
		// swallowed, so the player is still created.
		try {
			EndCallListenerList_Mushaf callListenerPlayer = new EndCallListenerList_Mushaf();
			TelephonyManager mTM	= (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			mTM.listen(callListenerPlayer, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
		}
		}
		
		 
	 /**
	  * Plays one aya from a one- or two-row cursor. The cursor is left open so that next() can
	  * continue from row k.
	  */
	 public void playAya(int aya_id,  int playing_Status) {		 
		_PLAYING = true;
		this._PLAYING_STATUS	=	playing_Status;
		c = Act_Pages._context;
			try {
				Act_Index.player.mp.reset();
            
			this._playType			=	_SINGLE_AYA;
			checkdb();
				db = DB.dbhlpr.getReadableDatabase();
				String q = "select distinct audiourl,s_no,aya_no,aya_id,qirat_url from t_aya where  aya_id="+aya_id+" ";
				// Ayas listed in combinedSecondAya share audio with the aya before them, so that
				// row is fetched too. For example, if 11 is a key, asking for aya 10 returns rows
				// 10 and 11.
				if(Lalithasaram.combinedSecondAya.containsKey(aya_id+1))
					{
					q = "select distinct audiourl,s_no,aya_no,aya_id,qirat_url from t_aya where  aya_id="+aya_id+" or aya_id="+(aya_id+1)+"";
					}
				cr = db.rawQuery(q, null);
				// Resets the shared row index, so later next() calls count from this query's first
				// row.
				k=0;
				cr.moveToPosition(k);
			 // Modes 1 and 3 both start with the qirat file; mode 2 uses the translation file. For
			 // any other mode, the column and folder from the previous call stay in place.
			 if(Lalithasaram.appSettings.playerMode  == 3)	{
			audio_file_index	=	cr.getColumnIndex("qirat_url");
			audio_Folder 		= 	"qirath";
			}           
            else if(Lalithasaram.appSettings.playerMode  == 1){
            	audio_file_index	=	cr.getColumnIndex("qirat_url");
        		audio_Folder 		= 	"qirath";
            }
            else if(Lalithasaram.appSettings.playerMode == 2){
            	audio_file_index  	=	 cr.getColumnIndex("audiourl");
        		audio_Folder		=	 "trans";
            }
                
              previous_Audio		=	 cr.getString(audio_file_index);
            String	 filename   =     Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/"+audio_Folder+"/"+cr.getString(audio_file_index)+".mp3";
					// Compares column positions rather than mode numbers, to record which audio
					// kind is now playing.
					if(audio_file_index == cr.getColumnIndex("audiourl"))
						playedMode = _IN_MUSHAF;
						else
							playedMode = _IN_PLAYER;  // played mode IN PLAYER
			 
					Act_Index.player.playAyas(filename);
			
			}catch (Exception e) {
            	
					// The prompt text depends on whether continuous qirat play was running.
					if(Mushaf.playinMode  !=  Mushaf._CONTINUES_QIRAT_PLAY)
						{		
						Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
						Act_Pages._context.ab_tv_sura_audio_download.setText("Download this Sura Audio");
						Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
						Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
						}
					else{
						Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
						Act_Pages._context.ab_tv_sura_audio_download.setText("Download this Sura Qira't");
						Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
						Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
						
					}
                Mushaf.playinMode	=	Mushaf._NOT_PLAYING;
		 checkdb();
            }
		}
	
	/**
	 * Closes and clears the current cursor and database. It is called before each new query so
	 * that only one cursor is open at a time.
	 */
	public void checkdb() {
		if (cr != null)
			cr.close();
		if (db != null)
			db.close();
		cr = null;
		db = null;
	}

	 /**
	  * Plays row k of the ayas between start_aya_id and end_aya_id, inclusive. k of 0 starts a new
	  * range, so the header and Bismillah flags are cleared for it.
	  */
	 public void playAyas(int start_aya_id,int end_aya_id, int playing_Status, int k) {
			_PLAYING= true;
			 	c = Act_Pages._context;
			 	if(k==0){
	 			this._HEAD_PLAYED=false;
	 			this._BISMI_PLAYED_FLAG=false;	
	 			}
	        	this._PLAYING_STATUS	=	playing_Status;
							
			 this.startayaid = start_aya_id;
			 this.endayaid 	 = end_aya_id;	 
	         this._playType	 = _MULTIPLE_AYA;
	         checkdb();	
	         // this.k refers to the static k, so the position passed in becomes the shared one.
	         this.k=k;
		try{
			String q,filename;
			db = DB.dbhlpr.getReadableDatabase();	
            q = "select distinct audiourl,s_no,aya_no,aya_id,qirat_url from t_aya where  aya_id>="+start_aya_id+" and " +
            		                     " aya_id<="+end_aya_id+" ";
            
			    cr = db.rawQuery(q, null);
			    cr.moveToPosition(this.k);             
                	 if(Lalithasaram.appSettings.playerMode  == 3)	{
                		audio_file_index	=	cr.getColumnIndex("qirat_url");
                		audio_Folder 		= 	"qirath";
                      	}           
                      else if(Lalithasaram.appSettings.playerMode  == 1){
                      	audio_file_index	=	cr.getColumnIndex("qirat_url");
                  		audio_Folder 		= 	"qirath";
                      }
                      else if(Lalithasaram.appSettings.playerMode == 2){
                    	  	audio_file_index  			=    cr.getColumnIndex("audiourl");
                      		audio_Folder		=	 "trans";
                      }
				
                // Reads the aya number, sura number and aya id of row k, using the fixed
                // select-list positions.
                _next_aya = cr.getInt(this._AYA_NO_INDEX);
				_sura_no  = cr.getInt(this._SURA_NO_INDEX);
				_cont_aya_id  = cr.getInt(this._CONT_AYA_ID_INDEX);
                
				/**
				 *    plays the sura header and the Bismillah
				 *    before the first aya of a sura
				 */
			
					
					if((_next_aya==1)&&(this._BISMI_PLAYED_FLAG==false)){
						
				// The header plays first; the Bismillah plays on a later call, once _HEAD_PLAYED
				// is true.
				if(this._HEAD_PLAYED==false){
					previous_Audio		=	"0";
					this._HEAD_PLAYED=true;
					
					// Pads the sura number to three digits: 7 becomes "007", 45 becomes "045" and
					// 112 stays "112". This gives names such as trans/007_000.mp3.
					String s="";
					if(_sura_no>99)
						s=""+this._sura_no;
					else if(_sura_no>9)
						s="0"+this._sura_no;
					else
						s="00"+this._sura_no;
					
						filename   =     Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/trans/"+s+"_000.mp3";	
						Act_Index.player.playAyas(filename);
						playedMode = _IN_MUSHAF;
						// Steps k back one so that next(), which increments k, returns to this
						// same row instead of skipping it.
						this.k--;
						 if(this._PLAYING_STATUS	==	_IN_MUSHAF)
			        		{	
			        			c_aya		=	0;
			        		    sura	=	this._sura_no;		
			        		        super.highlightAya(c_aya,sura);

			        		        }
						// Marking the Bismillah as already played means the following next() goes
						// straight from the header to the aya.
						if(this._sura_no==9)
						this._BISMI_PLAYED_FLAG=true;  // sura 9 is played without the Bismillah
					
					}
				else{
					this._BISMI_PLAYED_FLAG=true;
					
					// Replaces the last real file name with a marker, so the aya after the
					// Bismillah is not skipped as a repeat.
					previous_Audio	=	"1";
					this.k--;
					 filename   =     Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/QA001_001.mp3";		
							Act_Index.player.playAyas(filename);
							playedMode = _IN_MUSHAF;
							if(this._PLAYING_STATUS	==	_IN_MUSHAF)
			        		{	
			        			c_aya		=	1;
			        		    sura	=	this._sura_no;		
			        		        super.highlightAya(c_aya,sura);
								}
				}
				}
	
				/**
				 * plays the audio of the current aya
				 */
				
				else{			
				 // The usual case: play the row's file and highlight it by its aya id.
				 previous_Audio		=	cr.getString(audio_file_index);
	             filename   =     Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/"+audio_Folder+"/"+cr.getString(audio_file_index)+".mp3";
				 Act_Index.player.playAyas(filename);
				    if(audio_file_index == cr.getColumnIndex("audiourl"))
						playedMode = _IN_MUSHAF;
						else
							playedMode = _IN_PLAYER;
				 if(this._PLAYING_STATUS	==	_IN_MUSHAF)
	        		{	
	        		_next_aya	=	cr.getInt(this._AYA_NO_INDEX);
	        		_sura_no	=	cr.getInt(this._SURA_NO_INDEX);
	        		_cont_aya_id		=	cr.getInt(this._CONT_AYA_ID_INDEX);
	        			c_aya		=	_cont_aya_id;
	        		    Mushaf.c_aya=	_cont_aya_id;
	        		    sura	=	_sura_no;		
	        		        super.highlightAya(c_aya,sura);
	        		        
				 }
	        }		
			
			}catch(Exception e){
				// Any failure, such as a missing row or file, shows the download prompt and ends
				// play mode.
				Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
                	Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
                    Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
                    Act_Pages._context.ab_pb_playerNavigate.setVisibility(View.GONE);
                    Mushaf.playinMode	=	Mushaf._NOT_PLAYING;
                
			
			}
		}
	 
	 public void resume() {
	 			Act_Index.player.resume();
	 			}
	 
	 public void pause() {
	 			Act_Index.player.pause();
	 			}
	 
	 /**
	  * Closes the cursor held by Act_Index.listPlayer, which may be a different instance from this
	  * one.
	  */
	 public void stop() {
		 _PLAYING= false;
	 		Act_Index.player.stop();
	 			Act_Index.listPlayer.checkdb();
	 		}

	 /**
	  * Advances play by one step along the open cursor. In playerMode 3 a row is usually heard
	  * twice, qirat then translation, before k moves on.
	  */
	 public void next()
	 {
		 // Consumes the error flag: shows the download prompt and stops without touching the
		 // cursor.
		 if (_EXCEPTION_HAPPEND) {
			 	_EXCEPTION_HAPPEND	=	false;
			 	if(Act_Pages._context!=null)
			 	{ 		Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
                 		Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
                 		Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
                 		Act_Pages._context.ab_pb_playerNavigate.setVisibility(View.GONE);
			 		}
			 	
                Mushaf.playinMode	=	Mushaf._NOT_PLAYING;
				_PLAYING= false;
	            return;
	        }
		 
		 try
		 {
		 String filename;
		    		 	
			/**
			 * stopping previous playing Audio
			 */
			Act_Index.player.mp.stop();
		 

			/**
			 * choosing the audio column and folder for the next item
			 */
		if(Lalithasaram.appSettings.playerMode  == 3)	{
			// The translation has finished (or playAya/playAyas marked the row _IN_MUSHAF), so
			// move to the next row and play its qirat.
			if(this.playedMode == _IN_MUSHAF) {
				k++;
			    this.audio_file_index	=	cr.getColumnIndex("qirat_url");
			    this.audio_Folder		=	"qirath";
				}
			else if(this.playedMode == _IN_PLAYER){
				 	// The qirat has finished, so k stays on the same row and its translation
				 	// plays.
				 	this.audio_file_index  		=    cr.getColumnIndex("audiourl");
				 	this.audio_Folder		=	 "trans";
				 	_cont_aya_id		        =  cr.getInt(this._CONT_AYA_ID_INDEX);
				 	HashMap cmbhashmap = Lalithasaram.combinedSecondAya;
				 	// For the first aya of a combined pair, the translation is skipped. The mode
				 	// is set to _IN_MUSHAF and the method re-enters, so the recursive call
				 	// advances k to the partner row.
				 	if(cmbhashmap.containsKey(_cont_aya_id+1))
				 	{
				 		this.playedMode	=	_IN_MUSHAF;
				 		next();
				 		return;
				 	}
			}else if(this.playedMode == 0){
				// A header or Bismillah has just played, so advance to the aya row and play its
				// qirat.
				k++;
			    this.audio_file_index	=	cr.getColumnIndex("qirat_url");
			this.audio_Folder		=	"qirath";
			}
		}
                else if(Lalithasaram.appSettings.playerMode  == 1){
                	k++;
                this.audio_file_index	=	cr.getColumnIndex("qirat_url");
            	this.audio_Folder		=	"qirath";
                	}
                else if (Lalithasaram.appSettings.playerMode == 2){
                	     k++;
                	  	this.audio_file_index  		=    cr.getColumnIndex("audiourl");
                	  	this.audio_Folder		=	 "trans";
                }
		 
			// Past the last row, play ends, the cursor is closed and onPlayEnd is called.
			if (cr != null && k < cr.getCount())	{		
				 cr.moveToPosition(k);               	
				 _next_aya = cr.getInt(this._AYA_NO_INDEX);
				_sura_no = cr.getInt(this._SURA_NO_INDEX);
				_cont_aya_id  = cr.getInt(this._CONT_AYA_ID_INDEX);
				
			
				/**
				 * sura header and Bismillah before the first aya of a sura
				 */
				String s="";
				if(_sura_no>99)
					s=""+this._sura_no;
				else
					if(_sura_no>9)
						s="0"+this._sura_no;
					else
						s="00"+this._sura_no;
				
				
						  // A header and Bismillah are inserted only in range play, on the first
						  // aya of a sura other than 1 or 9, and only once per sura.
						  if((_next_aya==1)&&(_sura_no!=1)&&(_sura_no!=9)&&(this._BISMI_PLAYED_FLAG==false)&&(this._playType == this._MULTIPLE_AYA)){  
				
				if(this._HEAD_PLAYED==false){
					
				this._HEAD_PLAYED=true;		
					  filename   =     Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/trans/"+s+"_000.mp3";	
								Act_Index.player.playAyas(filename);
								this.playedMode = 0;
								// As in playAyas, k is decremented so that the next call comes
								// back to this aya.
								k--;
								if(this._PLAYING_STATUS	==	_IN_MUSHAF)
				        		{	
				        			c_aya		=	0;
				        		    sura	=	this._sura_no;		
				        		        super.highlightAya(c_aya,sura);

				        		        }
				}

				else{
					this._BISMI_PLAYED_FLAG=true;
					
				 filename   =     Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/QA001_001.mp3";			
				Act_Index.player.playAyas(filename);
				this.playedMode = 0;
				k--;
				// Moves the cursor to match the decremented k.
				cr.moveToPrevious();
				
				if(this._PLAYING_STATUS	==	_IN_MUSHAF)
    		{	
    			c_aya		=	1;
    		    sura	=	this._sura_no;		
    		        super.highlightAya(c_aya,sura);
				}
				}
			return;
				}
				else{
					// The flags stay set only while still on the first aya right after its
					// Bismillah, for example while its translation plays in mode 3. Any other row
					// clears them for the next sura.
					if((_next_aya!=1)||(_sura_no==1)||(_sura_no==9)||(this._BISMI_PLAYED_FLAG==false)){
						this._BISMI_PLAYED_FLAG=false;
						this._HEAD_PLAYED=false;
						}
				}
				
				
				 // If this file matches the previous one, the call recurses and moves on, so a run
				 // of rows sharing one file plays it once.
				 String currentAudio	=	cr.getString(audio_file_index);
		        // Rows that share one audio file play it only once, so this row is skipped and the
		        // next one plays.
		        if((previous_Audio.equals(currentAudio)))  // same audio file as the previous aya
		        	  next();
		        else
		        {
		        previous_Audio	=	cr.getString(audio_file_index);
		        filename   =     Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/"+audio_Folder+"/"+cr.getString(audio_file_index)+".mp3";			
				Act_Index.player.playAyas(filename);
    	 	   	 if(audio_file_index == cr.getColumnIndex("audiourl"))
					 playedMode = _IN_MUSHAF;
				 else
					 playedMode = _IN_PLAYER;
    	 if(this._PLAYING_STATUS	==	_IN_MUSHAF)
		{	
		
			c_aya		=	_cont_aya_id;
			Mushaf.c_aya=	_cont_aya_id;
		    sura	=	_sura_no;		
		        super.highlightAya(c_aya,sura);
		        }
				}
       	
		}
			else {
				checkdb();
				_PLAYING= false;
				onPlayEnd();
			}

		  }
		 catch (Exception e) {
			 Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
			 Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
             Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
             Act_Pages._context.ab_pb_playerNavigate.setVisibility(View.GONE);
             Mushaf.playinMode	=	Mushaf._NOT_PLAYING;
         }
     	
		}
	
	 /**
	  * Steps back one row in modes 1 and 2. In mode 3, k does not change, and the current row
	  * replays with whichever column was last chosen.
	  */
	 public void previous() {
		 try { 
			 Act_Index.player.stop();
			 if(Lalithasaram.appSettings.playerMode  == 1)
             {	k--;			 
				cr.moveToPrevious();
            	audio_file_index	=	cr.getColumnIndex("qirat_url");
            	audio_Folder		=	 "qirath";
            	
             }
             else if(Lalithasaram.appSettings.playerMode  ==2){
            	 k--;
                 cr.moveToPrevious();
            	audio_file_index  			=    cr.getColumnIndex("audiourl");
            	audio_Folder				=	 "trans";
            	
             }
             // Stepping back from row 0 makes k equal to -1; playback then stops and the player
             // buttons are hidden.
             if(k>=0){
            	 _next_aya = cr.getInt(this._AYA_NO_INDEX);
 				_sura_no = cr.getInt(this._SURA_NO_INDEX);
                 _cont_aya_id  = cr.getInt(this._CONT_AYA_ID_INDEX);
                 	// Going back onto the first aya of a sura marks the Bismillah as played, so
                 	// the following next() does not insert it.
                 	if((_next_aya==1)&&(_sura_no!=1)&&(_sura_no!=9)){   
                 		this._BISMI_PLAYED_FLAG=true;
                 	}
			 
			 
			 if(_PLAYING_STATUS	==	_IN_MUSHAF)
     		{	
				c_aya		=	_cont_aya_id;
    		    Mushaf.c_aya=_cont_aya_id;
    		    sura	=	_sura_no;		
    		        super.highlightAya(c_aya,sura);
				}
        		
			 previous_Audio		=	cr.getString(audio_file_index);
			 Act_Index.player.playAyas(Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/"+audio_Folder+"/"+cr.getString(audio_file_index)+".mp3");
			 // 1 is _IN_PLAYER, so in mode 3 the next call to next() plays this row's translation.
			 playedMode = 1;
             }
             else{
            	 Mushaf.playinMode	=	Mushaf._NOT_PLAYING;
                 parentActivity.ab_play.setBackgroundResource(R.drawable.play);
                 parentActivity.ab_stop.setVisibility(View.INVISIBLE);
             	 parentActivity.ab_next.setVisibility(View.INVISIBLE);
             	 parentActivity.ab_prev.setVisibility(View.INVISIBLE);
             	 parentActivity.setActionBar_Visible(false);
             	 
             }
			 
		 }

	 catch(Exception e){
		 Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
		 Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
         Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
         Act_Pages._context.ab_pb_playerNavigate.setVisibility(View.GONE);
         Mushaf.playinMode	=	Mushaf._NOT_PLAYING;
		 }
		 }
	 
	 /**
	  * Marks playback as stopped and sets the flag that the next call to next() checks.
	  */
	 private void showErrorMessage(Exception e) {
_PLAYING= false;
e.printStackTrace();
_EXCEPTION_HAPPEND = true;
		 }

	/**
	 * Puts the cursor on row value by stepping from the first row; 0 leaves it on the first row.
	 * It does not change k.
	 */
	public void setcursor(int value)
		 {
			cr.moveToFirst();
			for(int i=0;i<value;i++){
				cr.moveToNext();
				}
			}
	
	
	 @Override
	 public void onDestroy() {
	 			// Closes any open cursor and database, then releases this instance's own
	 			// MediaPlayer, not the one in Act_Index.player.
	 			checkdb();
	 			mp.release();
	 			super.onDestroy();
	 			}
	}
