/*
 * Binds a cursor of suras to download rows with a tappable marker, and keeps the chosen sura
 * numbers in the shared comma-separated string Act_DownloadSura.selected. The constructor seeds
 * that string: empty in mode 0, holding every cursor id otherwise. getView reads the string to
 * draw each row as chosen or not, and each marker's click listener adds or removes its sura
 * number. The string, not the row views, is what persists the choice across view recycling.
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
import com.bramerel.lalithasaram.activities.Act_DownloadSura;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.utilities.ArabicReshaper;

public class DownloadSuraListAdapter extends SimpleCursorAdapter{
		private final int mLayout;
	    private final Cursor mCursor;
	    private View view;
	    protected static SQLiteDatabase sql_db_page;
	    protected static Cursor cr_Page;
	    /**
	     * Fixed column positions: the cursor must supply the sura id first, the status second and
	     * the name third.
	     */
	    private final int mIdIndex,mStatusIndx,mSuraIndx;
	    private int mArabLayout, mMode, suraId, _idFontSize, _suraFontSize, status;
	    public static Typeface font,fontid;
	    private String sura, adder;
	    private final LayoutInflater mLayoutInflater;
	    ArabicReshaper r;
	    private final Context mContext;
	    protected final static int _MALAYALAM_INDEX = 0;
	    private final static int _ARABIC_INDEX = 1;
	    private static RelativeLayout.LayoutParams lpprogress, lpbooked;
	    private Intent _OpenSura;
	    private Bundle _bndlIndex;
	    private final static int _DOWNLOAD_AUDIO = 0, _AUDIO_READY = 1;
	    private int mode;
	    private FileMngmnt _FileMngr;

	    
	    /**
	     * Holds row views to be used as a tag.
	     */
	    private static final class ViewHolder {
	    		public boolean checked;
	        public TextView _cb_download;
	        public TextView  _sura;
	        public TextView _id;
	    }
	    
	    private static ViewHolder viewHolder;
	    

		@SuppressWarnings("deprecation")
		public DownloadSuraListAdapter(Context context, int layout, Cursor cr, String[] code, int[] elements, int mode) {
			super(context, layout, cr, code, elements, FLAG_REGISTER_CONTENT_OBSERVER);
			this.mContext = context;
			this.mLayout = layout;
			this.mCursor = cr;
	        this.mIdIndex = 0;
	        this.mStatusIndx=1;
	        this.mSuraIndx=2;
	        mLayoutInflater = LayoutInflater.from(context);
	        this.mode = mode;
	        // Both branches leave the string starting and ending with a comma, so a lookup of
	        // ",id," matches whole numbers only. With ids 1 and 12 the string becomes ",1,12,",
	        // and a check for ",2," finds nothing.
	        if(mode == 0)
	        		Act_DownloadSura.selected=",";
	        else{
	        		Act_DownloadSura.selected=",";
	        		// Walks every row and leaves the cursor on the last one; getView repositions
	        		// it before each read.
	        		for(int mPosition = 0; mPosition < mCursor.getCount(); mPosition++){
	            		mCursor.moveToPosition(mPosition);
	                suraId = mCursor.getInt(mIdIndex);
	                adder = suraId+",";
	            		Act_DownloadSura.selected+=adder;
	            }
	        }
		}
		@SuppressWarnings("deprecation")
		@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
	        // Setup view.
	        convertView = mLayoutInflater.inflate(mLayout, null);
	        viewHolder = new ViewHolder();
	        viewHolder._id = convertView.findViewById(R.id.tv_row_id);
	        viewHolder._sura = convertView.findViewById(R.id.dr_tv_sura);
	        viewHolder._cb_download = convertView.findViewById(R.id.dr_cb_download);
	    } else {
	        // View re-use scenario.
	        viewHolder = (ViewHolder) convertView.getTag();
	    }

		
		// Position the cursor to the required row.
        if (mCursor.moveToPosition(position)) {
       // Get the base font sizes from the index screen.
	        _idFontSize = Act_Index._idFontSize;
	        _suraFontSize = Act_Index._suraFontSize;
	       status = mCursor.getInt(mStatusIndx);
	        sura = mCursor.getString(mSuraIndx);
	        suraId = mCursor.getInt(mIdIndex);
	        // Wrapping the id in commas keeps 1 from matching inside 11 or 21. A found id draws
	        // the check mark and tags the marker "1"; otherwise the row gets the download icon and
	        // tag "0". The click listener reads this tag to pick the toggle direction.
	        String compare = ","+suraId+",";
	        if(Act_DownloadSura.selected.contains(compare)){
	        viewHolder._cb_download.setBackgroundResource(R.drawable.check_bold);
	        viewHolder._cb_download.setTag("1");
	        viewHolder._cb_download.refreshDrawableState();
        
	        }else{
	        	viewHolder._cb_download.setTag("0");
	        	viewHolder._cb_download.setBackgroundResource(R.drawable.download_circle);
 	        viewHolder._cb_download.refreshDrawableState();
	        }
	        
	        viewHolder._sura.setGravity(Gravity.LEFT);
	        
	        // Get details of sura.
		        viewHolder._id.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		        
		       
	        	
	        // Left-pad short sura numbers.
	        if(suraId<10){
        			// 7 becomes four spaces then 7, 42 gets two spaces, and 114 is shown as is, so
        			// one-, two- and three-digit numbers roughly line up.
        			viewHolder._id.setText("    "+suraId);
	        }
	        else if(suraId<100){
	        		viewHolder._id.setText("  "+suraId);
	        }
	        else{
	        viewHolder._id.setText(""+suraId);
	        }
			Lalithasaram.get_renderController().setMalayalamText(viewHolder._sura,sura,22);
				
				viewHolder._cb_download.setOnClickListener(new View.OnClickListener() {
					// Read when the listener is built, while the cursor still sits on this row, so
					// later cursor moves for other rows don't change which sura a click toggles.
					private int suraNo= mCursor.getInt(mCursor.getColumnIndex("_id"));
					@Override
					public void onClick(View v) {
						// Selecting appends "id," after the trailing comma. Deselecting replaces
						// ",id," with a single comma, so ",3,7," minus 3 becomes ",7,".
						String compare = suraNo+",";
						if(v.getTag().toString()!="1"){
							   Act_DownloadSura.selected += compare;
						        v.setBackgroundResource(R.drawable.check_bold);
						        v.setTag("1");
						        System.out.println("1");
					
						}else{
							
							 Act_DownloadSura.selected =	Act_DownloadSura.selected.replace("," + compare, ",");
							 v.setBackgroundResource(R.drawable.download_circle);
							 System.out.println("0");
						     v.setTag("0");
						}
				        		viewHolder._cb_download.refreshDrawableState();
						
					}
				});

	        viewHolder._sura.setPadding(0, 30, 0, 10);
	        viewHolder._id.setPadding(5, 10, 0, 10);
 	       // Stored only when the cursor reached the row, so the re-use branch above can read the
 	       // holder back from a recycled view.
 	       convertView.setTag(viewHolder);
        }
        return convertView;
		}
		

}
