/*
 * Lets the user pick suras from a 114-row checklist and returns the picks to the caller as a
 * comma-delimited string. onCreate sizes fonts from the screen dimension, fills two 114-entry flag
 * lists and calls loadIndex. loadIndex sets the checked flags by mode, clears dlist entries for
 * t_sura rows whose audio_present is below 100, and rebuilds the list adapter. Buttons are routed
 * through onClick by view tag: all and clear rerun loadIndex, and add collects the checked rows
 * from the adapter. The static _act_context and _context let update restart the screen from
 * outside.
 */
package com.bramerel.lalithasaram.utilities.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Player;
import com.bramerel.lalithasaram.dimension.MyDevice;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.listadapters.AddSuraListAdapter;
import com.bramerel.lalithasaram.new_player.MyPlayerControll;

import java.util.ArrayList;

public class Act_Dialog_Add_Sura extends Activity implements
		View.OnClickListener {

	protected Intent bkd_Intent;
	static protected final int _JUMP_ACTIVITY = 1;

	public static final int _CLEAR = 0;
	public static final int _SELECT_ALL = 1;

	private static final int _INTENT_NOT_DOWNLOADED = 3;

	public static ScreenDimension scrnDimnsn;

	public static int _suraFontSize = 21;
	public static int _idFontSize = 14;
	public static int _bookedSize = 30;
	public static int _ProgressButton_innerSize = 32;
	public static int _progressSize = 37;
	public static int _progressMargin = 2;
	public static boolean _lstIsScrolling;

	public static float _juzbSize = 18;

	public static float _hizbSize = 22;
	private Button b_all, b_add, b_clear;
	private ImageView _IBC, _IBLeft;
	private RelativeLayout _LLRoot;

	ViewPager mViewPager;

	public static Context _context;
	public static Context _act_context;

	/** variable for Lalithasaram object class */
	private Lalithasaram _OBJ;

	private SQLiteDatabase sqldb;
	private Cursor cr;

	public static String selected;

	private String from[] = new String[] { "_id", "sura" };
	private int[] to = new int[] { R.id.tv_row_id, R.id.dr_tv_sura, R.id.dr_cb_download };
	/**
	 * _DEFAULT (10) matches neither _CLEAR nor _SELECT_ALL, so loadIndex takes its playlist
	 * branch; it is also the result code sent back on add.
	 */
	private int _DEFAULT = 10;

	protected TextView title;

	private TextView tvLeftOne, tvLeftTwo, tvRightOne, tvRightTwo;

	//************************ Player Decalared position ****************//
	public static TextView[] tvArr2;

	public static Player player;
	public ListView _lstSura;
	protected ImageView _IBBookmark;

	private int _INTENT_LOADED = 1;
	private int _INTENT_NOT_LOADED = 0;

	private ArrayList<Boolean> list;
	private ArrayList<Boolean> dlist;

	public AddSuraListAdapter sca;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		_OBJ = (Lalithasaram) this.getApplication();
		_act_context = this;
		// After a restore the static appSettings may be null, so settings are reloaded through the
		// application object before they are used.
		if (savedInstanceState!=null) {
			if (Lalithasaram.appSettings==null) {
				_OBJ.loadSettings();
			}
		}
		scrnDimnsn = new ScreenDimension(_act_context);
		// Index i stands for sura i+1; list starts all unchecked and dlist all true until
		// loadIndex clears entries for rows found in the database.
		list = new ArrayList<>(114);
		dlist = new ArrayList<>(114);
		for(int i =0;i<114;i++) {
			list.add(i,false);
			dlist.add(i,true);
		}
		// Larger dimension values pick larger text sizes; for example, a dimension of 5 or 6 gives
		// 30 for sura names and 19 for ids.
		if (scrnDimnsn.getDimension()>=7) {
			_suraFontSize = 36;
			_idFontSize = 24;
		} else if (scrnDimnsn.getDimension()>=5) {
			_suraFontSize = 30;
			_idFontSize = 19;
		} else if (scrnDimnsn.getDimension()>=4) {
			_suraFontSize = 18;
			_idFontSize = 12;
		} else if (scrnDimnsn.getDimension()>=3) {
			_suraFontSize = 16;
			_idFontSize = 11;
		} else {
			_suraFontSize = 13;
			_idFontSize = 9;
		}

		// selected is static, so it is reset on each creation.
		selected = ",";
		setContentView(R.layout.act_download_sura);

		b_all= findViewById(R.id.d_s_all);
		b_clear = findViewById(R.id.d_s_clear);
		b_add = findViewById(R.id.d_s_dwnld);

		b_all.setTag("all");
		b_clear.setTag("clear");
		b_add.setTag("add");
		b_add.setText("Add");

		b_all.setOnClickListener(this);
		b_clear.setOnClickListener(this);
		b_add.setOnClickListener(this);

		_context = getApplicationContext();
		MyDevice.getDeviceConfig(this);


		_lstSura = findViewById(R.id.lv_index_sura);		

		getData();	

		loadIndex(_DEFAULT);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes without setResult, so the caller receives no Selected extra.
		if( keyCode == KeyEvent.KEYCODE_BACK ){ 
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each call builds a new adapter over list and dlist, so the ListView redraws from whatever
	 * flags this method leaves.
	 */
	private void loadIndex(int mode) {
		if(mode == _CLEAR) {
			for (int i=0;i<114;i++) {
				list.set(i,false);
			}
		} else if (mode == _SELECT_ALL) {
			for (int i=0;i<114;i++) {
				// Copies the adapter's dList flag for each row, so this mode needs the adapter
				// built by an earlier call.
				list.set(i,sca.dList.get(i));
			}
		} else {
			// Playlist entries are 1-based sura numbers: a playlist holding 1 and 3 checks indices
			// 0 and 2. This branch only sets flags and never unchecks any.
			if (MyPlayerControll.playlist != null)
				for (int i=0;i<MyPlayerControll.playlist.list.size();i++) {
					list.set(MyPlayerControll.playlist.list.get(i)-1, true);
				}
		}

		sqldb = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		cr = sqldb.rawQuery("select s_id as _id,audio_present as status,s_name_mal as sura,aya_count,bkd as ayacount from t_sura where audio_present<100 order by s_id", null);
		cr.moveToFirst();		
		// The cursor advances only when s_id equals i+1, so the query's ascending order is
		// required. Every index is checked until the cursor's rows run out.
		for(int i=0;i<dlist.size() && !cr.isAfterLast();i++) {
			if(cr.getInt(0)==(i+1)) {
				dlist.set(i, false);
				cr.moveToNext();
			}
		}
		cr.close();
		sqldb.close();
		sca = new AddSuraListAdapter(this, R.layout.add_sura_row, list, dlist);
		_lstSura.setAdapter(sca);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		_act_context = null;
		super.onDestroy();
	}

	/**
	 * Finishes the running instance and starts a fresh one from the application context, which
	 * needs FLAG_ACTIVITY_NEW_TASK. It relies on _act_context being set, which holds only between
	 * onCreate and onDestroy.
	 */
	public static void update() {
		((Act_Dialog_Add_Sura) _act_context).finish();
		_context.startActivity(new Intent(_context, Act_Dialog_Add_Sura.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	public void onClick(View v) {
		String tag = v.getTag().toString();
		if (tag.equals("all")) {
			loadIndex(_SELECT_ALL);
		} else if (tag.equals("clear")) {
			loadIndex(_CLEAR);
		} else if (tag.equals("add")) {
			selected = ",";
			// Builds a string wrapped in commas: checked rows 0 and 4 give ",1,5,". With none
			// checked it stays "," and a toast is shown instead.
			for (int i=0;i<sca.dataList.size();i++) {
				if (sca.dataList.get(i))
					selected+=(i+1)+",";
			}
			if (!selected.equals(",")) {
				System.out.println("Download:: "+selected);
				// The caller receives result code _DEFAULT (10) with the list in the Selected
				// extra.
				setResult(_DEFAULT,new Intent(getApplicationContext(),Act_Player.class).putExtra("Selected", selected));
				finish();
			} else {
				Toast.makeText(_context, "no sura selected", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void getData() {
	}	

}
