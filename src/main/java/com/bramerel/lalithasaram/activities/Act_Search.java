/*
 * A three-mode search screen. The mode spinner picks word, root or translation. Word mode matches
 * a typed string against the t_aya search_txt column, and translation mode matches it against the
 * meaning column. Root mode fills an autocomplete with roots; picking one fills a word spinner,
 * and picking a word lists the ayas that contain it. Every result list is built as SearchListItem
 * rows in the shared items field and shown through a new SearchListAdapter. Tapping a row reads
 * its sura and aya, looks up the page and aya id, and hands them to loadPage, which either starts
 * Act_Pages or shows a font download dialog. All listeners share the cr, sqlDB and _SearchMode
 * fields, and each opens its own readable database from Lalithasaram.getDB().dbhlpr.
 */
package com.bramerel.lalithasaram.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.datastructures.SearchListItem;
import com.bramerel.lalithasaram.fragments.CustomWindow;
import com.bramerel.lalithasaram.fragments.MyDialogBuilder;
import com.bramerel.lalithasaram.listadapters.SearchListAdapter;
import com.bramerel.lalithasaram.listadapters.SearchWordAdapter;

import java.util.ArrayList;

public class Act_Search extends CustomWindow{
	/**
	 * Static reference to this activity, set in onCreate and cleared by the back key. The adapters
	 * and the intent built in loadPage use it as their context.
	 */
	public static  Context act_context;
	
	/**
	 * cr is reused in turn by the mode, search, root and word listeners, and cr_Page by the list
	 * click and loadPage. Each query closes its cursor and sets it to null before the next one
	 * reuses the field.
	 */
	private Cursor cr,cr_Page;
	private SQLiteDatabase sqlDB,sql_db_page;
	public ArrayList<SearchListItem> items;
	private View searchIcon;

	private Spinner searchMode,wordSpinner;
	private TextView searchTextView;

	private ArrayAdapter<String> rootAdapter,modeAdapter;
	AutoCompleteTextView rootTextView;
	
