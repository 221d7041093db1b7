/*
 * Shows the text page by page in a ViewPager whose positions run backwards: position p holds page
 * or spread MyDevice._fragmentCount minus p. The activity switches among a mushaf view and two
 * list views by giving the same pager a new MyAdapter. onCreate reads the start position from the
 * launch extras or a saved bundle, loadpage loads the sura and start page, and onPost moves the
 * pager there. createActionBar fills the player bar and the self-hiding options bar for an aya;
 * the option buttons open other screens for a result, and onActivityResult turns their result
 * codes into sharing, bookmarking, copying, jumping or settings. When continuous playback finishes
 * an aya, onPlayEnd and pagePlayEnded find the next aya's page and turn the pager, and
 * NEW_PAGE_PLAY lets the scroll listener resume playback once the pager is idle. Much of the state
 * is static and shared with the fragments and players, such as mPager, _pageView and the Mushaf
 * aya fields.
 */
package com.bramerel.lalithasaram.activities;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramerel.lalithasaram.AyaData;
import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.FileMngmnt;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.Page;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.cache.DrawableCache;
import com.bramerel.lalithasaram.dimension.MyDevice;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.fragments.ListViewFragment;
import com.bramerel.lalithasaram.fragments.Mushaf;
import com.bramerel.lalithasaram.fragments.MyDialogBuilder;
import com.bramerel.lalithasaram.qirathplayer.QirathPlayerControll;
import com.bramerel.lalithasaram.utilities.Share;
import com.bramerel.lalithasaram.utilities.Utils;
import com.bramerel.lalithasaram.utilities.player.ListPlayer;
import com.bramerel.lalithasaram.utilities.player.MushafPlayer;
import com.bramerel.lalithasaram.utilities.player.Player;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the click listener for the option, switch, player and play-mode views, and
 * onClick tells them apart by object identity.
 */
