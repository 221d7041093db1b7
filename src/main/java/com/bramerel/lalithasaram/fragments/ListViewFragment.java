/*
 * Shows one or two Mushaf pages as lists of ayas with their meanings inside the parent activity's
 * pager, and drives aya audio from the selected row. onCreate works out the page number and the
 * aya to open on. onCreateView then loads the page's aya_id range, fills one or two ListViews from
 * the aya table, and binds the activity's shared action-bar buttons to the list player or the
 * qirath player, chosen by the static play mode in Mushaf. Selection state (sura, c_aya, sura_aya,
 * paused) and the page range (_CurrentPage, secondPageStartAya, where -1 means one page) are
 * static, so every instance and the activity share them. A PageChangeEvent from the bus refreshes
 * the static Odd_l/Even_l from the pager's current fragment, and highlightAya picks between them
 * to colour the playing aya.
 */
package com.bramerel.lalithasaram.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.Page;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Main;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_WordMeaning;
import com.bramerel.lalithasaram.activities.PageChangeEvent;
import com.bramerel.lalithasaram.cache.DrawableCache;
import com.bramerel.lalithasaram.cache.FontCache;
import com.bramerel.lalithasaram.datastructures.MushafListItem;
import com.bramerel.lalithasaram.datastructures.TagAyaData;
import com.bramerel.lalithasaram.dimension.ListViewDimensions;
import com.bramerel.lalithasaram.dimension.MyDevice;
import com.bramerel.lalithasaram.listadapters.ListViewSCA;
import com.bramerel.lalithasaram.qirathplayer.QirathPlayerControll;
import com.bramerel.lalithasaram.utilities.BitmapLoader;
import com.bramerel.lalithasaram.utilities.player.ListPlayer;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so taps on the activity's player strip (rl_ActionBarPlayer) come
 * to onClick below.
 */
public class ListViewFragment extends Fragment implements View.OnClickListener {
	private int _pageView = 0;
	private boolean bismiPlayed=false;
	private boolean headPlayed=false;
	/**
	 * Passed as the inMushaf argument to the list player's playAya and playAyas calls.
	 */
	int _IN_MUSHAF=2;
	/**
	 * Passed to Page.loadPage when the page object is built in onCreateView.
	 */
	private int _LIST=1;
	private Cursor cr;
	private SQLiteDatabase sqldb;
	private ArrayList<MushafListItem>items;
	/**
	 * Page number taken from the arguments. On landscape tablets it is turned into the first page
	 * of a spread, and the play and long-press handlers overwrite it later.
	 */
	private int p_no;
	public int pageno;
	public int playingAya;
	/**
	 * Static, so pausing in one fragment makes the next play tap in any fragment resume instead of
	 * restarting.
	 */
	public static boolean paused;
	/**
	 * Selection shared by all instances: c_aya is the aya_id (_continueId) of the last tapped row,
	 * and sura and sura_aya come from the same row.
	 */
	public static int c_aya,sura_aya,sura;
	private static int c_ayah;
	/**
	 * Static, so whichever fragment last built lists or started play sets the split that
	 * setSelectedList uses for every instance.
	 */
	public static int secondPageStartAya;
	/**
	 * First aya_id of the range being played; highlightAya subtracts it from an aya_id to get a
	 * row position.
	 */
	private static int c_start_aya;
	private int c_aya_id;
	/**
	 * Tag values stored on ab_play; the play button's listener reads the tag to decide whether the
	 * tap plays, pauses or downloads.
	 */
	public static final int _NEED_PLAY=0;
	public static final int _NEED_PAUSE=1;
	public static final int _NEED_DOWNLOAD=2;
	/**
	 * Static handle to the hosting activity, set in onCreate; all button and bar updates go
	 * through it.
	 */
	public static Act_Pages parentActivity;
	public static ListViewDimensions.Dimension dimension;
	/**
	 * Page range holder with _sAya.._eAya. In two-page handling it is changed to span both pages,
	 * with _sAya taken from the first page.
	 */
	private static Page _CurrentPage;
	ListViewSCA sca;
	View fragView = null,layoutView=null;
	public static TagAyaData ayaTagData;
	Typeface HeadFont;
	private LinearLayout _mfLlRootView,_mfLlRootViewOdd,_mfLlRootViewEven;
	private int _ODD=1,_EVEN=2;
	/**
	 * Set in onCreateView to 2 (two lists) or 1 (one list); continuesPlay and qirathPlay test it
	 * for 2 or 3 to rebuild a two-page range.
	 */
	private int _MUSHAF_MODE = -1;
	private int _MM_DOUBLE_PAGE_VIEW = 2;
	private int _MM_SINGLE_PAGE_VIEW = 1;
	private String data;
	/**
	 * Static lists filled by getLists from the pager's current fragment; setSelectedList copies
	 * one of them into Act_Pages.selectedList.
	 */
	private static ListView Odd_l,Even_l;
	ListView listView,Odd_listView,Even_listView;
	private ListView LIST_VIEW;
	/**
	 * Static flag set by init before the fragment exists and passed to every ListViewSCA this
	 * class builds.
	 */
	private static boolean ShowWordMeaning;
	ListViewDimensions LstViewDimnsns;
	private static final int _MUSHAF_VIEW=0,_LIST_VIEW=1;
	/**
	 * Set by getListView: 0 while the first list is built, 1 for the second.
	 */
	public static int READER=-1;
	private static final int _SHARE_ITEM_shareaya=0,
	_SHARE_ITEM_sharemeaning=1,_SHARE_ITEM_shareboth=2,_SHARE_ITEM_shareayaaudio=3;
	
