/*
 * Binds a list of ayas, one MushafListItem per row, showing the Arabic text, the meaning with
 * digits stripped, optional word-by-word meanings and, on the first aya of a sura, a header filled
 * from the t_sura table. getView looks the aya up in Lalithasaram's correction lists. An aya
 * joined to the previous one gets an empty placeholder row. An aya joined to the next one shows
 * both numbers in its meaning and uses the connected-aya word list. Full rows are reused through a
 * ViewHolder kept in the view tag, so background and header settings are written on every pass.
 * The row whose _ayaId matches Mushaf._aya_to_start is highlighted and handed to Act_Index and
 * Act_Pages.
 */
package com.bramerel.lalithasaram.listadapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bramerel.lalithasaram.FileMngmnt;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.cache.FontCache;
import com.bramerel.lalithasaram.datastructures.MushafListItem;
import com.bramerel.lalithasaram.datastructures.Node;
import com.bramerel.lalithasaram.datastructures.TagAyaData;
import com.bramerel.lalithasaram.dimension.ListViewDimensions;
import com.bramerel.lalithasaram.fragments.Mushaf;
import com.bramerel.lalithasaram.fragments.WordMeaning;
import com.bramerel.lalithasaram.fragments.WordMeaning.Word;
import com.bramerel.lalithasaram.helpers.FlowLayout;
import com.bramerel.lalithasaram.utilities.ArabicReshaper;

import java.util.ArrayList;

/**
 * Adapter class for list view displaying lalithasaram
 */
public class ListViewSCA extends ArrayAdapter<MushafListItem>
{
	ArabicReshaper ar;
	/**
	* List of items shown by this adapter
	*/
	ArrayList<MushafListItem> dataList;

	private final LayoutInflater mLayoutInflater;
	/**
	 * Context 
	 */
	private final Context mContext;
	public static int _CURRENT_AYA=1;
	/**
	 * Layout resource inflated for full aya rows; placeholder rows use combined_second_layput
	 * instead.
	 */
	private final int mLayout;

	/**
	 * Item currently being bound. It is static, so every instance of this adapter shares it, and
	 * each getView call overwrites it.
	 */
	private static MushafListItem dataSet;

	private String aya,meaning;

	private static Drawable llheaDrawable;
	private Bundle _bndlIndex;

	ViewHolder viewHolder;
	
	/**
	 * Cursor and database are open only while a sura header is being filled. Both are closed and
	 * set to null at the end of that block, and any leftover ones are closed before it starts.
	 */
	private Cursor cr;
	private SQLiteDatabase sql;
	
	private int pageno;
	
	private Intent _OpenSura;
	private FileMngmnt _FileMngr;
	
	private static final int _AUDIO_READY=1;
	private static final int _DOWNLOAD_AUDIO=0;

	private Lalithasaram _OBJ;

	private int ayaIdContinousIndex;
	/**
	 * When false, word meanings are still looked up, but the flow layout is neither cleared nor
	 * filled.
	 */
	private final boolean showWordMeaning;
    private final  WordMeaning wordMeaning;
	private int ayaNo;
    /**
     * Source of every size used here: font sizes, the sura header height and name width, and the
     * bismi text.
     */
    private ListViewDimensions.Dimension dimension;

    /**
     * Adapter to hold a ArrayList of data.
     * @param context
     * @param textViewResourceId
     * @param objects ArrayList of type MushafListItem
     */
	public ListViewSCA(Context context, int textViewResourceId,
			ArrayList<MushafListItem> objects,
    					ListViewDimensions.Dimension dimension,
                       boolean showWordMeaning) {
		
		super(context, textViewResourceId,objects);
		ayaIdContinousIndex=3;
		this.mContext = context;
		this.mLayout = textViewResourceId;
		this.dataList=objects;
		this.dimension=dimension;
		ar=new ArabicReshaper();
		mLayoutInflater = LayoutInflater.from(context);
		wordMeaning = new WordMeaning(context);

		this.showWordMeaning = showWordMeaning;
		
	}

