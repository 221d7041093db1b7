/*
 * Lists saved page and aya bookmarks in a ViewPager that has a single page. onCreate reads the
 * start page "c" and the sura filter "Sura" from the launching intent's extras, or from the
 * restored state when settings were lost. A filter of -1 shows every bookmark, and any other value
 * shows only that sura's bookmarks. The page's fragment stores its database handles and cursor in
 * static fields, and onDestroy closes and clears them.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.fragments.CustomWindow;
import com.bramerel.lalithasaram.listadapters.BookmarkListSimpleCursorAdapter;
import com.bramerel.lalithasaram.utilities.Wrapper;

public class Act_Bookmark extends CustomWindow implements OnClickListener
{

	/**
	 * Set by the fragment and closed by the activity in onDestroy.
	 */
	public static Cursor crPage;
	private Lalithasaram _OBJ;
	
	public SectionsPagerAdapter mSectionsPagerAdapter;
	/**
	 * Sentinel for "all suras", which is also the default when the "Sura" extra is absent.
	 */
	public static int _FULL_BOOKMARK_MODE = -1;
	protected int mode;
	public ViewPager mViewPager;
	private static Typeface font;
	public static SQLiteDatabase sqlDbPageReader;
	public static SQLiteDatabase sqlDbAyaReader;
	public static Activity _callingContext;
	public static String _introduction;
	public static String _introductionHead;
	public static String _munMozhi;
	public static String _munMozhiHead;
	private Bundle savedInstanceState;
	private SQLiteDatabase sqldb;
	private Bundle b;
	
	private String[] empty = {"No Bookmark Entry"};
	public ArrayAdapter<String> emptyAdater;
	private boolean backed = false;
	public static int general;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_OBJ = (Lalithasaram)getApplication();
		this.setContentView(R.layout.act_bookmark);
		// The restored bundle stands in for the intent extras only when settings were lost, and
		// otherwise the intent's extras are read.
		if(savedInstanceState != null && Lalithasaram.appSettings == null){
			backed = true;
			_OBJ.loadSettings();
			this.savedInstanceState = savedInstanceState;
			b=savedInstanceState;
		}else 
		{
		b=this.getIntent().getExtras();
		}
		// Defaults to page 0, which is the only page because getCount returns 1.
		this.currentItem = b.getInt("c", 0);
		this.mode = b.getInt("Sura", -1);
		// Create the adapter that returns the bookmark list fragment.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		// Hides the side option and all three title-bar icons from CustomWindow, since this screen
		// uses none of them.
		findViewById(R.id.LeftOption).setVisibility(View.GONE);
		_title_ivCenter.setVisibility(View.INVISIBLE);
		_title_ivRihtMost.setVisibility(View.INVISIBLE);
		_title_ivLeftMost.setVisibility(View.INVISIBLE);
		
		// Set up the ViewPager with the sections adapter.
		mViewPager = findViewById(R.id.b_pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Single-row adapter showing "No Bookmark Entry", which the fragment uses when its query
		// returns no rows.
		emptyAdater = new ArrayAdapter<String>(Act_Bookmark.this, R.layout.empty_list,empty);
		
		// Taken from the launching intent, and -1 when the extra is absent.
		general = this.getIntent().getIntExtra("general", -1);
		
		
		mViewPager.addOnPageChangeListener(new OnPageChangeListener() {
			
			public void onPageSelected(int pos) {
			}
			
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			public void onPageScrollStateChanged(int state) {
			}
		});
		mViewPager.setCurrentItem(this.currentItem);
	}
	

	
	@Override
	protected void onDestroy() {
		// crPage stays null if the fragment never built section 1.
		if (crPage != null){
			crPage.close();
		}
		
		// Both readers were opened by the fragment, and clearing the static fields afterwards
		// stops closed handles from outliving the activity.
		sqlDbAyaReader.close();
		sqlDbPageReader.close();
		crPage = null;
		sqlDbAyaReader = null;
		sqlDbPageReader = null;
		font = null;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void onClick(View view) {
		
		
	}
	/**
	 * Back finishes the screen whether or not extras exist, and the call still falls through to
	 * the default key handling.
	 */
	public boolean onKeyDown(int code, KeyEvent key){
		if (code == KeyEvent.KEYCODE_BACK){
			Bundle bundle = this.getIntent().getExtras();
			if (bundle==null){
				finish();
			}
			else{
				finish();
			}
		}
		return super.onKeyDown(code, key);
	}
	
	/**
	 * A fragment that shows the list of saved bookmarks.
	 */
	public static class DummySectionFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		public static final String ARG_SECTION_NUMBER = "section_number";
		private BookmarkListSimpleCursorAdapter blsca;
		private Wrapper wrapper;
		private boolean general;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final Act_Bookmark _uiContext = (Act_Bookmark)getActivity();
			View rootView = inflater.inflate(R.layout.cont_bkmark_list, container, false);
			final ListView lv = ((ListView)rootView.findViewById(R.id.b_list));
			ScreenDimension sd = new ScreenDimension(getActivity());
            String sql;
			
			// The mode picks the query, so mode 2 adds "and b_sura=2" and mode -1 lists every page
			// and aya bookmark.
			if(_uiContext.mode==_FULL_BOOKMARK_MODE){
				// b_id is renamed _id because Android cursor adapters need an _id column.
				sql = "select b_id as _id,b_sura,b_page,b_c_aya,b_tag,b_aya from t_bookmark where b_type='page' or b_type='aya'";
			}else {
				sql = "select b_id as _id,b_sura,b_page,b_c_aya,b_tag,b_aya from t_bookmark where (b_type='page' or b_type='aya') and b_sura="+_uiContext.mode;
			}
        	
			// Each time the view is created, these replace the static handles that onDestroy
			// closes.
			sqlDbPageReader = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
			sqlDbAyaReader = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
			// Only section 1 fills the list, and with a single page the fragment at position 0 is
			// always section 1.
			if (getArguments().getInt(ARG_SECTION_NUMBER)==1){				
				crPage = sqlDbPageReader.rawQuery(sql , null);
				if(crPage.getCount()!=0){
					// Binds _id and b_tag to bl_tv_id and bl_tv_tag in each b_list_row.
					String[] str_arr = new String[2];
					str_arr[0] = "_id";
					str_arr[1] = "b_tag";
					int[] ids = new int[2];
					ids[0] = R.id.bl_tv_id;
					ids[1] = R.id.bl_tv_tag;
					blsca = new BookmarkListSimpleCursorAdapter(getActivity(), R.layout.b_list_row, crPage, str_arr, ids);
					lv.setAdapter(blsca);
				}else{
					lv.setAdapter(((Act_Bookmark)getActivity()).emptyAdater);
				}
			}
			return rootView;
		}
	}

	/**
	 * A
	 * {@link androidx.fragment.app.FragmentPagerAdapter}
	 * that returns a fragment corresponding to one of the primary sections of
	 * the app.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			// Return a DummySectionFragment (defined as a static inner class
			// above) with the page number as its lone argument.
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			// Section numbers start at 1, so position 0 becomes section 1.
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {			
			// Only one page, the bookmark list, is ever shown.
			return 1;
		}
		
	}
	
	private int currentItem;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved state always carries general=1.
		outState.putInt("general", 1);
		super.onSaveInstanceState(outState);
	}

}
