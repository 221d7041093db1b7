/*
 * Builds one Mushaf page, or a facing pair of pages, inside a Fragment. Each text line from
 * Page.PageItems becomes a row of TextViews, and each view is tagged with a TagedAyaData that
 * holds its aya id and sura id. The fragment also connects the host Act_Pages player buttons to
 * Act_Index.mushafPlayer or Act_Index.qirath. Playback and selection state lives in static fields
 * (playinMode, paused, c_aya, sura, sura_aya) that every instance shares. onCreateView must run
 * setMushafLayout before setMushafPageData, because the page layouts it fills are looked up first.
 * Taps, long presses and player callbacks then move the highlight, the action bar and the pager.
 */
package com.bramerel.lalithasaram.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bramerel.lalithasaram.AyaData;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.Page;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Main;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.cache.DrawableCache;
import com.bramerel.lalithasaram.cache.FontCache;
import com.bramerel.lalithasaram.dimension.MyDevice;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.utilities.BitmapLoader;
import com.bramerel.lalithasaram.utilities.Wrapper;
import com.bramerel.lalithasaram.utilities.player.MushafPlayer;

/**
 * Mushaf  
 */
public class Mushaf extends Fragment implements OnClickListener {

	/**
	 * Declarations for Page
	 */
	public View mushafView; // Container View for a page
	/**
	 * Rows of page text are added into these layouts by createMushafData. The single-page modes
	 * use only _OddPageLayout; the double modes put the lower page number in _OddPageLayout and
	 * the higher one in _EvenPageLayout.
	 */
	private LinearLayout _OddPageLayout, _EvenPageLayout; // ODDPage and EvenPage
															// Contener
	public boolean notPresent; // Page not Available flag
	/**
	 * Set by createMushafData to the last page it built; continuesPlay and qiratPlay may reload
	 * it. Its _sAya and _eAya bound the aya range used for numbering and playback.
	 */
	private Page _Currentpage; // Current Page object
	private Typeface _PageFont, _HeadFont; // Font Objects for Page and Head

	/**
	 * Static, so whichever fragment ran onCreateView last decides the activity that every
	 * instance's listeners and player calls use.
	 */
	public static Act_Pages parentClass, parentActivity; // Parent Activity
															// reference
	public static int sura;
	private ScreenDimension scrnDimnsn; // Screen dimension Detector
	/**
	 * p_no is the fragment's own page. In the double modes it is the higher page of the pair:
	 * frame 3 gives p_no 6, with page 5 shown beside it.
	 */
	private int rootLayoutId, p_no; // p_no is Current /Actual Page No

	/**
	 * Lower bounds for the size at which background bitmaps are decoded, filled in by
	 * setDrawableForLayout on a cache miss.
	 */
	private int heightRange, widthRange, height, width;

	/**
	 * Page Individual Objects
	 */
	private String data;
	/**
	 * Running aya id while lines are laid out. It starts at the page's _sAya and moves forward one
	 * aya at a time, except where an aya is split across lines.
	 */
	private int _aya_id;
	/**
	 * Page number of the page most recently built by createMushafData.
	 */
	public static int _PageNo;
	/**
	 * _aya_cut_flag carries a split aya from one line to the next so both parts get the same id.
	 * ayaHighlighted is set once any built view matches _aya_to_start, and onCreateView then
	 * restores the player bar. headPlayed and bismiPlayed record which header audio playAya
	 * started.
	 */
	private boolean _aya_cut_flag, ayaHighlighted, bismiPlayed, headPlayed;
	private LinearLayout _MushafLayout, _MushafLayoutEven, _MushafLayoutOdd;

	/**
	 * Copied from Act_Pages._MUSHAF_MODE in onCreateView and used to choose a value below.
	 */
	private int _MUSHAF_MODE;
	private static final int _MM_SINGLE_PORTRAIT = 0;
	private static final int _MM_SINGLE_LANDSCAPE = 1;
	private static final int _MM_DOUBLE_PAGE_SCROLL = 2;
	private static final int _MM_DOUBLE_PAGE_FULL_VIEW = 3;

	/**
	 * Value of createMushafData's pageMode argument: single-page modes pass 1 (oddPage) and double
	 * modes pass 2. A check for oddPage therefore selects the single-page sizes and header views.
	 */
	private static final int evenPage = 2;
	private static final int oddPage = 1;

	public static int _no_of_tv_in_page;

	/**
	 * Struct Initialization For Page Size
	 */
	private float _SfirstPageTextSize = MyDevice._SfirstPageTextSize;
	/**
	 * These start from the MyDevice values, but createMushafData overwrites the sura and head
	 * sizes and _headPadding for each page it builds. After the first page they hold whatever the
	 * last page chose.
	 */
	private int _SfirstPageTextHight = MyDevice._SfirstPageTextHight;
	private float _DfirstPageTextSize = MyDevice._DfirstPageTextSize;
	private int _DfirstPageTextHight = MyDevice._DfirstPageTextHight;
	private float _suraTextSize = MyDevice._suraTextSize;
	private int _suraTextHight = MyDevice._suraTextHight;
	private float _headTextSize = MyDevice._headTextSize;
	private int _headTextHieght = MyDevice._headTextHieght;
	private int _headPadding = MyDevice._headPadding;
	private float _Sjuz = MyDevice._Sjuz;
	private float _Ssura = MyDevice._Ssura;
	private float _Dsura = MyDevice._Dsura;
	private float _Djuz = MyDevice._Djuz;
	private int _SHeadWidth = MyDevice._SHeadWidth;
	private int _DHeadWidth = MyDevice._DHeadWidth;

	/**
	 * currentRootView_Id is read from the root tag by getParentView. frame_no is the pager frame
	 * from the fragment arguments.
	 */
	private int currentRootView_Id, frame_no;

	public TextView pageNoView;

	/**
	 * The aya and sura to show in highlight color while a page is built. They are taken from c_aya
	 * and sura while MushafPlayer._PLAYING is true, otherwise from Act_Pages.loadingAya and
	 * loadingSura.
	 */
	public static int _aya_to_start, _sura_to_start;
	private int _MEM_C_aya, _MEM_Sura;

	private AyaData ayaData;

	private Drawable sBackgroundOdd, sBackgroundEven;

	private int drawableResourceID, drawableResourceID_EVEN,
			drawableResourceID_ODD;
	/**
	 * c_aya is the global aya id stored in view tags. sura_aya is that aya's number inside its
	 * sura, read from column aya_no of t_aya. onPlayEnd stores 6236 in c_aya when playback
	 * finishes.
	 */
	public static int c_aya, sura_aya;

	/**
	 * Static, so a pause made on one page is still seen after the pager creates another fragment.
	 */
	private static boolean paused;
	public static int selected_id;
	private String _aya_info;

	/**
	 * Current player mode. Shared statically so the button listeners, onCreateView and onPlayEnd
	 * of any page agree on which player to drive.
	 */
	public static final int _NOT_PLAYING = 0;
	public static final int _SINGLE_AYA_PLAY = 1;
	public static final int _CONTINUES_AYA_PLAY = 2;
	public static final int _CONTINUES_QIRAT_PLAY = 3;
	public static int playinMode;

	/**
	 * Values kept in the ab_play view tag. Each one tells the ab_play listener what the next tap
	 * does, not what is happening now.
	 */
	public static final int _NEED_PLAY = 0;
	public static final int _NEED_PAUSE = 1;
	public static final int _NEED_DOWNLOAD = 2;

	// Tokens for sharing Options
	private static final int _SHARE_ITEM_shareaya = 0;
	private static final int _SHARE_ITEM_shareboth = 2;

	private static final int _SHARE_ITEM_sharemeaning = 1;
	private static final int _SHARE_ITEM_shareayaaudio = 3;
	private Context mActivity;
	public int tag_id;
	protected int playingAya;

	/**
	 * Passed to the player calls as their second argument, both here and in continuesPlay's
	 * sura_id slot from onClick and pagePlayEnded.
	 */
	public static int _IN_MUSHAF = 2;
	int _IN_PLAYER = 1;