	/**
	 * The page number goes into the arguments so it survives re-creation of the fragment. The
	 * word-meaning flag goes into a static field that every instance shares.
	 */
	public static ListViewFragment init(int p_no,boolean wordMeaning) {
		ShowWordMeaning=wordMeaning;
		ListViewFragment f = new ListViewFragment();

		Bundle args = new Bundle();
		args.putInt("List_P_no", p_no);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The drawable cache is created once and shared; setDrawableForLayout depends on it being
		// present.
		if(Act_Main.drawableCache==null)
		{
			Act_Main.drawableCache= new DrawableCache();
		}
		
		// When the list player is already running, the list opens on the aya that is playing.
		// Otherwise it opens on the aya the activity asked to load, and getListView selects that
		// row.
		if (ListPlayer._PLAYING) {
			Mushaf._aya_to_start = Mushaf.c_aya;
			Mushaf._sura_to_start = Mushaf.sura;
		} else {
			Mushaf._aya_to_start = Act_Pages.loadingAya;
			Mushaf._sura_to_start=Act_Pages.loadingSura;
		}
		
		Act_Pages._contextFlag=_LIST_VIEW;
		c_aya=sura_aya=sura=0;
		
		// Device configuration must be read before MyDevice._device and _portOrLand are tested
		// below and in onCreateView.
		MyDevice.getDeviceConfig(getActivity());
		
		parentActivity = (Act_Pages) getActivity();
		parentActivity._OBJ = (Lalithasaram) parentActivity.getApplication();
		// Registration lets onPageChange receive PageChangeEvent; onDestroy unregisters.
		Lalithasaram.bus.register(this);
		// Without arguments the fragment shows page 1.
		p_no = getArguments() != null ? getArguments().getInt("List_P_no") : 1;

		// Landscape tablets show two pages per pager item, so argument n becomes page 2n-1.
		// Argument 3 gives page 5, shown with page 6.
		if(MyDevice._device>=7 && MyDevice._portOrLand==MyDevice._ORIENTATION_LAND)
			p_no=(p_no*2)-1;
		pageno=p_no;
		HeadFont = FontCache.get("Lalithasaram/Data/QCF_BSML.TTF", getActivity());
				
		LstViewDimnsns=new ListViewDimensions();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Act_Pages._contextFlag = 1;
		// Loads the page object whose _sAya/_eAya bound the rows that getListView queries.
		_CurrentPage= parentActivity._OBJ.loadPageObj(p_no);
		_CurrentPage.loadPage(_LIST);
		
		Act_Pages.s_no=_CurrentPage._sNo;
		// dimension is static; the adapter, page-number views and the word-meaning menu item all
		// read it.
		dimension=LstViewDimnsns.getDimensions(getActivity());

		
		// Uses the same test as onCreate, so p_no is already the odd page of the spread here.
		if(MyDevice._device>=7 && MyDevice._portOrLand==MyDevice._ORIENTATION_LAND)
		{
			
			layoutView = inflater.inflate(
					R.layout.double_listview_fragment, container, false);
			Odd_listView=layoutView.findViewById(R.id.lf_listodd);
			Even_listView=layoutView.findViewById(R.id.lf_listeven);
			
			// Tag 1, stored under the list's own id, is what getList looks for when it searches a
			// view tree.
			Odd_listView.setTag(R.id.lf_listodd, 1);
			Even_listView.setTag(R.id.lf_listeven, 1);
			
			_mfLlRootViewOdd=layoutView.findViewById(R.id.lfrootviewodd);
			_mfLlRootViewEven=layoutView.findViewById(R.id.lfrootvieweven);
			
			// The odd page gets the right-hand background and the even page the left-hand one.
			setDrawableForLayout(_mfLlRootViewOdd, R.drawable.list_right_n);
			setDrawableForLayout(_mfLlRootViewEven, R.drawable.list_left_n);
			
			LinearLayout ll = layoutView.findViewById(R.id.lf_llodd);
			// The odd list's left padding is reduced by 10 units scaled by xScale; its other sides
			// keep the normal padding.
			ll.setPadding(
					(int) (dimension.listLayoutPaddingLeft - (LstViewDimnsns.xScale*10)),
					dimension.listLayoutPaddingTop,
					dimension.listLayoutPaddingRight,
					dimension.listLayoutPaddingBottom);
			
			ll = layoutView.findViewById(R.id.lf_lleven);
			ll.setPadding(
					dimension.listLayoutPaddingLeft,
					dimension.listLayoutPaddingTop,
					dimension.listLayoutPaddingRight,
					dimension.listLayoutPaddingBottom);
			// Order matters: the first list is filled from the current page, then nextPage()
			// advances _CurrentPage. Only after that does secondPageStartAya hold the second page's first aya,
			// which setSelectedList uses to pick a list.
			getListView(Odd_listView,0);	
			_CurrentPage.nextPage();
			secondPageStartAya = _CurrentPage._sAya;
			getListView(Even_listView,1);				
			
			TextView TvPageNoO = layoutView.findViewById(R.id.lf_pagenoodd);
			TextView TvPageNoE = layoutView.findViewById(R.id.lf_pageneven);
			
			TvPageNoO.setTextSize(TypedValue.COMPLEX_UNIT_SP,dimension.pageNoTextsize);
			TvPageNoE.setTextSize(TypedValue.COMPLEX_UNIT_SP,dimension.pageNoTextsize);
					
			// The two page numbers shown are p_no and p_no+1, for example 5 and 6.
			TvPageNoO.setText(""+p_no);
			TvPageNoE.setText("" + (p_no+1));
			// Both page-number views get tag 10, as the single-page view does.
			TvPageNoO.setTag(10);
			TvPageNoE.setTag(10);
			// secondPageStartAya keeps the second page's first aya here; the single-page branch sets it to -1,
			// which other methods read as "one page only".
			_MUSHAF_MODE = _MM_DOUBLE_PAGE_VIEW;
		} else {
			_MUSHAF_MODE = _MM_SINGLE_PAGE_VIEW;
			secondPageStartAya = -1;
			layoutView = inflater.inflate(
					R.layout.listviewfragment_x, container, false);
			
			LinearLayout ll = layoutView.findViewById(R.id.lf_lllvodd);
			_mfLlRootView=layoutView.findViewById(R.id.llrootview);
			
			int resource = 0;
			// Landscape single page uses the wide background. In portrait, odd pages use the
			// right-hand one and even pages the left-hand one, so page 7 gets list_right_n.
			if (MyDevice._portOrLand == MyDevice._ORIENTATION_LAND) {
				resource = R.drawable.list_land;
			} else if (p_no % 2 == 1) {
				resource=R.drawable.list_right_n;				
			} else 
				resource=R.drawable.list_left_n;
			setDrawableForLayout(_mfLlRootView,resource);
	
			ll.setPadding(dimension.listLayoutPaddingLeft,
					dimension.listLayoutPaddingTop,
					dimension.listLayoutPaddingRight,
					dimension.listLayoutPaddingBottom);

			listView = layoutView.findViewById(R.id.lvflistodd);
			listView.setTag(R.id.lf_listodd, 1);
			getListView(listView,0);			
			
			TextView TvS = layoutView.findViewById(R.id.lf_pagenoodd);
			// Text size is given in pixels here, while the two-page branch uses scaled pixels.
			TvS.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimension.pageNoTextsize);
			TvS.setPadding(0, 0, 0, dimension.pageNoPadding);
			TvS.setText(""+p_no);
			TvS.setTag(10);
		}

		// The root is tagged with R.id.mfrootview so getParentView can find it by climbing the
		// view parents.
		layoutView.setTag(R.id.mfrootview,1);
		// The action-bar views belong to the activity and are shared, so each fragment that builds
		// its view rebinds these listeners and the latest fragment wins.
		parentActivity.rl_ActionBarPlayer.setOnClickListener(this);
		
