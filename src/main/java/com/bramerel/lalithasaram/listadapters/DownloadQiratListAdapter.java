/*
 * Shows suras from a cursor as selectable rows and keeps the choice in Act_DownloadQirat.selected,
 * a comma-delimited string of sura ids with a comma at each end, such as ",3,17,". The constructor
 * resets that string to empty or to every id in the cursor, depending on mode. getView binds the
 * number, the Malayalam name and a toggle button whose background and "1"/"0" tag come from the
 * string, so recycled rows show the right state. Each tap updates the string and the button
 * together.
 */
package com.bramerel.lalithasaram.listadapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.bramerel.lalithasaram.FileMngmnt;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_DownloadQirat;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.utilities.ArabicReshaper;

public class DownloadQiratListAdapter extends SimpleCursorAdapter {
	private final Context mContext;
	private final int mLayout;
	private final Cursor mCursor;
	private final int mIdIndex;
	private final int mStatusIndx;
	private final int mSuraIndx;
	private final LayoutInflater mLayoutInflater;


	protected static final int _MALAYALAM_INDEX = 0;
	private static final int _ARABIC_INDEX = 1;
	private static final int _DOWNLOAD_AUDIO = 0;
	private static final int _AUDIO_READY = 1;
	private static ViewHolder viewHolder;
	
	@SuppressWarnings("unused")
	private View view;
	private String sura;

	public static Typeface font, fontid;
	ArabicReshaper r;
	private int _idFontSize, _suraFontSize;
	private FileMngmnt _FileMngr;
	@SuppressWarnings("unused")
	private static RelativeLayout.LayoutParams lpprogress;
	@SuppressWarnings("unused")
	private static RelativeLayout.LayoutParams lpbooked;
	@SuppressWarnings("unused")
	private Bundle _bndlIndex;
	@SuppressWarnings("unused")
	private Intent _OpenSura;
	private int status;
	@SuppressWarnings("unused")
	private int mArabLayout;
	@SuppressWarnings("unused")
	private int mMode;
	
	private int mode;
	private int suraId;
	private String adder;
	
	/**
	 * Caches a row's views; stored as the row's tag so a recycled row skips findViewById.
	 */
	private final static class ViewHolder {
		public TextView _id;
		public TextView _sura;
		public TextView _cb_download;
		public boolean checked;
	}
	
	protected static Cursor cr_Page;
	protected static SQLiteDatabase sql_db_page;
	
	/**
	 * mode sets the starting state: 0 starts with nothing selected, any other value with every row
	 * selected.
	 */
	public DownloadQiratListAdapter(Context context, int layout, Cursor co,
			String[] from, int[] to, int mode) {
		super(context, layout, co, from, to, FLAG_REGISTER_CONTENT_OBSERVER);


		mContext = context;
		mLayout = layout;
		mCursor =co;
		mIdIndex = 0;
		mStatusIndx = 1;
		mSuraIndx = 2;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.mode=mode;
		// Both branches start from a lone comma, so every stored id, the first one included, is
		// wrapped in commas.
		if(mode==0)
			Act_DownloadQirat.selected = ",";
			else{
				
				Act_DownloadQirat.selected = ",";
				// Every sura in the cursor starts out selected.
				for (int i = 0; i < mCursor.getCount(); i++) {

					// Leaves the cursor on the last row; getView moves it to each row's position
					// before reading, so binding does not depend on where this loop stops.
					mCursor.moveToPosition(i);
					suraId = mCursor.getInt(mIdIndex);
					// Each pass appends one id and a comma: ids 1, 2 and 3 give ",1,2,3,".
					adder = suraId+",";
					Act_DownloadQirat.selected= Act_DownloadQirat.selected +adder;

				}
			
			}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mLayoutInflater.inflate(mLayout, null);
			viewHolder= new ViewHolder();
			viewHolder._id = convertView.findViewById(R.id.tv_row_id);
			viewHolder._sura = convertView.findViewById(R.id.dr_tv_sura);
		
		
			viewHolder._cb_download = convertView.findViewById(R.id.dr_cb_download);

		} else {

			viewHolder = (ViewHolder) convertView
					.getTag();

		}

		if (mCursor.moveToPosition(position)) {
			_idFontSize = Act_Index._idFontSize;
			_suraFontSize = Act_Index._suraFontSize;
			
			status = mCursor.getInt(mStatusIndx);
			
			
			sura = mCursor.getString(mSuraIndx);
			suraId = mCursor.getInt(mIdIndex);

			// Reflect the selection state of this row in the recycled view.
			if(Act_DownloadQirat.selected.contains(","+suraId+",")){
				
				// Matching with commas on both sides keeps id 1 from matching inside ",11,"; the
				// tag "1" tells the click handler that this button is selected.
				viewHolder._cb_download.setBackgroundResource(R.drawable.downc);
			
				viewHolder._cb_download.setTag("1");
				viewHolder._cb_download.refreshDrawableState();
				

			}
			else{
				viewHolder._cb_download.setTag("0");
				viewHolder._cb_download.setBackgroundResource(R.drawable.down);
				viewHolder._cb_download.refreshDrawableState();
			}
			
			viewHolder._sura.setGravity(Gravity.LEFT);
			viewHolder._id.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			if (suraId < 10) {
				viewHolder._id.setText("    " + suraId);
			} else if (suraId < 100) {
				viewHolder._id.setText("  " + suraId);
			} else
				viewHolder._id.setText(suraId + "");

			Lalithasaram.get_renderController().setMalayalamText(
					viewHolder._sura, sura, 22);
			
			
			
			viewHolder._cb_download.setOnClickListener(new View.OnClickListener() {

				// Read when the listener is created, while the cursor still sits on this row, so
				// each button toggles its own sura.
				private int suraNo = mCursor.getInt(mCursor
						.getColumnIndex("_id"));

				@Override
				public void onClick(View v) {
					
					// The trailing comma keeps the string closed by a comma after an append.
					String item = suraNo+",";
					if(v.getTag().toString() != "1"){
						
						// Selecting sura 17 when the string is ",3," gives ",3,17,".
						Act_DownloadQirat.selected = Act_DownloadQirat.selected+item;
						
						v.setBackgroundResource(R.drawable.downc);
						v.setTag("1");
						
						System.out.println("1");
					}
					else{
						
						// Replacing ",17," with "," drops the id and keeps the delimiters, so
						// ",3,17," becomes ",3,"; String.replace removes every occurrence.
						Act_DownloadQirat.selected = Act_DownloadQirat.selected.replace("," + item, ",");
						v.setBackgroundResource(R.drawable.down);
						System.out.println("0");
						v.setTag("0");
					}
					
					viewHolder._cb_download.refreshDrawableState();
				
					
				}
			});
			
			viewHolder._sura.setPadding(0, 15, 0, 10);
			viewHolder._id.setPadding(5, 10, 0, 10);
			// Lets a recycled view reach its TextViews and toggle button through getTag on the
			// next bind.
			convertView.setTag(viewHolder);
			
		}

		return convertView;

	}


	
}
