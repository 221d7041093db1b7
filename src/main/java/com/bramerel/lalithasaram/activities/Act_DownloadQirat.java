/*
 * Lets the user choose suras whose qira't is not yet complete and start their download. getData
 * opens a cursor of suras with qirat_present below 100. loadIndex wraps that same cursor in a new
 * DownloadQiratListAdapter each time, passing a select-all or clear state. The three buttons share
 * onClick, which tells them apart by tag: two rebuild the list, and the third passes the static
 * selected string to FileMngmnt.downloadSuras. onDestroy closes the cursor and then the database.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bramerel.lalithasaram.FileMngmnt;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.dimension.MyDevice;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.listadapters.DownloadQiratListAdapter;
import com.bramerel.lalithasaram.utilities.Downloader;

public class Act_DownloadQirat extends Activity implements View.OnClickListener
{
	public static Context _context, _act_context;
	public static int _idFontSize = 14;
	public static int _suraFontSize = 21;
	/**
	 * Selection states that the all and clear buttons pass to the list adapter through loadIndex.
	 */
	private static final int _SELECT_ALL = 1;
	public static final int _CLEAR = 0;
	
	public static ScreenDimension scrnDimnsn;
	
	/**
	 * Shared selection string. onCreate resets it to a single comma, and onClick treats exactly
	 * that value as nothing selected.
	 */
	public static String selected;
	private Downloader downloader;
	protected Intent bkd_Intent;
	protected ImageView _IBBookmark;
	public ListView _lstSura;
	public DownloadQiratListAdapter sca;
	
	ViewPager mViewPager;
	protected TextView title;
	private ImageView _IBLeft, _IBC;
	private RelativeLayout _LLRoot;
	private Cursor cr;
	private SQLiteDatabase sqldb;
	private Button b_all, b_clear, b_dwnld;
	private TextView tvLeftOne, tvLeftTwo, tvRightOne, tvRightTwo;
	private Lalithasaram _OBJ;
	
	/**
	 * Column names and view ids passed unchanged to every adapter that loadIndex builds.
	 */
	private String[] from = new String[] { "_id", "sura" };
	private int[] to = new int[] { R.id.tv_row_id, R.id.dr_tv_sura, R.id.dr_cb_download };
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		this._OBJ = (Lalithasaram) getApplication();
		Act_DownloadQirat._act_context = this;
		// A non-null bundle means the activity is being recreated. The settings are reloaded only
		// then, and only when the static appSettings is null.
		if (savedInstanceState != null)
		{
			if (Lalithasaram.appSettings == null)
			{
				this._OBJ.loadSettings();
			}
		}
		
		// Get the ScreenDimension value.
		Act_DownloadQirat.scrnDimnsn = new ScreenDimension(Act_DownloadQirat._act_context);
		
		// Thresholds are tested from the largest down, so the first one reached wins. For example,
		// a dimension of 3 fails 7, 5 and 4, then gives sura 16 and id 11.
		if (Act_DownloadQirat.scrnDimnsn.getDimension() >= 7)
		{
			Act_DownloadQirat._suraFontSize = 36;
			Act_DownloadQirat._idFontSize = 24;
		}
		else
		{
			if (Act_DownloadQirat.scrnDimnsn.getDimension() >= 5)
			{
				Act_DownloadQirat._suraFontSize = 30;
				Act_DownloadQirat._idFontSize = 19;
			}
			else
			{
				if (Act_DownloadQirat.scrnDimnsn.getDimension() >= 4)
				{
					Act_DownloadQirat._suraFontSize = 18;
					Act_DownloadQirat._idFontSize = 12;
				}
				else
				{
					if (Act_DownloadQirat.scrnDimnsn.getDimension() >= 3)
					{
						Act_DownloadQirat._suraFontSize = 16;
						Act_DownloadQirat._idFontSize = 11;
					}
					else
					{
						Act_DownloadQirat._suraFontSize = 13;
						Act_DownloadQirat._idFontSize = 9;
					}
				}
				
			}
			
		}
		// Reset before the list is built, because the static would otherwise still hold choices
		// from an earlier instance.
		Act_DownloadQirat.selected = ",";
		
		this.downloader = new Downloader(this);
		
		// Keep the screen on while this activity is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.act_download_sura);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		b_all = findViewById(R.id.d_s_all);
		b_clear = findViewById(R.id.d_s_clear);
		b_dwnld = findViewById(R.id.d_s_dwnld);
		
		// These tags are the exact strings onClick compares, so changing one means changing it in
		// both places.
		b_all.setTag("all");
		b_clear.setTag("clear");
		b_dwnld.setTag("dwnld");
		
		b_all.setOnClickListener(this);
		b_clear.setOnClickListener(this);
		b_dwnld.setOnClickListener(this);
		// Assign the context variable - to be used to create UI widgets
		Act_DownloadQirat._context = this.getApplicationContext();
		MyDevice.getDeviceConfig(this);
		// * instantiate the buttons
		this._IBBookmark = findViewById(R.id.wt_ibutton___);
		this._IBC = findViewById(R.id.wt_ibutton__);
		this._IBLeft = findViewById(R.id.wt_ibutton_);
		this._LLRoot = findViewById(R.id.title_root);
		// =========================SETUP UI===============================
		this._LLRoot.setBackgroundResource(R.drawable.topbar);
		this._IBC.setVisibility(View.INVISIBLE);
		this._IBBookmark.setVisibility(View.INVISIBLE);
		this._IBLeft.setVisibility(View.INVISIBLE);
		
		this._lstSura = this.findViewById(R.id.lv_index_sura);
		this.getData();
		this.loadIndex(Act_DownloadQirat._CLEAR);
		
	}
	
	private void getData()
	{
		// Uses the database from Lalithasaram.getDB() rather than a new DBlalitham. The cursor
		// stays in cr for every later loadIndex call until onDestroy closes it.
		this.sqldb = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		String sql = "select s_id as _id,qirat_present as status,s_name_mal as sura,aya_count,bkd as ayacount from t_sura where qirat_present<100 order by s_id";
		this.cr = this.sqldb.rawQuery(sql, null);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Each call puts a new adapter over the same cursor without requerying, so the rows stay the
	 * same and only the initial selection state changes. An empty cursor leads to a toast and
	 * finish, first reached from onCreate.
	 */
	private void loadIndex(int selection_state)
	{
		
		if (this.cr.getCount() > 0)
		{
			
			this.sca = new DownloadQiratListAdapter(this, R.layout.download_sura_row, this.cr, this.from, this.to, selection_state);
			this._lstSura.setAdapter(this.sca);
		}
		else
		{
			Toast.makeText(this, "All Qira't Downloaded", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		Act_DownloadQirat._act_context = null;
		this.cr.close();
		this.sqldb.close();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v)
	
	{
		// getTag is read on every click, so each view using this listener needs a tag set, as
		// onCreate does for the three buttons.
		String tag = v.getTag().toString();
		
		if (tag.equals("all"))
		{
			this.loadIndex(Act_DownloadQirat._SELECT_ALL);
			
		}
		else if (tag.equals("clear"))
		{
			
			this.loadIndex(Act_DownloadQirat._CLEAR);
			
		}
		else if (tag.equals("dwnld"))
		
		{
			// A value still equal to a single comma means nothing was selected. Otherwise the
			// whole string goes to a new FileMngmnt.
			if (!Act_DownloadQirat.selected.equals(","))
			{
				System.out.println("Download:: " + Act_DownloadQirat.selected);
				new FileMngmnt(this).downloadSuras(Act_DownloadQirat.selected);
			}
			else
			{
				Toast.makeText(Act_DownloadQirat._context, "no sura selected", Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}
}