		parentActivity.ab_play.setOnClickListener(new View.OnClickListener() {
			int playingSura;

			@Override
			public void onClick(View v) {
				
				// Play state: outside the continuous modes this plays or resumes the single aya
				// c_aya. Inside them it resumes the player for that mode.
				if ((Integer) parentActivity.ab_play.getTag() == _NEED_PLAY) {
					if (Mushaf.playinMode!=Mushaf._CONTINUES_AYA_PLAY && Mushaf.playinMode!=Mushaf._CONTINUES_QIRAT_PLAY) {
						Mushaf.playinMode=Mushaf._SINGLE_AYA_PLAY;
						parentActivity.ab_play.setTag(_NEED_PAUSE);
						parentActivity.ab_stop.setVisibility(View.VISIBLE);
						parentActivity.ab_play
								.setBackgroundResource(R.drawable.ab_pause);

						// Plays the row last tapped, because c_aya is set by the item click
						// handler.
						playingAya = c_aya;
						playingSura = sura;
						if (paused) 
							Act_Index.listPlayer.resume();
						 else 
							playAya(playingAya);
						
					} else {
						if(Mushaf.playinMode==Mushaf._CONTINUES_AYA_PLAY)
							Act_Index.listPlayer.resume();
						else if(Mushaf.playinMode==Mushaf._CONTINUES_QIRAT_PLAY)
							Act_Index.qirath.resume();
						parentActivity.ab_play.setTag(_NEED_PAUSE);
						parentActivity.ab_play
								.setBackgroundResource(R.drawable.ab_pause);						
					}
				}

				else if ((Integer) parentActivity.ab_play.getTag() == _NEED_PAUSE) {
					// Pausing sets paused so the next play tap resumes rather than restarting from
					// c_aya.
					parentActivity.ab_play.setTag(_NEED_PLAY);
					parentActivity.ab_play
							.setBackgroundResource(R.drawable.ab_play);
					if(Mushaf.playinMode!=Mushaf._CONTINUES_QIRAT_PLAY)
						Act_Index.listPlayer.pause();
					else
						Act_Index.qirath.pause();
					paused = true;					
				} else if((Integer) parentActivity.ab_play.getTag() == _NEED_DOWNLOAD)
				{
					// The download is skipped in qirath mode. In both cases the button returns to
					// the play state and the progress view replaces the download text.
					if (Mushaf.playinMode != Mushaf._CONTINUES_QIRAT_PLAY)
						parentActivity._Filemngmnt.downloadSura(sura);
					parentActivity.ab_play
							.setBackgroundResource(R.drawable.ab_play);
					parentActivity.ab_tv_sura_audio_download.setVisibility(View.INVISIBLE);
					parentActivity.ab_pb_playerNavigate.setVisibility(View.VISIBLE);
					parentActivity.ab_play.setTag(_NEED_PLAY);
					parentActivity.setActionBar_Visible(false);
				}
			}
		});

