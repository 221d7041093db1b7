/*
 * Shows the word-by-word meaning of one aya, or of a pair of connected ayas, as a list with next
 * and previous buttons and a share button in the title bar. onCreate reads the aya id and font
 * sizes from the launching intent or from saved state. getWordMeaning then turns the id into sura
 * and aya, loads the words and fills the list and header. The buttons change c_aya and call
 * getWordMeaning again, and each load works out the next and previous ids so that a connected pair
 * is stepped over as one unit. A configuration change relaunches the activity with new font sizes.
 */
package com.bramerel.lalithasaram.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.cache.FontCache;
import com.bramerel.lalithasaram.dimension.ListViewDimensions;
import com.bramerel.lalithasaram.fragments.CustomWindow;
import com.bramerel.lalithasaram.fragments.WordListAdapter;
import com.bramerel.lalithasaram.fragments.WordMeaning;
import com.bramerel.lalithasaram.utilities.Share;

import java.util.ArrayList;

public class Act_WordMeaning extends CustomWindow implements View.OnClickListener {

	private WordListAdapter		adapter;
	private int			sura, aya;
	/**
	 * Ids of the aya on screen and of the ayas the next and previous buttons go to. Every
	 * getWordMeaning call recomputes them.
	 */
	private int			c_aya, c_n_aya = -1, c_p_aya;		//current_aya_id , current_next_aya_id, current_prev_aya_id
	private ListView root;	
	private Button b_nxt, b_prev;
	
	private Act_WordMeaning context;
	private Lalithasaram _obj;
	private WordMeaning.Word wordItem;
	private TextView tv_sura, tv_aya;
	private String suraName, ayaString;
	private int[]	ayadata;
	private ArrayList<WordMeaning.Word>	wrdList;
	private WordMeaning wrd;
	private int _arabSize, _malSize;
	private Bundle b;