	/**
	 * Factory that stores the frame number under "Mushaf_P_no". onCreateView reads it back and
	 * falls back to 1 when no arguments are present.
	 */
	public static Mushaf init(int frameNo) {
		Mushaf fragment = new Mushaf();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("Mushaf_P_no", frameNo);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * When creating, retrieve this instance's number from its arguments.
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The host must be an Act_Pages, or this cast throws. Every later call reaches that
		// activity's views and fields through this static reference.
		parentActivity = (Act_Pages) getActivity();

		frame_no = getArguments() != null ? getArguments().getInt(
				"Mushaf_P_no") : 1;

		Act_Pages._contextFlag = 1;

		scrnDimnsn = new ScreenDimension(parentActivity);

		_MUSHAF_MODE = Act_Pages._MUSHAF_MODE;

		ayaData = new AyaData(parentActivity);

		if (Act_Pages._MUSHAF_MODE == _MM_DOUBLE_PAGE_FULL_VIEW
				|| Act_Pages._MUSHAF_MODE == _MM_DOUBLE_PAGE_SCROLL) {

			// Each frame shows two pages, so frame n ends on page 2n. Frame 1 covers pages 1 and
			// 2.
			p_no = frame_no * 2;

			mushafView = inflater.inflate(parentActivity.getMushafRootView(), container, false);
		} else {

			p_no = frame_no;
			rootLayoutId = parentActivity.getMushafRootView();
			mushafView = inflater.inflate(rootLayoutId, container, false);
		}

		// Must come before setMushafPageData: it finds _OddPageLayout and _EvenPageLayout, sets
		// the backgrounds and fills the page-number views that the page data goes into.
		setMushafLayout();

		// Loaded before the page data because head lines and the juz and sura headers in
		// createMushafData use this font.
		_HeadFont = FontCache.get("Lalithasaram/Data/QCF_BSML.TTF", parentActivity);

		setMushafPageData();

		setPageHead();

		// OptionPlay clicks go to this fragment's onClick, which starts continuous play from
		// c_aya.
		parentActivity.OptionPlay.setOnClickListener(this);
		// Play button state machine driven by its tag. On _NEED_PLAY it resumes the running
		// continuous player, or else starts or resumes single-aya play of c_aya. On _NEED_PAUSE it
		// pauses whichever player matches playinMode. On _NEED_DOWNLOAD it requests the sura
		// audio.
		parentActivity.ab_play.setOnClickListener(new View.OnClickListener() {
			private int playingSura;

			@Override
			public void onClick(View v) {

				// The tag must already hold an Integer; a null tag would throw while unboxing.
				if ((Integer) (parentActivity.ab_play.getTag()) == _NEED_PLAY) {

					if (playinMode == _CONTINUES_AYA_PLAY
							|| playinMode == _CONTINUES_QIRAT_PLAY) {
						if (playinMode == _CONTINUES_QIRAT_PLAY) {
							Act_Index.qirath.resume();
						} else {
							Act_Index.mushafPlayer.resume();

						}
						parentActivity.ab_play.setTag(_NEED_PAUSE);
						parentActivity.ab_play
								.setBackgroundResource(R.drawable.ab_pause);
					} else {
						playinMode = _SINGLE_AYA_PLAY;
						parentActivity.ab_play.setTag(_NEED_PAUSE);
						parentActivity.ab_stop.setVisibility(View.VISIBLE);
						parentActivity.ab_play
								.setBackgroundResource(R.drawable.ab_pause);
						playingAya = c_aya;
						playingSura = sura;

						// paused tells resuming a stopped-midway single aya apart from starting
						// c_aya from the beginning through playAya.
						if (paused) {
							Act_Index.mushafPlayer.resume();
						} else {
							playAya(playingAya);
						}
					}
				} else if ((Integer) (parentActivity.ab_play.getTag()) == _NEED_PAUSE) {
					parentActivity.ab_play.setTag(_NEED_PLAY);
					parentActivity.ab_play
							.setBackgroundResource(R.drawable.ab_play);
					if (playinMode == _CONTINUES_QIRAT_PLAY) {
						Act_Index.qirath.pause();

					} else {
						Act_Index.mushafPlayer.pause();
					}

					paused = true;
				} else if ((Integer) (parentActivity.ab_play.getTag()) == _NEED_DOWNLOAD) {
					// After the download request the button falls back to the play state and the
					// progress bar replaces the download label.
					parentActivity._Filemngmnt.downloadSura(sura);
					parentActivity.ab_play
							.setBackgroundResource(R.drawable.ab_play);
					parentActivity.ab_tv_sura_audio_download
							.setVisibility(View.INVISIBLE);
					parentActivity.ab_pb_playerNavigate
							.setVisibility(View.VISIBLE);
					parentActivity.ab_play.setTag(_NEED_PLAY);
					parentActivity.setActionBar_Visible(false);

				}
			}

		});

		// The download label does the same as the _NEED_DOWNLOAD branch of ab_play, so either
		// control starts the sura download.
		parentActivity.ab_tv_sura_audio_download
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						parentActivity._Filemngmnt.downloadSura(sura);
						parentActivity.ab_play
								.setBackgroundResource(R.drawable.ab_play);
						parentActivity.ab_tv_sura_audio_download
								.setVisibility(View.INVISIBLE);
						parentActivity.ab_pb_playerNavigate
								.setVisibility(View.VISIBLE);
						parentActivity.ab_play.setTag(_NEED_PLAY);
						parentActivity.setActionBar_Visible(false);
					}
				});

		// Stop clears paused and sets _NOT_PLAYING, so the next play tap starts a fresh single-aya
		// play instead of resuming.
		parentActivity.ab_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (playinMode == _CONTINUES_QIRAT_PLAY) {
					Act_Index.qirath.stop();
				} else {
					Act_Index.mushafPlayer.stop();

				}
				parentActivity.ab_play
						.setBackgroundResource(R.drawable.play);
				parentActivity.ab_play.setTag(_NEED_PLAY);
				paused = false;
				playinMode = _NOT_PLAYING;
				parentActivity.ab_stop.setVisibility(View.INVISIBLE);
				parentActivity.setActionBar_Visible(false);
			}
		});

		// Previous and next go to the player matching playinMode. Both leave the button showing
		// pause, since playback goes on at the new aya.
		parentActivity.ab_prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (playinMode == _CONTINUES_QIRAT_PLAY) {
					Act_Index.qirath.previous();
				} else {
					Act_Index.mushafPlayer.previous();
				}
				parentActivity.ab_play.setTag(_NEED_PAUSE);
				parentActivity.ab_play
						.setBackgroundResource(R.drawable.ab_pause);

			}
		});
		parentActivity.ab_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (playinMode == _CONTINUES_QIRAT_PLAY) {
					Act_Index.qirath.next();
				} else {
					Act_Index.mushafPlayer.next();
				}
				parentActivity.ab_play.setTag(_NEED_PAUSE);
				parentActivity.ab_play
						.setBackgroundResource(R.drawable.ab_pause);

			}
		});

		// Marks this view as a page root. getParentView climbs from a tapped TextView until it
		// finds a view carrying this tag.
		mushafView.setTag(R.id.mfrootview, 1);

		// Only a page that contains the aya to highlight takes over Act_Pages.CurrentPageView and
		// rebuilds the player bar. Other pages return with the bar untouched.
		if (ayaHighlighted) {

			Act_Pages.CurrentPageView = (ViewGroup) mushafView;

			// Turns the global id into the aya number inside its sura. An id of 0 (sura title)
			// skips the lookup and keeps the old sura_aya.
			if(_aya_to_start!=0){
				SQLiteDatabase db = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
				Cursor cur = db.rawQuery(" Select aya_no from t_aya where aya_id="
						+ _aya_to_start, null);
				if (cur != null) {
					cur.moveToFirst();
					sura_aya = cur.getInt(0);
				}
				cur.close();
				db.close();
			}
			
			// The three playing modes differ only in the single-aya flag given to the bar. With
			// _NOT_PLAYING the method returns early and the play button is left alone.
			switch (playinMode) {

			case _SINGLE_AYA_PLAY:

				
				parentActivity.createActionBar(highlightedSura, sura_aya,
						_aya_to_start);
				parentActivity.rl_ActionBarPlayer.setVisibility(View.VISIBLE);
				parentActivity.setActionBarModeSingleAya(true);
				break;
			case _CONTINUES_AYA_PLAY:

				
				parentActivity.createActionBar(highlightedSura, sura_aya,
						_aya_to_start);
				parentActivity.rl_ActionBarPlayer.setVisibility(View.VISIBLE);
				parentActivity.setActionBarModeSingleAya(false);
				break;
			case _CONTINUES_QIRAT_PLAY:

				
				parentActivity.createActionBar(highlightedSura, sura_aya,
						_aya_to_start);
				parentActivity.rl_ActionBarPlayer.setVisibility(View.VISIBLE);
				parentActivity.setActionBarModeSingleAya(false);
				break;
			default:
				return mushafView;
			}

			// Restores the button to match the shared paused flag, so a page created during
			// playback shows pause and one created while paused shows play.
			if (!paused) {

				parentActivity.ab_play.setTag(_NEED_PAUSE);
				parentActivity.ab_stop.setVisibility(View.VISIBLE);
				parentActivity.ab_play
						.setBackgroundResource(R.drawable.ab_pause);
			} else {
				parentActivity.ab_play.setTag(_NEED_PLAY);
				parentActivity.ab_stop.setVisibility(View.INVISIBLE);
				parentActivity.ab_play
						.setBackgroundResource(R.drawable.ab_play);
			}

		}

		return mushafView;
	}

	/**
	 * Chooses the page-number view: in the double modes odd pages use mf_pagenoodd and even pages
	 * mf_pagenoeven. Single modes always use the odd one.
	 */
	private void setPageNo(int p_no) {
		int pageNoId;

		if (_MUSHAF_MODE == _MM_DOUBLE_PAGE_FULL_VIEW
				|| _MUSHAF_MODE == _MM_DOUBLE_PAGE_SCROLL) {
			if (p_no % 2 == 1)
				pageNoId = R.id.mf_pagenoodd;
			else
				pageNoId = R.id.mf_pagenoeven;
		} else {
			pageNoId = R.id.mf_pagenoodd;
		}

		pageNoView = mushafView.findViewById(pageNoId);

		pageNoView.setText("" + p_no);
		pageNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyDevice._pageNo_Size);
		// The tag must be a TagedAyaData, because searchForTextView casts the tag of every tagged
		// TextView it walks.
		pageNoView.setTag(new TagedAyaData(-10, -10));

		// Pages 1 and 2 show no page number.
		if (p_no == 1 || p_no == 2) {
			pageNoView.setVisibility(View.INVISIBLE);
		}

	}

	private int _llEvenPage, _llOddPage;

	/**
	 * Select Mushaf Layout According to Mushaf Mode Portrait , Land etc.
	 */
	private void setMushafLayout() {
		// The same two layout ids are used in every mode; only the root views and backgrounds
		// differ.
		Act_Pages._contextFlag = 1;
		_llEvenPage = R.id.mf_lleven;
		_llOddPage = R.id.mf_llodd;

		switch (_MUSHAF_MODE) {
		case _MM_SINGLE_PORTRAIT:

			_MushafLayout = mushafView
					.findViewById(R.id.mfrootview);
			setSinglePageLayout();
			setPageNo(p_no);
			break;
		case _MM_SINGLE_LANDSCAPE:
			_MushafLayout = mushafView
					.findViewById(R.id.mfrootview);

			// Landscape single-page mode gets a fixed MyDevice._MushafLayoutHeight only when
			// _device is 3 or more; otherwise the layout keeps its inflated size.
			if(MyDevice._portOrLand==MyDevice._ORIENTATION_LAND&&MyDevice._device>=3)
				_MushafLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, MyDevice._MushafLayoutHeight));
			
			setSinglePageLayout();
			setPageNo(p_no);
			break;
		case _MM_DOUBLE_PAGE_SCROLL:

			// Both pages of the pair are labeled: p_no - 1 is the odd page and p_no the even one.
			setDoublePageLayout();
			setPageNo(p_no - 1);
			setPageNo(p_no);
			break;
		case _MM_DOUBLE_PAGE_FULL_VIEW: {

			// Full view gives both frames a fixed width and height from MyDevice so the two pages
			// sit side by side.
			FrameLayout frameEven = mushafView
					.findViewById(R.id.frameeven);
			FrameLayout frameOdd = mushafView
					.findViewById(R.id.frameeodd);
			frameEven.setLayoutParams(new LinearLayout.LayoutParams(
					(int) MyDevice._frameWidth, MyDevice._MushafLayoutHeight));
			frameOdd.setLayoutParams(new LinearLayout.LayoutParams(
					(int) MyDevice._frameWidth, MyDevice._MushafLayoutHeight));

			setDoublePageLayout();
			setPageNo(p_no - 1);
			setPageNo(p_no);
			break;
		}
		default:
			break;

		}
	}

	/**
	 * Layout for single page Mushaf
	 */

	private void setSinglePageLayout() {
		// Background by page: page 1 gets fathiha, page 2 bakara, other odd pages right_n and
		// other even pages left_n.
		_OddPageLayout = mushafView.findViewById(_llOddPage);
		_OddPageLayout.setOrientation(LinearLayout.VERTICAL);
		_OddPageLayout.setGravity(Gravity.CENTER);
		_OddPageLayout.setOnClickListener(this);
		if (p_no % 2 == 1) {
			if (p_no == 1)
				drawableResourceID = R.drawable.fathiha;
			else
				drawableResourceID = R.drawable.right_n;
		} else {
			if (p_no == 2)
				drawableResourceID = R.drawable.bakara;
			else
				drawableResourceID = R.drawable.left_n;
		}
		setDrawableForLayout(_MushafLayout, drawableResourceID);

	}

	/**
	 * Backgrounds come from a shared memory cache keyed by the resource id as a string, created
	 * lazily in Act_Main. Each resource is decoded once and reused by later fragments.
	 */
	private void setDrawableForLayout(View layoutToConfig, int drawableResID) {

		String drawableCacheKey = String.valueOf(drawableResID);

		if (Act_Main.drawableCache == null) {
			Act_Main.drawableCache = new DrawableCache();
		}

		Drawable drawable = Act_Main.drawableCache
				.getDrawableFromMemCache(drawableCacheKey);

		if (drawable != null) {

			layoutToConfig.setBackground(drawable);
		} else {

			// On a miss the decode size is at least the device-class minimum, with the bounds
			// swapped in landscape. With _device 4 and a 1280x720 landscape screen, the bounds are
			// 480 and 800, width = max(1280, 800) = 1280 and height = max(720, 480) = 720.
			if (MyDevice._device < 4) {
				widthRange = 320;
				heightRange = 480;
			} else if (MyDevice._device < 5) {
				widthRange = 480;
				heightRange = 800;
			} else {
				widthRange = 600;
				heightRange = 1024;
			}

			if (MyDevice._width > MyDevice._height) {
				width = Math.max(MyDevice._width, heightRange);
				height = Math.max(MyDevice._height, widthRange);
			} else {
				width = Math.max(MyDevice._width, widthRange);
				height = Math.max(MyDevice._height, heightRange);
			}

			loadBitmap(drawableResID, width, height, layoutToConfig);
		}

	}

	/**
	 * Decodes a sampled bitmap near the requested size, then caches and applies it under the same
	 * key setDrawableForLayout looks up, so the next request for this resource is a cache hit.
	 */
	private void loadBitmap(int resId, int reqWidth, int reqHeight,
			View viewToConfig) {

		Bitmap bitmap = BitmapLoader.decodeSampledBitmapFromResource(
				parentActivity.getResources(), resId, reqWidth, reqHeight);

		BitmapDrawable drawable = new BitmapDrawable(
				parentActivity.getResources(), bitmap);

		Act_Main.drawableCache.addDrawableToMemoryCache(String.valueOf(resId),
				drawable);

		viewToConfig.setBackground(drawable);

	}

	/**
	 * Land Scape Mode
	 */
	private void setDoublePageLayout() {

		// Both pages in the double modes take the same fixed height from
		// MyDevice._MushafLayoutHeight. Taps on either page root go to onClick.
		_OddPageLayout = mushafView.findViewById(_llOddPage);
		_OddPageLayout.setOrientation(LinearLayout.VERTICAL);
		_OddPageLayout.setGravity(Gravity.CENTER);

		_EvenPageLayout = mushafView.findViewById(_llEvenPage);
		_EvenPageLayout.setOrientation(LinearLayout.VERTICAL);
		_EvenPageLayout.setGravity(Gravity.CENTER);

		_MushafLayoutOdd = mushafView
				.findViewById(R.id.mfrootviewodd);
		_MushafLayoutEven = mushafView
				.findViewById(R.id.mfrootvieweven);

		_MushafLayoutEven.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, MyDevice._MushafLayoutHeight));

		_MushafLayoutOdd.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, MyDevice._MushafLayoutHeight));

		_MushafLayoutEven.setOnClickListener(this);
		_MushafLayoutOdd.setOnClickListener(this);

		// Only the frame holding pages 1 and 2 uses the fathiha and bakara backgrounds; every
		// other pair uses right_n and left_n.
		if (p_no == 2) {
			drawableResourceID_ODD = R.drawable.fathiha;
			drawableResourceID_EVEN = R.drawable.bakara;
		} else {
			drawableResourceID_ODD = R.drawable.right_n;
			drawableResourceID_EVEN = R.drawable.left_n;
		}

		setDrawableForLayout(_MushafLayoutOdd, drawableResourceID_ODD);
		setDrawableForLayout(_MushafLayoutEven, drawableResourceID_EVEN);

	}

	/**
	 * Set Page Data By Page object
	 */
	private void setMushafPageData() {
		// Double modes build the odd page first and the even page second. _Currentpage, _PageNo
		// and Act_Pages.s_no therefore end up describing the even page.
		switch (_MUSHAF_MODE) {
		case _MM_SINGLE_PORTRAIT:
			createMushafData(p_no, _OddPageLayout, 1);
			break;
		case _MM_SINGLE_LANDSCAPE:
			createMushafData(p_no, _OddPageLayout, 1);
			break;
		case _MM_DOUBLE_PAGE_SCROLL:
		case _MM_DOUBLE_PAGE_FULL_VIEW:
			createMushafData(p_no - 1, _OddPageLayout, 2);
			createMushafData(p_no, _EvenPageLayout, 2);
			break;
		default:
			break;

		}
	}

	/**
	 * As a side effect this moves Act_Pages.CurrentPageView to the tapped view's page. The view
	 * must be a TextView whose tag is a TagedAyaData.
	 */
	private TagedAyaData getSelectedTextViewTag(View view) {
		getParentView(view);
		TagedAyaData tg = (TagedAyaData) (((TextView) view).getTag());
		selected_id = tag_id;
		return tg;

	}

	/**
	 * Tag attached to each text view. c_aya_id holds a global aya id, or 0 and 1 for the two kinds
	 * of sura head line. s_id is the sura id of the line.
	 */
	public class TagedAyaData {
		public int c_aya_id;
		public int s_id;

		public TagedAyaData(int c_aya_id_a, int s_id_a) {
			c_aya_id = c_aya_id_a;
			s_id = s_id_a;
		}

		public TagedAyaData() {
			c_aya_id = 0;
			s_id = 0;
		}

		public int t_no;
	}

	/**
	 * Tap flow: find the page root, read the tag, look up the aya number, refresh the bookmark
	 * flag, rebuild the action bar, then highlight. paused is cleared so the next play tap starts
	 * this aya instead of resuming.
	 */
	protected void OnAyaTextViewClick(View view) {

		Act_Pages.ab_create_flag = 1;
		getParentView(view);
		TagedAyaData st = getSelectedTextViewTag(view);

		paused = false;
		sura = st.s_id;
		c_aya = st.c_aya_id;

		// An id of 0 marks the sura title line, which has no row in t_aya, so its aya number is
		// taken as 0.
		if (c_aya != 0) {
			SQLiteDatabase db = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
			Cursor cur = db.rawQuery(" Select aya_no from t_aya where aya_id="
					+ c_aya, null);
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				sura_aya = cur.getInt(0);
			}
			cur.close();
			db.close();

		} else
			sura_aya = 0;

		checkForBookMark(c_aya);

		parentActivity.createActionBar(sura, sura_aya, c_aya);

		highlightAya(c_aya, sura);

	}

	/**
	 * Looks for pages whose range s_aya to e_aya contains the id and that carry a 'page' bookmark.
	 * An aya 15 on a page spanning 10 to 20 matches if that page is bookmarked. The activity's
	 * _bookmarked flag is 1 on any match, otherwise 0.
	 */
	private void checkForBookMark(int ayaId) {
		SQLiteDatabase db = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		Cursor cur = db
				.rawQuery(
						" Select b_c_aya from t_ayawise_page as TAP,t_bookmark as TB  where  TAP.s_aya<="
								+ ayaId + " and TAP.e_aya>=" + ayaId
								+ " and TAP.p_id=TB.b_page and b_type='page'",
						null);

		if (cur.getCount() > 0)

			parentActivity._bookmarked = 1;
		else
			parentActivity._bookmarked = 0;

		cur.close();
		db.close();

	}

	/**
	 * Head tags get their own audio ids. Tag 0 plays sura + 7000 (7002 for sura 2); tag 1 plays id
	 * 1 and sets bismiPlayed. Any other id plays itself.
	 */
	private void playAya(int aya_id) {

		playinMode = _SINGLE_AYA_PLAY;
		highlightAya(aya_id, sura);

		if (aya_id == 0 || aya_id == 1) {
			if (aya_id == 0) {

				Act_Index.mushafPlayer.playAya(sura + 7000, _IN_MUSHAF);
				headPlayed = true;
				bismiPlayed = false;

			} else {
				Act_Index.mushafPlayer.playAya(1, _IN_MUSHAF);
				bismiPlayed = true;
			}
		} else {
			Act_Index.mushafPlayer.playAya(aya_id, _IN_MUSHAF);
			headPlayed = false;
		}

	}

	private int highlightedSura;

	/**
	 * Builds one page into mushafLayout. It loads the page font, walks Page.PageItems line by line
	 * giving aya ids to the segments, highlights _aya_to_start, then fills the juz, sura and
	 * page-number header views. If the font is missing, nothing is added.
	 */
	private void createMushafData(int p_no, LinearLayout mushafLayout,
			int pageMode) {

		// While audio plays, the highlight follows the player's aya. Otherwise it follows the last
		// aya selected through highlightAya.
		if (MushafPlayer._PLAYING) {
			_aya_to_start = c_aya;
			_sura_to_start = sura;
		} else {
			_aya_to_start = Act_Pages.loadingAya;
			_sura_to_start = Act_Pages.loadingSura;
		}

		String pageNo;

		// Font files above page 2 use three-digit numbers. Page 5 gives QCF_P005.TTF, page 45
		// QCF_P045.TTF and page 120 QCF_P120.TTF. Pages 1 and 2 stay unpadded.
		if (p_no > 2) {
			pageNo = "";

			if (p_no < 100)
				pageNo = "0";

			if (p_no < 10)
				pageNo = "0" + pageNo;
		} else
			pageNo = "";
		pageNo = pageNo + p_no;// p_no :page_no to be displayed

		_PageFont = FontCache.get("Lalithasaram/Data/QCF_P" + pageNo + ".TTF",
				parentActivity);

		// A null font sets notPresent and skips the whole page body and header.
		if (_PageFont == null) {
			notPresent = true;
		} else {
			notPresent = false;

			_PageNo = p_no;
			
			// Loads the page, publishes its sura number through Act_Pages.s_no, and keeps the page
			// so its _sAya can seed the aya counter.
			Act_Pages.s_no = (_Currentpage = parentActivity._OBJ
					.loadPageObj(_PageNo))._sNo;

			_Currentpage.loadMushafData();

			_aya_id = _Currentpage._sAya;

			_aya_cut_flag = false;

			// Single-page mode outside the _LAND configuration uses the S sizes; everything else
			// uses the defaults.
			if (pageMode == oddPage
					&& MyDevice._deviceConfig != MyDevice._LAND) {
				_suraTextSize = MyDevice._SsuraTextSize;
				_suraTextHight = MyDevice._SsuraTextHight;
				_headTextSize = MyDevice._SheadTextSize;
				_headTextHieght = MyDevice._SheadTextHieght;

			} else {
				_suraTextSize = MyDevice._suraTextSize;
				_suraTextHight = MyDevice._suraTextHight;
				_headTextSize = MyDevice._headTextSize;
				_headTextHieght = MyDevice._headTextHieght;

			}

			int size = Page.PageItems.size();

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			// Pages with exactly eight lines use the first-page text sizes and padding and get an
			// empty head block before the lines. A matching one is added after them. They also
			// skip the juz and sura header later.
			if (size == 8) {

				if (pageMode == oddPage
						&& MyDevice._deviceConfig != MyDevice._LAND) {
					_suraTextSize = _SfirstPageTextSize;
					_headPadding = MyDevice._SheadPadding;
					_suraTextHight = _SfirstPageTextHight;

				} else {

					_headPadding = MyDevice._headPadding;
					_suraTextSize = _DfirstPageTextSize;
					_suraTextHight = _DfirstPageTextHight;
				}
				LinearLayout HeadLayout = new LinearLayout(parentActivity);
				HeadLayout.setOrientation(LinearLayout.VERTICAL);
				HeadLayout.setGravity(Gravity.CENTER);
				TextView sura_head = new TextView(parentActivity);

				HeadLayout.addView(sura_head);

				mushafLayout.addView(HeadLayout);

			}

			// Kept across lines, so a head line is tagged 1 when its _lineId is 0 and 0 when it is
			// -1.
			int headTextViewTag = -1;

			String line;
			String[] segments;

			for (int line_id = 0; line_id < size; line_id++) {// Loop for
																// lines

				LinearLayout _LineLayout = new LinearLayout(parentActivity);
				_LineLayout.setOrientation(LinearLayout.HORIZONTAL);

				_LineLayout.setGravity(Gravity.CENTER);
				line = Page.PageItems.get(line_id)._lineData;

				// More than one segment means the line holds several ayas or parts of ayas. Each
				// segment becomes its own TextView in a horizontal row.
				if ((segments = line.split("\u258c")).length > 1) {
					int _no_of_tv = segments.length;
					// Segments are numbered from the running _aya_id. With 3 segments starting at
					// A, the reverse loop tags them A+2, A+1 and A, and the addition after the loop
					// leaves _aya_id at A+3 for the next line. If the previous line ended mid-aya,
					// the decrement below shifts every segment down by one, so segment 0 carries the
					// id of the aya that was cut.
					_aya_id = _aya_id + _no_of_tv;

					// When the previous line ended inside an aya, one is taken off so the first
					// part on this line reuses that aya's id.
					if (_aya_cut_flag) {
						_aya_id--;
						_aya_cut_flag = false;
					}

					segments = line.split("\\\u258c");

					// Segments are walked from last to first and each view is appended in that
					// order, so segment 0 is the last view added to the row.
					for (int i = _no_of_tv - 1; i >= 0; i--) {
						_aya_id--;
						TextView TV_aya = new TextView(parentActivity);
						if (_PageNo == 215)
							TV_aya.setPadding(0, 0, 0, 0);

						TV_aya.setFocusable(true);
						// A long press opens the aya menu (onCreateContextMenu).
						registerForContextMenu(TV_aya);

						TV_aya.setHeight(_suraTextHight);

						TV_aya.setTag(new TagedAyaData(_aya_id, Page.PageItems
								.get(line_id)._suraId));

						TV_aya.setTypeface(_PageFont);
						TV_aya.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								_suraTextSize);

						TV_aya.setBackgroundResource(android.R.color.transparent);
						TV_aya.setGravity(Gravity.CENTER);

						// The view matching the aya to start is colored and remembered, so
						// onCreateView knows to restore the player bar for this page.
						if (_aya_id != _aya_to_start) {
							TV_aya.setTextColor(ColorStateList
									.valueOf(Color.BLACK));
						} else {
							ayaHighlighted = true;
							highlightedSura = Page.PageItems.get(line_id)._suraId;
							TV_aya.setTextColor(ContextCompat.getColor(
									getActivity(), R.color.highlight_color));
						}

						int aya_end = segments[i].length();
						// Adding "aa" keeps split from dropping an empty piece after a split
						// marker at the end. A segment "xyz▼" becomes "xyz▼aa" and splits into two
						// pieces, the cut flag is set, and aya_end 4 - 1 = 3 leaves "xyz". Without
						// a marker the substring only removes the "aa".
						segments[i] = segments[i] + "aa";

						// a split marker means the aya continues on the next line
						if (segments[i].split("\u25bc").length == 2) {
							_aya_cut_flag = true;
							aya_end--;
						}
						segments[i] = segments[i].substring(0, aya_end);
						StringBuffer strBuff = new StringBuffer(segments[i]);

						// The stored text is reversed, so it is reversed back before display. The
						// marker is replaced by NUL, which trim removes only at either end.
						String ayaText = strBuff.reverse().toString();
						if (i == 0)
							TV_aya.setText(ayaText.replace('\u258c', '\0')
									.trim() + " ");
						else
							TV_aya.setText(ayaText.replace('\u258c', '\0')
									.trim());

						TV_aya.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								OnAyaTextViewClick(arg0);

							}
						});

						// For this one aya id the view is given an explicit width of 1.01 times
						// the measured text width instead of wrap_content.
						if (_aya_id == 1421) {
							float width = new Wrapper().getTextSize(TV_aya, TV_aya
									.getText().toString());
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									((int) (width * 1.01)),
									_suraTextHight);
							params.addRule(RelativeLayout.CENTER_IN_PARENT);

							_LineLayout.addView(TV_aya, params);
						}

						else
							_LineLayout.addView(TV_aya, layoutParams);
					}
					mushafLayout.addView(_LineLayout);
					_aya_id = _aya_id + _no_of_tv;

				} else {
					// A line with no segment marker is either a head line (_lineId 0 or -1) or
					// holds one aya or one part of an aya.
					TextView TV_aya = new TextView(parentActivity);

					TV_aya.setFocusable(true);
					// A long press opens the aya menu (onCreateContextMenu).
					registerForContextMenu(TV_aya);
					TV_aya.setHeight(_suraTextHight);
					// A cut from the previous line makes this line reuse the same id before it is
					// tagged.
					if (_aya_cut_flag) {
						_aya_id--;
						_aya_cut_flag = false;
					}

					TV_aya.setTag(new TagedAyaData(_aya_id, Page.PageItems
							.get(line_id)._suraId));

					TV_aya.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							_suraTextSize);

					if (Page.PageItems.get(line_id)._lineId == 0
							|| Page.PageItems.get(line_id)._lineId == -1) {

						int headLineId = Page.PageItems.get(line_id)._lineId;

						if (headLineId == 0) {
							headTextViewTag = 1;
						}
						if (headLineId == -1) {
							headTextViewTag = 0;
						}

						// Head tags 0 and 1 occur in every sura, so the sura has to match as well
						// as the tag.
						if (headTextViewTag == _aya_to_start
								&& Page.PageItems.get(line_id)._suraId == _sura_to_start) {
							ayaHighlighted = true;
							highlightedSura = Page.PageItems
									.get(line_id)._suraId;
							TV_aya.setTextColor(ContextCompat.getColor(
									getActivity(), R.color.highlight_color));
						} else {

							TV_aya.setTextColor(ColorStateList
									.valueOf(Color.BLACK));
						}

						TV_aya.setTag(new TagedAyaData(headTextViewTag,
								Page.PageItems.get(line_id)._suraId));

						TV_aya.setTypeface(_HeadFont);
						TV_aya.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								_headTextSize);

						// Page 2 scales the head height: times 1.3 in portrait, and times 0.8 in
						// landscape when _device is below 7. A base of 50 gives 65 or 40.
						if (p_no == 2
								&& MyDevice._portOrLand == MyDevice._ORIENTATION_PORT)
							TV_aya.setHeight((int) (_headTextHieght * 1.3f));
						else if (p_no == 2
								&& MyDevice._portOrLand == MyDevice._ORIENTATION_LAND
								&& MyDevice._device < 7)
							TV_aya.setHeight((int) (_headTextHieght * 0.8f));
						else
							TV_aya.setHeight(_headTextHieght);

						TV_aya.setPadding(0, _headPadding, 0, 0);
						// Single-page mode caps the head width at _SHeadWidth; double modes leave
						// it uncapped.
						if (pageMode == oddPage)
							TV_aya.setMaxWidth(_SHeadWidth);

						StringBuffer strBuff = new StringBuffer(line);
						TV_aya.setText(strBuff.reverse().toString()
								.replace('\u258c', '\0').trim());

						TV_aya.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								OnAyaTextViewClick(v);
							}
						});

						// sura title line gets the decorated head frame
						if (headTextViewTag == 0) {
							// Three nested layouts: headBlock centers the group, padLayout adds
							// the top gap, and headLayout draws the surahead background behind the
							// title text.
							LinearLayout headBlock = new LinearLayout(
									parentActivity);
							LinearLayout headLayout = new LinearLayout(
									parentActivity);

							LinearLayout padLayout = new LinearLayout(
									parentActivity);
							if (pageMode == oddPage
									&& MyDevice._deviceConfig != MyDevice._LAND) {

								// The top padding takes a sixth of the head height and the framed
								// head takes the rest. With a height of 60 the padding is 10 and
								// the frame 50, which fills the 60 given to headBlock.
								padLayout
										.setPadding(
												0,
												MyDevice._SheadTextHieght / 6,
												0, 0);
								headLayout.setBackgroundResource(R.drawable.surahead);

								headLayout.setGravity(Gravity.CENTER_HORIZONTAL);
								headBlock.setGravity(Gravity.CENTER);

								padLayout.addView(headLayout,
										MyDevice._SHeadWidth,
										MyDevice._SheadTextHieght
												- MyDevice._SheadTextHieght / 6);

								headBlock.addView(padLayout, MyDevice._SHeadWidth,
										MyDevice._SheadTextHieght);
								headLayout.addView(TV_aya);

							}

							else {

								// Double mode, or the _LAND configuration, uses a quarter of the
								// head height as the gap. A height of 80 gives padding 20 and a
								// frame of 60.
								padLayout.setPadding(0,
										MyDevice._headTextHieght / 4, 0, 0);
								headLayout.setBackgroundResource(R.drawable.surahead);
								headLayout.setGravity(Gravity.CENTER_HORIZONTAL);
								padLayout.addView(headLayout,
										MyDevice._DHeadWidth,
										MyDevice._headTextHieght
												- MyDevice._headTextHieght / 4);
								headBlock.setGravity(Gravity.CENTER);
								headBlock.addView(padLayout,
										MyDevice._DHeadWidth,
										MyDevice._headTextHieght);

								headLayout.addView(TV_aya);

							}
							// Checks the fragment's field, not the page being built. In the double
							// modes both pages of the frame holding pages 1 and 2 skip the
							// decorated title.
							if (this.p_no != 1 && this.p_no != 2)
								mushafLayout.addView(headBlock);

						} else {

							// Tag 1 head lines go straight into the page without a frame.
							mushafLayout.addView(TV_aya, layoutParams);
						}

					}

					else {

						TV_aya.setTag(new TagedAyaData(_aya_id, Page.PageItems
								.get(line_id)._suraId));

						TV_aya.setTypeface(_PageFont);
						TV_aya.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								_suraTextSize);
						TV_aya.setGravity(Gravity.CENTER_VERTICAL);

						if (_aya_id != _aya_to_start) {
							TV_aya.setTextColor(ColorStateList
									.valueOf(Color.BLACK));
						}
						else {
							ayaHighlighted = true;
							highlightedSura = Page.PageItems.get(line_id)._suraId;
							TV_aya.setTextColor(ContextCompat.getColor(
									getActivity(), R.color.highlight_color));
						}

						// The counter moves past this aya at once, then moves back below if the
						// line ends with a split marker. Starting at A, a split line leaves A for
						// the next line and a whole line leaves A + 1. Unlike the segment branch,
						// the cut flag is cleared here.
						_aya_id++;
						int aya_end = line.length();
						line = line + "aa";

						if (line.split("\u25bc").length == 2) {
							_aya_cut_flag = true;
							aya_end--;
						}
						line = line.substring(0, aya_end);
						StringBuffer strBuff = new StringBuffer(line);

						String ayaText = strBuff.reverse().toString();
						TV_aya.setText(ayaText.replace('\u258c', '\0').trim()
								+ " ");

						TV_aya.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								OnAyaTextViewClick(arg0);

							}
						});

						mushafLayout.addView(TV_aya, layoutParams);

						if (_aya_cut_flag) {
							_aya_id--;
							_aya_cut_flag = false;
						}

					}
				}

			}

			// Closing spacer that matches the one added before the lines of an eight-line page.
			if (size == 8) {
				LinearLayout HeadLayout = new LinearLayout(parentActivity);
				HeadLayout.setOrientation(LinearLayout.VERTICAL);
				HeadLayout.setGravity(Gravity.CENTER);
				TextView sura_head = new TextView(parentActivity);

				HeadLayout.addView(sura_head);

				mushafLayout.addView(HeadLayout);
			}

			// In the _LAND configuration the single-mode juz and sura sizes take the double
			// values. The fields keep these values for later pages.
			if (MyDevice._deviceConfig == MyDevice._LAND) {
				_Sjuz = MyDevice._Djuz;
				_Ssura = MyDevice._Dsura;
			}