		parentActivity.ab_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Stops the player for the current mode, then clears paused and the mode so the
				// next play starts fresh.
				if (Mushaf.playinMode != Mushaf._CONTINUES_QIRAT_PLAY)
					Act_Index.listPlayer.stop();
				else
					Act_Index.qirath.stop();
				parentActivity.ab_play
						.setBackgroundResource(R.drawable.play);
				parentActivity.ab_play.setTag(_NEED_PLAY);
				paused = false;
				Mushaf.playinMode=Mushaf._NOT_PLAYING;
				parentActivity.ab_stop.setVisibility(View.INVISIBLE);
				parentActivity.setActionBar_Visible(false);
			}
		});

		parentActivity.OptionPlay
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts continuous play from the selected aya c_aya to the end of the
						// page range, with the bar in multi-aya mode and the button showing pause.
						Mushaf.playinMode=Mushaf._CONTINUES_AYA_PLAY;
						parentActivity.createActionBar(0, 0, 0);
						parentActivity.rl_ActionBarPlayer
						.setVisibility(View.VISIBLE);
						parentActivity.setActionBarModeSingleAya(false);
						
						parentActivity.ab_play.setTag(_NEED_PAUSE);
						parentActivity.ab_play
								.setBackgroundResource(R.drawable.ab_pause);
						
						parentActivity.ab_tv_sura_audio_download.setVisibility(View.INVISIBLE);
						parentActivity.ab_pb_playerNavigate.setVisibility(View.VISIBLE);

						c_start_aya = _CurrentPage._sAya;
						System.out.println("start aya="+c_start_aya);
						System.out.println("aya="+Mushaf.c_aya);
						System.out.println("end aya="+_CurrentPage._eAya);
						
						// secondPageStartAya == -1 means single-page mode, so only one list is looked up.
						if (secondPageStartAya == -1)
							getLists(false,ListViewFragment.this);
						else 
							getLists(true,ListViewFragment.this);						
										
						parentActivity.rl_ActionBarOptions.setVisibility(View.GONE);																	
						
						// A page of -1 makes continuesPlay take its range from _CurrentPage,
						// reloading from the pager position when c_aya lies outside that range.
						continuesPlay(c_aya, _CurrentPage._eAya,_IN_MUSHAF, -1);
					}
				});		
		
		parentActivity.ab_prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous and next go to whichever player matches the current mode.
				if (Mushaf.playinMode != Mushaf._CONTINUES_QIRAT_PLAY)
					Act_Index.listPlayer.previous();
				else
					Act_Index.qirath.previous();
			}
		});

		parentActivity.ab_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Mushaf.playinMode != Mushaf._CONTINUES_QIRAT_PLAY)
					Act_Index.listPlayer.next();
				else
					Act_Index.qirath.next();
			}
		});	
		
		if(Mushaf.playinMode==Mushaf._CONTINUES_AYA_PLAY || Mushaf.playinMode==Mushaf._CONTINUES_QIRAT_PLAY)
		{
			// The aya playing stays: a page built beside it while it plays would else reset it.
			parentActivity.createActionBar(Mushaf.sura, Mushaf.sura_aya, Mushaf.c_aya);
			parentActivity.setActionBarModeSingleAya(false);
		}
		
		// If either player is still running when a new page view is built, the button must show
		// pause so the next tap pauses.
		if(ListPlayer._PLAYING || QirathPlayerControll._PLAYING)
		{
			parentActivity.ab_play.setTag(_NEED_PAUSE);
			parentActivity.ab_play.setBackgroundResource(R.drawable.ab_pause);
		}
		
		return layoutView;
	}
	
	/**
	 * Fills Lv with the ayas of _CurrentPage, from _sAya to _eAya inclusive and ordered by aya_id,
	 * leaving out a fixed set of aya_id values. The list fields then point at Lv.
	 */
	private void getListView(ListView Lv,int reader)
	{
		// listView and LIST_VIEW end up on the last list built, so in two-page mode listView is
		// the even list; getLists relies on that field only in single-page mode.
		listView=Lv;
		LIST_VIEW=listView;
		READER=reader;
		sqldb = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		
		// Column order matters: the loop below reads the columns by index 0 to 4 (aya_no, aya,
		// meaning, aya_id, s_no).
		String qry = "select aya_no as _id,aya as aya,meaning," +
				"aya_id,s_no from t_aya as A where A.aya_id>=" + _CurrentPage._sAya + " and "
				+ " A.aya_id<= " + _CurrentPage._eAya 
				+ " and A.aya_id<>297 and A.aya_id<>399 "
				+ "and A.aya_id<>1528 and A.aya_id<>2441 and A.aya_id<>2729 and A.aya_id<>3008 and A.aya_id<>3025 and "
				+ "A.aya_id<>3797 and A.aya_id<>3811 and A.aya_id<>4205 and A.aya_id<>4207 and A.aya_id<>4360 and "
				+ "A.aya_id<>4458 and A.aya_id<>4738 and A.aya_id<>4835 and A.aya_id<>5400 and A.aya_id<>5416 and "
				+ "A.aya_id<>5536 and A.aya_id<>5546 and A.aya_id<>5889 and A.aya_id<>6116 order by A.aya_id";
		
		cr = sqldb.rawQuery(qry, null);

		items = new ArrayList<MushafListItem>();		
		// Each row is copied into a MushafListItem; an empty range yields an empty list and no
		// rows.
		while (cr.moveToNext()) {
			MushafListItem item = new MushafListItem();
			item._ayaNo=cr.getInt(0);
			item._aya=cr.getString(1);
			item._ayaMeaning=cr.getString(2);
			item._ayaId = cr.getInt(3);
			item._suraId = cr.getInt(4);			
			items.add(item);
		}
		
		// The cursor and database are closed before the adapter is built, which works because the
		// items already hold copied values.
		releaseDB();
		sca = new ListViewSCA(parentActivity, R.layout.listviewrow, items,
				dimension,ShowWordMeaning);
		
		listView.setAdapter(sca);
		// A long press on a row opens the aya menu (onCreateContextMenu).
		registerForContextMenu(listView);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	// Records the first visible row once, the first time it is above 0. highlightAya
            	// subtracts it and resets it to 0; for example, a scroll that shows row 3 first
            	// sets h_change to 3.
            	if(firstVisibleItem>0 && h_change==0)            		
            		h_change=firstVisibleItem;            	           
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {

				ListViewSCA.ViewHolder viewHolder = (ListViewSCA.ViewHolder) view
						.getTag();
				sura_aya = viewHolder.sura_aya;

				// Restores the previously highlighted row: a meaning view tagged 1 gets the shaded
				// colour, any other gets the plain colour.
				if (Act_Index.oldviewHolder != null) {
					if ((Integer) Act_Index.oldviewHolder._meaning.getTag() == 1) {
						Act_Index.oldviewHolder._meaning
								.setBackgroundResource(R.color.bg_yelloshadea);
						Act_Index.oldviewHolder._aya
								.setBackgroundResource(R.color.bg_yelloshadea);
						Act_Index.oldviewHolder._id
								.setBackgroundResource(R.color.bg_yelloshadea);
						Act_Index.oldviewHolder.meaningLayout
						.setBackgroundResource(R.color.bg_yelloshadea);
						Act_Index.oldviewHolder.ayaLayout
						.setBackgroundResource(R.color.bg_yelloshadea);

					} else {
						Act_Index.oldviewHolder._meaning
								.setBackgroundResource(R.color.bg_yelloa);
						Act_Index.oldviewHolder._aya
								.setBackgroundResource(R.color.bg_yelloa);
						Act_Index.oldviewHolder._id
								.setBackgroundResource(R.color.bg_yelloa);
						Act_Index.oldviewHolder.meaningLayout
						.setBackgroundResource(R.color.bg_yelloa);
						Act_Index.oldviewHolder.ayaLayout
						.setBackgroundResource(R.color.bg_yelloa);
					}
				}

				viewHolder._meaning
						.setBackgroundResource(R.color.sleceted_list_item);
				viewHolder._aya
						.setBackgroundResource(R.color.sleceted_list_item);
				viewHolder._id
						.setBackgroundResource(R.color.sleceted_list_item);
				viewHolder.meaningLayout
				.setBackgroundResource(R.color.sleceted_list_item);
				viewHolder.ayaLayout
				.setBackgroundResource(R.color.sleceted_list_item);

				// The tapped row becomes the one to restore on the next tap or in colorAya.
				Act_Index.oldviewHolder = viewHolder;
				paused = false;
				sura = viewHolder._suraNo;
				c_aya = viewHolder._continueId;
				sura_aya = viewHolder.sura_aya;
				
				// The bookmark flag must be set on the activity before createActionBar builds the
				// bar for this aya.
				checkForBookMark(c_aya);
				Act_Pages.ab_create_flag = 1;

				// A tap during continuous play keeps that mode; otherwise the mode is cleared so
				// the play button starts a single aya.
				if(Mushaf.playinMode!=Mushaf._CONTINUES_AYA_PLAY && Mushaf.playinMode!=Mushaf._CONTINUES_QIRAT_PLAY)
					Mushaf.playinMode=Mushaf._NOT_PLAYING;
				parentActivity.createActionBar(sura, sura_aya, c_aya);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> adapter, View view,
							int position, long id) {
						ListViewSCA.ViewHolder viewHolder = (ListViewSCA.ViewHolder) view
								.getTag();
						sura_aya = viewHolder.sura_aya;

						if (Act_Index.oldviewHolder != null) {
							if ((Integer) Act_Index.oldviewHolder._meaning
									.getTag() == 1) {
								Act_Index.oldviewHolder._meaning
										.setBackgroundResource(R.color.bg_yelloshadea);
								Act_Index.oldviewHolder._aya
										.setBackgroundResource(R.color.bg_yelloshadea);
								Act_Index.oldviewHolder._id
										.setBackgroundResource(R.color.bg_yelloshadea);
								Act_Index.oldviewHolder.meaningLayout
										.setBackgroundResource(R.color.bg_yelloshadea);
								Act_Index.oldviewHolder.ayaLayout
										.setBackgroundResource(R.color.bg_yelloshadea);

							} else {
								Act_Index.oldviewHolder._meaning
										.setBackgroundResource(R.color.bg_yelloa);
								Act_Index.oldviewHolder._aya
										.setBackgroundResource(R.color.bg_yelloa);
								Act_Index.oldviewHolder._id
										.setBackgroundResource(R.color.bg_yelloa);
								Act_Index.oldviewHolder.meaningLayout
										.setBackgroundResource(R.color.bg_yelloa);
								Act_Index.oldviewHolder.ayaLayout
										.setBackgroundResource(R.color.bg_yelloa);
							}
						}
						viewHolder._meaning
								.setBackgroundResource(R.color.sleceted_list_item);
						viewHolder._aya
								.setBackgroundResource(R.color.sleceted_list_item);
						viewHolder._id
								.setBackgroundResource(R.color.sleceted_list_item);
						viewHolder.meaningLayout
								.setBackgroundResource(R.color.sleceted_list_item);
						viewHolder.ayaLayout
								.setBackgroundResource(R.color.sleceted_list_item);

						Act_Index.oldviewHolder = viewHolder;
						paused = false;
						sura = viewHolder._suraNo;
						c_aya = viewHolder._continueId;
						sura_aya = viewHolder.sura_aya;
						
						// Copies the selection into Mushaf so that play from the context menu
						// starts at the long-pressed aya.
						Mushaf.sura=sura;
						Mushaf.sura_aya=sura_aya;
						Mushaf.c_aya=c_aya;
						
						checkForBookMark(c_aya);
						Act_Pages.ab_create_flag = 1;
						

						// Pager items run in reverse, so the page number is _fragmentCount minus
						// the item index. In two-page modes that is the spread, whose first page
						// is twice it less 1.
						p_no = Act_Pages.mPager.getCurrentItem();

						if (Act_Pages._MUSHAF_MODE == Act_Pages._MM_DOUBLE_PAGE_FULL_VIEW
								|| Act_Pages._MUSHAF_MODE == Act_Pages._MM_DOUBLE_PAGE_SCROLL) {
							
							// Example: _fragmentCount 302 and item 300 give spread 2, so pages 3
							// and 4 are loaded and swapped into one range.
							p_no=(MyDevice._fragmentCount-p_no)*2-1;
							secondPageStartAya = 0;
							_CurrentPage = parentActivity._OBJ
									.loadPageObj(p_no);
							secondPageStartAya = _CurrentPage._sAya;
							_CurrentPage = parentActivity._OBJ
									.loadPageObj(p_no + 1);
							// Same swap as getListRange: _CurrentPage spans both pages and secondPageStartAya
							// holds the second page's first aya.
							int temp = _CurrentPage._sAya;
							_CurrentPage._sAya = secondPageStartAya;
							secondPageStartAya = temp;
						} else 
						{				
							// Example: _fragmentCount 604 and item 600 load page 4, after which
							// p_no is left at 5.
							p_no=MyDevice._fragmentCount - p_no;
							_CurrentPage = parentActivity._OBJ.loadPageObj(p_no);
							secondPageStartAya = -1;						
							p_no = p_no + 1;
						}
						// Returning false leaves the long press unconsumed, so the list goes on to
						// open the context menu registered in getListView.
						return false;
					}
				});
		
		// Example: page starts at aya_id 100 and the start aya is 104, so row 4 is selected.
		// The start aya is kept, so ListViewSCA highlights its row when the row is drawn.
		if(_CurrentPage._sAya<=Mushaf._aya_to_start && Mushaf._aya_to_start<=_CurrentPage._eAya)
		{
			int position=Mushaf._aya_to_start-_CurrentPage._sAya;
			listView.setSelection(position);
		}
		
		
		
	}
	

	/**
	 * Sets the activity's _bookmarked to 1 when a page-type bookmark exists on a page whose
	 * s_aya..e_aya range contains cId, and to 0 otherwise. It opens and closes its own database
	 * handle.
	 */
	private void checkForBookMark(int cId) {
		SQLiteDatabase sql = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		Cursor cursor = sql
				.rawQuery(
						" Select b_c_aya from t_ayawise_page as TAP,t_bookmark as TB " +
								" where  TAP.s_aya<="
								+ cId
								+ " and TAP.e_aya>="
								+ cId
								+ " and TAP.p_id=TB.b_page and b_type='page'", null);
		if (cursor.getCount() > 0) {
			parentActivity._bookmarked = 1;
			

		}

		else
			parentActivity._bookmarked = 0;

		cursor.close();
		sql.close();
	}
	
	

	/**
	 * Nulling the fields after closing makes a second call do nothing.
	 */
	private void releaseDB() {
		if (cr != null) {
			cr.close();
			cr = null;
		}
		if (sqldb != null) {
			sqldb.close();
			sqldb = null;
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops bus events from reaching this fragment after it is destroyed.
		Lalithasaram.bus.unregister(this);
		
		((ViewGroup) layoutView).removeAllViews();
	}

	/**
	 * Refreshes Odd_l/Even_l from the fragment now shown in the pager, so later highlighting uses
	 * its lists.
	 */
	@Subscribe
	public void onPageChange(PageChangeEvent event) {
		if (secondPageStartAya == -1)			
			getLists(false,this);
		else 
			getLists(true,this);		

	}



	/**
	 * Static, so the scroll offset recorded by any list is consumed by the next highlightAya call
	 * from any instance.
	 */
	public static int pos=-1,h_change;
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater mi = getActivity().getMenuInflater();
		mi.inflate(R.menu.list_context_menu, menu);
		// The long-pressed list becomes selectedList, so later highlighting goes to that list.
		Act_Pages.selectedList=(ListView)v;
		menu.setHeaderTitle("Lalithasaram");
		menu.setHeaderIcon(R.drawable.ic_launcher);
	}

	/**
	 * Every item acts on c_aya, which the long-press handler sets before the menu opens.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// check selected menu item
		final int value = item.getItemId();
		if (value == R.id.cm_m_word_meaning) {
			Intent i = new Intent(parentActivity, Act_WordMeaning.class);
			Bundle b = new Bundle();
			b.putInt("c_aya", c_aya);
			// The Arabic text size is raised by a fifth, so 30 becomes 36.
			int size=(int)(dimension.arabiFontsize*1.2);
			b.putInt("ArabSize", size);
			b.putInt("MalSize", dimension.malayalamFontsize);
			i.putExtras(b);
			startActivity(i);
			return true;
		} else if (value == R.id.cm_m_copy_aya) {
			data=Act_Pages.shdat.getAya(0, c_aya);
			copyToClipBoard(data,"Aya");		
			return true;
		} else if (value == R.id.cm_m_copy_ayanmeaning) {
			data=Act_Pages.shdat.getBoth(0, c_aya);
			copyToClipBoard(data,"Aya and Meaning");
			return true;
		} else if (value == R.id.cm_m_copy_meaning) {
			data=Act_Pages.shdat.getAyaMeaning(0, c_aya);
			copyToClipBoard(data,"Aya Meaning");
			return true;
		} else if (value == R.id.cm_m_copy_word_meaning) {
			data=Act_Pages.shdat.getWordMeaning(c_aya);
			copyToClipBoard(data,"With Word Meaning");
			return true;
		}
		else if (value == R.id.cm_m_l_play_from_aya) {
			// Same steps as the OptionPlay handler, starting from the long-pressed aya.
			Mushaf.playinMode=Mushaf._CONTINUES_AYA_PLAY;
			parentActivity.createActionBar(0, 0, 0);
			parentActivity.rl_ActionBarPlayer
			.setVisibility(View.VISIBLE);
			parentActivity.setActionBarModeSingleAya(false);
			
			parentActivity.ab_play.setTag(_NEED_PAUSE);
			parentActivity.ab_play
					.setBackgroundResource(R.drawable.ab_pause);
			
			parentActivity.ab_tv_sura_audio_download.setVisibility(View.INVISIBLE);
			parentActivity.ab_pb_playerNavigate.setVisibility(View.VISIBLE);

			c_start_aya = _CurrentPage._sAya;
			System.out.println("start aya="+c_start_aya);
			System.out.println("aya="+Mushaf.c_aya);
			System.out.println("end aya="+_CurrentPage._eAya);
			
			if (secondPageStartAya == -1)
				getLists(false,ListViewFragment.this);
			else 
				getLists(true,ListViewFragment.this);				
			
			continuesPlay(c_aya, _CurrentPage._eAya,_IN_MUSHAF, -1);
			
			return true;
		}  
		else {
			// item not found
			return super.onContextItemSelected(item);
		} 
	}
	
	/**
	 * Stops whichever player is running, switches to continuous aya play and plays from initAya to
	 * _CurrentPage._eAya; that end value, not endAya, is passed to the player.
	 */
	public void continuesPlay(int initAya,int endAya,int inMushaf,int page) {
		// Play mode 1 (qirath only) plays through the qirath player.
		if (Lalithasaram.appSettings.playerMode == 1) {
			qirathPlay(initAya, endAya, inMushaf, page);
			return;
		}
		if (Mushaf.playinMode == Mushaf._CONTINUES_QIRAT_PLAY)
			Act_Index.qirath.stop();
		if (Mushaf.playinMode == Mushaf._CONTINUES_AYA_PLAY || Mushaf.playinMode == Mushaf._SINGLE_AYA_PLAY)
			Act_Index.listPlayer.stop();

		Mushaf.playinMode=Mushaf._CONTINUES_AYA_PLAY;
		// An explicit page number replaces the range with that page.
		if (page != -1) {
			_CurrentPage = parentActivity._OBJ
					.loadPageObj(page);
		} else {
			// Without a loaded page, the page number is _fragmentCount minus (current item + 1).
			if (_CurrentPage == null) 
				_CurrentPage = parentActivity._OBJ
						.loadPageObj(MyDevice._fragmentCount-(Act_Pages.mPager
								.getCurrentItem()+1));
			

			// Reloads the range when initAya is not in [_sAya, _eAya). With _sAya 100 and _eAya
			// 110, initAya 110 counts as outside and triggers the reload.
			if (_CurrentPage._eAya <= initAya
					|| _CurrentPage._sAya > initAya) {
				// Example: _fragmentCount 302 and item 300 give p_no 4. Pages 3 and 4 are loaded,
				// and the swap leaves _CurrentPage running from page 3's first aya to page 4's
				// last, with secondPageStartAya at page 4's first aya.
				if (_MUSHAF_MODE == 3 || _MUSHAF_MODE == 2) {
					p_no = (MyDevice._fragmentCount-Act_Pages.mPager
							.getCurrentItem())*2;
					_CurrentPage = parentActivity._OBJ
							.loadPageObj(p_no - 1);
					secondPageStartAya = _CurrentPage._sAya;
					_CurrentPage = parentActivity._OBJ
							.loadPageObj(p_no);
					int temp = _CurrentPage._sAya;
					_CurrentPage._sAya = secondPageStartAya;
					secondPageStartAya = temp;
				} else {
						p_no = MyDevice._fragmentCount-Act_Pages.mPager
								.getCurrentItem();
					
					// Page numbers outside 1..604 stop the player; since the mode was just set to
					// continuous aya play, that stops the list player.
					if(p_no>604 || p_no<1)
					{
						if (Mushaf.playinMode == Mushaf._CONTINUES_QIRAT_PLAY)
							Act_Index.qirath.stop();
						if (Mushaf.playinMode == Mushaf._CONTINUES_AYA_PLAY || Mushaf.playinMode == Mushaf._SINGLE_AYA_PLAY)
							Act_Index.listPlayer.stop();
					}
					_CurrentPage = parentActivity._OBJ
							.loadPageObj(p_no);
					secondPageStartAya = -1;
				}
			}
		}
		
		// c_start_aya must match the range now playing so that highlightAya turns aya_ids into the
		// right rows.
		c_start_aya = _CurrentPage._sAya;
		
		System.out.println("in inner start aya="+c_start_aya);
		System.out.println("in inner aya="+initAya);
		System.out.println("in inner end aya="+_CurrentPage._eAya);

		parentActivity.ab_stop.setVisibility(View.VISIBLE);
		Act_Index.listPlayer.playAyas(initAya,
					_CurrentPage._eAya, inMushaf,0);		
	}	

	/**
	 * Same range handling as continuesPlay, but sets mode 3 and plays through the qirath player.
	 */
	public void qirathPlay(int initAya, int endAya, int inMushaf,int page) {
		if (Mushaf.playinMode == Mushaf._CONTINUES_QIRAT_PLAY)
			Act_Index.qirath.stop();
		if (Mushaf.playinMode == Mushaf._CONTINUES_AYA_PLAY || Mushaf.playinMode == Mushaf._SINGLE_AYA_PLAY)
			Act_Index.listPlayer.stop();

		Mushaf.playinMode=Mushaf._CONTINUES_QIRAT_PLAY;
		if (page != -1) {
			_CurrentPage = parentActivity._OBJ
					.loadPageObj(page);
		} else {
			if (_CurrentPage == null) {
				_CurrentPage = parentActivity._OBJ
						.loadPageObj(MyDevice._fragmentCount-(Act_Pages.mPager.getCurrentItem()+1));				
			}

			if (_CurrentPage._eAya <= initAya
					|| _CurrentPage._sAya > initAya) {
				if (_MUSHAF_MODE == 3 || _MUSHAF_MODE == 2) {
					p_no = (MyDevice._fragmentCount-Act_Pages.mPager.getCurrentItem())*2;
					_CurrentPage = parentActivity._OBJ
							.loadPageObj(p_no - 1);
					secondPageStartAya = _CurrentPage._sAya;
					_CurrentPage = parentActivity._OBJ
							.loadPageObj(p_no);
					int temp = _CurrentPage._sAya;
					_CurrentPage._sAya = secondPageStartAya;
					secondPageStartAya = temp;
				} else {
					p_no = MyDevice._fragmentCount-Act_Pages.mPager.getCurrentItem();
					_CurrentPage = parentActivity._OBJ
							.loadPageObj(p_no);
					secondPageStartAya = -1;
				}
			}
		}
		
		c_start_aya = _CurrentPage._sAya;
		
		System.out.println("in inner start aya="+c_start_aya);
		System.out.println("in inner aya="+initAya);
		System.out.println("in inner end aya="+_CurrentPage._eAya);
		
		parentActivity.ab_stop.setVisibility(View.VISIBLE);

		// The qirath player gets _CurrentPage._eAya as the end and 2 as its last argument.
		Act_Index.qirath.playQirath(initAya,
					_CurrentPage._eAya, 2);
			
	}
	
	/**
	 * des is both the clip label and the start of the toast text.
	 */
	private void copyToClipBoard(String data, String des) {
		ClipboardManager clipboard = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(des, data);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(getActivity(), des + " copied to clip board.",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// Only the RelativeLayout player strip is handled: the bar is rebuilt for the current
		// selection and hidden.
		if (v instanceof RelativeLayout) {
			parentActivity.createActionBar(sura, sura_aya, c_aya);
			parentActivity.setActionBar_Visible(false);

		}
	}	
	
	/**
	 * Aya 0 plays id sura+7000 (7002 for sura 2) and sets headPlayed. Aya 1 plays id 1 and sets
	 * bismiPlayed. Any other aya plays as given and clears headPlayed.
	 */
	private void playAya(int aya)
	{		
		Mushaf.playinMode=Mushaf._SINGLE_AYA_PLAY;
		if(aya!=0&& aya!=1){
			Act_Index.listPlayer.playAya(aya, _IN_MUSHAF);
			headPlayed=false;
			}
		else{
			if(aya==0)
			{
				Act_Index.listPlayer.playAya((ListViewFragment.sura+7000), _IN_MUSHAF);
				headPlayed=true;
				bismiPlayed=false;
			}
			else
			{
				Act_Index.listPlayer.playAya(1, _IN_MUSHAF);
				bismiPlayed=true;
			}
		}
			
		
	}
	
	/**
	 * Backgrounds are cached under the resource id as a string, so only the first use of a
	 * resource decodes a bitmap.
	 */
	private void setDrawableForLayout(View v,int id)
	{
		Drawable dr = null;
		String key=String.valueOf(id);
		
		dr = Act_Main.drawableCache.getDrawableFromMemCache(key);
		
		if(dr!=null)
			v.setBackground(dr);
		else
		{
			System.out.println("load");
			// Minimum decode size by device class: below 4 gives 320x480, below 5 gives 480x800,
			// and the rest 600x1024.
			if(MyDevice._device<4)
			{
				widthRange=320;
				heightRange=480;
			}else if(MyDevice._device<5)
			{
				widthRange=480;
				heightRange=800;
			}else 
			{
				widthRange=600;
				heightRange=1024;
			}
			
			// In landscape the ranges swap. For a 1280x720 screen on a class 5 or higher device
			// the size is max(1280,1024) by max(720,600), that is 1280x720.
			if(MyDevice._width>MyDevice._height)
			{
				width=Math.max(MyDevice._width, heightRange);
				height=Math.max(MyDevice._height,widthRange);					
			}					
			else
			{				
				width=Math.max(MyDevice._width, widthRange);
				height=Math.max(MyDevice._height, heightRange);
			}
			
			loadBitmap(id, width, height, v);
		}
	}
	
	/**
	 * Scratch size values that setDrawableForLayout sets just before it calls loadBitmap.
	 */
	private int width,height,widthRange,heightRange;
	/**
	 * Decodes a scaled-down bitmap for the requested size, stores it in the shared cache and sets
	 * it as the background.
	 */
	private void loadBitmap(int resId, int reqWidth,int reqHeight,View v) {    
	    Bitmap bitmap = BitmapLoader.decodeSampledBitmapFromResource(parentActivity.getResources(), 
	    		resId, reqWidth, reqHeight);
        BitmapDrawable dr= new BitmapDrawable(parentActivity.getResources(),bitmap);
        Act_Main.drawableCache.addDrawableToMemoryCache(String.valueOf(resId), dr);
        v.setBackground(dr);            
	}
	
	/**
	 * Example: c_start_aya 100 and id 104 select row 4, and colorAya gets 4 minus h_change. The
	 * call does nothing when getLists found no list.
	 */
	public void highlightAya(int id,int fn) {		
		setSelectedList(id);
		if (Act_Pages.selectedList != null) {
			int position = id - c_start_aya;
			// -1 falls outside every page range, so getListView no longer selects the start aya.
			Mushaf._aya_to_start=-1;
			Act_Pages.selectedList.setSelection(position);	
			colorAya(position-h_change, id);
			h_change=0;
		}
	}
	
	/**
	 * With two pages, ayas from secondPageStartAya onward go to Even_l and earlier ones to Odd_l.
	 */
	private void setSelectedList(int ayaId) {
		
		// selectedList becomes null when getLists found no lists, and highlightAya then skips
		// highlighting.
		if (secondPageStartAya == -1) 
			Act_Pages.selectedList = Odd_l;			
		else 
		{
			if (ayaId >= secondPageStartAya)
				Act_Pages.selectedList = Even_l;	
			else 
				Act_Pages.selectedList = Odd_l;
		}			
	}
	

	/**
	 * Restores the previous row, then scans only the rows currently attached to the list for
	 * _continueId equal to ayaId. A matching row is scrolled to, coloured and remembered; rows off
	 * screen are not coloured here.
	 */
	private void colorAya(int pos,int ayaId)
	{
		if(Act_Index.oldviewHolder != null)
		{
			if((Integer)Act_Index.oldviewHolder._meaning.getTag()==1)
			{
				Act_Index.oldviewHolder._meaning.setBackgroundResource(R.color.bg_yelloshadea);
				Act_Index.oldviewHolder._aya.setBackgroundResource(R.color.bg_yelloshadea);
				Act_Index.oldviewHolder._id.setBackgroundResource(R.color.bg_yelloshadea);
				Act_Index.oldviewHolder.meaningLayout.setBackgroundResource(R.color.bg_yelloshadea);
				Act_Index.oldviewHolder.ayaLayout.setBackgroundResource(R.color.bg_yelloshadea);
			}else
			{
				Act_Index.oldviewHolder._meaning.setBackgroundResource(R.color.bg_yelloa);
				Act_Index.oldviewHolder._aya.setBackgroundResource(R.color.bg_yelloa);
				Act_Index.oldviewHolder._id.setBackgroundResource(R.color.bg_yelloa);
				Act_Index.oldviewHolder.meaningLayout.setBackgroundResource(R.color.bg_yelloa);
				Act_Index.oldviewHolder.ayaLayout.setBackgroundResource(R.color.bg_yelloa);				
			}
		}
		
		if(Act_Index.oldviewHolder != null)
			Act_Pages.selectedList.smoothScrollToPosition(Act_Index.oldviewHolder.position);
		for(int k=0;k<Act_Pages.selectedList.getChildCount();k++)
		{
			ListViewSCA.ViewHolder vH = (ListViewSCA.ViewHolder)Act_Pages.selectedList.getChildAt(k).getTag();
			if(vH._continueId==ayaId)
			{
				Act_Pages.selectedList.smoothScrollToPosition(vH.position);
				vH._meaning.setBackgroundResource(R.color.sleceted_list_item);
				vH._aya.setBackgroundResource(R.color.sleceted_list_item);
				vH._id.setBackgroundResource(R.color.sleceted_list_item);
				vH.meaningLayout.setBackgroundResource(R.color.sleceted_list_item);
				vH.ayaLayout.setBackgroundResource(R.color.sleceted_list_item);
				Act_Index.oldviewHolder=vH;
			}
		}	
	
	}
	
	/**
	 * In a continuous mode with Mushaf.c_aya below 6236, play moves on to the next page. Otherwise
	 * the mode is cleared and the player controls are reset and hidden.
	 */
	public void onPlayEnd(){
		if ((Mushaf.playinMode==Mushaf._CONTINUES_AYA_PLAY || Mushaf.playinMode==Mushaf._CONTINUES_QIRAT_PLAY) 
				&& Mushaf.c_aya<6236) {
			pagePlayEnded();
		} else {
		Mushaf.playinMode = Mushaf._NOT_PLAYING;
		parentActivity.ab_play
				.setBackgroundResource(R.drawable.play);
		parentActivity.ab_stop.setVisibility(View.INVISIBLE);
		parentActivity.ab_next.setVisibility(View.INVISIBLE);
		parentActivity.ab_prev.setVisibility(View.INVISIBLE);
		parentActivity.ab_play.setTag(_NEED_PLAY);
		parentActivity.rl_ActionBarPlayer
				.setVisibility(View.GONE);	
		}					
	}



	/**
	 * Finds the page of the aya after the last one played and turns it into a pager item. Items
	 * run in reverse, and a two-page view uses spreads, so page 5 gives spread 3 and item
	 * _fragmentCount-3.
	 */
	private void pagePlayEnded() {
		parentActivity.currentItem=Act_Pages.mPager.getCurrentItem();
		int nextPage=0,pagerItem=0;
		Mushaf.c_aya = ListPlayer._cont_aya_id + 1;
		nextPage = Lalithasaram.getDB().getPageForAyaFromDBForMushaf(Mushaf.c_aya);
		if (Act_Pages._MUSHAF_MODE == Act_Pages._MM_DOUBLE_PAGE_FULL_VIEW || Act_Pages._MUSHAF_MODE == Act_Pages._MM_DOUBLE_PAGE_SCROLL)
			pagerItem = (nextPage + 1) / 2;
		else
			pagerItem = nextPage;

		pagerItem=MyDevice._fragmentCount-pagerItem;

		// For a neighbouring item, the pager switches and NEW_PAGE_PLAY marks that play should go
		// on there. Otherwise play restarts here from the next aya before the pager moves.
		if ((parentActivity.currentItem+1) == pagerItem || (parentActivity.currentItem-1)== pagerItem) {
			Act_Pages.mPager.setCurrentItem(pagerItem);
			Act_Pages.NEW_PAGE_PLAY = true;
		} else {
			if (Mushaf.playinMode == Mushaf._CONTINUES_AYA_PLAY)
				continuesPlay(ListPlayer._cont_aya_id + 1,0, Mushaf._IN_MUSHAF, -1);
			if (Mushaf.playinMode == Mushaf._CONTINUES_QIRAT_PLAY)
				Act_Index.qirath.playQirath(ListPlayer._cont_aya_id + 1,0, 2);
			Act_Pages.mPager.setCurrentItem(pagerItem);
		}
		
		parentActivity.setActionBar_Visible(true);
	}
	
	/**
	 * Climbs the parents recursively and stores the first ancestor tagged with R.id.mfrootview in
	 * Act_Pages.CurrentPageView.
	 */
	public void getParentView(View pv)
	{
		View v=(View) pv.getParent();
		if(v.getTag(R.id.mfrootview)==null)
		{
			getParentView(v);		
		}else
			Act_Pages.CurrentPageView=(ViewGroup)v;
		
	}
	
	// In two-page mode _CurrentPage covers both pages and secondPageStartAya holds the first aya of the second page
	public void getListRange(int pgno,boolean twoPage)
	{		
		// Example: pgno 6 loads page 5, then page 6. The swap gives _CurrentPage page 5's first
		// aya and page 6's last, and secondPageStartAya page 6's first aya.
		if(twoPage)
		{
			_CurrentPage = parentActivity._OBJ.loadPageObj(pgno-1);
			secondPageStartAya = _CurrentPage._sAya;		
			_CurrentPage = parentActivity._OBJ.loadPageObj(pgno);
			int temp = _CurrentPage._sAya;
			_CurrentPage._sAya = secondPageStartAya;
			secondPageStartAya = temp;
		}else
		{
			_CurrentPage = parentActivity._OBJ.loadPageObj(pgno);			
			secondPageStartAya = -1;
		}
	}

	/**
	 * Takes the lists from the pager's current fragment, not necessarily this one. Any failure,
	 * such as a null adapter or fragment or a failed cast, leaves both lists null.
	 */
	public void getLists(boolean twoPage,ListViewFragment tar) {

		try {
			Act_Pages.MyAdapter adapter = (Act_Pages.MyAdapter) Act_Pages.mPager.getAdapter();
			ListViewFragment fr = (ListViewFragment) adapter.getCurrentFragment();
			try {
				Odd_l=fr.listView;
				if (twoPage) {
					Even_l=fr.Even_listView;
					Odd_l=fr.Odd_listView;
					
				}
			}

			catch (Exception e) {
				Odd_l=null;
				Even_l=null;
			}
		} catch (Exception e1) {

			Odd_l=null;
			Even_l=null;
		}
	}
	
	/**
	 * Depth-first search for a child with the given id and tag 1 stored under that id.
	 * Non-matching children that are not TextViews are searched as ViewGroups, and the last match
	 * found in the loop is returned.
	 */
	private ListView getList(ViewGroup parent, int id) {
		ListView found = null;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			if (v.getId() == id) {
				if ((Integer) v.getTag(id) == 1
						) {
					found = (ListView) v;
					break;
				}

			} else if (!(v instanceof TextView)) {
				found = getList((ViewGroup) v, id);
			}
		}
		return found;
	}
	

}
