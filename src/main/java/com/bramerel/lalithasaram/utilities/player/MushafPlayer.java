/*
 * Plays verse audio for rows of the t_aya table through the shared Player in Act_Index.player, and
 * highlights the current verse on the Mushaf page when called with _IN_MUSHAF. playAya queries one
 * aya_id. playAyas queries an aya_id range and places cursor cr at seek index k, and next and
 * previous then walk that open cursor, so cr and db must stay open until checkdb closes them.
 * appSettings.playerMode picks the audio column and folder: modes 1 and 3 use qirat_url under
 * "qirath", and mode 2 uses audiourl under "trans". In mode 3, next alternates qirat and
 * translation, using playedMode as the toggle. Static fields such as k, _PLAYING and _cont_aya_id
 * are shared with Player, whose completion handler calls next while _PLAYING is true.
 */
package com.bramerel.lalithasaram.utilities.player;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_Player;
import com.bramerel.lalithasaram.fragments.Mushaf;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MushafPlayer extends Mushaf {
    public static int _PLAY_STARTED = 1;
    public static boolean _PLAYING = false;
    /**
     * Row position in cr. The header branches decrement it so that the following next(), which
     * increments first, lands on the same row again.
     */
    public static int k; // store current played seek index
    public static final int _IN_PLAYER = 1;
    public static final int _IN_MUSHAF = 2;
    public static int _PLAY_STATUS = -1;

    /**
     * _PLAYING_STATUS flag is used to set playing audio
     * if
     * _PLAYING_STATUS=0 then player is stopped or fresh invoked
     * if
     * _PLAYING_STATUS=1 then player invoked in play-list page
     * if
     * _PLAYING_STATUS=2 then player invoked inside mushaf
     * */
    int _PLAYING_STATUS = 0;
    /**
     * Holds the file name last handed to the player; next() skips any row whose file name equals
     * it. It holds "0" or "1" while a header file plays instead of a row.
     */
    String previous_Audio;
    Context context;
    int startayaid;
    int endayaid;
    /**
     * aya_id (column 3) of the current row, used for highlighting and for the combinedSecondAya
     * lookups in next().
     */
    public static int _cont_aya_id;
    /**
     * Kind of file last played: 1 qirat, 2 translation, 0 a header file started from next(). In
     * playerMode 3 it decides whether next() advances k or plays the same row's translation.
     */
    private int playedMode;
    /**
     * Set only by showErrorMessage. next() consumes it once, shows the download state and returns
     * without advancing.
     */
    private boolean _EXCEPTION_HAPPEND;
    Cursor cr;
    SQLiteDatabase db;
    DBlalitham DB;
    private int _next_aya;
    private int _sura_no;

    /**
     * Positions in the select list audiourl(0), s_no(1), aya_no(2), aya_id(3), qirat_url(4);
     * reordering the query's columns breaks these reads.
     */
    private int _SURA_NO_INDEX = 1, _AYA_NO_INDEX = 2, _CONT_AYA_ID_INDEX = 3;
    private int audio_file_index;
    private String audio_Folder;
    /**
     * Together with _HEAD_PLAYED this steps through the sequence before aya 1 of a sura: the
     * sura's "_000" file sets _HEAD_PLAYED, then the fixed QA001_001 file sets this flag, then the
     * aya row itself plays.
     */
    public boolean _BISMI_PLAYED_FLAG = false;
    /**
     * 1 for single aya play
     * 2 for multiple ayas play.*/
    private Object _SINGLE_AYA = 1;
    private Object _MULTIPLE_AYA = 2;
    /**
     * next() compares this by reference with _MULTIPLE_AYA, which matches because it is only ever
     * assigned from these fields.
     */
    private Object _playType = -1;
    public boolean _HEAD_PLAYED = false;
    /**
     * Takes its context from Act_Player first, falling back to Act_Pages, then registers a
     * call-state listener. If neither context is set, the null context throws inside the try, the
     * exception is swallowed and construction still completes.
     */
    public MushafPlayer() {

        DB = Lalithasaram.getDB();
        if (Act_Player._act_context != null) {
            context = Act_Player._act_context;
        } else if (Act_Pages._context!=null){
            context = Act_Pages._context;
        }

        try {
            PhoneStateListener callStateListener = new EndCallListenerList_Mushaf();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
        }

    }

    /**
     * Released in onDestroy; playback itself goes through Act_Index.player, not this instance.
     */
    MediaPlayer mp = new MediaPlayer();

    /**
     * Resets the shared player, closes any earlier cursor and leaves the new one open at row 0 so
     * next() can continue from it. An empty result makes the getString call throw; that failure,
     * or a missing file, switches the action bar to the download state and closes the cursor.
     */
    public void playAya(int aya_id, int _playingStatus) {
        _PLAYING = true;

        _PLAYING_STATUS = _playingStatus;
        context = Act_Pages._context;

        try {


            Act_Index.player.mp.reset();
            this._playType = this._SINGLE_AYA;

            checkdb();


            db = DB.dbhlpr.getReadableDatabase();
            String query = "select distinct audiourl,s_no,aya_no,aya_id,qirat_url from t_aya where  aya_id=" + aya_id + " ";
            cr = db.rawQuery(query, null);

            k = 0;
            cr.moveToPosition(k);

            if (Lalithasaram.appSettings.playerMode == 3) {
                audio_file_index = cr.getColumnIndex("qirat_url");
                audio_Folder = "qirath";
            } else if (Lalithasaram.appSettings.playerMode == 1) {
                audio_file_index = cr.getColumnIndex("qirat_url");
                audio_Folder = "qirath";
            } else if (Lalithasaram.appSettings.playerMode == 2) {
                audio_file_index = cr.getColumnIndex("audiourl");
                audio_Folder = "trans";
            }
            previous_Audio = cr.getString(audio_file_index);
            String path = Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/" + audio_Folder + "/" + cr.getString(audio_file_index) + ".mp3";
            // playedMode follows the chosen column: 2 for audiourl, 1 for qirat_url.
            if (audio_file_index == cr.getColumnIndex("audiourl")) {
                playedMode = 2;
            } else {
                playedMode = 1;
            }
            Act_Index.player.playAyas(path);

        } catch (Exception e) {
            // The two branches differ only in the label text.
            if (playinMode != _CONTINUES_QIRAT_PLAY) {
                Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
                Act_Pages._context.ab_tv_sura_audio_download.setText("Download this Sura Audio");
                Act_Pages._context.ab_pb_playerNavigate.setVisibility(View.GONE);
                Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
                Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
            } else {
                Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
                Act_Pages._context.ab_tv_sura_audio_download.setText("Download this Sura Qira't");
                Act_Pages._context.ab_pb_playerNavigate.setVisibility(View.GONE);
                Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
                Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
            }
            playinMode = _NOT_PLAYING;
            _PLAYING = false;
            checkdb();
        }
    }

    /**
     * Both fields are nulled, so a second call does nothing more. playAya and playAyas call it
     * before opening a new query.
     */
    public void checkdb() {

        if (cr != null) {
            cr.close();
        }

        if (db != null) {
            db.close();
        }
        db = null;
        cr = null;

    }

    /**
     * Plays the aya_id range [i_start_aya, i_end_aya] starting at row playableSeek. A seek of 0
     * clears both header flags so the header sequence can play again. Example, sura 2 from seek 0
     * in mode 1: "002_000" plays and k becomes -1; next() moves k to 0 and plays QA001_001,
     * leaving k at -1 again; the following next() plays the aya 1 row itself.
     */
    public void playAyas(int i_start_aya, int i_end_aya, int _playingStatus, int playableSeek) {
        _PLAYING = true;
        context = Act_Pages._context;
        if (playableSeek == 0) {
            _HEAD_PLAYED = false;
            _BISMI_PLAYED_FLAG = false;
        }
        this._PLAYING_STATUS = _playingStatus;
        String query = "";
        this.startayaid = i_start_aya;
        this.endayaid = i_end_aya;
        this._playType = this._MULTIPLE_AYA;

        checkdb();
        k = playableSeek;
        try {
            db = DB.dbhlpr.getReadableDatabase();
            query = "select distinct audiourl,s_no,aya_no,aya_id,qirat_url from t_aya where  aya_id>=" + i_start_aya + " " +
                    "and  aya_id<=" + i_end_aya + " ";

            cr = db.rawQuery(query, null);
            cr.moveToPosition(k);
            if (Lalithasaram.appSettings.playerMode == 3) {
                audio_file_index = cr.getColumnIndex("qirat_url");
                audio_Folder = "qirath";
            } else if (Lalithasaram.appSettings.playerMode == 1) {
                audio_file_index = cr.getColumnIndex("qirat_url");
                audio_Folder = "qirath";
            } else if (Lalithasaram.appSettings.playerMode == 2) {
                audio_file_index = cr.getColumnIndex("audiourl");
                audio_Folder = "trans";
            }
            _next_aya = cr.getInt(_AYA_NO_INDEX);
            _sura_no = cr.getInt(_SURA_NO_INDEX);
            _cont_aya_id = cr.getInt(_CONT_AYA_ID_INDEX);

            if (_next_aya == 1 && !_BISMI_PLAYED_FLAG) {
                if (!_HEAD_PLAYED) {
                previous_Audio = "0";
                _HEAD_PLAYED = true;
                String suraIndex = "";
                // Zero-pads to three digits: 7 gives "007", 42 gives "042", 114 gives "114".
                if (_sura_no > 99)
                    suraIndex = "" + _sura_no;
                else if (_sura_no > 9)
                    suraIndex = "0" + _sura_no;
                else
                    suraIndex = "00" + _sura_no;
                Act_Index.player.playAyas(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/" + "trans" + "/" + suraIndex + "_000.mp3");
                playedMode = 2;
                k--;
                if (_PLAYING_STATUS == _IN_MUSHAF) {
                    Mushaf.c_aya = 0;
                    Mushaf.sura = _sura_no;
                    super.highlightAya(Mushaf.c_aya, Mushaf.sura);
                }
                // For sura 9 the flag is set right away, so the next call plays the row without
                // the fixed file.
                if (_sura_no == 9)
                    _BISMI_PLAYED_FLAG = true;
            } else {
                    _BISMI_PLAYED_FLAG = true;
                previous_Audio = "1";
                k--;
                Act_Index.player.playAyas(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/QA001_001.mp3");
                playedMode = 2;
                if (_PLAYING_STATUS == _IN_MUSHAF) {
                    Mushaf.c_aya = 1;
                    Mushaf.sura = _sura_no;
                    super.highlightAya(Mushaf.c_aya, Mushaf.sura);

                }
            }
        } else {
            previous_Audio = cr.getString(audio_file_index);
            Act_Index.player.playAyas(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/" + audio_Folder + "/" + cr.getString(audio_file_index) + ".mp3");
            if (audio_file_index == cr.getColumnIndex("audiourl")) {
                playedMode = 2;
            } else {
                playedMode = 1;
            }
            if (_PLAYING_STATUS == _IN_MUSHAF) {
                _next_aya = cr.getInt(_AYA_NO_INDEX);
                _sura_no = cr.getInt(_SURA_NO_INDEX);
                // Mushaf.c_aya receives the row's aya_id, not its aya_no.
                Mushaf.c_aya = _cont_aya_id = cr.getInt(_CONT_AYA_ID_INDEX);
                Mushaf.sura = _sura_no;
                super.highlightAya(Mushaf.c_aya, Mushaf.sura);

            }
        }
        }catch (Exception e) {
            Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
            Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
            Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
            Act_Pages._context.ab_pb_playerNavigate.setVisibility(View.GONE);
            playinMode = _NOT_PLAYING;
        }
    }

    public void resume() {
        Act_Index.player.resume();
    }

    public void pause() {
        Act_Index.player.pause();
    }

    /**
     * Clearing _PLAYING stops Player's completion handler from routing to this class. The cursor
     * is then closed through the instance held in Act_Index.mushafPlayer.
     */
    public void stop() {
        _PLAYING = false;
        Act_Index.player.stop();
        Act_Index.mushafPlayer.checkdb();
    }

    /**
     * Called by Player when a file finishes. It picks the column from playerMode, advances k, and
     * then does one of four things: plays the header sequence before aya 1, plays the row,
     * recurses past a row whose file equals previous_Audio, or ends playback once k passes the
     * last row.
     */
    public void next() {


        if (_EXCEPTION_HAPPEND) {
            _EXCEPTION_HAPPEND = false;
            if (Act_Pages._context!=null) {
                Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
                Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
                Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
                Act_Pages._context.ab_pb_playerNavigate.setVisibility(View.GONE);
            }
            playinMode = _NOT_PLAYING;
            return;
        }

        // Custom keys record k, mode, sura and aya for crash reports.
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseCrashlytics.setCustomKey("K", k);
        try {
            Act_Index.player.mp.stop();
            // In mode 3 each row plays twice. After a qirat (1), the same row's translation is
            // chosen without advancing k; after a translation (2) or a header (0), k advances and
            // qirat is chosen. Example: row 3 qirat, then row 3 translation, then row 4 qirat.
            if (Lalithasaram.appSettings.playerMode == 3) {
                switch (playedMode) {
                    case 2:
                        k++;
                        audio_file_index = cr.getColumnIndex("qirat_url");
                        audio_Folder = "qirath";
                        firebaseCrashlytics.setCustomKey("PlayedMode", "both-qirath");
                        break;
                    case 1:
                        audio_file_index = cr.getColumnIndex("audiourl");
                        audio_Folder = "trans";
                        _cont_aya_id = cr.getInt(_CONT_AYA_ID_INDEX);
                        firebaseCrashlytics.setCustomKey("PlayedMode", "both-trans");
                        // If the next aya_id is listed in combinedSecondAya, this row's
                        // translation is not played here; playedMode 2 makes the nested call move
                        // on to the next row's qirat, which this call then leaves playing.
                        if (Lalithasaram.combinedSecondAya.containsKey(_cont_aya_id + 1)) {
                            playedMode = 2;
                            next();
                            return;
                        }
                        break;
                    case 0:
                        k++;
                        audio_file_index = cr.getColumnIndex("qirat_url");
                        audio_Folder = "qirath";
                        firebaseCrashlytics.setCustomKey("PlayedMode", "bismi");
                        break;
                }
            } else if (Lalithasaram.appSettings.playerMode == 1) {
                k++;
                audio_file_index = cr.getColumnIndex("qirat_url");
                audio_Folder = "qirath";
                firebaseCrashlytics.setCustomKey("PlayedMode", "qirath");
            } else if (Lalithasaram.appSettings.playerMode == 2) {
                k++;
                audio_file_index = cr.getColumnIndex("audiourl");
                audio_Folder = "trans";
                firebaseCrashlytics.setCustomKey("PlayedMode", "trans");
            }


            // When k reaches getCount() the range is exhausted, so the cursor is closed and
            // onPlayEnd runs.
            if (cr != null && k < cr.getCount()) {

                cr.moveToPosition(k);

                _next_aya = cr.getInt(_AYA_NO_INDEX);
                _sura_no = cr.getInt(_SURA_NO_INDEX);
                String suraIndex = "";
                if (_sura_no > 99)
                    suraIndex = "" + _sura_no;
                else if (_sura_no > 9)
                    suraIndex = "0" + _sura_no;
                else
                    suraIndex = "00" + _sura_no;
                _cont_aya_id = cr.getInt(_CONT_AYA_ID_INDEX);
                firebaseCrashlytics.setCustomKey("_sura_no", _sura_no);
                firebaseCrashlytics.setCustomKey("_next_aya", _next_aya);
                // Runs only during range playback and never for suras 1 and 9. Each step
                // decrements k, so the aya 1 row itself plays on the third call.
                if(_next_aya == 1 && (_sura_no != 1  && _sura_no != 9) && !_BISMI_PLAYED_FLAG && _playType == _MULTIPLE_AYA){

                   if(!_HEAD_PLAYED) {
                       _HEAD_PLAYED = true;
                        Act_Index.player.playAyas(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/" + "trans" + "/" + suraIndex + "_000.mp3");
                        playedMode = 0;
                       k--;
                       if (_PLAYING_STATUS == _IN_MUSHAF) {
                           Mushaf.c_aya = 0;
                           Mushaf.sura = _sura_no;
                           super.highlightAya(Mushaf.c_aya, Mushaf.sura);
                       }
                    }else{
                        _BISMI_PLAYED_FLAG = true;
                        Act_Index.player.playAyas(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/QA001_001.mp3");
                        playedMode = 0;
                        k--;
                        // Moves the cursor back along with k; the next call repositions it with
                        // moveToPosition(k) anyway.
                        cr.moveToPrevious();
                        if (_PLAYING_STATUS == _IN_MUSHAF) {
                            Mushaf.c_aya = 1;
                            Mushaf.sura = _sura_no;
                            super.highlightAya(Mushaf.c_aya, Mushaf.sura);
                        }
                    }
                }else {
                    // While still on aya 1 after the sequence, both flags are kept. On any other
                    // row they are cleared so the next sura's aya 1 starts the sequence again.
                    if(_next_aya==1 && (_sura_no != 1  && _sura_no != 9) && _BISMI_PLAYED_FLAG) {
                    }else{
                        _BISMI_PLAYED_FLAG = false;
                        _HEAD_PLAYED = false;
                    }
                    //next played audio is already played then skip that as playable option
                if (!previous_Audio.equals(cr.getString(audio_file_index))) {
                    previous_Audio = cr.getString(audio_file_index);
                    Act_Index.player.playAyas(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/" + audio_Folder + "/" + cr.getString(audio_file_index) + ".mp3");
                    if (audio_file_index == cr.getColumnIndex("audiourl")) {
                        playedMode = 2;
                    } else {
                        playedMode = 1;
                    }

                    if (_PLAYING_STATUS == _IN_MUSHAF) {
                        Mushaf.c_aya = _cont_aya_id;
                        Mushaf.sura = _sura_no;
                        // When the row's aya_id is a key in combinedSecondAya, aya_id - 1 is
                        // highlighted instead.
                        if (Lalithasaram.combinedSecondAya.containsKey(Mushaf.c_aya)) {
                            super.highlightAya(Mushaf.c_aya - 1, Mushaf.sura);
                        } else {
                            super.highlightAya(Mushaf.c_aya, Mushaf.sura);
                        }

                    }
                } else {
                    firebaseCrashlytics.setCustomKey("previous_Audio", previous_Audio);
                    firebaseCrashlytics.setCustomKey("next_Audio", cr.getString(audio_file_index));
                    // Recursion continues until a row with a different file or the end of the
                    // range; each skipped row adds one stack frame.
                    next();
                    }
                }
            } else {

                checkdb();

                _PLAYING = false;
                super.onPlayEnd();

            }
        } catch (Exception e) {
            if (Act_Pages._context!=null) {
                Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
                Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
                Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
                Act_Pages._context.ab_pb_playerNavigate.setVisibility(View.GONE);
                Toast.makeText(Act_Pages._context, "Download this Sura Audio", Toast.LENGTH_LONG).show();
                playinMode = _NOT_PLAYING;
            }
        }
    }

    /**
     * Steps back one row only in playerModes 1 and 2. In other modes k and the column stay as they
     * are, so the current row is replayed.
     */
    public void previous() {


        try {
            Act_Index.player.stop();

            if (Lalithasaram.appSettings.playerMode == 1) {
                k--;
                cr.moveToPrevious();
                audio_file_index = cr.getColumnIndex("qirat_url");
                audio_Folder = "qirath";
            } else if (Lalithasaram.appSettings.playerMode == 2) {
                k--;
                cr.moveToPrevious();
                audio_file_index = cr.getColumnIndex("audiourl");
                audio_Folder = "trans";
            }

            // Landing on row 0 does not play it; playback stops and the controls are hidden
            // instead. Example: previous() at k = 1 makes k 0 and takes this else.
            if (k > 0) {
                _next_aya = cr.getInt(_AYA_NO_INDEX);
                _sura_no = cr.getInt(_SURA_NO_INDEX);
                _cont_aya_id = cr.getInt(_CONT_AYA_ID_INDEX);
                // Marks the header sequence as done for an aya 1 row reached by stepping back.
                if (_next_aya == 1 && (_sura_no != 1  && _sura_no != 9)) {
                    _BISMI_PLAYED_FLAG = true;
                }
                if (_PLAYING_STATUS == _IN_MUSHAF) {
                    Mushaf.c_aya = _cont_aya_id;
                    Mushaf.sura = _sura_no;
                    super.highlightAya(Mushaf.c_aya, Mushaf.sura);
                }
                previous_Audio = cr.getString(audio_file_index);
                Act_Index.player.playAyas(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/" + audio_Folder + "/" + cr.getString(audio_file_index) + ".mp3");
                playedMode = 1;
            } else {
                playinMode = _NOT_PLAYING;
                parentActivity.ab_play.setBackgroundResource(R.drawable.play);
                parentActivity.ab_stop.setVisibility(View.INVISIBLE);
                parentActivity.ab_next.setVisibility(View.INVISIBLE);
                parentActivity.ab_prev.setVisibility(View.INVISIBLE);
                parentActivity.setActionBar_Visible(false);
            }
        } catch (Exception e) {
            Act_Pages._context.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
            Act_Pages._context.ab_play.setBackgroundResource(R.drawable.p_download);
            Act_Pages._context.ab_play.setTag(_NEED_DOWNLOAD);
            Act_Pages._context.ab_pb_playerNavigate.setVisibility(View.GONE);
            playinMode = _NOT_PLAYING;
        }

    }

    /**
     * Used by seek. The flag it sets makes the next next() call show the download state instead of
     * advancing.
     */
    private void showErrorMessage(Exception e) {
        e.printStackTrace();
        _PLAYING = false;
        _EXCEPTION_HAPPEND = true;

    }

    /**
     * A seek of -1 is treated as row 0. It restarts the range last given to playAyas with status 1
     * (_IN_PLAYER), so no Mushaf highlighting happens.
     */
    public void seek(int playableSeek) {

        if (playableSeek == -1)
            playableSeek = 0;
        try {
            Act_Index.player.stop();
            k = playableSeek;
            playAyas(startayaid, endayaid, 1, playableSeek);

        } catch (Exception e) {
            showErrorMessage(e);
        }
    }

    /**
     * Moves cr to row val by stepping from the first row; k is not updated.
     */
    public void setcursor(int val) {
        cr.moveToFirst();
        for (int i = 0; i < val; i++) {
            cr.moveToNext();
        }
    }

    /**
     * Releases only this class's own MediaPlayer; the shared one in Player is left as it is.
     */
    @Override
    public void onDestroy() {
        checkdb();
        mp.release();
        super.onDestroy();
    }
}
