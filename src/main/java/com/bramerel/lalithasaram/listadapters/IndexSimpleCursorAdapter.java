/*
 * Builds the sura index rows from a list of IndexListItem records, in a Malayalam or an Arabic
 * layout chosen by the mode given at construction. getView fills a new or recycled row with the
 * sura number and name, a progress button for the audio download level, a status icon, a bookmark
 * marker and a Makki/Madani icon, then attaches click listeners. Those listeners open the sura
 * pages, the bookmark screen or the audio player, or start a download through FileMngmnt; they
 * cast the context to Act_Index. Font sizes come from Act_Index static fields on each call.
 * Opening a sura in mushaf view checks the page font through a static database and cursor shared
 * by all instances.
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
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerel.lalithasaram.FileMngmnt;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_Player;
import com.bramerel.lalithasaram.cache.FontCache;
import com.bramerel.lalithasaram.datastructures.IndexListItem;
import com.bramerel.lalithasaram.fragments.MyDialogBuilder;
import com.bramerel.lalithasaram.utilities.ArabicReshaper;
import com.bramerel.lalithasaram.utilities.ProgressButton;

import java.util.ArrayList;

public class IndexSimpleCursorAdapter extends ArrayAdapter<IndexListItem>{

    private final Context mContext;
    private final int mLayout;
    private View view;
    /**
     * Shared by every instance; the sura click handler closes any pair left open before opening
     * new ones, and nulls both afterwards.
     */
    protected static SQLiteDatabase sql_db_page;
    protected static Cursor cr_Page;
    private int mArabLayout, status, suraId, _idFontSize, _suraFontSize;
    public static Typeface font,fontid;
    private String sura;
    private final LayoutInflater mLayoutInflater;
    ArabicReshaper r;
    private int mMode;
    protected final static int _MALAYALAM_INDEX = 0;
    private final static int _ARABIC_INDEX = 1;
    private static RelativeLayout.LayoutParams lpprogress, lpbooked;
    private Intent _OpenSura;
    private final static int _DOWNLOAD_AUDIO = 0, _AUDIO_READY = 1;
    /**
     * Backing list also handed to the ArrayAdapter superclass; getView reads the item at the given
     * position straight from it.
     */
    ArrayList<IndexListItem> dataList;
    /**
     * Static and overwritten on every getView call, which is why each click listener copies the
     * sura id into its own field when it is created.
     */
    private static IndexListItem dataSet;

    /**
     * Holds row views to be used as a tag.
     */
    private static final class ViewHolder {
        public View _booked;
        public ProgressButton _pb;
        public TextView _id, _sura ,_tvStatus;
        public View _makki;
    }
    
    private static ViewHolder viewHolder;

    private FileMngmnt _Filemngmnt;

    public IndexSimpleCursorAdapter(Context context, int layout, int mode, ArrayList<IndexListItem> values) {
        super(context, layout, values);
        this.mContext = context;
        this.dataList = values;
        this.mLayout = layout;
        mMode=mode;
        mLayoutInflater = LayoutInflater.from(context);
        _Filemngmnt = new FileMngmnt(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Setup view.
            if(mMode == _MALAYALAM_INDEX){
                    convertView = mLayoutInflater.inflate(R.layout.index_row, null);
                    viewHolder = new ViewHolder();
                    viewHolder._pb = convertView.findViewById(R.id.pbstatus);
                    viewHolder._id = convertView.findViewById(R.id.tv_row_id);
                    viewHolder._sura = convertView.findViewById(R.id.tv_sura);
                    viewHolder._booked = convertView.findViewById(R.id.tv_row_booked);
                    viewHolder._makki=convertView.findViewById(R.id.tv_row_madani_makki);
                    viewHolder._tvStatus = convertView.findViewById(R.id.tvstatus);
            }
            else {
                convertView = mLayoutInflater.inflate(R.layout.arab_index_row, null);
                viewHolder = new ViewHolder();
                viewHolder._pb = convertView.findViewById(R.id.apbstatus);
                viewHolder._id = convertView.findViewById(R.id.atv_row_id);
                viewHolder._sura = convertView.findViewById(R.id.atv_sura);
                viewHolder._booked = convertView.findViewById(R.id.tv_row_booked);
                viewHolder._tvStatus = convertView.findViewById(R.id.tvstatus);
                viewHolder._makki=convertView.findViewById(R.id.tv_row_madani_makki);

            }
            // The button is a quarter taller than wide: a size of 40 gives 40 wide by 50 high.
            // This runs only on inflation, so recycled rows keep the size set when they were first
            // built.
            viewHolder._pb.setHeight(Act_Index._progressSize + Act_Index._progressSize/4);
            viewHolder._pb.setWidth(Act_Index._progressSize);
        } else {
            // View re-use scenario.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        dataSet = dataList.get(position);
       // Get the base font sizes from the index screen.
       _idFontSize = Act_Index._idFontSize;
        // Re-read on every call because the Arabic branch below scales these fields in place.
        // Without the reset, the sizes would grow with each row drawn.
        _suraFontSize = Act_Index._suraFontSize;
        // Sets the button to the opposite of the state it just changed to, reversing the toggle
        // that fired the listener so a tap doesn't change the checked state.
        CompoundButton.OnCheckedChangeListener checkedChngListener = new CompoundButton.OnCheckedChangeListener() {
    		@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
			 
				  if(v.isChecked()){
					  
				    		v.setChecked(false);
				  }
				  else if(!v.isChecked()){
					    
						v.setChecked(true);
					 
				  }
				}
	    };
	    viewHolder._pb.setOnCheckedChangeListener(checkedChngListener);
            // Get details of sura.
            status = dataSet._status;
            sura = dataSet._sName;
            suraId = dataSet._sId;
            // A status of 100 counts as fully downloaded: the play icon is shown and the status
            // view is tagged _AUDIO_READY. Any other value is drawn as partial progress with the
            // download icon and tag _DOWNLOAD_AUDIO. The status click listener switches on this
            // tag.
            if (status != 100) {
                // Get status of audio file of sura.
                updateProgressButton(viewHolder._pb, status);
                viewHolder._tvStatus.setTag(_DOWNLOAD_AUDIO);
                viewHolder._tvStatus.setBackgroundResource(R.drawable.ic_download_circular_button);
            }else{
                updateProgressButton(viewHolder._pb, status);
                viewHolder._tvStatus.setTag(_AUDIO_READY);
                viewHolder._tvStatus.setBackgroundResource(R.drawable.ic_play_button);
            }
            if(mMode == _MALAYALAM_INDEX){
                // Set typeface and sura description accordingly.
                font = FontCache.get("Lalithasaram/Data/Meera.ttf",mContext);
                viewHolder._sura.setTypeface(font);
                viewHolder._id.setTypeface(font);
                viewHolder._sura.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                Lalithasaram.get_renderController().setMalayalamText_Index(viewHolder._sura, sura,_suraFontSize);
                viewHolder._id.setTextSize(TypedValue.COMPLEX_UNIT_PX, _idFontSize);

                 viewHolder._id.setText(""+suraId);
            }
            else{
                // Set typeface and sura description accordingly.
                font = FontCache.get("Lalithasaram/Data/QCF_BSML.TTF",mContext);
                fontid = FontCache.get("Lalithasaram/Data/QCF_BSML.TTF",mContext);
               // Reversed character by character before display, so "abc" becomes "cba".
               sura = new StringBuffer(sura).reverse().toString();
               
                
                viewHolder._sura.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                viewHolder._id.setTypeface(fontid);
                // The net sura size is 1.2 times 0.8, or 0.96 of the base: a base of 50px becomes
                // 60 here and 48px when set. The id goes through 3 times 0.7, so a base of 20px
                // ends at 42px.
                _suraFontSize = (int) (_suraFontSize * 1.2);
                viewHolder._id.setGravity(Gravity.CENTER_VERTICAL);
                _idFontSize = 3 * _idFontSize;
                viewHolder._sura.setTypeface(font);
                viewHolder._sura.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (_suraFontSize * .8));
                viewHolder._id.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (_idFontSize * .7));
                viewHolder._id.setText(""+suraId);
                viewHolder._sura.setText(sura);
            }
           // Set visibility of bookmarked symbol for that sura.
            if (dataSet._bkd == 1) {
                        viewHolder._booked.setVisibility(View.VISIBLE);
                        viewHolder._booked.setTag(true);
            } else {
                        viewHolder._booked.setVisibility(View.INVISIBLE);
                        viewHolder._booked.setTag(false);
            }
            
            if (dataSet._makki == 1) {
            		viewHolder._makki.setBackgroundResource(R.drawable.ic_mca);
            		
            } else {
            		viewHolder._makki.setBackgroundResource(R.drawable.ic_mdna);
            }
            
            viewHolder._booked.setOnClickListener(new View.OnClickListener() {

                // Bind the sura number so it can be used by the onclick function
                private int _sura = dataSet._sId;

                @Override
                public void onClick(View v) {
                    // Check if it is bookmarked.
                    if ((Boolean) v.getTag()) {
                        Bundle b = new Bundle();
                        b.putInt("Sura", _sura);
                        // Casts the context to Act_Index to reach its bkd_Intent, passing the sura
                        // under the key "Sura".
                        mContext.startActivity(((Act_Index) mContext).bkd_Intent.putExtras(b));
                    }
                }
            });

            // Since the sura names are displayed in both layouts, adding a single onclick listener is fine.
            viewHolder._sura.setOnClickListener(new View.OnClickListener() {
            
                private int _suraNo = dataSet._sId;
                private Bundle _bndlIndex;

                @Override
                public void onClick(View v) {
                    // Get access to relative layout containing sura names
                    ViewGroup vg = (ViewGroup) v.getParent();
                    vg.invalidate();
                    // In mushaf view the sura opens only when the fontstatus of its first page is
                    // 1. The query joins t_sura to t_linewise_page on the sura's starting page.
                    if (Lalithasaram.appSettings.pageView == Act_Pages._MUSHAF_VIEW) {
                        // Before starting a new query, check for any open connection and close it.
                        if (sql_db_page != null) {
                            sql_db_page.close();
                        }
                        if (cr_Page != null) {
                            cr_Page.close();
                        }
                        sql_db_page = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
                        cr_Page = sql_db_page.rawQuery(" Select fontstatus from t_linewise_page as TLP, t_sura AS TS where TS.s_id= " + _suraNo + " and TLP.p_id=TS.s_page", null);
                        cr_Page.moveToFirst();
                        // If the required arabic font is available, start activity, else call a dialog
                        //box to download the font for page mode.
                        if (cr_Page.getInt(0) == 1) {
                            _bndlIndex = new Bundle();
                            _bndlIndex.putString("Type", "sura");
                            _bndlIndex.putInt("SuraNo", _suraNo);
                            _OpenSura = new Intent(mContext, Act_Pages.class);
                            _OpenSura.putExtras(_bndlIndex);
                            // Set only on this path; the non-mushaf path below leaves it
                            // untouched.
                            Act_Pages.loadingAya = -2;
                            mContext.startActivity(_OpenSura);
                        } else {
                            new MyDialogBuilder().getFontDownloadDialog(mContext, "Dowload Sura Pages !").show();
                        }
                        // Closed and nulled right after use, so the static pair doesn't hold a
                        // connection open between clicks.
                        cr_Page.close();
                        cr_Page = null;
                        sql_db_page.close();
                        sql_db_page = null;
                    } else {
                        // Otherwise open the sura directly.
                        _bndlIndex = new Bundle();
                        _bndlIndex.putString("Type", "sura");
                        _bndlIndex.putInt("SuraNo", _suraNo);
                        _OpenSura = new Intent(mContext, Act_Pages.class);
                        _OpenSura.putExtras(_bndlIndex);
                        mContext.startActivity(_OpenSura);
                    }
            }
            });
            // On clicking the status icon of a sura, play its audio if it is ready, otherwise start downloading it.
            viewHolder._tvStatus.setOnClickListener(new View.OnClickListener() {
                private int _suraNo = dataSet._sId;
                    private int _AUDIO_STATUS = -1;
                @Override
                public void onClick(View v) {
                    // Get audio file status for that sura so it can be used by the current onclick listener method.
                    _AUDIO_STATUS = (Integer) v.getTag();
                    if (_AUDIO_STATUS == _AUDIO_READY) {
                            Intent intent = new Intent(mContext, Act_Player.class);
                            intent.putExtra("s_no", _suraNo);
                            intent.putExtra("repeat", false);
                            mContext.startActivity(intent);
                        ((Act_Index) mContext).finish();
                    }
                    else if(_AUDIO_STATUS == _DOWNLOAD_AUDIO)
                    {
                            _Filemngmnt.downloadSura(_suraNo);
                    }
                    
                }
                
            
            });
            
            // Padding differs per layout; the Arabic id gets a top padding of -10 to pull it
            // upward.
            if (mMode == _MALAYALAM_INDEX) {
                viewHolder._sura.setPadding(0, 15, 0, 0);
                viewHolder._id.setPadding(5, 15, 0, 0);
            }
            else {    
                viewHolder._id.setPadding(0, -10, 0, 0);
            }
            // Stored on every call so the re-use branch can read the holder back when this view is
            // recycled.
            convertView.setTag(viewHolder);

        return convertView;
    }


    /**
     * Sets the progress on the button and updates its content description.
     *
     * @param pb - Progress Button
     */
    private void updateProgressButton(ProgressButton pb, int progress) {
        // Only the progress changes visibly, because the follow-up hook has an empty body.
        pb.setProgress(progress);
        updatePinProgressContentDescription(pb);
    }

    /**
     * Hook for a content description on the progress button; currently does nothing.
     *
     * @param pb ProgressButton instance
     */
    private void updatePinProgressContentDescription(ProgressButton pb) {
    }
}
