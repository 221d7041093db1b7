/*
 * Lists suras whose audio_present is below 100 with checkboxes, and lets the user select all,
 * clear, or download the chosen ones. getData opens one cursor on the shared database. loadIndex
 * wraps that cursor in a new DownloadSuraListAdapter for the chosen selection state. The activity
 * stays registered on Lalithasaram.bus from onCreate to onDestroy. A posted DownloadComplete
 * reaches onDownloadCompleted, whose update replaces this screen with a new instance that queries
 * again. The static selected string, reset in onCreate, carries the chosen suras to
 * FileMngmnt.downloadSuras.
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
import com.bramerel.lalithasaram.listadapters.DownloadSuraListAdapter;
import com.bramerel.lalithasaram.utilities.DownloadComplete;
import com.bramerel.lalithasaram.utilities.Downloader;
import com.squareup.otto.Subscribe;

public class Act_DownloadSura extends Activity implements View.OnClickListener
{
	public static Context _context, _act_context;
	public static int _idFontSize = 14;
	public static int _suraFontSize = 21;
	public static ScreenDimension scrnDimnsn;
	private static final int _SELECT_ALL = 1;
	public static final int _CLEAR = 0;
	/**
	 * True between onStart and onStop. Because it is static, it reflects the instance that started
	 * or stopped last.
	 */
	public static boolean visible = false;
	/**
	 * Shared selection string. A single comma, set in onCreate, is what onClick treats as nothing
	 * selected.
	 */
	public static String selected;
	private Downloader downloader;
	protected Intent bkd_Intent;
	protected ImageView _IBBookmark;
	public ListView _lstSura;
	public DownloadSuraListAdapter sca;
	/**
	 * Created once in onCreate and reused for every download click.
	 */
	private FileMngmnt _Filemngmnt;
		
	ViewPager mViewPager;
	protected TextView title;
	private ImageView _IBLeft, _IBC;
	private RelativeLayout _LLRoot;
	private Lalithasaram _OBJ;
	private Cursor cr;
	private SQLiteDatabase sqldb;
	private Button b_all, b_clear, b_dwnld;
	private TextView tvLeftOne, tvLeftTwo, tvRightOne, tvRightTwo;
	protected ImageView _LeftOption;
	
	private String[] from = new String[] { "_id", "sura" };
	private int[] to = new int[] { R.id.tv_row_id, R.id.dr_tv_sura, R.id.dr_cb_download};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		this._OBJ = (Lalithasaram) getApplication();
		// Registration lasts until onDestroy. A DownloadComplete posted while the screen is
		// stopped still reaches onDownloadCompleted.
		Lalithasaram.bus.register(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		
		Act_DownloadSura._act_context = this;
		// A non-null bundle means the activity is being recreated. The settings are reloaded only
		// then, and only if the static appSettings is null.
		if (savedInstanceState != null)
		{
			if (Lalithasaram.appSettings == null)
			{
				this._OBJ.loadSettings();
			}
		}
		
		// Get the ScreenDimension value.
		Act_DownloadSura.scrnDimnsn = new ScreenDimension(Act_DownloadSura._act_context);
		
		// Thresholds are tested from the largest down. For example, a dimension of 4 fails 7 and
		// 5, then gives sura 18 and id 12.
		if (Act_DownloadSura.scrnDimnsn.getDimension() >= 7)
		{
			Act_DownloadSura._suraFontSize = 36;
			Act_DownloadSura._idFontSize = 24;
		}
		else
		{
			if (Act_DownloadSura.scrnDimnsn.getDimension() >= 5)
			{
				Act_DownloadSura._suraFontSize = 30;
				Act_DownloadSura._idFontSize = 19;
			}
			else
			{
				if (Act_DownloadSura.scrnDimnsn.getDimension() >= 4)
				{
					Act_DownloadSura._suraFontSize = 18;
					Act_DownloadSura._idFontSize = 12;
				}
				else
				{
					if (Act_DownloadSura.scrnDimnsn.getDimension() >= 3)
					{
						Act_DownloadSura._suraFontSize = 16;
						Act_DownloadSura._idFontSize = 11;
					}
					else
					{
						Act_DownloadSura._suraFontSize = 13;
						Act_DownloadSura._idFontSize = 9;
					}
				}
				
			}
			
		}
		// Reset before the list is built, so choices held in the static from an earlier instance
		// are dropped.
		Act_DownloadSura.selected = ",";
		
		this.downloader = new Downloader(this);
		
		// Keep the screen on while this activity is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.act_download_sura);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		this._Filemngmnt=new FileMngmnt(this);
		b_all = findViewById(R.id.d_s_all);
		b_clear = findViewById(R.id.d_s_clear);
		b_dwnld = findViewById(R.id.d_s_dwnld);
		
		// onClick compares these exact strings.
		b_all.setTag("all");
		b_clear.setTag("clear");
		b_dwnld.setTag("dwnld");
		
		b_all.setOnClickListener(this);
		b_clear.setOnClickListener(this);
		b_dwnld.setOnClickListener(this);
		// Assign the context variable - to be used to create UI widgets
		Act_DownloadSura._context = this.getApplicationContext();
		MyDevice.getDeviceConfig(this);
		
		// * instantiate the buttons
		this._LeftOption = findViewById(R.id.LeftOption);
		this._IBBookmark = findViewById(R.id.wt_ibutton___);
		this._IBC = findViewById(R.id.wt_ibutton__);
		this._IBLeft = findViewById(R.id.wt_ibutton_);
		this._LLRoot = findViewById(R.id.title_root);
		// =========================SETUP UI===============================
		
		this._IBC.setVisibility(View.GONE);
		this._IBBookmark.setVisibility(View.GONE);
		this._IBLeft.setVisibility(View.GONE);
		this._LeftOption.setVisibility(View.GONE);
		
		this._lstSura = this.findViewById(R.id.lv_index_sura);
		this.getData();
		this.loadIndex(Act_DownloadSura._CLEAR);
		
	}
	
	private void getData()
	{
		// Uses the shared database from Lalithasaram.getDB(). The cursor in cr serves every
		// loadIndex call until onDestroy closes it.
		this.sqldb = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		// Suras with audio_present under 100, in s_id order. s_id and s_name_mal are aliased to
		// _id and sura, the names given in from.
		String sql = "select s_id as _id,audio_present as status,s_name_mal as sura,aya_count,bkd as ayacount from t_sura where audio_present<100 order by s_id";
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
	 * Each call builds a new adapter over the same cursor without requerying, so only the initial
	 * selection state changes. With no rows, it shows a toast and finishes.
	 */
	private void loadIndex(int selection_state)
	{
		
		if (this.cr.getCount() > 0)
		{
			
			this.sca = new DownloadSuraListAdapter(this, R.layout.download_sura_row, this.cr, this.from, this.to, selection_state);
			this._lstSura.setAdapter(this.sca);
		}
		else
		{
			Toast.makeText(this, "All Sura Downloaded", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		Act_DownloadSura.visible =true;
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		Act_DownloadSura.visible =false;
	}
	
	@Override
	protected void onDestroy()
	{
		// The cursor is closed before its database. Unregistering stops completed downloads from
		// restarting a destroyed screen. A newer instance may already have taken _act_context.
		if (Act_DownloadSura._act_context == this) Act_DownloadSura._act_context = null;
		this.cr.close();
		this.sqldb.close();
		Lalithasaram.bus.unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Function to Refresh the Activity
	 */
	 @Subscribe
		public void onDownloadCompleted(DownloadComplete d) {
		 // Otto calls this for each DownloadComplete posted while this instance is registered. The
		 // event's contents are not read.
		 this.update();
	 }
	 
	 /**
	  * Acts only when this instance is the static _act_context, which onDestroy sets to null, so an
	  * older instance still registered does not restart the screen too. Starting from the
	  * application context requires FLAG_ACTIVITY_NEW_TASK.
	  */
	 public void update()
	 {
		Context c= Act_DownloadSura._act_context;
		if (c == this)
		{
			((Act_DownloadSura) c).finish();
			Act_DownloadSura._context.startActivity(new Intent(Act_DownloadSura._context, Act_DownloadSura.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
	 
	@Override
	public void onClick(View v)
	{
		String tag = v.getTag().toString();
		if (tag.equals("all"))
		{
			this.loadIndex(Act_DownloadSura._SELECT_ALL);
			
		}
		else if (tag.equals("clear"))
		{
			
			this.loadIndex(Act_DownloadSura._CLEAR);
			
		}
		else if (tag.equals("dwnld"))
		{
			// A value still equal to a single comma means nothing was selected. Otherwise the
			// whole string goes to the shared FileMngmnt.
			if (!Act_DownloadSura.selected.equals(","))
			{
				System.out.println("Download:: " + Act_DownloadSura.selected);
				this._Filemngmnt.downloadSuras(Act_DownloadSura.selected);
			}
			else
			{
				Toast.makeText(Act_DownloadSura._context, "no sura selected", Toast.LENGTH_SHORT).show();
			}
			
		}
	}
}
