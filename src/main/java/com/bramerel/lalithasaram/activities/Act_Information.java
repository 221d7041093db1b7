/*
 * Shows a two-page information screen. A ViewPager backed by SectionsPagerAdapter creates one
 * DummySectionFragment per page, and each fragment renders the two shared headings and one of two
 * long body texts through the application's render controller. onCreate must fill the static text
 * fields and the static titlel/titler views before the pager builds fragments, because the static
 * fragment class reads them directly. onDestroy nulls those statics again. Swiping or tapping a
 * heading changes the page and swaps the heading colours to mark the selected one. Back and Home
 * key presses finish the activity.
 */
package com.bramerel.lalithasaram.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.utilities.Wrapper;

/**
 * Implements View.OnClickListener so both heading views share one onClick, which tells them apart
 * by identity.
 */
public class Act_Information extends FragmentActivity implements View.OnClickListener {	
	
	 /**
	  * Created in onCreate and handed to mViewPager; it decides how many pages exist and which
	  * fragment fills each.
	  */
	 SectionsPagerAdapter mSectionsPagerAdapter;	 
    ViewPager mViewPager;
    /**
     * Headings are static so the static DummySectionFragment can read them without a reference to
     * the activity; unlike the bodies, they are not cleared in onDestroy.
     */
    public static String _introductionHead = "About Us";
    public static String _munMozhiHead = "D4 മീഡിയ";
    /**
     * The body texts are null until onCreate assigns them and null again after onDestroy, so a
     * fragment view built outside that window receives null.
     */
    public static String _munMozhi;
    public static String _introduction;
    /**
     * Static so the nested static fragment can set their text, but they point at views of one
     * activity instance, which is why onDestroy clears them.
     */
    public static TextView titlel, titler;
	private Lalithasaram _OBJ;
	private boolean backed = false;
	private Cursor cr;
	private SQLiteDatabase sqldb;
	private static Typeface font;
	private ScreenDimension dimension;
	/**
	 * Only assigned in the custom-title branch of onCreate; on the small-screen layout they stay
	 * null.
	 */
	private ImageView _title_ivCenter, _title_ivLeft, _title_ivRihtMost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);		
		
		// The cast assumes the manifest declares Lalithasaram as the application class; otherwise
		// it throws ClassCastException.
		this._OBJ = (Lalithasaram) this.getApplication();
		
		// On recreation from saved state the static settings may have been lost with the process,
		// so they are reloaded before anything else runs; a fresh start skips this.
		if(savedInstanceState != null){			
			if(Lalithasaram.appSettings == null){			
				backed = true;
				this._OBJ.loadSettings();				
			} 
		}
		// Supplies the orientation, density ratio and size used below to pick the layout.
		dimension = new ScreenDimension(this);
		// Body for the first page, assigned on every onCreate rather than at declaration because
		// onDestroy sets it to null. Paragraphs begin with two tabs and are separated by <br>
		// markers.
		_munMozhi = "\t\t\u0d06\u0d27\u0d41\u0d28\u0d3f\u0d15 \u0d07\u0d28\u0d4d\u200d\u0d2b\u0d30\u0d4d\u200d\u0d2e\u0d47\u0d37\u0d28\u0d4d\u200d \u0d1f\u0d46\u0d15\u0d4d\u200c\u0d28\u0d4b\u0d33\u0d1c\u0d3f\u0d2f\u0d41\u0d1f\u0d46\u0d2f\u0d41\u0d02 \u0d21\u0d3f\u0d1c\u0d3f\u0d31\u0d4d\u0d31\u0d32\u0d4d\u200d \u0d2e\u0d40\u0d21\u0d3f\u0d2f\u0d2f\u0d41\u0d1f\u0d46\u0d2f\u0d41\u0d02 \u0d38\u0d3e\u0d27\u0d4d\u0d2f\u0d24\u0d15\u0d33\u0d4d\u200d \u0d2a\u0d4d\u0d30\u0d2f\u0d4b\u0d1c\u0d28\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d41\u0d24\u0d4d\u0d24\u0d3f \u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d3f\u0d15\u0d33\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d3f\u0d1f\u0d2f\u0d3f\u0d32\u0d4d\u200d \u0d07\u0d38\u0d4d\u200c\u0d32\u0d3e\u0d2e\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d2e\u0d46\u0d24\u0d4d\u0d24\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d15\u0d2f\u0d3e\u0d23\u0d4d 'D4 \u0d2e\u0d40\u0d21\u0d3f\u0d2f' \u0d28\u0d3f\u0d30\u0d4d\u200d\u0d35\u0d39\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28 \u0d2e\u0d41\u0d16\u0d4d\u0d2f \u0d26\u0d57\u0d24\u0d4d\u0d2f\u0d02. \u0d05\u0d24\u0d4b\u0d1f\u0d4a\u0d2a\u0d4d\u0d2a\u0d02 \u0d2a\u0d30\u0d3f\u0d36\u0d41\u0d26\u0d4d\u0d27 \u0d16\u0d41\u0d30\u0d4d\u200d\u0d06\u0d28\u0d4d\u0d31\u0d46 \u0d05\u0d27\u0d4d\u0d2f\u0d3e\u0d2a\u0d28\u0d19\u0d4d\u0d19\u0d33\u0d4d\u200d \u0d15\u0d3e\u0d32\u0d18\u0d1f\u0d4d\u0d1f\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d2d\u0d3e\u0d37\u0d2f\u0d3f\u0d32\u0d4d\u200d \u0d2a\u0d30\u0d3f\u0d1a\u0d2f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d41\u0d24\u0d4d\u0d24\u0d41\u0d15 \u0d0e\u0d28\u0d4d\u0d28\u0d24\u0d41\u0d02 \u0d05\u0d24\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d32\u0d15\u0d4d\u0d37\u0d4d\u0d2f\u0d19\u0d4d\u0d19\u0d33\u0d3f\u0d32\u0d41\u0d33\u0d4d\u200d\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d41\u0d28\u0d4d\u0d28\u0d41. '\u0d07\u0d38\u0d4d\u200c\u0d32\u0d3e\u0d02 \u0d13\u0d23\u0d4d\u200d\u0d32\u0d48\u0d35\u0d4d' \u0d28\u0d4d\u0d2f\u0d42\u0d38\u0d4d \u0d2a\u0d4b\u0d30\u0d4d\u200d\u0d1f\u0d4d\u0d1f\u0d32\u0d4d\u200d, \u0d35\u0d3f\u0d16\u0d4d\u0d2f\u0d3e\u0d24\u0d2e\u0d3e\u0d2f \u0d24\u0d2b\u0d4d\u0d39\u0d40\u0d2e\u0d41\u0d32\u0d4d\u200d \u0d16\u0d41\u0d30\u0d4d\u200d\u0d06\u0d28\u0d4d\u200d \u0d35\u0d4d\u0d2f\u0d3e\u0d16\u0d4d\u0d2f\u0d3e\u0d28 \u0d17\u0d4d\u0d30\u0d28\u0d4d\u0d25\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d21\u0d3f\u0d1c\u0d3f\u0d31\u0d4d\u0d31\u0d32\u0d4d\u200d\u0d35\u0d32\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d30\u0d23\u0d02, \u0d16\u0d41\u0d30\u0d4d\u200d\u0d06\u0d28\u0d4d\u200d \u0d32\u0d33\u0d3f\u0d24\u0d38\u0d3e\u0d30\u0d02 \u0d13\u0d21\u0d3f\u0d2f\u0d4b \u0d2a\u0d24\u0d3f\u0d2a\u0d4d\u0d2a\u0d4d, '\u0d24\u0d2b\u0d4d\u0d39\u0d40\u0d2e\u0d41\u0d32\u0d4d\u200d \u0d16\u0d41\u0d30\u0d4d\u200d\u0d06\u0d28\u0d4d\u200d', '\u0d32\u0d33\u0d3f\u0d24\u0d38\u0d3e\u0d30\u0d02' \u0d35\u0d46\u0d2c\u0d4d\u200c\u0d38\u0d48\u0d31\u0d4d\u0d31\u0d41\u0d15\u0d33\u0d4d\u200d, \u0d2a\u0d20\u0d28\u0d02 \u0d32\u0d15\u0d4d\u0d37\u0d4d\u0d2f\u0d2e\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d41\u0d33\u0d4d\u0d33 \u0d06\u0d28\u0d3f\u0d2e\u0d47\u0d37\u0d28\u0d4d\u200d \u0d2b\u0d3f\u0d32\u0d3f\u0d2e\u0d41\u0d15\u0d33\u0d41\u0d1f\u0d46 \u0d28\u0d3f\u0d30\u0d4d\u200d\u0d2e\u0d4d\u0d2e\u0d3e\u0d23\u0d02, \u0d35\u0d40\u0d21\u0d3f\u0d2f\u0d4b \u0d13\u0d21\u0d3f\u0d2f\u0d4b \u0d38\u0d3f\u0d21\u0d3f\u0d15\u0d33\u0d4d\u200d \u0d24\u0d41\u0d1f\u0d19\u0d4d\u0d19\u0d3f\u0d2f \u0d12\u0d1f\u0d4d\u0d1f\u0d47\u0d31\u0d46 \u0d38\u0d02\u0d30\u0d02\u0d2d\u0d19\u0d4d\u0d19\u0d33\u0d4d\u200d \u0d05\u0d24\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d2a\u0d4d\u0d30\u0d35\u0d30\u0d4d\u200d\u0d24\u0d4d\u0d24\u0d28\u0d19\u0d4d\u0d19\u0d33\u0d3f\u0d32\u0d41\u0d33\u0d4d\u200d\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d41\u0d28\u0d4d\u0d28\u0d41." +
				"\t\t\u0d38\u0d4d\u0d2e\u0d3e\u0d30\u0d4d\u200d\u0d1f\u0d4d\u0d1f\u0d4d\u200c\u0d2b\u0d4b\u0d23\u0d41\u0d02 \u0d1f\u0d3e\u0d2c\u0d4d\u200c\u0d32\u0d46\u0d31\u0d4d\u0d31\u0d4d \u0d2a\u0d3f.\u0d38\u0d3f\u0d2f\u0d41\u0d02 \u0d06\u0d27\u0d41\u0d28\u0d3f\u0d15 \u0d2e\u0d28\u0d41\u0d37\u0d4d\u0d2f\u0d28\u0d4d\u0d31\u0d46 \u0d38\u0d28\u0d4d\u0d24\u0d24\u0d38\u0d39\u0d1a\u0d3e\u0d30\u0d3f\u0d2f\u0d3e\u0d2f\u0d3f \u0d2e\u0d3e\u0d31\u0d3f\u0d2f\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d2f\u0d3e\u0d23\u0d32\u0d4d\u0d32\u0d4b. \u0d08 \u0d38\u0d3e\u0d39\u0d1a\u0d30\u0d4d\u0d2f\u0d24\u0d4d\u0d24\u0d3f\u0d32\u0d4d\u200d \u0d07\u0d24\u0d4d\u0d24\u0d30\u0d02 \u0d09\u0d2a\u0d15\u0d30\u0d23\u0d19\u0d4d\u0d19\u0d33\u0d3f\u0d32\u0d4d\u200d \u0d35\u0d3f\u0d36\u0d41\u0d26\u0d4d\u0d27 \u0d16\u0d41\u0d30\u0d4d\u200d\u0d06\u0d28\u0d4d\u200d \u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02 \u0d2a\u0d30\u0d3f\u0d2d\u0d3e\u0d37 \u0d32\u0d2d\u0d4d\u0d2f\u0d2e\u0d3e\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d4d \u0d2a\u0d41\u0d24\u0d3f\u0d2f \u0d24\u0d32\u0d2e\u0d41\u0d31\u0d15\u0d4d\u0d15\u0d4d \u0d16\u0d41\u0d30\u0d4d\u200d\u0d06\u0d28\u0d41\u0d2e\u0d3e\u0d2f\u0d3f \u0d28\u0d3f\u0d30\u0d28\u0d4d\u0d24\u0d30\u0d02 \u0d2c\u0d28\u0d4d\u0d27\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d3e\u0d28\u0d4d\u200d \u0d38\u0d39\u0d3e\u0d2f\u0d15\u0d2e\u0d3e\u0d35\u0d41\u0d2e\u0d46\u0d28\u0d4d\u0d28 \u0d2a\u0d4d\u0d30\u0d24\u0d40\u0d15\u0d4d\u0d37\u0d2f\u0d3f\u0d32\u0d3e\u0d23\u0d4d D4 \u0d2e\u0d40\u0d21\u0d3f\u0d2f \u0d07\u0d24\u0d4d \u0d2a\u0d41\u0d31\u0d24\u0d4d\u0d24\u0d3f\u0d31\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d4d.<br>" +
				"\t\t\u0d16\u0d41\u0d30\u0d4d\u200d\u0d06\u0d28\u0d4d\u200d \u0d32\u0d33\u0d3f\u0d24\u0d38\u0d3e\u0d30\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d08 \u0d06\u0d28\u0d4d\u200d\u0d21\u0d4d\u0d30\u0d47\u0d3e\u0d2f\u0d4d\u0d21\u0d4d \u0d2a\u0d24\u0d3f\u0d2a\u0d4d\u0d2a\u0d4d \u0d35\u0d3f\u0d15\u0d38\u0d3f\u0d2a\u0d4d\u0d2a\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3f\u0d32\u0d4d\u200d \u0d2e\u0d41\u0d16\u0d4d\u0d2f\u0d2a\u0d19\u0d4d\u0d15\u0d4d \u0d35\u0d39\u0d3f\u0d1a\u0d4d\u0d1a\u0d24\u0d4d \u0d0e. \u0d15\u0d41\u0d2e\u0d3e\u0d30\u0d4d\u200d \u0d06\u0d23\u0d4d. D4 \u0d2e\u0d40\u0d21\u0d3f\u0d2f \u0d1f\u0d40\u0d2e\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d2a\u0d42\u0d30\u0d4d\u200d\u0d23\u0d4d\u0d23 \u0d38\u0d39\u0d15\u0d30\u0d23\u0d35\u0d41\u0d02 \u0d2a\u0d3f\u0d28\u0d4d\u0d24\u0d41\u0d23\u0d2f\u0d41\u0d02 \u0d05\u0d26\u0d4d\u0d26\u0d47\u0d39\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d4d \u0d32\u0d2d\u0d3f\u0d1a\u0d4d\u0d1a\u0d41. \u0d35\u0d3f\u0d36\u0d41\u0d26\u0d4d\u0d27 \u0d16\u0d41\u0d30\u0d4d\u200d\u0d06\u0d28\u0d4d\u0d31\u0d46 \u0d2a\u0d4d\u0d30\u0d1a\u0d3e\u0d30\u0d23\u0d02 \u0d32\u0d15\u0d4d\u0d37\u0d4d\u0d2f\u0d2e\u0d3e\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28 \u0d08 \u0d38\u0d02\u0d30\u0d02\u0d2d\u0d24\u0d4d\u0d24\u0d3f\u0d32\u0d4d\u200d \u0d2d\u0d3e\u0d17\u0d2d\u0d3e\u0d15\u0d4d\u0d15\u0d3e\u0d2f\u0d35\u0d30\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d2a\u0d4d\u0d30\u0d47\u0d3e\u0d32\u0d4d\u200d\u0d38\u0d3e\u0d39\u0d28\u0d02 \u0d28\u0d32\u0d4d\u200d\u0d15\u0d3f\u0d2f\u0d41\u0d02 \u0d09\u0d2a\u0d26\u0d47\u0d36 \u0d28\u0d3f\u0d30\u0d4d\u200d\u0d26\u0d4d\u0d26\u0d47\u0d36\u0d19\u0d4d\u0d19\u0d33\u0d4d\u200d \u0d28\u0d32\u0d4d\u200d\u0d15\u0d3f\u0d2f\u0d41\u0d02 \u0d38\u0d39\u0d15\u0d30\u0d3f\u0d1a\u0d4d\u0d1a\u0d35\u0d30\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d05\u0d32\u0d4d\u0d32\u0d3e\u0d39\u0d41 \u0d05\u0d30\u0d4d\u200d\u0d39\u0d2e\u0d3e\u0d2f \u0d2a\u0d4d\u0d30\u0d24\u0d3f\u0d2b\u0d32\u0d02 \u0d28\u0d32\u0d4d\u200d\u0d15\u0d3f \u0d05\u0d28\u0d41\u0d17\u0d4d\u0d30\u0d39\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d2e\u0d3e\u0d31\u0d3e\u0d15\u0d1f\u0d4d\u0d1f\u0d46. \u0d06\u0d2e\u0d40\u0d28\u0d4d\u200d.";
		
		// Body for the second page, built the same way: each paragraph starts with two tabs and is
		// separated by <br>.
		_introduction = "\t\tAssimilating the possibilities of digital media, 'D4 Media' " +
				"is relaying the message of Islam to Keralites. Also, it aims to convey the great " +
				"teachings of Holy Quran in language of the day. Digitalization of Thafheemul Quran, audio version of Quran Lalithasaram, online versions like 'quran-commentary.example' and\u00a0'quran-summary.example'\u00a0are few of its projects. <br>" +
				"\t\tIt is pioneering many other activities-\u00a0'islam-news.example', launching CD and DVDs " +
				"of lectures on topics based on Islam, Quran and Hadith, Production of Animation " +
				"films, learning Islam projects using social media, and development and maintenance " +
				"of websites.<br>" +
				"\t\tMobile phones and Tablet PCs have become constant companions of modern human beings. Understanding the trend, we hope Android version of Quran Lalithasaram will enable the new generation to be intimate with Holy Quran.<br>" +
				"\t\tMr. A Kumar played the lead role in developing the android version of Quran Lalithasaram. Committed team of BrameRel supported him for the timely achievement. May Allah the Almighty reward with his best for all those who rendered their sincere support and encouragement for this project aimed to the wide reach of holy Quran. ";
		
		// configuring the window according to the screen size
		if((dimension._orientation == 0 && dimension._dencityRatio <= 6.0 && dimension.getDimension() <= 5) || 
				dimension._dencityRatio <= 4.0 && dimension.getDimension() <= 4){
			// Small screens get no title bar and the act_info layout. Because && binds tighter
			// than ||, the second clause applies in any orientation. Example: orientation 0, ratio
			// 5.0, dimension 5 passes the first clause. Orientation 1, ratio 5.0, dimension 4
			// fails both, since 5.0 > 4.0, and takes the custom-title branch.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.act_info);			
			
		}else{
			//Setting the layout with a custom title bar
			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
			// requestWindowFeature has to come before setContentView, and setFeatureInt has to
			// follow it, so these three calls must stay in this order.
			this.setContentView(R.layout.act_introduction);
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
			
			ImageView mainOption = this.findViewById(R.id.LeftOption);
			// The left option is hidden and takes no space, unlike the INVISIBLE buttons
			// below.
			mainOption.setVisibility(View.GONE);			
			this._title_ivRihtMost = this.findViewById(R.id.wt_ibutton___);
			this._title_ivCenter = this.findViewById(R.id.wt_ibutton__);
			this._title_ivLeft = this.findViewById(R.id.wt_ibutton_);	
			// The three title buttons keep their slots in the title bar but draw nothing.
			this._title_ivCenter.setVisibility(View.INVISIBLE);
			this._title_ivRihtMost.setVisibility(View.INVISIBLE);
			this._title_ivLeft.setVisibility(View.INVISIBLE);
			
		}
		
		// Both layouts must contain tv_titlel and tv_titler; if either is missing, the listener
		// registration below fails with a NullPointerException.
		titlel = this.findViewById(R.id.tv_titlel);
		titler = this.findViewById(R.id.tv_titler);
		
		 // The adapter is attached only after the static texts and heading views are ready,
		 // because fragments read them as soon as their views are created.
		 mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        
        // Handles swipes, and also page changes caused by setCurrentItem in onClick.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {              
              // Page 0 marks the left heading as selected: shade background with blue text, while
              // the right heading gets a blue background with white text. Any other page mirrors
              // this.
              if(position==0){
            	  titler.setBackgroundColor(ContextCompat.getColor(Act_Information.this, R.color.general_blue));
            	  titlel.setBackgroundColor(ContextCompat.getColor(Act_Information.this, R.color.general_shade));
            	  titlel.setTextColor(ContextCompat.getColor(Act_Information.this, R.color.general_blue));
            	  titler.setTextColor(ContextCompat.getColor(Act_Information.this, android.R.color.white));
              }
              else{
            	  titlel.setBackgroundColor(ContextCompat.getColor(Act_Information.this, R.color.general_blue));
            	  titler.setBackgroundColor(ContextCompat.getColor(Act_Information.this, R.color.general_shade));
            	  titler.setTextColor(ContextCompat.getColor(Act_Information.this, R.color.general_blue));
            	  titlel.setTextColor(ContextCompat.getColor(Act_Information.this, android.R.color.white));
              }
            }
        });
        
        
        // Both headings route to onClick, which switches the page by comparing the clicked view
        // with titlel.
        titlel.setOnClickListener(this);
        titler.setOnClickListener(this);
		
		
	}
	
	/**
	 * Releases the static references so they do not hold views of a destroyed activity; the next
	 * onCreate assigns them again.
	 */
	@Override
	protected void onDestroy() {
	
		// clearing static fields
		_munMozhi = null;
		_introduction = null;
		titlel = null;
		titler = null;
		font = null;	
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	
	/**
	 * FragmentPagerAdapter keeps created fragments in the FragmentManager and calls getItem only
	 * when no fragment exists yet for a position.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

		@Override
		public Fragment getItem(int i) {
			Fragment fragment = new DummySectionFragment();
            Bundle args = new Bundle();
            // The section number is 1-based: position 0 becomes 1 and position 1 becomes 2. The
            // fragment shows the first body for 1 and the second body for anything else.
            args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, i + 1);
            fragment.setArguments(args);
            return fragment;
		}

		@Override
		public int getCount() {
			// Fixed at two pages, matching the two headings and the two branches in onCreateView.
			return 2;
		}

	}

	/**
	 * Static, so the framework can recreate it with the no-argument constructor; it reaches the
	 * activity's data only through the static fields.
	 */
	public static class DummySectionFragment extends Fragment{
		public static final String ARG_SECTION_NUMBER = "section_number";
		
		
		private Wrapper wrapper;
		/**
		 * Chosen from the screen size in onCreateView and used only for this fragment's rendering
		 * calls.
		 */
		private int bodyTextSize, titlelTextSize, titlerTextSize;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
			 View rootView = inflater.inflate(
		                R.layout.cont_introduction, container, false);
			 TextView mContent = (TextView) rootView
		                .findViewById(R.id.et_content);
			 // Lets links inside the rendered body text respond to taps.
			 mContent.setMovementMethod(LinkMovementMethod.getInstance());
			 ScreenDimension dimension = new ScreenDimension(getActivity());
			 wrapper = new Wrapper();
				// Size bands, checked from largest: screenSize 8 gives 28/32/32, 6 gives 24/28/28,
				// and 4 gives 20/24/24. The third test is strict, so 3 falls to the last band,
				// 17/22/22.
				if (dimension.screenSize >= 7){
					bodyTextSize = 28;
					titlelTextSize = 32;
					titlerTextSize = 32;
				}
				else if (dimension.screenSize >= 5){
					bodyTextSize = 24;
					titlelTextSize = 28;
					titlerTextSize = 28;
				}
				else if (dimension.screenSize > 3){
					bodyTextSize = 20;
					titlelTextSize = 24;
					titlerTextSize = 24;
				}					
				else{
					bodyTextSize = 17;
					titlelTextSize = 22;
					titlerTextSize = 22;
				}	 
			 // Arguments are always set by SectionsPagerAdapter.getItem; a fragment created
			 // without them would fail here with a NullPointerException.
			 int tabNumber = getArguments().getInt(ARG_SECTION_NUMBER);
			 // The pager may build a neighbouring page in advance, so both fragments write the
			 // same heading texts. Only the first page resets the heading text colours to the
			 // selected-left state.
			 if(tabNumber==1){

					Lalithasaram.get_renderController().setMalayalamText(titlel, _munMozhiHead, titlelTextSize);
					Lalithasaram.get_renderController().setMalayalamText(titler, _introductionHead, titlerTextSize);
					Lalithasaram.get_renderController().setMalayalamTextIN(mContent, _munMozhi, bodyTextSize);
					titlel.setTextColor(ContextCompat.getColor(getActivity(), R.color.general_blue));
					titler.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));


			 }
			 else{

					// The second page sets the same headings but leaves the heading colours to
					// onPageSelected and onClick.
					Lalithasaram.get_renderController().setMalayalamText(titlel, _munMozhiHead, titlelTextSize);
					Lalithasaram.get_renderController().setMalayalamText(titler, _introductionHead, titlerTextSize);
					Lalithasaram.get_renderController().setMalayalamTextIN(mContent, _introduction, bodyTextSize);

			 }		    
		            
		     return rootView;
		}
	}
	
	/******************************************
	 * Switching tabs when a title is clicked  *
	 *****************************************/
	@Override
	public void onClick(View v) {
		
		// The left heading selects page 0 and only sets text colours here; the background swap
		// comes from onPageSelected when the page actually changes.
		if(v==titlel){
			mViewPager.setCurrentItem(0);
			titlel.setTextColor(ContextCompat.getColor(this, R.color.general_blue));
			titler.setTextColor(ContextCompat.getColor(this, android.R.color.white));
		}
		else{
			// Every view other than titlel selects page 1. Only titler is registered, and this
			// branch sets both backgrounds and text colours directly, as the page listener does.
			mViewPager.setCurrentItem(1);
			titler.setBackgroundColor(ContextCompat.getColor(this, R.color.general_shade));
	    	titlel.setBackgroundColor(ContextCompat.getColor(this, R.color.general_blue));
	    	titler.setTextColor(ContextCompat.getColor(this, R.color.general_blue));
	    	titlel.setTextColor(ContextCompat.getColor(this, android.R.color.white));
		}
	}
	
	/*****************************************
	 * Overriding back and home key listeners *
	 *****************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Listening Back button action
		if (keyCode == KeyEvent.KEYCODE_BACK) {				
			// Returning true consumes the key, so the activity is finished only through
			// closeActivity.
			closeActivity();
			return true;
		}
		// Listening Home button action
		else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Home is handled exactly like Back.
			closeActivity();
			return true;
		}
		// Every other key gets the default handling.
		return super.onKeyDown(keyCode, event);
		
	}
	/************************************************************************
	 * closes this activity                                                  * 
	 ***********************************************************************/
	private void closeActivity() {
		
			// Finishing leads to onDestroy, which clears the static texts and heading views.
			finish();	
					
	}

	
}