	SearchWordAdapter wordAdapter;
	private ListView list; /* word list */
	public static final int _MAL_SEARCH=0,_ARB_SEARCH=1;
	
	
/**
 * These values equal the positions in the mode array (0 Word, 1 Root, 2 Translation), so the mode
 * spinner's position is compared with them directly.
 */
protected static final int _WORD_SEARCH=0,_ROOT_SEARCH=1,_TRANSLATION_SEARCH=2;
	protected int MalOrArab;
	/**
	 * Set only by the mode spinner listener and read by the search click and the root item click.
	 * Those handlers use it to decide which query, if any, runs.
	 */
	private int _SearchMode;
	private SearchListAdapter listAdapter;
	private Lalithasaram _OBJ;
	private Intent _OpenSura;
	/**
	 * sura and aya come from the tapped row's tag. page comes from the t_ayawise_page lookup and
	 * is read later by loadPage.
	 */
	private int sura,aya,page;
	private static String[] COUNTRIES = new String[] {};
	/**
	 * Indexed by sura number minus one, so a row with s_no 2 shows the second entry. An s_no of 0
	 * or past the end of the array throws ArrayIndexOutOfBoundsException while the list is being
	 * built.
	 */
	public String[] suraList={"الفاتحة","البقرة","عمران","النساء","المائدة",
			"الأنعام","الأعراف","الأنفال","التوبة","يونس",
			"هود","يوسف","الرعد","ابراهيم","الحجر",
			"النحل","الإسراء","الكهف","مريم","طه",
			"الأنبياء","الحج","المؤمنون","النور","الفرقان",
			"الشعراء","النمل","القصص","العنكبوت","الروم",
			"لقمان","السجدة","الأحزاب","سبإ","فاطر",
			"يس","الصافات","ص","الزمر","غافر",
			"فصلت","الشورى","الزخرف","الدخان","الجاثية",
			"الأحقاف","محمد","الفتح","الحجرات","ق",
			"الذاريات","الطور","النجم","القمر","الرحمن",
			"الواقعة","الحديد","المجادلة","الحشر","الممتحنة",
			"الصف","الجمعة","المنافقون","التغابن","الطلاق",
			"التحريم","الملك","القلم","الحاقة","المعارج",
			"نوح","الجن","المزمل","المدثر","القيامة",
			"الانسان","المرسلات","النبإ","النازعات","عبس",
			"التكوير","الإنفطار","المطففين","الإنشقاق","البروج",
			"الطارق","الأعلى","الغاشية","الفجر","البلد",
			"الشمس","الليل","الضحى","الشرح","التين",
			"العلق","القدر","البينة","الزلزلة","العاديات",
			"القارعة","التكاثر","العصر","الهمزة","الفيل",
			"قريش","الماعون","الكوثر","الكافرون","النصر",
			"المسد","الإخلاص","الفلق","الناس"};
	private int k=0;
	/**
	 * Starts at -1. Each branch of loadPage assigns it either _INTENT_LOADED or
	 * _INTENT_NOT_DOWNLOADED before it is tested, so a value left from an earlier call never
	 * decides the outcome.
	 */
	private int _INTENT_STATUS = -1,_INTENT_LOADED=1,_INTENT_NOT_LOADED=0;
	private static final int _INTENT_NOT_DOWNLOADED=3;
	/**
	 * Order must stay in step with _WORD_SEARCH, _ROOT_SEARCH and _TRANSLATION_SEARCH, because the
	 * spinner position is used as the mode.
	 */
	private String[] mode={"Word","Root","Translation"};

	
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.act_search);
	      _OBJ =(Lalithasaram) getApplication() ;

	      act_context=this; 
	      
	      
	      // When the activity is rebuilt from saved state and the static settings are gone, they
	      // are reloaded here. loadPage later reads appSettings.pageView and needs them.
	      if(savedInstanceState!=null && Lalithasaram.appSettings==null){
	    	  _OBJ.loadSettings();
	      }
	      
	      Act_Pages._contextFlag=0;
	      rootTextView = findViewById(R.id.s_root);
	      searchTextView = findViewById(R.id.search_txt);
	      searchIcon=findViewById(R.id.searchIcon);
	      wordSpinner = findViewById(R.id.s_word);
	      searchMode =findViewById(R.id.s_search_mode);
	      list =findViewById(R.id.s_list);
	      
	      // Hides title-bar widgets that come from CustomWindow and are not used on this screen.
	      _LeftOption.setVisibility(View.GONE);
	      _title_ivCenter.setVisibility(View.GONE);
	      _title_ivLeftMost.setVisibility(View.GONE);
	      _title_ivRihtMost.setVisibility(View.GONE);
	      
	      // A threshold of 1 makes root suggestions appear after the first typed character.
	      rootTextView.setThreshold(1);
	      
	      	// Both adapters start empty. rootAdapter is filled when root mode is chosen, and
	      	// wordAdapter when a root is picked.
	      	rootAdapter= new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line);
	      	wordAdapter=new SearchWordAdapter(act_context,R.layout.search_word_item,1);
	      	
	        modeAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, mode);
	        searchMode.setAdapter(modeAdapter);
	        	
	      	// A Spinner also reports its initial selection, so position 0 sets up word mode when
	      	// the screen first appears.
	      	searchMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
	      		public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 
	      		{
					// Root mode hides the free-text field and shows the autocomplete and the word
					// spinner. It places the autocomplete below the mode spinner and gives the
					// word spinner full width and normal height.
					if(position==_ROOT_SEARCH){         /* Root search selected */
						_SearchMode=_ROOT_SEARCH;
						searchTextView.setVisibility(View.INVISIBLE);
						
						rootTextView.setVisibility(View.VISIBLE);
						wordSpinner.setVisibility(View.VISIBLE);
				    	RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
				    	rootLayoutParams.addRule(RelativeLayout.BELOW, R.id.s_search_mode);  
				    	rootTextView.setLayoutParams(rootLayoutParams);  
				    	
				    	
				    	LinearLayout.LayoutParams wordLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
				    	wordSpinner.setLayoutParams(wordLayoutParams);  
					  
					    sqlDB=Lalithasaram.getDB().dbhlpr.getReadableDatabase();
					    cr = sqlDB.rawQuery("select root from t_root_only", null);
					    
					    // Cleared before refilling, so choosing root mode more than once does not
					    // repeat every root in the suggestions.
					    rootAdapter.clear();
					    while(cr.moveToNext())
					    rootAdapter.add(cr.getString(cr.getColumnIndex("root")));
					    
					    cr.close();
					    cr=null;
					    
					    rootTextView.setAdapter(rootAdapter);
					    
			      	}else if(position==_TRANSLATION_SEARCH){
			      		_SearchMode=_TRANSLATION_SEARCH;
			      		searchTextView.setVisibility(View.VISIBLE);
			      		searchTextView.setText("");
			      		searchTextView.setHint("Malayalam word + Enter");
						rootTextView.setVisibility(View.GONE);
						wordSpinner.setVisibility(View.GONE);
					}
						else {
						_SearchMode=_WORD_SEARCH;
			      		searchTextView.setVisibility(View.VISIBLE);
						rootTextView.setVisibility(View.GONE);
						wordSpinner.setVisibility(View.GONE);
			      		searchTextView.setText("");
						searchTextView.setHint("Arab word + Enter");
			      	}
					// Drops the previous mode's results, so a list from one mode is never shown
					// under another.
					list.setAdapter(null);
	      		}
				public void onNothingSelected(AdapterView<?> parent) {
					// DO nothing
	            }
	        });
	      	 
	      		View.OnClickListener searchClickListener= new View.OnClickListener(){
	                public void onClick(View v) {
	                	// Surrounding whitespace is trimmed. An empty result skips every query,
	                	// but the first-line reset at the end of the handler still runs.
	                	String searchText=searchTextView.getText().toString().trim();
	                	if(!searchText.equals("")){
		                	sqlDB=Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		                	// In root mode neither branch matches. The click then only hides the
		                	// keyboard and resets the layout.
		                	if(_SearchMode==_TRANSLATION_SEARCH){
		                		String search_sql="select s_no,aya_no,meaning from t_aya where meaning like ?";
		                		// The input is wrapped in % on both sides, so any meaning that
		                		// contains it matches. For example, "light" matches a meaning with
		                		// "enlightened" in it. Because it is a bound argument, % or _
		                		// typed by the user also act as wildcards.
		                		cr = sqlDB.rawQuery(search_sql, new String[]{"%"+searchText+"%"});
		                		
		                		items =new ArrayList<SearchListItem>();
		                		// On no rows, the cursor and database are closed, the old adapter
		                		// is emptied if one exists, and a toast is shown, so stale results
		                		// never stay on screen.
		                		if(cr.getCount()>0){
			                		while (cr.moveToNext()) {
										SearchListItem oldItem =new SearchListItem();
										oldItem._sName=suraList[cr.getInt(0)-1];
										oldItem._sId=cr.getInt(0);
										oldItem._ayaId=cr.getInt(1);
										// The preview is cut to at most 70 characters. A
										// 200-character meaning shows its first 70, and a
										// 40-character one shows all 40. Word search cuts at 65
										// and word-from-root at 50.
										oldItem._ayaPart=cr.getString(2).substring(0, Math.min(70, cr.getString(2).length()));
										items.add(oldItem);
									}
				            		 cr.close();
				            		 cr=null;
			                		 sqlDB.close(); 		                		 
			                		 // A third argument of 0 is passed for translation results,
			                		 // where both Arabic result lists pass 1.
			                		 listAdapter =new SearchListAdapter(act_context,R.layout.search_word_item,0,items);
				                	 list.setAdapter(listAdapter);
		                		}else{
		                			cr.close();
		                			cr=null;
			                		 sqlDB.close(); 
			                		if(listAdapter!=null){
			                			listAdapter.clear();
			                			listAdapter.notifyDataSetChanged();
			                		}
		                			Toast.makeText(Act_Search.this, "No Search Result.", Toast.LENGTH_SHORT).show();
		                		}
		                	}
		                	else if(_SearchMode==_WORD_SEARCH){ //For Arabic search
			                	// The match is made against the search_txt column, but the aya
			                	// column is what is displayed.
			                	String search_sql="select AYA.s_no,AYA.aya_no,AYA.aya from t_aya as AYA " +
			                			"where AYA.search_txt like ? ";
			                	cr = sqlDB.rawQuery(search_sql, new String[]{"%"+searchText+"%"});
			                	items =new ArrayList<SearchListItem>();
			                	if(cr.getCount()>0){
				                	while (cr.moveToNext()) {
				                		SearchListItem oldItem =new SearchListItem();
										oldItem._sName=suraList[cr.getInt(0)-1];
										oldItem._sId=cr.getInt(0);
										oldItem._ayaId=cr.getInt(1);
										oldItem._ayaPart=cr.getString(2).substring(0, Math.min(65, cr.getString(2).length()));
										items.add(oldItem);
				                	}
				            		 cr.close();
				            		 cr=null;
			                		 sqlDB.close(); 		                		 
			                		 listAdapter =new SearchListAdapter(act_context,R.layout.search_word_item,1,items);
				                	 list.setAdapter(listAdapter);
			                	}else{
			                		cr.close();
			                		cr=null;
			                		sqlDB.close(); 
			                		if(listAdapter!=null){
			                			listAdapter.clear();
			                			listAdapter.notifyDataSetChanged();
			                		}
			                		Toast.makeText(Act_Search.this, "No Search Result.", Toast.LENGTH_SHORT).show();
			                	}
		                	}
		                	((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);

		                	// Puts the autocomplete back without the BELOW rule and gives the word
		                	// spinner a height of 0, collapsing it after any search click.
		                	RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
		                	rootTextView.setLayoutParams(rootLayoutParams);  
		                	LinearLayout.LayoutParams wordLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,0);
		                	wordSpinner.setLayoutParams(wordLayoutParams);
		                }
		                // Keeps only the text before the first newline. For example, "abc\ndef"
		                // becomes "abc". A text without newlines is written back unchanged.
		                String[] cl =searchText.split("\n");
	                	searchTextView.setText(cl[0]);
	                	
	                }
	            };     
	            searchIcon.setOnClickListener(searchClickListener);
	            
	            // Returning false consumes no key, so every key event goes on to the view's
	            // default handling.
	            searchTextView.setOnKeyListener(new View.OnKeyListener() {
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						
						return false;
					}
				});
	            
				// Only in root mode does picking a suggestion load the distinct words stored for
				// that root into wordAdapter and attach it to the word spinner. The spinner's
				// selection listener below then builds the aya list for the selected word.
				rootTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
					private int id; 
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
					{ 
						if(_SearchMode==_ROOT_SEARCH){
						System.out.println("Selected item = " + parent.getItemAtPosition(position)); 
						String root = parent.getItemAtPosition(position).toString(); 
				    	
						sqlDB=Lalithasaram.getDB().dbhlpr.getReadableDatabase();
					    
					   String search_sql_word="select distinct word from t_words_with_caya where root=?";
					   cr = sqlDB.rawQuery(search_sql_word, new String[]{root});
					   
					   // Old words are removed so that a new root's words replace the previous
					   // root's words instead of being added to them.
					   if(!wordAdapter.isEmpty())
						   wordAdapter.clear();
					   
					  while(cr.moveToNext())
						  wordAdapter.add(cr.getString(0));
					  
					  cr.close();
	            	  cr=null;
	            	  sqlDB.close(); 
					  
	            	  wordSpinner.setAdapter(wordAdapter);
					}
				} 
				});
				
				wordSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		      		public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 
		      		{
		      			System.out.println("Selected item = " + parent.getItemAtPosition(position)); 
						String word = parent.getItemAtPosition(position).toString(); 
				    	
						sqlDB=Lalithasaram.getDB().dbhlpr.getReadableDatabase();
					    
					   // Each occurrence row is joined to t_aya on sura and aya number to fetch
					   // the aya text. A word that occurs in several ayas gives one result row per
					   // match.
					   String search_sql_word="select MUJ.sura,MUJ.aya,AYA.aya from t_words_with_caya as MUJ,t_aya as AYA  "+ 
					   "where word=? and AYA.aya_no=MUJ.aya and AYA.s_no=Muj.sura ";
					   cr = sqlDB.rawQuery(search_sql_word, new String[]{word});
					   items =new ArrayList<SearchListItem>();
					   
					   if(cr.getCount()>0){
						   while(cr.moveToNext()){
							   SearchListItem oldItem =new SearchListItem();
							   oldItem._sId=cr.getInt(0);
							   oldItem._sName=suraList[cr.getInt(0)-1];
							   oldItem._ayaId=cr.getInt(1);
							   oldItem._ayaPart=cr.getString(2).substring(0, Math.min(50, cr.getString(2).length()));
							   items.add(oldItem);
		        		   	}
		            		 cr.close();
		            		 cr=null;
	                		 sqlDB.close(); 		                		 
	                		 listAdapter =new SearchListAdapter(act_context,R.layout.search_word_item,1,items);
		                	 list.setAdapter(listAdapter);
					   }else{
						   cr.close();
						   cr=null;
						   sqlDB.close();
						   if(listAdapter!=null){
	                			listAdapter.clear();
	                			listAdapter.notifyDataSetChanged();
						   }
						   Toast.makeText(Act_Search.this, "No Search Result.", Toast.LENGTH_SHORT).show();
					   }
		      		}
					public void onNothingSelected(AdapterView<?> parent) {
			                }
			            });
				
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
					private SQLiteDatabase sql_db_page;
					
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
					{ 
						    // The row's word view carries a "sura:aya" tag. For example, "2:255"
						    // gives sura 2 and aya 255, and a tag without a colon throws while
						    // being split.
						    SearchListAdapter.ViewHolder holder=(SearchListAdapter.ViewHolder)v.getTag();
							String loc=holder.word.getTag().toString();
							System.out.println("loc="+loc);
							sura=Integer.parseInt(loc.split(":")[0]);
							aya=Integer.parseInt(loc.split(":")[1]);
						  	
						 
						  	// This assigns the listener's own sql_db_page field, which hides the
						  	// activity's field of the same name. The activity's field, which
						  	// loadPage checks, is not touched here.
						  	sql_db_page = Lalithasaram.getDB().dbhlpr.getReadableDatabase(); 
				      		// Finds the page whose s_aya to e_aya range holds the aya's aya_id,
				      		// and returns that aya_id as well. moveToFirst is not checked, so the
				      		// code expects at least one row.
				      		cr_Page = sql_db_page.rawQuery(" Select p_id,aya_id from t_ayawise_page as TLP, t_aya AS TS where TS.s_no= "+sura+" and TS.aya_no= "+aya+" and TLP.s_aya<=TS.aya_id  and TLP.e_aya>=TS.aya_id ", null);
				      	
				      		cr_Page.moveToFirst();
				      		page=cr_Page.getInt(0);
				      		int ayaNo=cr_Page.getInt(1);
				      		cr_Page.close();
				      		cr_Page=null;
				      		sql_db_page.close();
				      		// Passes the aya_id from t_aya, not the aya number, and loadPage
				      		// forwards it as the "Aya" extra.
				      		loadPage(ayaNo);
					}
				});
	        

	  }
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// On back, the static context is cleared before the activity finishes. The event is still
		// passed on to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			act_context=null;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
		/**
		 * Closes any database or cursor left in the fields, then finds the sura whose page range
		 * covers page. Mushaf view opens the pages screen only when that sura's start page has
		 * fontstatus 1. Any other view always opens it. Otherwise it shows the download dialog.
		 */
		private void loadPage(int ayaId){
			if(sql_db_page!=null)
				sql_db_page.close();
			if(cr_Page!=null)
				cr_Page.close();
		    
		   sql_db_page = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
       	   // Selects each sura with s_page <= page <= e_page. When a page holds more than one
       	   // sura, only the first row returned is used.
       	   cr_Page = sql_db_page.rawQuery( " Select s_id from t_sura  where s_page<= "+page+" and e_page>="+page, null);
       	   cr_Page.moveToFirst();
       	   int suraId = cr_Page.getInt(0);
       	   cr_Page.close();
       	   if(Lalithasaram.appSettings.pageView==Act_Pages._MUSHAF_VIEW){
			   cr_Page = sql_db_page.rawQuery(" Select fontstatus from t_linewise_page as TLP, t_sura AS TS where TS.s_id= "+suraId+" and TLP.p_id=TS.s_page", null);
			   cr_Page.moveToFirst();
		   		// Values other than 1 take the not-downloaded path, so the pages screen does not
		   		// open in mushaf view.
		   		if(cr_Page.getInt(0)==1){ 
		   			Bundle bViewpager=new Bundle();
		   			bViewpager.putString("Type","sura");
		   			bViewpager.putInt("PageNo",page);
		   			bViewpager.putInt("SuraNo",suraId);
		   			bViewpager.putInt("Aya",ayaId);
		   			_OpenSura=new Intent(act_context,Act_Pages.class);
		   			_OpenSura.putExtras(bViewpager);
		   			_INTENT_STATUS=_INTENT_LOADED;
		   		}else{
		   			_INTENT_STATUS=_INTENT_NOT_DOWNLOADED;
		   		}
		   		cr_Page.close();cr_Page=null;
		   		sql_db_page.close();sql_db_page=null;
       	   }else{
       		   // In the non-mushaf branch the database and the closed cursor stay in the fields.
       		   // The close calls at the start of the next loadPage call release them.
       		   Bundle bViewpager=new Bundle();
	   			bViewpager.putString("Type","sura");
	   			bViewpager.putInt("PageNo",page);
	   			bViewpager.putInt("SuraNo",suraId);
	   			bViewpager.putInt("Aya",ayaId);
	   			
	   			_OpenSura=new Intent(act_context,Act_Pages.class);
	   			_OpenSura.putExtras(bViewpager);
	   			_INTENT_STATUS=_INTENT_LOADED;
       	   }
       	   // Exactly one of the two outcomes happens: start Act_Pages with the bundle, or show the
       	   // font download dialog.
       	   if(_INTENT_LOADED==_INTENT_STATUS){
   			startActivity(_OpenSura);
   		  }else if(_INTENT_STATUS==_INTENT_NOT_DOWNLOADED){
   			  MyDialogBuilder fontBuilder= new MyDialogBuilder();
				fontBuilder.getFontDownloadDialog(act_context, "Sura pages are not yet dowloaded!!!").show();
   		  }
		}
}