/*************header updating**************/
			int pageNoId = 0;
			// Header views by case: single-page mode fills the odd header with S sizes, the odd
			// page of a pair fills the odd header with D sizes and offsets, and the even page
			// fills the even header. Eight-line pages fill none of them.
			if (pageMode == oddPage) {
				pageNoId = R.id.mf_pagenoodd;
				if (size != 8) {
					_tvJuz = mushafView.findViewById(R.id.mf_oddjuz);
					_tvSura = mushafView
							.findViewById(R.id.mf_oddsura);
					_tvSura.setTypeface(_HeadFont);
					_tvJuz.setTypeface(_HeadFont);
					_tvJuz.setTextSize(TypedValue.COMPLEX_UNIT_PX, _Sjuz);
					_tvSura.setTextSize(TypedValue.COMPLEX_UNIT_PX, _Ssura);
					_tvJuz.setText(_Currentpage.j_name);
					_tvSura.setText(Page.s_name);
					_tvSura.setPadding(0, 10, 40, 0);
					_tvJuz.setPadding(0, 0, 20, 0);
					_tvJuz.setMaxHeight(MyDevice._SPageHeadHeight);
					_tvSura.setMaxHeight(MyDevice._SPageHeadHeight);

				}

			} else if (p_no % 2 == 1) {
				if (size != 8) {
					pageNoId = R.id.mf_pagenoodd;
					_tvJuz = mushafView.findViewById(R.id.mf_oddjuz);
					_tvSura = mushafView
							.findViewById(R.id.mf_oddsura);
					_tvJuz.setHeight(MyDevice._DPageHeadHeight);
					_tvSura.setHeight(MyDevice._DPageHeadHeight);
					_tvJuz.setPadding(0, MyDevice._DJuzTopPadding, 0, 0);
					_tvSura.setPadding(0, MyDevice._DSuraTopPadding, 0, 0);
					_tvSura.setTypeface(_HeadFont);
					_tvJuz.setTypeface(_HeadFont);
					_tvJuz.setTextSize(TypedValue.COMPLEX_UNIT_PX, _Djuz);
					_tvSura.setTextSize(TypedValue.COMPLEX_UNIT_PX, _Dsura);
					_tvJuz.setText(_Currentpage.j_name);
					_tvSura.setText(Page.s_name);

				}

			} else if (size != 8) {
				pageNoId = R.id.mf_pagenoeven;
				_tvEJuz = mushafView.findViewById(R.id.mf_evenjuz);
				_tvESura = mushafView.findViewById(R.id.mf_evensura);
				_tvEJuz.setHeight(MyDevice._DPageHeadHeight);
				_tvESura.setHeight(MyDevice._DPageHeadHeight);
				_tvEJuz.setPadding(0, MyDevice._DJuzTopPadding, 0, 0);
				_tvESura.setPadding(0, MyDevice._DSuraTopPadding, 0, 0);
				_tvESura.setTypeface(_HeadFont);
				_tvEJuz.setTypeface(_HeadFont);
				_tvEJuz.setTextSize(TypedValue.COMPLEX_UNIT_PX, _Djuz);
				_tvESura.setTextSize(TypedValue.COMPLEX_UNIT_PX, _Dsura);
				_tvEJuz.setText(_Currentpage.j_name);
				_tvESura.setText(Page.s_name);
			}
