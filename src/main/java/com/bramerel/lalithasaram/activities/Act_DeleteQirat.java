/*
 * Lists the suras whose qirat_present is above 0 through DeleteQiratListAdapter, and closes with a
 * toast when there are none. onCreate picks font sizes from the screen dimension, stores them in
 * static fields and sets up a custom title bar with its icons hidden. The static update method
 * finishes the running instance and starts a new one so the list is queried again. onDestroy
 * closes the list's cursor and the database that loadIndex opened.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.dimension.MyDevice;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.listadapters.DeleteQiratListAdapter;

public class Act_DeleteQirat extends Activity {
	private ImageView _IBC,_IBLeft;
	private RelativeLayout _LLRoot;
	private TextView tvRightOne, tvRightTwo, tvLeftOne, tvLeftTwo;
	public static Context _context,_act_context;
	private Lalithasaram _OBJ;
	private DBlalitham DB;
	public static ScreenDimension scrnDimnsn;
	/**
	 * Default sizes, replaced in onCreate for every screen dimension.
	 */
	public static int _idFontSize = 14;
	public static int _suraFontSize = 21;
	ViewPager mViewPager;
	public DeleteQiratListAdapter sca;
	private int _INTENT_LOADED = 1;
	private int _INTENT_NOT_LOADED = 0;
	public static TextView[] tvArr2;
	 public ListView _lstSura;
	protected Intent bkd_Intent;
	protected ImageView _IBBookmark;
	protected TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout is applied with
		// setFeatureInt afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		_act_context = this;
		_OBJ = (Lalithasaram)getApplication();
		if(savedInstanceState != null){			
			if(Lalithasaram.appSettings == null){
					_OBJ.loadSettings();
			}
		}
		scrnDimnsn = new ScreenDimension(Act_DeleteQirat.this);
		// Larger dimensions get larger fonts, so 6 gives sura 30 and id 19, and anything under 3
		// gives 13 and 9.
		if(scrnDimnsn.getDimension()>=7){
			_suraFontSize = 36;
			_idFontSize = 24;
		}else if(scrnDimnsn.getDimension()>=5){
			_suraFontSize = 30;
			_idFontSize = 19;
		}else if(scrnDimnsn.getDimension()>=4){
			_suraFontSize = 18;
			_idFontSize = 12;
		}else if(scrnDimnsn.getDimension()>=3){
			_suraFontSize = 16;
			_idFontSize = 11;
		}else{
			_suraFontSize = 13;
			_idFontSize = 9;
		}
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_delete_sura);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        // The application context is kept statically so update can start the activity after this
        // instance finishes, which needs FLAG_ACTIVITY_NEW_TASK because the context is not an
        // Activity.
        _context=getApplicationContext();
        MyDevice.getDeviceConfig(Act_DeleteQirat.this);
        _IBBookmark=findViewById(R.id.wt_ibutton___);
        _IBC=findViewById(R.id.wt_ibutton__);
        _IBLeft=findViewById(R.id.wt_ibutton_);
		_LLRoot = findViewById(R.id.title_root);
		_LLRoot.setBackgroundResource(R.drawable.topbar);
		_IBC.setVisibility(View.INVISIBLE);
		_IBBookmark.setVisibility(View.INVISIBLE);
		_IBLeft.setVisibility(View.INVISIBLE);
		_lstSura = findViewById(R.id.lv_index_sura);
		loadIndex();
			
	}
	
	public boolean onKeyDown(int code, KeyEvent key){
		if (code == KeyEvent.KEYCODE_BACK){
				this.finish();
			
				return true;
		}
		return super.onKeyDown(code, key);
	}
	
	private void loadIndex() {
		Cursor crLocationDisplay1;
		DB = new DBlalitham(_context);
		SQLiteDatabase sqldbAyaReadr = DB.dbhlpr.getReadableDatabase();
		// Renamed columns: s_id becomes _id for the cursor adapter, qirat_present becomes status
		// and bkd becomes ayacount.
		String query="select s_id as _id,qirat_present as status,s_name_mal as sura,aya_count,bkd as ayacount from t_sura where qirat_present>0  order by s_id";
		crLocationDisplay1 =sqldbAyaReadr.rawQuery(query,null);
		if(crLocationDisplay1 .getCount()>0){
			String[] str_arr= new String[2];
			str_arr[0] = "_id";
			str_arr[1] = "sura";
			int[] ids = new int[3];
			ids[0] = R.id.tv_row_id;
			ids[1] = R.id.dr_tv_sura;
			ids[2] = R.id.dr_tv_delete;
			sca = new DeleteQiratListAdapter(this,R.layout.delete_row,crLocationDisplay1,str_arr,ids);
			_lstSura.setAdapter(sca);
		}else{
			// No adapter takes this cursor, so it is closed here, and sca stays null, so onDestroy
			// skips it.
			crLocationDisplay1.close();
			Toast.makeText(Act_DeleteQirat.this, "No Qira't present to delete!", Toast.LENGTH_SHORT)
			.show();
			finish();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// The list's cursor, then the database that loadIndex opened for it.
		if (sca != null) sca.getCursor().close();
		DB.close();
		super.onDestroy();
	}
	
	/**
	 * Depends on onCreate having set both static contexts, and the new instance runs loadIndex
	 * again.
	 */
	public static void update() {
		((Act_DeleteQirat)_act_context).finish();
		_context.startActivity(new Intent(_context,Act_DeleteQirat.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
