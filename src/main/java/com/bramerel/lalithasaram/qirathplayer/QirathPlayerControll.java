package com.bramerel.lalithasaram.qirathplayer;

import android.database.Cursor;
import android.view.View;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.Page;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.fragments.Mushaf;

/**
 * Plays the qirath (recitation) files of a range of ayas, <install location>/Lalithasaram/Data/
 * qirath/<qirat_url>.mp3, one after another on the shared Act_Index.player. Each finished file
 * calls next() through Player. Mushaf.c_aya follows the aya playing; at the end of the range
 * Act_Pages.onPlayEnd() moves on to the next page.
 */
public class QirathPlayerControll {
	public static boolean _PLAYING = false;

	private static final int _IN_MUSHAF_VIEW = 1;

	/**
	 * Positions in the select list qirat_url, s_no, aya_no, aya_id.
	 */
	private static final int _QIRAT_URL_INDEX = 0, _SURA_NO_INDEX = 1, _AYA_NO_INDEX = 2, _CONT_AYA_ID_INDEX = 3;

	private final Act_Pages parentActivity;
	/** The rows of the range; null when nothing is playing. */
	private Cursor cr;
	/** Row of cr playing now. */
	private int k;
	/** 1 highlights in the mushaf view, 2 in the list view. */
	private int view;
	private String previous_Audio;
	/**
	 * Set while the opening QA001_001 plays before aya 1 of a sura other than 1 and 9, so the
	 * following next() plays that aya itself.
	 */
	private boolean _BISMI_PLAYED_FLAG;

	public QirathPlayerControll(Act_Pages parentActivity) {
		this.parentActivity = parentActivity;
	}

	/**
	 * Plays aya_id startAyaId to endAyaId inclusive; an endAyaId of 0 plays to the end of the page
	 * that holds startAyaId. view is 1 for the mushaf, 2 for the list.
	 */
	public void playQirath(int startAyaId, int endAyaId, int view) {
		closeCursor();
		this.view = view;
		DBlalitham DB = Lalithasaram.getDB();
		if (endAyaId == 0)
			endAyaId = new Page(DB.getPageForAyaFromDBForMushaf(startAyaId), DB)._eAya;

		cr = DB.dbhlpr.getReadableDatabase().rawQuery("select qirat_url,s_no,aya_no,aya_id from t_aya where aya_id>=? and aya_id<=? order by aya_id",
				new String[] { String.valueOf(startAyaId), String.valueOf(endAyaId) });
		_PLAYING = true;
		_BISMI_PLAYED_FLAG = false;
		previous_Audio = "";
		k = -1;
		next();
	}

	public void next() {
		if (cr == null)
			return;
		try {
			Act_Index.player.stop();
			k++;
			// Rows without a qirath file ("0") and rows whose file was just played (ayas recited
			// together) are passed over.
			while (k < cr.getCount() && cr.moveToPosition(k)
					&& (cr.getString(_QIRAT_URL_INDEX).equals("0") || cr.getString(_QIRAT_URL_INDEX).equals(previous_Audio)))
				k++;

			if (k < cr.getCount()) {
				playRow();
			} else {
				// End of range: it is done up to its last aya (rows passed over included), so the
				// next page starts after that aya.
				if (cr.moveToLast())
					Mushaf.c_aya = cr.getInt(_CONT_AYA_ID_INDEX);
				closeCursor();
				_PLAYING = false;
				parentActivity.onPlayEnd();
			}
		} catch (Exception e) {
			showDownload(e);
		}
	}

	/**
	 * Plays the row before the current one; on the first row, the first row again.
	 */
	public void previous() {
		if (cr == null)
			return;
		try {
			Act_Index.player.stop();
			// While the opening plays, k already stands one row before the aya it opens.
			if (!_BISMI_PLAYED_FLAG)
				k--;
			while (k > 0 && cr.moveToPosition(k) && cr.getString(_QIRAT_URL_INDEX).equals("0"))
				k--;
			if (k < 0)
				k = 0;
			_BISMI_PLAYED_FLAG = false;
			playRow();
		} catch (Exception e) {
			showDownload(e);
		}
	}

	public void pause() {
		Act_Index.player.pause();
	}

	public void resume() {
		Act_Index.player.resume();
	}

	public void stop() {
		Act_Index.player.stop();
		_PLAYING = false;
		closeCursor();
	}

	/**
	 * Plays row k, or first the opening QA001_001 when row k is aya 1 of a sura other than 1 and
	 * 9. For the opening k is moved back one, so that next() returns to the same row.
	 */
	private void playRow() throws Exception {
		cr.moveToPosition(k);
		int sura = cr.getInt(_SURA_NO_INDEX);
		int ayaId = cr.getInt(_CONT_AYA_ID_INDEX);

		if (cr.getInt(_AYA_NO_INDEX) == 1 && sura != 1 && sura != 9 && !_BISMI_PLAYED_FLAG) {
			_BISMI_PLAYED_FLAG = true;
			k--;
			Act_Index.player.playAyas(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/QA001_001.mp3");
		} else {
			_BISMI_PLAYED_FLAG = false;
			previous_Audio = cr.getString(_QIRAT_URL_INDEX);
			Act_Index.player.playAyas(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/qirath/" + previous_Audio + ".mp3");
		}

		Mushaf.c_aya = ayaId;
		Mushaf.sura = sura;
		if (view == _IN_MUSHAF_VIEW)
			parentActivity.heiglightInMushaf(sura, ayaId);
		else
			parentActivity.heiglightInList(sura, ayaId);
	}

	/**
	 * A file that cannot be played (not downloaded yet) turns the play button into the download
	 * button (tag 2) and ends the play.
	 */
	private void showDownload(Exception e) {
		e.printStackTrace();
		parentActivity.ab_tv_sura_audio_download.setVisibility(View.VISIBLE);
		parentActivity.ab_tv_sura_audio_download.setText("Download this Sura Qira't");
		parentActivity.ab_pb_playerNavigate.setVisibility(View.GONE);
		parentActivity.ab_play.setBackgroundResource(R.drawable.p_download);
		parentActivity.ab_play.setTag(Mushaf._NEED_DOWNLOAD);
		Mushaf.playinMode = Mushaf._NOT_PLAYING;
		_PLAYING = false;
		closeCursor();
	}

	/**
	 * Only the cursor is closed: the database is the one shared through Lalithasaram.getDB().
	 */
	private void closeCursor() {
		if (cr != null)
			cr.close();
		cr = null;
	}
}