/*****************************************/		
			
			
			pageNoView = mushafView.findViewById(pageNoId);
			// Tested against the fragment's p_no, so the whole frame holding pages 1 and 2 leaves
			// its page-number text as set earlier.
			if (this.p_no != 1 && this.p_no != 2) {
				pageNoView.setText(p_no + "");
				pageNoView.setPadding(0, 0, 0, 10);

				pageNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyDevice._pageNo_Size);
			}

		}

	}

	/**
	 * Juz and sura header views for the even and odd page, found by createMushafData.
	 */
	private TextView _tvEJuz;
	private TextView _tvESura;
	private TextView _tvJuz;
	private TextView _tvSura;

	private void setPageHead() {

	}

	/**
	 * Saving the aya in Act_Pages.loadingAya and loadingSura makes pages built later highlight it
	 * too while nothing is playing, since createMushafData reads them.
	 */
	public void highlightAya(int c_aya, int sr) {

		Act_Pages.loadingAya = c_aya;
		Act_Pages.loadingSura = sr;
		searchForTextView(Act_Pages.CurrentPageView, c_aya, sr);

	}

	/**
	 * Depth-first walk of the page. Every tagged TextView is recolored: dark red (153, 0, 0) for
	 * matches, black otherwise. Any child that is not a TextView must be a ViewGroup, or the cast
	 * fails.
	 */
	private void searchForTextView(ViewGroup activeView, int c_aya, int sr) {

		int childCount_Active = activeView.getChildCount();

		int counter = 0;
		for (int i = 0; i < childCount_Active; i++) {

			if ((activeView.getChildAt(i) instanceof TextView)) {

				TextView childTextView = (TextView) activeView.getChildAt(i);
				if (childTextView.getTag() != null) {
					TagedAyaData data = (TagedAyaData) childTextView.getTag();

					if (data.c_aya_id == c_aya && data.s_id == sr) {

						// counter is local to each call, so in each group the first matching view
						// takes focus and later parts of the same aya only change color.
						if (counter == 0) {
							childTextView.requestFocus();
							counter = 1;
						}

						int color = Color.rgb(153, 0, 0);
						childTextView.setTextColor(color);

					} else {
						childTextView.setTextColor(Color.BLACK);

					}

				}
			} else {

				ViewGroup childGroup = (ViewGroup) activeView
						.getChildAt(i);
				searchForTextView(childGroup, c_aya, sr);
			}

		}

	}

	/**
	 * Climbs parents recursively until it reaches a view tagged with R.id.mfrootview by
	 * onCreateView. That root becomes Act_Pages.CurrentPageView, the target of later highlights.
	 */
	public void getParentView(View v) {

		View parent = (View) v.getParent();
		if ((parent.getTag(R.id.mfrootview)) == null) {
			getParentView(parent);
		} else {

			currentRootView_Id = (Integer) parent.getTag(R.id.mfrootview);

			Act_Pages.CurrentPageView = ((ViewGroup) parent);

		}
	}

	@Override
	public void onClick(View v) {

		// OptionPlay shows the player bar in continuous mode and plays from c_aya to the end of
		// the page.
		if (v.getId() == R.id.OptionPlay) {

			parentActivity.rl_ActionBarPlayer.setVisibility(View.VISIBLE);
			parentActivity.setActionBarModeSingleAya(false);

			parentActivity.ab_play.setTag(_NEED_PAUSE);
			parentActivity.ab_play.setBackgroundResource(R.drawable.ab_pause);
			parentActivity.ab_tv_sura_audio_download
					.setVisibility(View.INVISIBLE);

			parentActivity.ab_pb_playerNavigate.setVisibility(View.VISIBLE);
			parentActivity.rl_ActionBarOptions.setVisibility(View.GONE);

			continuesPlay(c_aya, _IN_MUSHAF, -1);

		} else if (!(v instanceof TextView)) {
			// Taps on the page background rebuild the action bar for the current selection and
			// hide it. Aya text views have their own listeners.
			parentActivity.createActionBar(sura, sura_aya, c_aya);
			parentActivity.setActionBar_Visible(false);
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		// The menu is inflated before the try block, so it still appears if reading the tag or the
		// database throws. The header and _aya_info then stay as they were before.
		super.onCreateContextMenu(menu, v, menuInfo);

		getActivity().getMenuInflater().inflate(R.menu.mushaf_context_menu,
				menu);

		try {

			// Sets c_aya, sura and sura_aya, which onContextItemSelected relies on; this method
			// must run before it.
			c_aya = getSelectedTextViewTag(v).c_aya_id;
			sura = getSelectedTextViewTag(v).s_id;
			menu.setHeaderTitle("Lalithasaram");

			if (c_aya != 0) {
				SQLiteDatabase db = Lalithasaram.getDB().dbhlpr
						.getReadableDatabase();
				Cursor cur = db
						.rawQuery(
								" Select aya_no from t_aya where aya_id="
										+ c_aya, null);
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					sura_aya = cur.getInt(0);
				}
				cur.close();
				db.close();

			} else
				sura_aya = 0;

			highlightAya(c_aya, sura);

			// Kept for the translation dialog that the meaning item opens.
			_aya_info = ayaData.get_aya_info(sura, sura_aya, c_aya);
			menu.setHeaderIcon(R.drawable.ic_launcher);

		} catch (Exception e) {
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Each copy item places different text in the clipboard; its label is also the toast text.
		// Play from aya starts continuous playback at the selected aya through continuesPlay.
		switch (item.getItemId()) {

		case R.id.cm_m_show_meaning:
			String meaning = ayaData
					.getAyaMeaningWithOutTail(c_aya, sura, sura_aya);

			MyDialogBuilder.getTranslationDialog(getActivity(), meaning, _aya_info,
					sura, sura_aya, c_aya);

			return true;
		case R.id.cm_m_copy_aya: {

			data = Act_Pages.shdat.getAya(sura, c_aya);
			copyToClipBoard(data, "Aya");
			return true;

		}

		case R.id.cm_m_copy_ayanmeaning: {
			data = Act_Pages.shdat.getBoth(sura, c_aya);
			copyToClipBoard(data, "Aya and Meaning");

			return true;

		}

		case R.id.cm_m_copy_meaning:

			data = Act_Pages.shdat.getAyaMeaning(sura, c_aya);
			copyToClipBoard(data, "Aya Meaning");

			return true;

		case R.id.cm_m_copy_word_meaning: {
			data = Act_Pages.shdat.getWordMeaning(c_aya);
			copyToClipBoard(data, "With Word Meaning");
			return true;
		}

		case R.id.cm_m_l_play_from_aya:

			parentActivity.rl_ActionBarPlayer.setVisibility(View.VISIBLE);
			parentActivity.setActionBarModeSingleAya(false);

			parentActivity.ab_play.setTag(_NEED_PAUSE);
			parentActivity.ab_play.setBackgroundResource(R.drawable.ab_pause);
			parentActivity.ab_tv_sura_audio_download
					.setVisibility(View.INVISIBLE);

			parentActivity.ab_pb_playerNavigate.setVisibility(View.VISIBLE);

			parentActivity.ab_pb_playerNavigate.setVisibility(View.VISIBLE);

			continuesPlay(c_aya, _IN_MUSHAF, -1);
			return true;

		}

		return super.onContextItemSelected(item);
	}

	/**
	 * Stops whichever player playinMode names, switches to continuous qirath mode, then plays from
	 * c_aya to _eAya of the chosen page. The page is either the one passed in or derived from the
	 * pager position.
	 */
	public void qiratPlay(int aya_id, int sura_id, int _page_no) {

		if (playinMode == _CONTINUES_QIRAT_PLAY)
			Act_Index.qirath.stop();
		else if (playinMode == _CONTINUES_AYA_PLAY
				|| playinMode == _SINGLE_AYA_PLAY)
			Act_Index.mushafPlayer.stop();

		playinMode = _CONTINUES_QIRAT_PLAY;

		if (_page_no != -1) {

			_Currentpage = parentActivity._OBJ.loadPageObj(_page_no);
		} else {
			if (_Currentpage == null)
				_Currentpage = parentActivity._OBJ
						.loadPageObj((Act_Pages.mPager.getCurrentItem() + 1));
			// The page is the one on screen, in the pager's reversed numbering as in continuesPlay.
			if (_Currentpage._eAya <= c_aya || _Currentpage._sAya > c_aya)

				if (_MUSHAF_MODE == _MM_DOUBLE_PAGE_FULL_VIEW
						|| _MUSHAF_MODE == _MM_DOUBLE_PAGE_SCROLL) {
					p_no = (MyDevice._fragmentCount - Act_Pages.mPager.getCurrentItem()) * 2;

					_Currentpage = parentActivity._OBJ.loadPageObj(p_no);
				} else {
					p_no = MyDevice._fragmentCount - Act_Pages.mPager.getCurrentItem();

					_Currentpage = parentActivity._OBJ.loadPageObj(p_no);
				}

		}

		parentActivity.ab_stop.setVisibility(View.VISIBLE);

		// Plays from the static c_aya, not from the aya_id argument.
		Act_Index.qirath.playQirath(c_aya, _Currentpage._eAya, 1);

	}

	public void continuesPlay(int aya_id, int sura_id, int _page_no) {
		// Play mode 1 (qirath only) plays through the qirath player.
		if (Lalithasaram.appSettings.playerMode == 1) {
			// Qirath-only mode hands its arguments straight to qiratPlay and skips the aya player.
			qiratPlay(aya_id, sura_id, _page_no);
			return;
		}

		// Any exception here ends the call without starting playback or showing the stop button.
		try {
			if (playinMode == _CONTINUES_QIRAT_PLAY)
				Act_Index.qirath.stop();
			else if (playinMode == _CONTINUES_AYA_PLAY
					|| playinMode == _SINGLE_AYA_PLAY)
				Act_Index.mushafPlayer.stop();

			playinMode = _CONTINUES_AYA_PLAY;

			if (_page_no != -1) {

				_Currentpage = parentActivity._OBJ.loadPageObj(_page_no);
			} else {
				if (_Currentpage == null)
					_Currentpage = parentActivity._OBJ
							.loadPageObj((MyDevice._fragmentCount - Act_Pages.mPager
									.getCurrentItem() + 1));

				// The page is kept only when _sAya <= aya_id < _eAya. With a range of 10 to 20,
				// aya 15 keeps it and aya 20 reloads from the pager.
				if (_Currentpage._eAya <= aya_id || _Currentpage._sAya > aya_id)

					if (_MUSHAF_MODE == _MM_DOUBLE_PAGE_FULL_VIEW
							|| _MUSHAF_MODE == _MM_DOUBLE_PAGE_SCROLL) {
						// The pager runs backwards through the pages. With _fragmentCount 100,
						// item 3 gives frame 97, whose second page is 194, in double modes and
						// page 97 in single modes.
						p_no = (MyDevice._fragmentCount
								- Act_Pages.mPager.getCurrentItem()) * 2;

						_Currentpage = parentActivity._OBJ.loadPageObj(p_no);
					} else {
						p_no = MyDevice._fragmentCount
								- Act_Pages.mPager.getCurrentItem();

						_Currentpage = parentActivity._OBJ.loadPageObj(p_no);
					}

			}

			parentActivity.ab_stop.setVisibility(View.VISIBLE);

			// Plays from aya_id to the page's _eAya. The range ends at the page boundary, and
			// onPlayEnd then decides what comes next.
			Act_Index.mushafPlayer.playAyas(aya_id, _Currentpage._eAya,
					sura_id, 0);
		} catch (Exception e) {

		}

	}

	/**
	 * The clipboard entry's label is the same text shown in the toast.
	 */
	private void copyToClipBoard(String data, String mesg) {

		ClipboardManager clipboard = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);

		ClipData clip = ClipData.newPlainText(mesg, data);
		clipboard.setPrimaryClip(clip);

		Toast.makeText(parentActivity, mesg + " copied to clip board.",
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onDestroy() {

		// Emptying the parent of each page layout detaches all page views before the fragment is
		// destroyed.
		sBackgroundOdd = ContextCompat.getDrawable(getActivity(),
				R.drawable.one);
		sBackgroundEven = ContextCompat
				.getDrawable(getActivity(), R.drawable.one);

		switch (_MUSHAF_MODE) {
		case _MM_SINGLE_PORTRAIT:

			if (_MushafLayout.getParent() != null)
				((ViewGroup) _MushafLayout.getParent()).removeAllViews();

			break;
		case _MM_SINGLE_LANDSCAPE:
			if (_MushafLayout.getParent() != null)
				((ViewGroup) _MushafLayout.getParent()).removeAllViews();

			break;
		case _MM_DOUBLE_PAGE_SCROLL:
		case _MM_DOUBLE_PAGE_FULL_VIEW:
			if (_MushafLayoutOdd.getParent() != null)
				((ViewGroup) _MushafLayoutOdd.getParent()).removeAllViews();
			if (_MushafLayoutEven.getParent() != null)
				((ViewGroup) _MushafLayoutEven.getParent()).removeAllViews();
			break;
		default:
			break;

		}

		super.onDestroy();
	}

	public void onPlayEnd() {

		// Playback ends fully unless a continuous mode is active and c_aya is below 6236. In that
		// case pagePlayEnded carries on to the next aya.
		if (!(playinMode == _CONTINUES_AYA_PLAY || playinMode == _CONTINUES_QIRAT_PLAY)
				|| c_aya >= 6236) {

			playinMode = _NOT_PLAYING;
			parentActivity.ab_play
					.setBackgroundResource(R.drawable.play);
			parentActivity.ab_stop.setVisibility(View.INVISIBLE);
			parentActivity.ab_next.setVisibility(View.INVISIBLE);
			parentActivity.ab_prev.setVisibility(View.INVISIBLE);
			parentActivity.rl_ActionBarPlayer.setVisibility(View.GONE);
			parentActivity.ab_play.setTag(_NEED_PLAY);
			// 6236 here marks that no further aya is queued.
			c_aya = 6236;

		} else {

			pagePlayEnded();

		}

	}

	/**
	 * Finds the page of the aya after the last one played and moves the pager there. Playback on
	 * the next page is either left to Act_Pages.NEW_PAGE_PLAY or started directly here.
	 */
	private void pagePlayEnded() {

		int targetPageCount;
		parentActivity.currentItem = Act_Pages.mPager.getCurrentItem();

		// MushafPlayer._cont_aya_id is taken as the last aya played, so the next one is one past
		// it.
		c_aya = MushafPlayer._cont_aya_id + 1;
		int p_no = Lalithasaram.getDB().getPageForAyaFromDBForMushaf(c_aya);

		// Converts the page of the next aya into a pager index counted from the end. In double
		// modes pages 7 and 8 give frame (7 + 1) / 2 = 4, and with _fragmentCount 100 the pager
		// target is 96.
		if (Act_Pages._MUSHAF_MODE == _MM_DOUBLE_PAGE_FULL_VIEW
				|| Act_Pages._MUSHAF_MODE == _MM_DOUBLE_PAGE_SCROLL)
			targetPageCount = (p_no + 1) / 2;
		else
			targetPageCount = p_no;

		int pagerTargetCount = MyDevice._fragmentCount - targetPageCount;

		// An adjacent target sets NEW_PAGE_PLAY and only turns the pager. Otherwise playback
		// restarts here first; this includes a target equal to the current item, such as moving
		// from page 7 to page 8 inside frame 4 in the double modes.
		if (parentActivity.currentItem + 1 == pagerTargetCount
				|| parentActivity.currentItem - 1 == pagerTargetCount) {

			Act_Pages.mPager.setCurrentItem(pagerTargetCount);
			Act_Pages.NEW_PAGE_PLAY = true;

		} else {

			if (playinMode == _CONTINUES_AYA_PLAY)
				continuesPlay(MushafPlayer._cont_aya_id + 1, _IN_MUSHAF, -1);
			else
				qiratPlay(MushafPlayer._cont_aya_id + 1, 0, -1);

			Act_Pages.mPager.setCurrentItem(pagerTargetCount);
		}

		// Shows the action bar again after the pager has moved or playback has resumed.
		parentActivity.setActionBar_Visible(true);

	}

}