	private Typeface headFont;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_word_meaning);
		_title_ivCenter.setVisibility(View.INVISIBLE);
		_title_ivLeftMost.setVisibility(View.INVISIBLE);
		_title_ivRihtMost.setVisibility(View.VISIBLE);
		_title_ivRihtMost.setBackgroundResource(R.drawable.share);
		root =	findViewById(R.id.list_word_meaning);
		b_nxt =	findViewById(R.id.b_nxt);
		b_prev = findViewById(R.id.b_prev);
		tv_sura = findViewById(R.id.w_tv_sura);
		tv_aya = findViewById(R.id.w_tv_aya);
		context = this;
		headFont	= FontCache.get("Lalithasaram/Data/QCF_BSML.TTF", this);
		tv_sura.setTypeface(headFont);
		b_nxt.setOnClickListener(context);
		b_prev.setOnClickListener(context);
		_title_ivRihtMost.setOnClickListener(this);
		
	    // A fresh launch reads its arguments from the intent, while a restore reads the same keys
	    // that onSaveInstanceState wrote.
	    if (savedInstanceState ==null)
	    	b = getIntent().getExtras();
	    else
	    	b = savedInstanceState;
	    
		c_aya = b.getInt("c_aya");
		_malSize =b.getInt("MalSize");
		_arabSize = b.getInt("ArabSize");
		// Settings are loaded only when the shared static appSettings has not been set yet.
		if(Lalithasaram.appSettings == null){
			_obj = new Lalithasaram(context);
			_obj.loadSettings();
		}
		wrd =new WordMeaning(this);
		getWordMeaning();
	}
	
	private void getWordMeaning() {
		// The returned array holds the sura number at index 0 and the aya number at index 1.
		ayadata = Lalithasaram.getDB().getSuraAndAya(c_aya);
		sura = ayadata[0];
		aya = ayadata[1];
		suraName = Lalithasaram.getDB().getSuraName(sura);
		ayaString = "" + aya;
		
		// The pair branch is taken when the sura has a nonzero suraArray entry and its correction
		// list has a node for this aya. The words of both ayas are then loaded and shown under one
		// header.
		if(Lalithasaram.suraArray[sura]!=0 && 
				Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[sura]].findNodeWithSura_aya(aya)!=null){ //current_aya_id has connected ayas..
			wrdList = wrd.getAyaAndMeaning(sura, aya);  // called to fill aya_no no_of_words
			wrdList = wrd.getWordMeaningForConnectedAyas(sura, aya, wrdList);
			// A pair covers two ids, so next skips two. For example, c_aya 100 paired with 101
			// gives next 102 and previous 99, or previous 98 when aya-2 also has a node.
			c_n_aya = c_aya + 2;
			c_p_aya = c_aya - 1;
			// The two ayas before may be a connected pair too.
			if(Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[sura]].findNodeWithSura_aya(aya-2)!=null)
				c_p_aya = c_aya - 2;
			// The header then shows both ayas, e.g. "5,6" for aya 5 paired with 6.
			ayaString = ayaString + "," + (aya + 1);
		}else{
			wrdList = wrd.getAyaAndMeaning(sura, aya);
			wrdList = wrd.getWordMeaning(sura, aya, wrdList);
			c_n_aya = c_aya + 1;
			c_p_aya = c_aya - 1;
			//finding previous aya_id, here we consider the possibility of  two connected ayas 
			if(Lalithasaram.suraArray[sura]!=0 &&
					Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[sura]].findNodeWithSura_aya(aya-2)!=null)
				c_p_aya = c_aya - 2;
		}
		
		// A null word list ends the activity instead of showing an empty page.
		if(wrdList != null){
			adapter =	new WordListAdapter(context, R.layout.word_list_row, wrdList, _arabSize, _malSize);
			root.setAdapter(adapter);
	/*		T_Sura Name*/
			tv_sura.setText(suraName);
	/*		T_Aya Number*/
			tv_aya.setText("- (" + sura + ":" + ayaString + ")");
		}
		else
			finish();
	}
	
	/**
	 * Saves the keys that onCreate reads back on restore.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("c_aya", c_aya);
		outState.putInt("Sura", sura);
		outState.putInt("Aya", aya);
		outState.putInt("MalSize", _malSize);
		outState.putInt("ArabSize", _arabSize);
		super.onSaveInstanceState(outState);
	}

@Override
public void onClick(View v) {
	if(v == b_nxt){
		// Next is ignored above id 6236 and previous at id 0 or below, so c_aya stays as it is at
		// either end.
		if(c_n_aya <= 6236){
			c_aya = c_n_aya;
			getWordMeaning();
		}
	} else if(v == b_prev) {
		if(c_p_aya > 0){
			c_aya = c_p_aya;
			getWordMeaning();
		}
	}else if(v == _title_ivRihtMost){ 
		Intent	_intnt = new Intent(this, Share.class);
		_intnt.putExtra("data", getShareData());
		_intnt.putExtra("type", "text");
		startActivity(_intnt);
	}
	
	
}

/**
 * Builds the share text from the current word list: the first entry as word, then meaning on its
 * own lines; every later entry on one line as meaning : word; and a sura/aya reference at the end.
 */
private String getShareData() {
	String		_sh = "";
	for(int i = 0; i < wrdList.size(); i++){
	if(i == 0)
		_sh += wrdList.get(i)._word + "\n" + wrdList.get(i)._meaning + "\n\n";
	else
		_sh += wrdList.get(i)._meaning + "   :   " + wrdList.get(i)._word + "\n";
}
	// When combinedSecondAya has c_aya+1 as a key, the reference names both ayas, e.g. "Aya :
	// 5,6".
	if(Lalithasaram.combinedSecondAya.containsKey(c_aya + 1))
		_sh	+=	"(Sura : " + sura
		+ " - Aya : " + aya + "," + (aya + 1) + ")";
	else
		_sh	+=	"(Sura : " + sura
		+ " - Aya : " + aya + ")";
	return _sh;
}

/**
 * Instead of laying out again, it starts a new instance on the same aya with font sizes that
 * ListViewDimensions gives for the new configuration, then finishes this one. Only c_aya and the
 * two sizes carry over.
 */
@Override
public void onConfigurationChanged(Configuration cfg) {
super.onConfigurationChanged(cfg);
	// restart with font sizes fitting the new configuration
	ListViewDimensions _dimension = new ListViewDimensions();
	ListViewDimensions.Dimension dimension = _dimension.getDimensions(context);
	Intent _intnt = new Intent(Act_WordMeaning.this, Act_WordMeaning.class);
	Bundle bndlComments =new Bundle();
	bndlComments.putInt("c_aya",c_aya);
	bndlComments.putInt("ArabSize",dimension.arabiFontsize);
	bndlComments.putInt("MalSize",dimension.malayalamFontsize);
	_intnt.putExtras(bndlComments);
	this.startActivity(_intnt);
	finish();
}
}