	/**
	 * Builds one row in three stages: look up the joined-aya nodes, obtain or reuse a row with its
	 * ViewHolder, then fill colours, the optional sura header, the aya and meaning texts and the
	 * word flow layout.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
        View view;
        dataSet = dataList.get(position);
        ayaNo = dataSet._ayaNo;
        aya = dataSet._aya;
        // Every digit is removed from the meaning, e.g. "word12 text3" becomes "word text".
        meaning = dataSet._ayaMeaning.replaceAll("\\d", "");
        // A non-null node for ayaNo means this aya is joined to the next one. The lookup for ayaNo
        // - 1 below tells whether it is joined to the previous one.
        Node continousNode = Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[dataSet._suraId]]
                .findNodeWithSura_aya(ayaNo);
        Node continousNodeBack = Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[dataSet._suraId]]
                .findNodeWithSura_aya(ayaNo - 1);
        // an aya joined to the previous one gets a placeholder row
        if (continousNodeBack != null) {
            // The placeholder is returned without a ViewHolder tag. When it comes back as
            // convertView, the getTag check below inflates a fresh full row instead of reusing it.
            return mLayoutInflater.inflate(R.layout.combined_second_layput,null);
        }

		if (convertView == null)
		{
			view = mLayoutInflater.inflate(mLayout,null);
			viewHolder = new ViewHolder();
			viewHolder._id=view.findViewById(R.id.lvrid);
			viewHolder._aya=view.findViewById(R.id.lvraya);
			viewHolder._meaning=view.findViewById(R.id.lvrmeaning);
			viewHolder._wordFlowLayout=view.findViewById(R.id.WordFlowLayout);
			viewHolder._hAyaCount=view.findViewById(R.id.haya);
			viewHolder._hSuraNo=view.findViewById(R.id.hsurano);
			viewHolder._hSuraName=view.findViewById(R.id.hsuraname);
			viewHolder._hBismi=view.findViewById(R.id.hbismi);
			viewHolder._llhead=view.findViewById(R.id.llhead);
			viewHolder.meaningLayout=view.findViewById(R.id.rlbg);
            viewHolder.ayaLayout=view.findViewById(R.id.rlbggg);

		}
		
		else
		{
				
			viewHolder=(ViewHolder)convertView.getTag(); //Used to avoid repeated calls to findviewbyID
			// A null tag means the recycled view was a placeholder or was never tagged, so the
			// full row layout is inflated again.
			if(viewHolder==null)
			{
				view = mLayoutInflater.inflate(mLayout,null);
				viewHolder = new ViewHolder();
				viewHolder._id=view.findViewById(R.id.lvrid);
				viewHolder._aya=view.findViewById(R.id.lvraya);
				viewHolder._meaning=view.findViewById(R.id.lvrmeaning);
				viewHolder._wordFlowLayout=view.findViewById(R.id.WordFlowLayout);
				viewHolder._hAyaCount=view.findViewById(R.id.haya);
				viewHolder._hSuraNo=view.findViewById(R.id.hsurano);
				viewHolder._hSuraName=view.findViewById(R.id.hsuraname);
				viewHolder._hBismi=view.findViewById(R.id.hbismi);
				viewHolder._llhead=view.findViewById(R.id.llhead);
                viewHolder.meaningLayout=view.findViewById(R.id.rlbg);
                viewHolder.ayaLayout=view.findViewById(R.id.rlbggg);

			}
			else view = convertView;
		}


		
		// Odd positions get the shaded colour and even positions the plain one. The tag 1 or 2 on
		// the meaning view records which shade was applied.
		if((position % 2) == 1)
		{	
			viewHolder._id.setBackgroundResource(R.color.bg_yelloshadea);
			viewHolder._aya.setBackgroundResource(R.color.bg_yelloshadea);
			viewHolder._meaning.setBackgroundResource(R.color.bg_yelloshadea);
			viewHolder.meaningLayout.setBackgroundResource(R.color.bg_yelloshadea);
            viewHolder.ayaLayout.setBackgroundResource(R.color.bg_yelloshadea);

			viewHolder._meaning.setTag(1);
		}
		
		else 
		{
			viewHolder._id.setBackgroundResource(R.color.bg_yelloa);
			viewHolder._aya.setBackgroundResource(R.color.bg_yelloa);
			viewHolder._meaning.setBackgroundResource(R.color.bg_yelloa);
			viewHolder.meaningLayout.setBackgroundResource(R.color.bg_yelloa);
            viewHolder.ayaLayout.setBackgroundResource(R.color.bg_yelloa);


			viewHolder._meaning.setTag(2);
		}
		
		// Runs after the stripe colours so the selection colour overrides them on the starting
		// aya.
		if(dataSet._ayaId==Mushaf._aya_to_start)
		{
			viewHolder._meaning.setBackgroundResource(R.color.sleceted_list_item);
			viewHolder._aya.setBackgroundResource(R.color.sleceted_list_item);
			viewHolder._id.setBackgroundResource(R.color.sleceted_list_item);
			viewHolder.meaningLayout.setBackgroundResource(R.color.sleceted_list_item);
            viewHolder.ayaLayout.setBackgroundResource(R.color.sleceted_list_item);

			Act_Index.oldviewHolder=viewHolder;
            // The parent is cast to ListView, so this adapter must be attached to a ListView.
            Act_Pages.selectedList = (ListView)parent;
		}
			viewHolder.position=position;

            viewHolder._continueId=dataSet._ayaId;
            viewHolder._suraNo=dataSet._suraId;

            // The font cache is emptied once it holds six or more entries, before the two
            // typefaces for this row are fetched.
            if(FontCache.getHashTableSize()>=6)
            {
                FontCache.clearHashTable();
            }
            Typeface myTypeFace = FontCache.get("Lalithasaram/Data/QCF_BSML.TTF",mContext);
            Typeface numTypeFace = FontCache.get("Lalithasaram/Data/Number.ttf",mContext);
            viewHolder._id.setTypeface(numTypeFace);
            viewHolder._id.setTextSize(dimension.arabiFontsize);


            // Only the first aya of a sura shows the header. Any other aya collapses it, because a
            // recycled view may still carry a header from an earlier first aya.
            if (ayaNo == 1) {
                if (cr != null) {
                    cr.close();
                }
                cr = null;
                if (sql != null) {
                    sql.close();
                }
                sql = null;


                viewHolder._hSuraName.setTypeface(myTypeFace);
                llheaDrawable = ContextCompat.getDrawable(mContext, R.drawable.surahead_sub);
                viewHolder._llhead.setBackground(llheaDrawable);
                sql = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
                // Reads the sura row by its id. Column 0 fills the sura number, column 2 the name
                // and column 3 the aya count.
                cr = sql.rawQuery("Select * from t_sura where s_id=" + viewHolder._suraNo, null);
                cr.moveToFirst();

                LinearLayout.LayoutParams MainHeadllp =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                dimension.suraHeadHeight);
                viewHolder._llhead.setLayoutParams(MainHeadllp);
                RelativeLayout.LayoutParams SccHeadllp =
                        new RelativeLayout.LayoutParams
                                (dimension.suraNameWidth,
                                        (int) (dimension.suraHeadHeight * 0.75)
                                );
                SccHeadllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                SccHeadllp.setMargins(0, -dimension.suraNameTextsize, 0, 0);
                SccHeadllp.addRule(RelativeLayout.CENTER_IN_PARENT);
                viewHolder._hSuraName.setLayoutParams(SccHeadllp);


                RelativeLayout.LayoutParams leftHeadllp =
                        new RelativeLayout.LayoutParams
                                (
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                );
                leftHeadllp.addRule(RelativeLayout.LEFT_OF, R.id.hsuraname);
                viewHolder._hSuraNo.setLayoutParams(leftHeadllp);
                viewHolder._hSuraNo.setGravity(Gravity.CENTER);

                RelativeLayout.LayoutParams rightHeadllp =
                        new RelativeLayout.LayoutParams
                                (
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                );
                rightHeadllp.addRule(RelativeLayout.RIGHT_OF, R.id.hsuraname);
                viewHolder._hAyaCount.setLayoutParams(rightHeadllp);
                viewHolder._hAyaCount.setGravity(Gravity.CENTER);

                viewHolder._hAyaCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.ayaNoTextsize);
                viewHolder._hSuraName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.suraNameTextsize);
                viewHolder._hSuraNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.suraNoTextsize);

                viewHolder._hAyaCount.setText("" + cr.getInt(3));

                // The characters of the stored name are reversed before display.
                viewHolder._hSuraName.setText(new StringBuffer(cr.getString(2)).reverse());

                viewHolder._hSuraNo.setText("" + cr.getInt(0));

                // Suras 1 and 9 get a zero-height bismi line. All others show dimension.bismi in
                // the bismi typeface.
                if (viewHolder._suraNo == 1 || viewHolder._suraNo == 9) {

                    LinearLayout.LayoutParams heightParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    viewHolder._hBismi.setLayoutParams(heightParam);

                } else {
                    viewHolder._hBismi.setTypeface(myTypeFace);
                    LinearLayout.LayoutParams MybsmiHeadlp =
                            new LinearLayout.LayoutParams
                                    (
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                    );
                    viewHolder._hBismi.setLayoutParams(MybsmiHeadlp);

                    viewHolder._hBismi.setText(dimension.bismi);


                }
                cr.close();
                cr = null;
                sql.close();
                sql = null;
            } else {


                // The header parts are shrunk to zero height and the header background is removed,
                // so a reused first-aya row shows no header.
                LinearLayout.LayoutParams heightParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0);
                viewHolder._hBismi.setLayoutParams(heightParam);
                viewHolder._hAyaCount.setHeight(0);
                viewHolder._hSuraName.setHeight(0);
                viewHolder._hSuraNo.setHeight(0);
                viewHolder._llhead.setLayoutParams(new LinearLayout.LayoutParams(
                        0, 0));
                viewHolder._llhead.setBackgroundResource(0);

            }

			viewHolder._id.setText("("+ayaNo+")");
			viewHolder.sura_aya=ayaNo;

        // The Arabic text is drawn at 70% of arabiFontsize. The meaning and word texts below use
        // 60% of their base sizes.
        Lalithasaram.get_renderController().setArabicText(viewHolder._aya,aya, (float) (dimension.arabiFontsize * 0.7));

            // Stores the continuous aya id, sura and aya number on the row under R.id.lllist, so
            // code holding only the view can find which aya it shows.
            TagAyaData tad=new TagAyaData(viewHolder._continueId,viewHolder._suraNo,ayaNo);
            view.setTag(R.id.lllist,tad);
        // For a joined aya the separate number is hidden and the meaning is prefixed with both
        // numbers, e.g. aya 5 joined to 6 shows "(5,6)- meaning".
        if(continousNode!=null)
        {
                viewHolder._id.setVisibility(View.GONE);
            Lalithasaram.get_renderController().setMalayalamText(viewHolder._meaning,
                    "("+ayaNo+","+(ayaNo+1)+")- "+meaning,
                    (float) (dimension.malayalamFontsize * 0.6));

                }
                else {
                    viewHolder._id.setVisibility(View.VISIBLE);
                    Lalithasaram.get_renderController().setMalayalamText(viewHolder._meaning,
                            "(" + ayaNo + ")- " + meaning,
                            (float) (dimension.malayalamFontsize * 0.6));


                }

			// Starts from the word list for this single aya. A joined aya then switches to the
			// list for the connected ayas.
			ArrayList<Word> wordList=new ArrayList<Word>();
			ArrayList<Word> wordList1=wordMeaning.getWordMeaning(viewHolder._suraNo,viewHolder.sura_aya,wordList);
			// The connected list is consulted only when suraArray gives a non-zero slot for this
			// sura and a node exists for the aya.
			if(Lalithasaram.suraArray[viewHolder._suraNo] != 0) {
                Node node = Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[viewHolder._suraNo]]
                        .findNodeWithSura_aya(viewHolder.sura_aya);
                if (node != null) {
                    ArrayList<Word> wordList2 = new ArrayList<Word>();
                    wordList1 = wordMeaning.getWordMeaningForConnectedAyas(viewHolder._suraNo,viewHolder.sura_aya, wordList2);
                }
            }
            if(showWordMeaning){
			LinearLayout.LayoutParams	wordParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);


			wordParams.gravity =  Gravity.CENTER_HORIZONTAL ;
			// Clears words left from a recycled row before adding this aya's words.
			viewHolder._wordFlowLayout.removeAllViewsInLayout();
            // Each word becomes a vertical pair: the Arabic word above its underlined meaning,
            // both in black, laid out right to left.
            for(Word word:wordList1){
				LinearLayout wordLevel =new LinearLayout(mContext);
				wordLevel.setOrientation(LinearLayout.VERTICAL);

				TextView text_wordVew=new TextView(mContext);

				TextView text_meaningVew = new TextView(mContext);
                Lalithasaram.get_renderController().setArabicText(text_wordVew, word._word, (float) (dimension.arabiFontsize * 0.6));
                Lalithasaram.get_renderController().setMalayalamText(text_meaningVew,word._meaning, (float) (dimension.malayalamFontsize * 0.6));
				text_meaningVew.setTextColor(Color.BLACK);
				text_wordVew.setTextColor(Color.BLACK);
				text_wordVew.setLayoutParams(wordParams);
				text_meaningVew.setLayoutParams(wordParams);
				text_meaningVew.setPaintFlags(text_meaningVew.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
				wordLevel.addView(text_wordVew);
				wordLevel.addView(text_meaningVew);
				viewHolder._wordFlowLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
				viewHolder._wordFlowLayout.addView(wordLevel);

			}
		}



        // Full rows store their ViewHolder as the view tag, which is what lets the tag lookup
        // above reuse them.
        if(continousNodeBack!=null)
        {

            view =mLayoutInflater.inflate(R.layout.combined_second_layput,null);

        }


		else view.setTag(viewHolder);

		return view;
	}

	/**
	 * Caches the row's child views together with the sura, aya and continuous ids of the item last
	 * bound to it. sura_aya holds the aya number within the sura.
	 */
	public class ViewHolder
	{
		public int	sura_aya;
        public LinearLayout meaningLayout;
        public RelativeLayout ayaLayout;
        public TextView 	_id;
		public TextView 	_aya;
		public TextView 	_meaning;
		public int 			_continueId;
		public int 			_suraNo;
		public int position;
		public FlowLayout 	_wordFlowLayout;

		public TextView _hAyaCount;
		public TextView _hSuraNo;
		public TextView _hSuraName;
		public TextView _hBismi;
		public RelativeLayout _llhead;
	}
}