public class Act_Pages extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Root view that heiglightInMushaf searches when recolouring aya labels.
	 */
	public static ViewGroup CurrentPageView;
	public static int FrameTagArrayId;
	/**
	 * Page count returned by MyAdapter.getCount; loadpage copies it from MyDevice._fragmentCount
	 * before the adapter is attached.
	 */
	static int ITEMS;

	/**
	 * pagePlayEnded sets this when playback crosses to a neighbouring page. The idle-scroll
	 * callback restarts playback there and clears it. While it is set, setActionBar_Visible(true)
	 * shows the player bar instead of the options bar.
	 */
	public static boolean NEW_PAGE_PLAY;
	public static String _aya_info;
	public static Act_Pages _context;
	public static int _contextFlag;

	public static int _COUNT_OF_FRAME;
	/**
	 * Start page copied from the sura object in loadpage; onPost turns it into a pager position.
	 */
	private static int _currPageNo;

	// --------------------- Mushaf lay out --------------------------//
	private static final int _MM_SINGLE_PORTRAIT = 0;
	private static final int _MM_SINGLE_LANDSCAPE = 1;
	public static final int _MM_DOUBLE_PAGE_SCROLL = 2;
	public static final int _MM_DOUBLE_PAGE_FULL_VIEW = 3;
	/**
	 * One of the four _MM_ layouts, chosen by getMushafMode from screen size and orientation.
	 * pagePlayEnded and qiratPlay treat modes 2 and 3 as two pages per pager position.
	 */
	public static int _MUSHAF_MODE;
	/**
	 * The view the pager shows: _MUSHAF_VIEW, _LIST_VIEW or _LIST_VIEW_WORD_MEANING. It is -1
	 * until onCreate reads it from settings.
	 */
	public static int _pageView = -1;
	public static final int _MUSHAF_VIEW = 0;
	public static final int _LIST_VIEW = 1;
	public static final int _LIST_VIEW_WORD_MEANING = 2;

	private static int _currFragment;

	public static final int _ON_CLICK = 1;
	public static boolean _ON_PAGE_SWITCH;

	// ----------------------share code ------------------------//
	protected static int _shareItem_Selected;
	private static final int _SHARE_ITEM_shareaya = 1;
	private static final int _SHARE_ITEM_sharemeaning = 2;
	private static final int _SHARE_ITEM_shareboth = 3;
	private static final int _SHARE_ITEM_sharewordMeaning = 4;
	private static final int _SHARE_ITEM_shareayaaudio = 5;
	private static final int _SHARE_ITEM_shareTransAudio = 6;
	private static final int _INTENT_NOT_DOWNLOADED = 3;

	// --------------------- Sura or Page wise frame --------------//
	public static Bundle _bndlIndex;
	protected static boolean _ORIENTATION_CHANGED;
	public static ListView selectedList;

	public int currentItem;
	public FileMngmnt _Filemngmnt;
	public LinearLayout ab_pb_playerNavigate;
	public ImageButton ab_next;
	public ImageButton ab_play;
	public ImageButton ab_prev;
	public ImageButton ab_stop;
	public TextView ab_tv_aya_info;
	public TextView ab_tv_sura_audio_download;
	public boolean act_stoped;

	public int c_aya_id;
	Cursor cr_Page;
	public int suraNo;
	int sura_aya;
	public int pageNo;

	public ImageButton switch_left;
	public ImageButton switch_right;
	private ReleaseDrawableCache taskRelease;
	public int sura_id;

	public View rl_ActionBarOptions;

	private boolean FullyLoaded;

	private int _INTENT_STATUS = -1;

	/**
	 * Result codes from JumpActivity; with _INTENT_LOADED, the returned data is an intent to
	 * start.
	 */
	private int _INTENT_LOADED = 1;
	private int _INTENT_NOT_LOADED = 0;
	private int p_no;
	/**
	 * Request codes for startActivityForResult. onActivityResult branches on them, and each
	 * screen's result code then picks the action.
	 */
	private int _SHARE_ACTIVITY = 1;
	private int _BOOKMARK_ACTIVITY = 2;
	private int _reqst_OPTION = 3;
	private int _COPY_ACTIVITY = 4;

	public static View pageDownloadProgressBar;
	public static int s_no;

	/**
	 * Timer that hides the options bar. makeActionBarVisible cancels it and creates a new one,
	 * because a cancelled java.util.Timer accepts no more tasks.
	 */
	private Timer _Timer;
	private Page _Currentpage;

	private CheckBox playModeQirath;

	private CheckBox playModeTranslation;

	/**
	 * 1 means qirath, 2 translation and 3 both, following how onCreate and onClick map the two
	 * check boxes.
	 */
	private int playingMode;

	private RelativeLayout rl_BrightnessLayer;

	/**
	 * -1 until bookmarkPage sets 1; every page selection resets it to -1.
	 */
	public int _bookmarked = -1;
	
	/**
	 * onConfigurationChanged sets this so that onDestroy leaves _contextFlag at 1 while the
	 * activity restarts itself.
	 */
	private boolean _CONFIG_CHANGING;

	private AlertDialog dialog;

	private Bundle saved;
	
	 /**
	  * createActionBar stops single-aya playback only when this is 1, and then sets it back to
	  * _ON_CONFIG_CHANGE (2). onCreate also sets it to 2.
	  */
	 public static int ab_create_flag;
	 private int _ON_CONFIG_CHANGE=2;

	public static int curntPager;
	
	MyAdapter mAdapter;
	public static ViewPager mPager;
	FragmentManager mFragmentManager;
	public static int currntFragmentId;
	private int fragmentId;
	SQLiteDatabase sql_db_page;
	public LinearLayout rl_ActionBarPlayer;
	private View switch_left_view;
	private View switch_right_view;
	public View OptionPlay;
	public View OptionMore;
	public View OptionBookmark;
	public View OptionShare;
	public Lalithasaram _OBJ;
	/**
	 * Page whose download state onPageSelected last checked. In the 302-position layout it is the
	 * spread number doubled.
	 */
	public static int downloadingPage;
	public int mushafRootView;

	/**
	 * -2 means no start aya yet, so loadpage looks up the sura's first aya. heiglightInMushaf
	 * overwrites both fields with the aya it highlights.
	 */
	public static int loadingAya = -2;
	public static int loadingSura = -2;

	/**
	 * Creates one fragment per pager position for a single view fixed at construction.
	 * onViewChange therefore changes views by setting a new adapter rather than changing this one.
	 */
	public static class MyAdapter extends FragmentStatePagerAdapter {

		private static final int _LIST_VIEW = 1;
		private static final int _LIST_VIEW_WORD_MEANING = 2;
		private static final int _MUSHAF_VIEW = 0;
		private int _pageView;
		public ViewGroup _ViewGroup;
		/**
		 * Last position passed to getItem. It is static, so every adapter instance shares it.
		 */
		public static int _position;
		int _page;
		int _sno;

		private Fragment mCurrentFragment;

		public MyAdapter(FragmentManager fm, int pageView) {
			super(fm);
			this._pageView = pageView;
		}

		@Override
		public int getCount() {
			return ITEMS;
		}

		@Override
		public Fragment getItem(final int position) {

			// Position p maps to page or spread _fragmentCount - p. With 604 positions, position
			// 603 is page 1 and position 0 is page 604.
			_position = position;
			Fragment fragment = null;
			if (_pageView == _MUSHAF_VIEW) {
				// Records the pager's current item when a mushaf fragment is built; this can
				// differ from position, because neighbouring fragments are built ahead.
				curntPager = mPager.getCurrentItem();

				fragment = Mushaf.init(MyDevice._fragmentCount - _position);

			} else if (_pageView == _LIST_VIEW) {

				fragment = ListViewFragment.init(MyDevice._fragmentCount
						- _position, false);
			} else {

				// Any _pageView other than the mushaf and plain list views builds the list with
				// word meanings.
				fragment = ListViewFragment.init(MyDevice._fragmentCount
						- _position, true);
			}

			return fragment;
		}

	

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				final Object object) {
			// Keeps the fragment the pager is showing. onKeyDown and the scroll listener read it
			// to reach the page on screen.
			if (getCurrentFragment() != object) {
				mCurrentFragment = ((Fragment) object);
			}
			super.setPrimaryItem(container, position, object);
		}

		/**
		 * Get the current fragment instance
		 */
		public Fragment getCurrentFragment() {
			return mCurrentFragment;
		}
		
		@Override
		public int getItemPosition(Object object) {

			object = Mushaf.init(MyDevice._fragmentCount - _position);
			return super.getItemPosition(object);
		}

	}
	
	/**
	 * Fixes the requested orientation to the one now in effect, so the screen cannot rotate during
	 * setup or while a download dialog is shown; onPost releases it. Orientations that are neither
	 * landscape nor portrait leave the request unchanged.
	 */
	public void pageOrientationLock() {
		int displayMode = getResources().getConfiguration().orientation;

		if (displayMode == Configuration.ORIENTATION_LANDSCAPE) {
			
		    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		} else if (displayMode == Configuration.ORIENTATION_PORTRAIT) {
			
		    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	public void pageOrientationUnLock() {

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (Act_Index.mushafPlayer == null)
			Act_Index.mushafPlayer = new MushafPlayer();
		if (Act_Index.player == null)
			Act_Index.player = new Player();
		if (Act_Index.listPlayer == null)
			Act_Index.listPlayer = new ListPlayer();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// A visible player bar is only hidden. Returning without calling super keeps Back from
			// doing anything more.
			if (rl_ActionBarPlayer.getVisibility() == View.VISIBLE) {
				setActionBar_Visible(false);
				return false;

			}

			// Any playing audio is stopped and the play button is reset; Back then goes on to
			// leave or to switch views.
			if (MushafPlayer._PLAYING
					|| ListPlayer._PLAYING
					|| QirathPlayerControll._PLAYING) {

				if (MushafPlayer._PLAYING)
					Act_Index.mushafPlayer.stop();
				if (ListPlayer._PLAYING)
					Act_Index.listPlayer.stop();
				if (QirathPlayerControll._PLAYING)
					Act_Index.qirath.stop();

				ab_play.setBackgroundResource(R.drawable.play);
				Mushaf.playinMode = Mushaf._NOT_PLAYING;
				ab_stop.setVisibility(View.INVISIBLE);
				setActionBar_Visible(false);
			}

			// When opened from search the activity simply finishes. Otherwise finishme may ask
			// whether to remember the page.
			if (Act_Search.act_context != null) {
				finish();

			} else {
				if (_pageView == _MUSHAF_VIEW) {

					// In Mushaf view, if the current page is not present, Back switches to the
					// next view instead of leaving. The page on screen is the adapter's current
					// fragment (getItem would build a new one).
					if (((Mushaf) mAdapter.getCurrentFragment()).notPresent) {
						onViewChange(-1);
					} else
						finishme(_ON_CLICK);

				} else {
					finishme(_ON_CLICK);

				}
			}

			return false;
		}
		// Home stops mushaf and list playback and reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (MushafPlayer._PLAYING)
				Act_Index.mushafPlayer.stop();
			if (ListPlayer._PLAYING)
				Act_Index.listPlayer.stop();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * If appSettings.remember is 1, a dialog built with the current pager item and _flag takes
	 * over. Otherwise Act_Index opens in a new task and this activity finishes.
	 */
	private void finishme(int _flag) {

		if (Lalithasaram.appSettings.remember == 1) {
			dialog = MyDialogBuilder.getRemeberPageDialog(
					Act_Pages.this, mPager.getCurrentItem(), _flag);
			dialog.show();
		} else {
			
			Intent indexIntent = new Intent(Act_Pages.this,
					Act_Index.class);
			indexIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(indexIntent);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// onCreate reads this back into currntFragmentId, or uses -1 on a fresh start.
		outState.putInt("CurrntFrag", mPager.getCurrentItem());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		_OBJ = (Lalithasaram) getApplication();
		// _Timer must exist before setActionBar_Visible(false) further down, because that call
		// cancels it.
		_Timer = new Timer();

		pageOrientationLock();
		_contextFlag = 1;
		_CONFIG_CHANGING = false;
		setContentView(R.layout.act_pages_x);
		
		Act_Pages.pageDownloadProgressBar = findViewById(R.id.pageDownloadProgress); 
		_context = this;
		Act_Index.qirath = new QirathPlayerControll(this);
		_Filemngmnt = new FileMngmnt(this);

		// A fresh start reads the launch extras. A restored start uses the saved bundle only if it
		// carries SuraNo, since onSaveInstanceState here writes only CurrntFrag. It also recreates
		// the settings and the drawable cache when they are null.
		if (savedInstanceState == null) {
			_bndlIndex = getIntent().getExtras();
		} else {

			if (savedInstanceState.getInt("SuraNo", -10) != -10) {
				_bndlIndex = savedInstanceState;

			} else {
				_bndlIndex = getIntent().getExtras();

			}
			if (Lalithasaram.appSettings == null)
				_OBJ.loadSettings();
			if (Act_Main.drawableCache == null)
				Act_Main.drawableCache = new DrawableCache();

		}

		if (Act_Index.mushafPlayer == null)
			Act_Index.mushafPlayer = new MushafPlayer();
		if (Act_Index.player == null)
			Act_Index.player = new Player();
		if (Act_Index.listPlayer == null)
			Act_Index.listPlayer = new ListPlayer();

		if (_OBJ == null)
			_OBJ = new Lalithasaram(this);

		_OBJ.loadSettings();

		System.out.println("PageView ="+_pageView);
		// loading intent values

		// _pageView is static and outlives this instance, so the settings decide it on every
		// start: they hold the view last chosen (onViewChange and the settings screen store it),
		// which a "PageView" extra only repeats.
		_pageView = Lalithasaram.appSettings.pageView;
		
		ab_create_flag = _ON_CONFIG_CHANGE;

		rl_ActionBarOptions = findViewById(R.id.Options);
		switch_left = findViewById(R.id.switch_left);
		switch_right = findViewById(R.id.switch_right);

		switch_left_view = findViewById(R.id.switch_left_view);
		switch_right_view = findViewById(R.id.switch_right_view);

		rl_ActionBarPlayer = findViewById(R.id.action_bar_player);
		rl_BrightnessLayer = findViewById(R.id.rl_brightness);

		ab_pb_playerNavigate = findViewById(R.id.ll);
		ab_next = findViewById(R.id.ab_pb_next);
		ab_play = findViewById(R.id.ab_pb_play);
		ab_prev = findViewById(R.id.ab_pb_previous);
		ab_stop = findViewById(R.id.ab_pb_stop);
		ab_tv_aya_info = findViewById(R.id.ab_tv_aya_data);
		ab_tv_sura_audio_download = findViewById(R.id.ab_tv_sura_audio_download);

		OptionPlay = findViewById(R.id.OptionPlay);
		OptionBookmark = findViewById(R.id.OptionBookmark);
		OptionShare = findViewById(R.id.OptionShare);
		OptionMore = findViewById(R.id.OptionMore);
		playModeQirath = findViewById(R.id.s_rb_pm_1);
		playModeTranslation = findViewById(R.id.s_rb_pm_2);

		playingMode = Lalithasaram.appSettings.playerMode;

		// Other playingMode values leave both check boxes unchecked.
		if (playingMode == 1) {
			playModeQirath.setChecked(true);

		} else if (playingMode == 2) {
			playModeTranslation.setChecked(true);

		} else if (playingMode == 3) {
			playModeQirath.setChecked(true);
			playModeTranslation.setChecked(true);

		}

		playModeQirath.setOnClickListener(this);
		playModeTranslation.setOnClickListener(this);
		
		this.saved = savedInstanceState;
		setActionBar_Visible(false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
			currntFragmentId = (savedInstanceState != null ? savedInstanceState
				.getInt("CurrntFrag"): -1);
			shdat = new AyaData(_context);

			MyDevice.getDeviceConfig(this);

			// A stored size of 100 is replaced: 20 when MyDevice._device is below 4, otherwise 10,
			// for both the Malayalam and Arabic list fonts.
			if (Lalithasaram.appSettings.listMalayalamFontSize == 100) {
				if (MyDevice._device < 4) {
					Utils.setList_mal_font(this, 20);
					Utils.setList_arb_font(this, 20);
				} else {
					Utils.setList_mal_font(this, 10);
					Utils.setList_arb_font(this, 10);
				}

			}

			final ScreenDimension sizedimension = new ScreenDimension(
					this);
		
			this.taskRelease = new ReleaseDrawableCache(this);

		// getLayoutForMushaf reads _MUSHAF_MODE, so the mode must be set first.
		_MUSHAF_MODE = this.getMushafMode(sizedimension);
		
		mushafRootView =getLayoutForMushaf();
			
			// loadpage sets ITEMS, which getCount returns, so it must run before the adapter is
			// attached.
			loadpage();

			mAdapter = new MyAdapter(getSupportFragmentManager()
					,_pageView);

			mPager = findViewById(R.id.pager);
			// The pager starts with no adapter. On a restored start its leftover child views are
			// removed before the new adapter is set.
			mPager.setAdapter(null);
			mPager.setVisibility(View.VISIBLE);
			if (savedInstanceState == null) {

				mPager.setAdapter(mAdapter);

			} else {
				mPager.removeAllViews();
				mPager.setAdapter(mAdapter);
			}
			
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
				private boolean doubleList=false;
				private int scrollPage;
				private int pagNo;

				@Override
				public void onPageScrolled(int position,
						float positionOffset, int positionOffsetPixels) {
					scrollPage=position;
				}

				@Override
				public void onPageSelected(int position) {

					// Notifies the subscribers of _OBJ.bus that the page changed.
					_OBJ.bus.post(new PageChangeEvent());
					currentItem =  MyDevice._fragmentCount-position;
					_bookmarked = -1;
					
					setActionBar_Visible(false);
					
					System.out.println("mushafReady ="
							+ Lalithasaram.appSettings.mushafReady);

					// While mushafReady is 0, each page change reads that page's row from
					// t_linewise_page. If column 8 is 0 and the mushaf view is showing, a download
					// dialog built with column 7 is offered.
					if (Lalithasaram.appSettings.mushafReady == 0) {

						int page = MyDevice._fragmentCount - position;

						// In the 302-position layout each position is a spread, so the page looked
						// up is twice the spread number: position 298 gives spread 4 and page 8.
						if (MyDevice._fragmentCount == 302)
							page = page * 2;

						downloadingPage = page;

						// Closes the previous page's cursor and database before new ones are
						// opened.
						releaseDB();

						DBlalitham _db = Lalithasaram.getDB();

						sql_db_page = _db.dbhlpr.getReadableDatabase();

						cr_Page = sql_db_page
								.rawQuery(
										" Select * from t_linewise_page  where p_id= "
												+ page, null);
						cr_Page.moveToFirst();

						System.out.println("Font setting :"
								+ cr_Page.getInt(8) + "  :  " + _pageView);

						if (cr_Page.getInt(8) == 0 && _pageView == _MUSHAF_VIEW) {
							dialog = new MyDialogBuilder()
									.getSingleFontDownloadDialog(
											Act_Pages.this,
											"Download Mushaf pages?",
											cr_Page.getString(7));

							releaseDB();
							pageOrientationLock();
							dialog.show();
						}

						releaseDB();

					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {

					// Playback that pagePlayEnded moved to a neighbouring page resumes only once
					// the scroll has settled.
					if (state == ViewPager.SCROLL_STATE_IDLE) {

				if (mAdapter.getCurrentFragment() instanceof Mushaf) {
						if (NEW_PAGE_PLAY) {

							Mushaf mushaf = (Mushaf) mAdapter.getCurrentFragment();
							
							// scrollPage is the last position onPageScrolled reported, which is
							// where the pager settled.
							pagNo = MyDevice._fragmentCount-scrollPage;
							
							if (MyDevice._fragmentCount == 302){
								pagNo = pagNo * 2;
							}
							
							 TextView tv = null;
							
									// Every child the pager currently holds is searched for the
									// target page's number label; if several match, the last one
									// is used, and tv stays null when none matches.
									for (int i = 0; i < mPager.getChildCount(); i++) {
										
										ViewGroup child = (ViewGroup) mPager.getChildAt(i);
										
										View text = findTextView(child, pagNo);
										if (text != null) {
											tv = (TextView) text;
										}

									}
							
							mushaf.getParentView(tv);
						
								// Continuous aya play goes on with the next aya after the last
								// one played. Any other mode restarts qirath from Mushaf.c_aya.
								if (Mushaf.playinMode == Mushaf._CONTINUES_AYA_PLAY)
									mushaf.continuesPlay(
											MushafPlayer._cont_aya_id + 1,
											Mushaf._IN_MUSHAF, pagNo);
								else
									mushaf.qiratPlay(Mushaf.c_aya, 0,pagNo);

								NEW_PAGE_PLAY = false;

							}

				}else if (mAdapter.getCurrentFragment() instanceof ListViewFragment) {
					if (NEW_PAGE_PLAY) {

						ListViewFragment listFragment = (ListViewFragment) mAdapter.getCurrentFragment();

						// Same page arithmetic as the mushaf branch, using the list view's page
						// label.
						pagNo = MyDevice._fragmentCount-scrollPage;

						if (MyDevice._fragmentCount == 302){
							pagNo = pagNo * 2;
							doubleList=true;
						}
						
						TextView tv = null;
						
						for (int x = 0; x < mPager.getChildCount(); x++) {

							ViewGroup child = (ViewGroup) mPager.getChildAt(x);

							System.out.println("Parent ========="+x );
							
							View text = findPageNoInList(child, pagNo);
							if (text != null) {
								tv = (TextView) text;
							}

						}

						if (Mushaf.playinMode == Mushaf._CONTINUES_AYA_PLAY)
							listFragment.continuesPlay(ListPlayer
									._cont_aya_id + 1, 0,
									Mushaf._IN_MUSHAF, pagNo);
						else
							listFragment.qirathPlay(Mushaf.c_aya, 0,
									Mushaf._IN_MUSHAF, pagNo);

						NEW_PAGE_PLAY = false;

					}

				}

				}

				}

			});

			switch_left_view.setOnClickListener(this);
			switch_right_view.setOnClickListener(this);
			ab_play.setOnClickListener(this);
			ab_play.setTag(0);

			ab_stop.setOnClickListener(this);
			ab_next.setOnClickListener(this);
			ab_prev.setOnClickListener(this);

			OptionBookmark.setOnClickListener(this);
			OptionShare.setOnClickListener(this);
			OptionMore.setOnClickListener(this);

			rl_ActionBarPlayer.setOnClickListener(this);

			rl_BrightnessLayer.setVisibility(View.INVISIBLE);


			if (_pageView == _MUSHAF_VIEW) {
				switch_left.setBackgroundResource(R.drawable.list_view_word);
				switch_right.setBackgroundResource(R.drawable.list);
			} else if (_pageView == _LIST_VIEW) {
				switch_left.setBackgroundResource(R.drawable.mushaf);
				switch_right.setBackgroundResource(R.drawable.list_view_word);

			}else {
				switch_left.setBackgroundResource(R.drawable.list);
				switch_right.setBackgroundResource(R.drawable.mushaf);
				
			}
			onPost();
		
	}
	
	/**
	 * Depth-first search for the page-number label of pageNo: a TextView with a TagedAyaData tag
	 * whose c_aya_id is -10 and whose text parses to the number. In the 302-position layout pageNo
	 * is even, and a label one lower also matches, so label 7 answers pageNo 8. A match returns at
	 * once. Label text that is not numeric throws NumberFormatException.
	 */
	protected View findTextView(ViewGroup root, int pageNo) {
		 TextView tv=null;
		int count=root.getChildCount();
		
		for(int i=0;i<count;i++){
			View child = root.getChildAt(i);
			
			if(child instanceof TextView){
				if(child.getTag()!=null){
					if(child.getTag()instanceof Mushaf.TagedAyaData
							&&	((Mushaf.TagedAyaData)child.getTag()).c_aya_id==-10){
						
						int no = Integer.parseInt(
								((TextView)child).getText().toString());
						
						if((no==pageNo)||(no+1==pageNo&&MyDevice._fragmentCount==302)){
							return child;
						}
						
					}
				
				}
			}else if(tv==null){
			
				// Every child that is not a TextView is cast to ViewGroup, so the tree may hold
				// only TextViews and ViewGroups. A label found in an earlier group is kept.
				tv = (TextView) findTextView((ViewGroup) child, pageNo);
			}
		}
		
		return tv;
	}
	/**
	 * Same search for list views, where the label is a TextView tagged with the Integer 10. A
	 * non-null tag that is not an Integer throws on the cast.
	 */
	protected View findPageNoInList(ViewGroup root, int pageNo) {
		 TextView tv=null;
		int count=root.getChildCount();
		
		for(int i=0;i<count;i++){
			View child = root.getChildAt(i);
			
			if(child instanceof TextView){
				if(child.getTag()!=null){
					if(((int)child.getTag()==10)	){
						
						int no = Integer.parseInt(
								((TextView)child).getText().toString());
						
						if((no==pageNo)||(no+1==pageNo&&MyDevice._fragmentCount==302)){
							return child;
						}
						
					}
				
				}
			}else if(tv==null){
			
				tv = (TextView) findPageNoInList((ViewGroup) child, pageNo);
			}
		}
		
		return tv;
	}

	@Override
	protected void onPause() {
		super.onPause();

		/**
		 * save curent position
		 */
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		
		// Turns the pager item back into a page. On devices with _device 7 or more in landscape,
		// positions are spreads, so the stored page is doubled: with 302 positions, item 299 gives
		// spread 3 and page 6.
		_OBJ._Sura._currPageNo = MyDevice._fragmentCount-mPager.getCurrentItem();
		
		_bndlIndex = new Bundle();

		_bndlIndex.putInt("PageView", _pageView);
		_bndlIndex.putString("Type", "sura");
		_bndlIndex.putInt("SuraNo", s_no);
		if (MyDevice._device >= 7) {
			if (MyDevice._portOrLand == MyDevice._ORIENTATION_LAND)
				_OBJ._Sura._currPageNo = (_OBJ._Sura._currPageNo * 2);
		}
		_bndlIndex.putInt("PageNo", _OBJ._Sura._currPageNo);
		
	}

	/**
	 * Closes the page cursor and its database, then nulls both, so a second call does nothing.
	 */
	protected void releaseDB() {
		if (cr_Page != null)
			cr_Page.close();
		if (sql_db_page != null)
			sql_db_page.close();

		cr_Page = null;
		sql_db_page = null;

	}

	/**
	 * Converts _currPageNo into a pager item with the adapter's backward numbering. In tablet
	 * landscape the spread is the page divided by 2, rounded up, so pages 5 and 6 both give spread
	 * 3 and item 299. Otherwise page 5 gives item 599.
	 */
	protected void onPost() {

		if (MyDevice._device >= 7)
			if (MyDevice._portOrLand == MyDevice._ORIENTATION_LAND) {

				int val = _currPageNo;
				if (val % 2 == 1) {
					val = ((_currPageNo - 1) / 2);
					val++;

				} else
					val = _currPageNo / 2;

				MyDevice._currenItem = 302 - val;
			} else
				MyDevice._currenItem = 604 - _currPageNo;
		else
			MyDevice._currenItem = 604 - _currPageNo;

		
		  mPager.setCurrentItem(MyDevice._currenItem);
		  
		try {
			
			// A bundle marked FromSettings 1 closes the settings screen if it is still open, and
			// the mark is cleared so this happens once. Any exception here is ignored.
			if (_bndlIndex.getInt("FromSettings", -1) == 1)
			{
				
				if(Act_SettingsList.activity!=null)
					Act_SettingsList.activity.finish();
			_bndlIndex.putInt("FromSettings", -1);
			}
		} catch (Exception e) {

		}
		
		pageOrientationUnLock();

	}


	/**
	 * Loads the sura object from _bndlIndex; a PageNo present in the bundle overrides the sura's
	 * own page. With no bundle the activity finishes.
	 */
	private void loadpage() {

		if (_bndlIndex == null) {
			finish();
			return;
		}
		_OBJ._Sura = _OBJ.loadSuraObj(_bndlIndex);

		if(_bndlIndex.getInt("PageNo", -1)!=-1)
		_OBJ._Sura._currPageNo = _bndlIndex.getInt("PageNo", -1);
		
		// Only while loadingAya is -2 is the sura's first aya (aya_no 1) queried. An Aya extra
		// still overrides the result on the next line.
		if (loadingAya == -2) {
			DBlalitham _mushafDB = Lalithasaram.getDB();
			SQLiteDatabase db = _mushafDB.dbhlpr.getReadableDatabase();
			
			Cursor cr = db.rawQuery(
					"select aya_id from t_aya where s_no="
							+ _OBJ._Sura._sNo + " and aya_no=1",
					null);
			
			cr.moveToFirst();

			loadingAya = cr.getInt(0);

			cr.close();
			db.close();
		}

		loadingAya = _bndlIndex.getInt("Aya", loadingAya);
		
		loadingSura=_bndlIndex.getInt("SuraNo",loadingSura);

		ITEMS = MyDevice._fragmentCount;

		_currPageNo = _OBJ._Sura._currPageNo;
		
	}

	public static void setProgreeBarVisibility(boolean status){
		if(Act_Pages.pageDownloadProgressBar!=null)
		if(status)
			Act_Pages.pageDownloadProgressBar.setVisibility(View.VISIBLE);
		else
			Act_Pages.pageDownloadProgressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (_CONFIG_CHANGING == false)
			_contextFlag = 0;
		// The static reference is cleared so it does not keep this activity's view alive, unless a
		// newer instance already holds its own there. After this, setProgreeBarVisibility does nothing.
		if (pageDownloadProgressBar == findViewById(R.id.pageDownloadProgress))
			pageDownloadProgressBar =null;
		
		Mushaf._aya_to_start = -2;
		Mushaf._sura_to_start = -2;
		
	}

	/**
	 * Instead of laying out again in place, the activity starts a new copy of itself with the
	 * current page in its extras and finishes. The new onCreate then picks the layout and mushaf
	 * mode for the new screen. The page is computed as in onPause, doubled in tablet landscape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		_CONFIG_CHANGING = true;


		_OBJ._Sura._currPageNo = MyDevice._fragmentCount-mPager.getCurrentItem();
		
		_bndlIndex = new Bundle();

		
		_bndlIndex.putInt("PageView", _pageView);
		_bndlIndex.putString("Type", "sura");
		_bndlIndex.putInt("SuraNo", s_no);
		if (MyDevice._device >= 7) {
			if (MyDevice._portOrLand == MyDevice._ORIENTATION_LAND)
				_OBJ._Sura._currPageNo = (_OBJ._Sura._currPageNo * 2);
		}
		_bndlIndex.putInt("PageNo", _OBJ._Sura._currPageNo);
		
		Intent i = new Intent(this, Act_Pages.class);
		i.putExtras(_bndlIndex);	
		startActivity(i);
		finish();
	}

	@Override
	public void onClick(View v) {
		
			OptionBookmark.setOnClickListener(Act_Pages.this);
			OptionShare.setOnClickListener(Act_Pages.this);
			OptionMore.setOnClickListener(Act_Pages.this);
			
			if (v == OptionShare) {
				makeActionBarVisible(false);

				Intent _OpenShareIntent = new Intent(Act_Pages.this,
						Act_ShareList.class);
				startActivityForResult(_OpenShareIntent, _SHARE_ACTIVITY);

			} else if (v == OptionBookmark) {
				makeActionBarVisible(false);

				Intent _OpenBookMarkIntent = new Intent(Act_Pages.this, Act_BookMarkList.class);

				startActivityForResult(_OpenBookMarkIntent, _BOOKMARK_ACTIVITY);

			} else if (v == OptionMore) {

				Intent x = new Intent(Act_Pages.this, OptionActivity.class);
				startActivityForResult(x, _reqst_OPTION);


		} else if (v == switch_left_view) {

			// Left moves back one view. It steps _pageView forward once here, and onViewChange
			// steps it again, so mushaf goes to word meaning, list goes to mushaf and word meaning
			// goes to list. This matches the icons set on switch_left.
			if (_pageView == _MUSHAF_VIEW) {
				_pageView = _LIST_VIEW;
			} else if (_pageView == _LIST_VIEW_WORD_MEANING){
				_pageView = _MUSHAF_VIEW;
			}else if (_pageView == _LIST_VIEW){
				_pageView = _LIST_VIEW_WORD_MEANING;
			}
			
			onViewChange(-1);

		} else if (v == switch_right_view) {

				// Right lets onViewChange step once: mushaf to list, list to word meaning, word
				// meaning to mushaf.
				onViewChange(-1);

		} else if (v == playModeQirath || v == playModeTranslation) {

			// The two check boxes give mode 3 when both are ticked, 1 for qirath alone and 2 for
			// translation alone. The result is stored through Utils.setPlaying_mode.
			if (playModeQirath.isChecked() && playModeTranslation.isChecked()) {
				playingMode = 3;
			} else if (playModeQirath.isChecked() == true) {
				playingMode = 1;

			} else if (playModeTranslation.isChecked() == true) {
				playingMode = 2;

			}

			// at least one play mode always stays selected
			if (!playModeQirath.isChecked() && !playModeTranslation.isChecked()) {
				playingMode = 1;
				playModeQirath.setChecked(true);
			}

			Utils.setPlaying_mode(this, playingMode);
		}
	}

	/**
	 * false hides both bars and stops the hide timer. true shows the options bar, which hides
	 * itself after five seconds, unless mushaf or list audio is playing or a page-crossing play is
	 * pending; in that case the player bar shows instead.
	 */
	public void setActionBar_Visible(boolean visible) {
		if (visible == false) {
			rl_ActionBarPlayer.setVisibility(View.GONE);
			makeActionBarVisible(false);

		} else {

			if (MushafPlayer._PLAYING == false
					&& ListPlayer._PLAYING == false
					&& NEW_PAGE_PLAY == false)

				makeActionBarVisible(true);
			else
				rl_ActionBarPlayer.setVisibility(View.VISIBLE);

		}

	}
	

	/**
	 * Advances to the next view in the cycle mushaf, list, word meaning, mushaf, while keeping the
	 * position: a p_no of -1 keeps the current item, and any other value becomes the item. Only
	 * the _PLAYING flags are cleared. The same pager view receives a new adapter, the switch icons
	 * are set for the new view, and the choice is saved to settings, which onCreate reads on the
	 * next start.
	 */
	public void onViewChange(int p_no) {
		MushafPlayer._PLAYING = false;
		ListPlayer._PLAYING = false;
		

		if (_pageView == _MUSHAF_VIEW) {
			mAdapter = null;
			FrameTagArrayId = 0;

			if (p_no == -1)
				_currFragment = mPager.getCurrentItem();
			else
				_currFragment = p_no;


			mPager = null;
			_pageView = _LIST_VIEW;
			mAdapter = new MyAdapter(getSupportFragmentManager(),_pageView);

			mPager = findViewById(R.id.pager);
			mPager.setAdapter(mAdapter);
			mPager.setCurrentItem(_currFragment);
			setActionBar_Visible(false);
			System.out.println("PageView =" + _pageView);

		} else if (_pageView == _LIST_VIEW) {
			mAdapter = null;
			FrameTagArrayId = 0;

			if (p_no == -1)
				_currFragment = mPager.getCurrentItem();
			else
				_currFragment = p_no;

			mPager = null;

			_pageView = _LIST_VIEW_WORD_MEANING;

			mAdapter = new MyAdapter(getSupportFragmentManager(),_pageView);

			
			mPager = findViewById(R.id.pager);
			mPager.setAdapter(mAdapter);
		
			mPager.setCurrentItem(_currFragment);
			setActionBar_Visible(false);
			System.out.println("PageView =" + _pageView);

		} else {
			mAdapter = null;
			FrameTagArrayId = 0;

			if (p_no == -1)
				_currFragment = mPager.getCurrentItem();
			else
				_currFragment = p_no;


			mPager = null;

			_pageView = _MUSHAF_VIEW;
			
			System.out.println("PageView =" + _pageView);

			mAdapter = new MyAdapter(getSupportFragmentManager(),_pageView);
			mPager = findViewById(R.id.pager);
			mPager.setAdapter(mAdapter);
			mPager.setCurrentItem(_currFragment);
			setActionBar_Visible(false);

		}

		if (_pageView == _MUSHAF_VIEW) {
			switch_left.setBackgroundResource(R.drawable.list_view_word);
			switch_right.setBackgroundResource(R.drawable.list);
		}else if (_pageView == _LIST_VIEW){
			switch_left.setBackgroundResource(R.drawable.mushaf);
			switch_right.setBackgroundResource(R.drawable.list_view_word);
			
		} else {
			switch_left.setBackgroundResource(R.drawable.list);
			switch_right.setBackgroundResource(R.drawable.mushaf);

		}

		Lalithasaram.appSettings.pageView = _pageView;
		Utils.setPageView(this, _pageView);

	}

	/**
	 * Opens settings with the current position in its extras, then finishes this activity. onPost
	 * closes Act_SettingsList when a bundle carries FromSettings 1.
	 */
	private void onOption_action_settings() {
		Intent x = new Intent(Act_Pages.this, Act_SettingsList.class);
		_bndlIndex = new Bundle();
		
		
		_bndlIndex.putInt("PageView", _pageView);
		_bndlIndex.putString("Type", "sura");
		_bndlIndex.putInt("SuraNo", s_no);
		 	// The page of the spread on screen, as onPause (run when the options screen opened)
		 	// has already stored it; doubling the stored number again would give a wrong page.
		 	if(MyDevice._device>=7)
		 		if(MyDevice._portOrLand==MyDevice._ORIENTATION_LAND)
		 			_OBJ._Sura._currPageNo=(MyDevice._fragmentCount-mPager.getCurrentItem())*2; 
		_bndlIndex.putInt("PageNo",  _OBJ._Sura._currPageNo);

		x.putExtras(_bndlIndex);

		startActivity(x);

		finish();
	}

	private void onOption_action_information() {

		Intent x = new Intent(Act_Pages.this, Act_Information.class);
		startActivity(x);

	}

	private void onOption_action_help() {

		Intent x = new Intent(Act_Pages.this, Act_Demo.class);
		startActivity(x);

	}

	private static final int _optionJUMP_ACTIVITY = 5;
	public static AyaData shdat;

	/**
	 * JumpActivity's answer arrives in onActivityResult under _optionJUMP_ACTIVITY.
	 */
	private void onOption_action_jump() {
			Intent x = new Intent(Act_Pages.this, JumpActivity.class);

			startActivityForResult(x, _optionJUMP_ACTIVITY);

	}

	private void onOption_action_bookmark() {
		Intent x = new Intent(Act_Pages.this, Act_Bookmark.class);
		

		x.putExtra("Sura", -1);
		startActivity(x);

	}

	/**
	 * Orientation 1 keeps single portrait. Orientation 0 picks single landscape below size 7,
	 * two-page scroll at size 7, and the full two-page view at size 8 or more. Any other
	 * orientation value also keeps single portrait.
	 */
	private int getMushafMode(ScreenDimension sizedimension) {

		int device = sizedimension.getDimension();
		int mushafMode = _MM_SINGLE_PORTRAIT;

		if (sizedimension._orientation == 1) {

		} else if (device < 7
				&& sizedimension._orientation == 0) {

			mushafMode = _MM_SINGLE_LANDSCAPE;

		} else if (device == 7
				&& sizedimension._orientation == 0) {

			mushafMode = _MM_DOUBLE_PAGE_SCROLL;

		} else if (device >= 8
				&& sizedimension._orientation == 0) {

			mushafMode = _MM_DOUBLE_PAGE_FULL_VIEW;
		}
		return mushafMode;
	}
	
	/**
	 * Modes 2 and 3 share the double-page layout. The chosen id is kept in mushafRootView and
	 * returned by getMushafRootView.
	 */
	private int getLayoutForMushaf() {

		int mushafMode = _MUSHAF_MODE;

		 if (mushafMode == _MM_SINGLE_PORTRAIT) {

			return R.layout.mushaf_sp;

		}else if (mushafMode ==  _MM_SINGLE_LANDSCAPE) {

			return R.layout.mushaf_sl;

		} else  {

			return R.layout.mushaf_d;
		}

		
	} 
	/**
	 * Takes an aya, shows its info in the player bar, and stores it both here and in the Mushaf
	 * statics that play, share, copy and bookmark read. The bar's layout follows
	 * Mushaf.playinMode, and ab_play's Integer tag (1 or 0) decides whether the pause or the play
	 * icon shows.
	 */
	public void createActionBar(int s_id, int sura_aya, final int c_aya_id) {
		_contextFlag = 1;

		_aya_info = shdat.get_aya_info(s_id,sura_aya, c_aya_id);

		ab_tv_sura_audio_download.setVisibility(View.INVISIBLE);

		if (_pageView == _MUSHAF_VIEW) {
			switch_left.setBackgroundResource(R.drawable.list_view_word);
			switch_right.setBackgroundResource(R.drawable.list);
		} else if (_pageView == _LIST_VIEW){
			switch_left.setBackgroundResource(R.drawable.mushaf);
			switch_right.setBackgroundResource(R.drawable.list_view_word);
		} else {
			switch_left.setBackgroundResource(R.drawable.list);
			switch_right.setBackgroundResource(R.drawable.mushaf);
		}

		ab_play.setBackgroundResource(R.drawable.ab_play);
		this.c_aya_id = c_aya_id;
		this.sura_id = s_id;
		Mushaf.c_aya = c_aya_id;
		Mushaf.sura_aya = sura_aya;
		Mushaf.sura = s_id;
		
		if(ab_create_flag==1&&
				Mushaf.playinMode==Mushaf._SINGLE_AYA_PLAY){
			if( MushafPlayer._PLAYING == true)
				Act_Index.mushafPlayer.stop();
			if( ListPlayer._PLAYING == true)
				Act_Index.listPlayer.stop();
			ab_stop.setVisibility(View.INVISIBLE);
		
			ab_create_flag=_ON_CONFIG_CHANGE;
		}
		

		// The continuous modes need next/previous. Single-aya mode plays one aya, and any other
		// value is reset to _NOT_PLAYING.
		if (Mushaf.playinMode == Mushaf._CONTINUES_AYA_PLAY || Mushaf.playinMode == Mushaf._CONTINUES_QIRAT_PLAY) {
			rl_ActionBarPlayer.setVisibility(View.VISIBLE);

			ab_next.setVisibility(View.VISIBLE);
			ab_prev.setVisibility(View.VISIBLE);
			if((int)ab_play.getTag()==1){
				ab_play.setTag(1);
			
				ab_play.setBackgroundResource(R.drawable.ab_pause);
			}else if((int)ab_play.getTag()==0){
				ab_play.setTag(0);
				ab_play.setBackgroundResource(R.drawable.ab_play);
				
			}
	
			ab_stop.setVisibility(View.VISIBLE);
		
			setActionBarModeSingleAya(false);

		} else if (Mushaf.playinMode == Mushaf._SINGLE_AYA_PLAY) {
			rl_ActionBarPlayer.setVisibility(View.VISIBLE);
			setActionBarModeSingleAya(true);
			ab_play.setTag(0);
			ab_play.setBackgroundResource(R.drawable.ab_play);

		} else {
			Mushaf.playinMode = Mushaf._NOT_PLAYING;
			ab_stop.setVisibility(View.INVISIBLE);
			
			makeActionBarVisible(true);
			setActionBarModeSingleAya(true);
			ab_play.setTag(0);
			ab_play.setBackgroundResource(R.drawable.ab_play);
		}

		ab_tv_aya_info.setText(_aya_info);


	}

	/**
	 * Showing cancels any pending hide, shows the options bar and schedules a new hide 5000 ms
	 * later. The TimerTask runs on the timer's own thread, so the hide is posted back through
	 * runOnUiThread. Hiding also cancels the timer.
	 */
	private void makeActionBarVisible(boolean visible) {
		if (visible) {
			_Timer.cancel();
			final Runnable viewr = new Runnable() {
			
				@Override
				public void run() {
					rl_ActionBarOptions.setVisibility(View.VISIBLE);
				
				}
			};
			viewr.run();
			_Timer = new Timer();
			TimerTask tt = new TimerTask() {

				public void run() {

					runOnUiThread(new Runnable() {

						public void run() {
							rl_ActionBarOptions.setVisibility(View.GONE);

						}
					});
				}
			};
			_Timer.schedule(tt, 5000);
		} else {
			final Runnable viewr = new Runnable() {
			
				@Override
				public void run() {
					rl_ActionBarOptions.setVisibility(View.GONE);
				
				}
			};
			viewr.run();
			_Timer.cancel();
		}

	}

	
	/**
	 * Fills a Share intent with text or an audio path from AyaData for the aya stored by
	 * createActionBar. Type values outside 1 to 6, such as the 0 that onActivityResult uses for
	 * unknown results, start nothing.
	 */
	private void onShareData(int share_data_type) {

		Intent x = new Intent(this, Share.class);
		String type = "";
		switch (share_data_type) {
		case (_SHARE_ITEM_shareaya):

			x.putExtra("data", shdat.getAya(sura_id, c_aya_id));
			type = "text";
			x.putExtra("type", type);

			startActivity(x);

			break;
		case (_SHARE_ITEM_sharemeaning):

			x.putExtra("data", shdat.getAyaMeaning(sura_id, c_aya_id));
			type = "text";
			x.putExtra("type", type);

			startActivity(x);

			break;
		case (_SHARE_ITEM_shareboth):

			x.putExtra("data", shdat.getBoth(sura_id, c_aya_id));
			type = "text";
			x.putExtra("type", type);

			startActivity(x);

			break;
		case (_SHARE_ITEM_sharewordMeaning):

			x.putExtra("data", shdat.getWordMeaning(c_aya_id));
			type = "text";
			x.putExtra("type", type);

			startActivity(x);

			break;
		case (_SHARE_ITEM_shareayaaudio):

			x.putExtra("data", shdat.getAyaAudioPath(c_aya_id));

			type = "audio";
			x.putExtra("type", type);
			startActivity(x);
			break;
		case (_SHARE_ITEM_shareTransAudio):
			x.putExtra("data", shdat.getTransAudioPath(c_aya_id));

			type = "audio";
			x.putExtra("type", type);
			startActivity(x);
			break;
		}
	}

	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == _SHARE_ACTIVITY) {

			// Act_ShareList result codes 1 to 6 map one to one onto share types. Any other code,
			// including a cancel (RESULT_CANCELED is 0), gives 0, so nothing is shared.
			int share_data_type = 5;
			switch (resultCode) {
			case 1:
				share_data_type = _SHARE_ITEM_shareaya;
				break;
			case 2:
				share_data_type = _SHARE_ITEM_sharemeaning;
				break;
			case 3:
				share_data_type = _SHARE_ITEM_shareboth;
				break;
			case 4:
				share_data_type = _SHARE_ITEM_sharewordMeaning;
				break;
			case 5:

				share_data_type = _SHARE_ITEM_shareayaaudio;
				break;
			case 6:
				share_data_type = _SHARE_ITEM_shareTransAudio;
				break;
			default:
				share_data_type = 0;
				break;
			}

			onShareData(share_data_type);

		} else if (requestCode == _BOOKMARK_ACTIVITY) {

			// In the list views the selected aya is held in ListViewFragment, so it is copied to
			// the Mushaf fields that bookmarkPage reads.
			if(_pageView != _MUSHAF_VIEW){
				Mushaf.c_aya = ListViewFragment.c_aya;
				Mushaf.sura  = ListViewFragment.sura;
				Mushaf.sura_aya  = ListViewFragment.sura_aya;
			}
				

			// Result 1 bookmarks the page. Result 2 opens the aya bookmark screen under the same
			// request code, so its result also comes back here.
			if (resultCode == 1) {
				
				bookmarkPage();


			} else if (resultCode == 2) {
				final Intent _OpenBookMarkIntent = new Intent(
						Act_Pages.this, Act_BookMarkAya.class);

				startActivityForResult(_OpenBookMarkIntent,
						_BOOKMARK_ACTIVITY);

			}

		} else if (requestCode == _reqst_OPTION) {

			// OptionActivity result codes 1 to 6 select bookmark list, jump, settings, help,
			// information and contact; other codes do nothing.
			switch (resultCode) {
			case (1):

				onOption_action_bookmark();
				break;
			case (2):

				onOption_action_jump();
				break;
			case (3):

				onOption_action_settings();

				break;
			case (4):

				onOption_action_help();

				break;
			case (5):
				onOption_action_information();

				break;
			case (6):

				onOption_action_contact_us();

				break;

			}
		} else if (requestCode == _COPY_ACTIVITY) {

			switch (resultCode) {
			case (1): {
				copyToClipBoard(shdat.getAya(sura_id,
						c_aya_id), "Aya");

				break;

			}
			case (2): {
				copyToClipBoard(shdat.getBoth(sura_id,
						c_aya_id), "Aya and Meaning");

				break;

			}
			case (3): {
				copyToClipBoard(shdat.getAyaMeaning(sura_id,
						c_aya_id), "Aya Meaning");
				break;

			}
			case (4): {
				copyToClipBoard(shdat.getWordMeaning(c_aya_id),
						"With Word Meaning");
				break;

			}

			}
		} else if (requestCode == _optionJUMP_ACTIVITY) {

			// A loaded jump target starts the returned intent and closes this page screen. A
			// not-downloaded result offers the download dialog instead.
			if (resultCode == _INTENT_LOADED) {

				startActivity(data);

				finish();

			} else if (resultCode == _INTENT_NOT_DOWNLOADED) {

				dialog = new MyDialogBuilder().getFontDownloadDialog(
						Act_Pages.this,
						"Sura pages are not yet dowloaded!!!");
				dialog.show();
			}

		}

	}
	
	/**
	 * Finds the page whose s_aya..e_aya range holds Mushaf.c_aya and writes a page bookmark tagged
	 * with that page and today's date, formatted dd-MMM-yyyy. It then marks the sura's t_sura row
	 * bkd=1 if it was 0. If no row covers the aya, reading the first row throws and the catch
	 * skips the insert.
	 */
	private void bookmarkPage() {
		
		int p_id = 0;
		
		DBlalitham _mushafDB = Lalithasaram.getDB();
		SQLiteDatabase db = _mushafDB.dbhlpr.getReadableDatabase();
		
		Cursor  cr = db.rawQuery(
				" Select p_id from t_ayawise_page  where s_aya<="+Mushaf.c_aya+
				" and e_aya>="+Mushaf.c_aya,null);
		
		try{
		cr.moveToFirst();
		
		p_id =cr.getInt(0);

		cr.close();
		db.close();
		
		Calendar c = Calendar.getInstance();
		String book_mark_date_string = new SimpleDateFormat("dd-MMM-yyyy")
				.format(c.getTime());

		ContentValues cv = new ContentValues();
	
		cv.put("b_type", "page");
		cv.put("b_sura",Mushaf.sura);
		cv.put("b_page", p_id);
		cv.put("b_aya", Mushaf.sura_aya);
		cv.put("b_c_aya", Mushaf.c_aya);
		cv.put("b_date",book_mark_date_string);
		cv.put("b_tag", "Page:" + p_id + " " + book_mark_date_string);
		
		
		_mushafDB.writeDBTable(cv, "t_bookmark");

		_bookmarked = 1;

		db = _mushafDB.dbhlpr.getReadableDatabase();
		cr = db.rawQuery(
				" Select * from t_sura  where s_id=" + Mushaf.sura+" and bkd=0", null);
		if (cr != null && cr.getCount() > 0) {

			cv = _mushafDB.crToCv(cr);
			cv.put("bkd", 1);

			_mushafDB.myDBUpdate("t_sura", "s_id", cv, cv
					.getAsString("s_id"));
		}

		if (cr != null && !cr.isClosed())
			cr.close();
		
		}catch(Exception ex){
			
		}

		db.close();

	}

	private void onOption_action_contact_us() {
		Intent x = new Intent(Act_Pages.this, Act_Contact_Us.class);
		
		startActivity(x);

	}

	public void setActionBarModeSingleAya(boolean _Single) {
		if (_Single) {
			ab_prev.setVisibility(View.INVISIBLE);
			ab_next.setVisibility(View.INVISIBLE);
		} else {
			ab_prev.setVisibility(View.VISIBLE);
			ab_next.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Makes the given aya the current and loading aya, then recolours the labels under
	 * CurrentPageView.
	 */
	public void heiglightInMushaf(Integer sNo, int c_aya_id) {
		
		Mushaf.c_aya=c_aya_id;		
		Mushaf.sura=sNo;
		loadingAya=c_aya_id;
		loadingSura=sNo;

				searchForTextView(Act_Pages.CurrentPageView, c_aya_id, sNo);
		
	}

	/**
	 * Walks the tree and colours each TextView tagged with TagedAyaData: the matching aya and sura
	 * dark red, all others black, so an earlier highlight is cleared in the same pass. found is
	 * local to each call, so the first match in each group takes focus. Untagged TextViews are
	 * skipped, and non-TextView children are cast to ViewGroup.
	 */
	private void searchForTextView(ViewGroup root, int c_aya_id,
			int sNo) {

		int j = root.getChildCount();
		boolean found = false;
		for (int x = 0; x < j; x++) {

			if (root.getChildAt(x) instanceof TextView) {

				TextView tv = ((TextView) root.getChildAt(x));

				if (tv.getTag() == null) {
					continue;
				} else {
					Mushaf.TagedAyaData tag1 = (Mushaf.TagedAyaData) tv.getTag();
					if (tag1.c_aya_id == c_aya_id && tag1.s_id == sNo) {
						if (!found) {
							tv.requestFocus();
							found = true;
						}
						tv.setTextColor(Color.rgb(153, 0, 0));

					} else {
						tv.setTextColor(Color.BLACK);

					}
				}
			} else {
				searchForTextView((ViewGroup) root.getChildAt(x), c_aya_id,
						sNo);
			}
		}

	}

	public void heiglightInList(Integer sNo, int c_aya_id) {
		Act_Index.listPlayer.highlightAya(c_aya_id, sNo);
	}

	/**
	 * The continuous modes move on to the next aya. Any other mode ends playback and resets the
	 * play button and its tag.
	 */
	public void onPlayEnd() {
		
		if (Mushaf.playinMode == Mushaf._CONTINUES_AYA_PLAY || Mushaf.playinMode == Mushaf._CONTINUES_QIRAT_PLAY) {

			pagePlayEnded();
		} else {
			Mushaf.playinMode = Mushaf._NOT_PLAYING;

			ab_play.setBackgroundResource(R.drawable.play);
			ab_stop.setVisibility(View.INVISIBLE);
			ab_play.setTag(0);
		}

	}

	/**
	 * Advances Mushaf.c_aya and asks the database for its page. In the double-page modes the page
	 * becomes a spread, (page + 1) / 2, so pages 7 and 8 both give 4. Example with 604 positions:
	 * at item 600 the current page is 4; if the next aya is on page 5, the pager moves to item 599
	 * and NEW_PAGE_PLAY is set.
	 */
	private void pagePlayEnded(){
		
		currentItem = MyDevice._fragmentCount - mPager.getCurrentItem();
		
		Mushaf.c_aya++;
		
		DBlalitham _mushafDB = Lalithasaram.getDB();

		int cp_no = _mushafDB.getPageForAyaFromDBForMushaf(Mushaf.c_aya);

		int val = cp_no;

		if (_MUSHAF_MODE == _MM_DOUBLE_PAGE_FULL_VIEW
				|| _MUSHAF_MODE == _MM_DOUBLE_PAGE_SCROLL)
			val = (cp_no + 1) / 2;

		int currentPage = MyDevice._fragmentCount - val;

		// For a neighbouring page, playback waits for the scroll listener. For the same or a more
		// distant page, qirath plays at once, with argument 2 in list view and 1 otherwise, and
		// the pager is moved.
		if (this.currentItem + 1 == val
				|| this.currentItem - 1 == val) {
			mPager.setCurrentItem(currentPage);

			NEW_PAGE_PLAY = true;
		} else {

			Act_Index.qirath.playQirath(Mushaf.c_aya, 0, _pageView == _LIST_VIEW ? 2 : 1);
			mPager.setCurrentItem(currentPage);

		}

		setActionBar_Visible(true);

	}

	/**
	 * Sets continuous qirath mode and loads a Page object: page p when p is not -1. Otherwise it
	 * keeps the loaded page unless Mushaf.c_aya lies outside _sAya.._eAya, where an aya equal to
	 * _eAya counts as outside, and then reloads the page from the pager position.
	 */
	private void qiratPlay(int aya, int i, int p) {
		
		Mushaf.playinMode = Mushaf._CONTINUES_QIRAT_PLAY;
		
		if(p!=-1){
			
			_Currentpage = _OBJ.loadPageObj(p);
		}else{
			if(_Currentpage==null)
				_Currentpage = _OBJ.loadPageObj(mPager.getCurrentItem()+1);
				
			if (_Currentpage._eAya <= Mushaf.c_aya
					|| _Currentpage._sAya > Mushaf.c_aya) {

				if ((_MUSHAF_MODE == _MM_DOUBLE_PAGE_FULL_VIEW)
						||(_MUSHAF_MODE == _MM_DOUBLE_PAGE_SCROLL)) {

					// Double-page modes count spreads, so the page number is twice the spread on
					// screen (the pager runs backwards).
					p_no = (MyDevice._fragmentCount - mPager.getCurrentItem()) * 2;
					_Currentpage = _OBJ.loadPageObj(p_no);
				
				} else {

					p_no = MyDevice._fragmentCount - mPager.getCurrentItem();
					_Currentpage = _OBJ.loadPageObj(p_no);
					
				}

			}
		}

	}

	/**
	 * Puts plain text on the clipboard, with title as its label, and confirms with a toast.
	 */
	private void copyToClipBoard(String copyText, String title) {

		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(title, copyText);
		clipboard.setPrimaryClip(clip);

		Toast.makeText(this, title + " copied to clip board.", Toast.LENGTH_SHORT)
				.show();
	}
	
	
	public int getMushafRootView(){
		return mushafRootView;
	} 
}
