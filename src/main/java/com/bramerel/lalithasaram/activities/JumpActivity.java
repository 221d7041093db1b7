/*
 * Lets the user pick a reading position, either by typing a page number or by choosing a sura and
 * an aya from two spinners, and hands the pick back as the activity result. onCreate reads the
 * sura names and aya counts from t_sura, and choosing a sura refills the aya spinner. On jump, a
 * sura/aya pick is turned into a page and aya id through t_ayawise_page. loadPage then finds the
 * sura that holds the page and builds an Act_Pages intent, which is passed back through setResult
 * rather than started here.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.listadapters.SuraArrayAdapter;

public class JumpActivity extends Activity implements View.OnClickListener{

	EditText		_et_page;
	Button			_b_cancel, _b_jump;
	private int				page;
	/**
	 * Static text sizes set from the screen size and orientation, in onCreate and again on
	 * configuration change.
	 */
	static public int		suraSize, suraNoSize;
//	variables for spinner ..
	private LinearLayout		_SuraL,_AyaL;
	
	private	int	selectedSura, selectedAya;
	private SQLiteDatabase sql_db, sql_db_page;
	private	Cursor		cr,cr_Page;
	private Spinner 	spnr_Sura, spnr_Aya;
	private	String [] 	str_Sura;
	private	int [] 	str_Aya_Count;
	private Math	math;
	
	private	Bundle		_bndlIndex;
	private Intent		_OpenSura;
	/**
	 * Result codes passed to setResult: -1 until a jump is built, 1 when an intent is ready, and 3
	 * when the mushaf font check fails.
	 */
	private int			_INTENT_STATUS = -1,  _INTENT_LOADED = 1, _INTENT_NOT_LOADED = 0;
	private		static final int			_INTENT_NOT_DOWNLOADED = 3;
	private	Lalithasaram 	_OBJ;

	private boolean backed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_OBJ	= (Lalithasaram) this.getApplication();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_jump);
		// Settings are loaded here only on a restore where the shared appSettings is still unset,
		// and the backed flag records that case.
		if(savedInstanceState != null && Lalithasaram.appSettings==null) {
			backed = true;
			_OBJ.loadSettings();
		}
	    _et_page =	findViewById(R.id.j_et_page);
	    _b_cancel =	findViewById(R.id.j_b_cancel);
	    _b_jump =	findViewById(R.id.j_b_jump);
	    _b_cancel.setOnClickListener(this);
	    _b_jump.setOnClickListener(this);
	    
	    spnr_Sura = findViewById(R.id.j_spinner_sura);
	    _SuraL =	findViewById(R.id.j_l_sura);
	    _AyaL =	findViewById(R.id.j_l_aya);
	    spnr_Aya =	findViewById(R.id.j_spinner_aya);
	    ScreenDimension dimension = new ScreenDimension(this);
	    if(dimension.screenSize < 5 && dimension._orientation == 1){
	    	suraSize =	15;
	    	suraNoSize =	13;
	    }else{
	    	suraSize =	18;
	    	suraNoSize =	16;
	    }
	    // The aya spinner starts with a single "0" entry until a sura is selected.
	    String	 str []	=	{"0"};
	    ArrayAdapter<CharSequence> adapter_Aya	=	new ArrayAdapter<CharSequence>(this, R.layout.jump_simple_spinner_item, str);
		spnr_Aya.setAdapter(adapter_Aya);
		
	    // The cursor and database stay open for the activity's lifetime, and onDestroy closes
	    // them.
	    sql_db			=	Lalithasaram.getDB().dbhlpr.getReadableDatabase();
	    cr	=	sql_db.rawQuery(" Select s_id,s_name_mal,aya_count from t_sura ", null);
	    	str_Sura	=	new String[114];
	    	str_Aya_Count = new int[114];
		    // Reads the first 114 rows by position: column 1 is the name shown in the spinner and
		    // column 2 is that sura's aya count.
		    for(int i =0; i<114;i++){
		    	cr.moveToPosition(i);
			    str_Sura[i]=(cr.getString(1));
			    str_Aya_Count[i]=(cr.getInt(2));
			    	
	    }
	    
	    SuraArrayAdapter adapter_Sura	=	new SuraArrayAdapter(this, R.layout.sura_spinner_item, str_Sura );
	    
		spnr_Sura.setAdapter(adapter_Sura);
		
		spnr_Sura.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String[] ayaNo;

				// The first sura gets a leading "0" entry followed by 1 to 7, and "0" means no aya
				// chosen, which onClick treats as nothing to jump to.
				if(position==0){
					//putting first 7 aya..
					ayaNo= new String[str_Aya_Count[position]+1];
					ayaNo[0] ="0";
					ayaNo[1] ="1";ayaNo[2] ="2";ayaNo[3] ="3";ayaNo[4] ="4";ayaNo[5] ="5";ayaNo[6] ="6";ayaNo[7] ="7";
				}else{
					//putting other ayas...
					ayaNo= new String[str_Aya_Count[position]];
					 for(int i=1; i<=str_Aya_Count[position];i++)
						 ayaNo[i-1] = "" + i;
				}
				ArrayAdapter<CharSequence> adapter	=	new ArrayAdapter<CharSequence>(JumpActivity.this, R.layout.jump_simple_spinner_item, ayaNo);
				spnr_Aya.setAdapter(adapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Nothing 	
			}
			
		});
	}

	protected void onDestroy() {
		super.onDestroy();
		cr.close();
		sql_db.close();
		sql_db = null;
	}
	
	public void onClick(View v) {
		if(v == _b_cancel){
			setResult(RESULT_CANCELED);
			finish();
		} else if(v == _b_jump) {
			// An empty page field means the spinners decide the target, and a typed page number
			// takes priority over them.
			if(_et_page.getText().toString().equals(""))
			{
				if(!spnr_Aya.getSelectedItem().toString().equals("0")){
					selectedAya		=	Integer.parseInt(spnr_Aya.getSelectedItem().toString());
					// The sura spinner's item id plus one is used as the sura number (id 0 gives
					// sura 1).
					selectedSura	=	Integer.parseInt(""+(spnr_Sura.getSelectedItemId()+1L));
					System.out.println(selectedSura + ":" + selectedAya);
					sql_db_page			=	Lalithasaram.getDB().dbhlpr.getReadableDatabase();
					// Finds the page row whose aya id range s_aya to e_aya contains the chosen
					// aya, and reads its page id and aya id.
					cr_Page	=	sql_db_page.rawQuery(" Select p_id,aya_id from t_ayawise_page as TLP, t_aya AS TS where TS.s_no= "+selectedSura+" and TS.aya_no= " + selectedAya +" and TLP.s_aya<=TS.aya_id " +
							"  and TLP.e_aya>=TS.aya_id ", null);
					cr_Page.moveToFirst();
					page = cr_Page.getInt(0);
					System.out.println(selectedSura + ":" +selectedAya+"::"+ page );
					int ayaID = cr_Page.getInt(1);
					cr.close();
					sql_db_page.close();
					loadPage(ayaID);
					
				}
			}
			else {
				// A typed page is accepted only within 1 to 604; loadPage(-1) then jumps with no
				// particular aya.
				page	=	Integer.parseInt(_et_page.getText().toString());
				if(page <= 604 && page >= 1) {
					loadPage(-1);
				} else {
					Toast.makeText(this, "Page limit is 1-604 ", Toast.LENGTH_SHORT).show();
				}
			}	
		}
	 }

	/**
	 * Closes any leftover page cursor and database, then takes the first sura whose s_page to
	 * e_page range includes the page.
	 */
	private void loadPage(int ayaID) {
		if(sql_db_page!=null)
			sql_db_page.close();
		if(cr_Page!=null)
			cr_Page.close();
		int	suraID;
		sql_db_page			=	Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		cr_Page	=	sql_db_page.rawQuery(" Select s_id from t_sura  where s_page<= "+page+" and e_page>="+page	, null);
		cr_Page.moveToFirst();
		suraID =cr_Page.getInt(0);
		cr_Page.close();
	    // In mushaf view the jump goes ahead only when fontstatus is 1 for the line-wise page row
	    // at the sura's starting page; otherwise the result code is _INTENT_NOT_DOWNLOADED and no
	    // new intent is built.
	    if(Lalithasaram.appSettings.pageView==Act_Pages._MUSHAF_VIEW){
	    
	    	cr_Page	=	sql_db_page.rawQuery(" Select fontstatus from t_linewise_page as TLP, t_sura AS TS where TS.s_id= "+suraID+" and TLP.p_id=TS.s_page", null);
	    	cr_Page.moveToFirst();
	    	
	    	if(cr_Page.getInt(0)==1){
	    			_bndlIndex =new Bundle();
	    			_bndlIndex.putString("Type", "sura");
	    			_bndlIndex.putInt("PageNo", page);
	    			_bndlIndex.putInt("SuraNo", suraID);
	    			_bndlIndex.putInt("Aya", ayaID);
	    			_OpenSura	=	new Intent(this, Act_Pages.class);
	    			_OpenSura.putExtras(_bndlIndex);	
	    			_INTENT_STATUS =_INTENT_LOADED;
	    
	    	}
	    	else
	    		_INTENT_STATUS =_INTENT_NOT_DOWNLOADED;
	    
	    cr_Page.close();
	    cr_Page =	null;
	    sql_db_page.close();
	    sql_db_page =	null;
	    }else{
        	_bndlIndex =new Bundle();
			_bndlIndex.putString("Type", "sura");
			_bndlIndex.putInt("PageNo", page);
			_bndlIndex.putInt("SuraNo", suraID);
			_bndlIndex.putInt("Aya", ayaID);
			_OpenSura	=	new Intent(this, Act_Pages.class);
			_OpenSura.putExtras(_bndlIndex);	
			_INTENT_STATUS =_INTENT_LOADED;
        }
	    // The Act_Pages intent goes back to the caller as result data, and in the not-downloaded
	    // case _OpenSura keeps whatever value it already had.
	    setResult(_INTENT_STATUS, _OpenSura);
		finish();
	}

	/**
	 * Recomputes the static text sizes for the new configuration, using values that differ from
	 * those set in onCreate.
	 */
	public void onConfigurationChanged(Configuration cfg) {
		super.onConfigurationChanged(cfg);
		ScreenDimension dimension = new ScreenDimension(this);
		if(dimension.screenSize < 5 && dimension._orientation == 1){
	    	suraSize =	12;
	    	suraNoSize =	10;
	    }else{
	    	suraSize =	19;
	    	suraNoSize =	16;
	    }
	}
}
