/*
 * Robolectric tests drive the settings, update check, information, contact, help, splash and home
 * screens through a Device helper, each step returning the activity then on top. Every test starts
 * at the sura index, reaches its screen by real clicks or by the index's own options menu, and
 * then checks stored preferences, toasts, dialogs, started intents and the rows that show ayas.
 * NewerVersionApp points the firestore.dir system property at a temporary settings document before
 * the app starts. The static firestoreDir field carries the earlier value of that property to the
 * @After hook, which puts it back.
 */
package com.bramerel.lalithasaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bramerel.lalithasaram.activities.Act_Contact_Us;
import com.bramerel.lalithasaram.activities.Act_Demo;
import com.bramerel.lalithasaram.activities.Act_Home;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Information;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_SettingsList;
import com.bramerel.lalithasaram.activities.OptionActivity;
import com.bramerel.lalithasaram.activities.UpdateActivity;
import com.bramerel.lalithasaram.datastructures.Settings;
import com.bramerel.lalithasaram.utilities.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 8: settings, update check, information screens, splash and home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * JUnit builds a new test instance for each test method, so every test starts with its own
	 * Device.
	 */
	private final Device device = new Device();
	private static String firestoreDir;

	@After
	public void restoreFirestoreDir() {
		if (firestoreDir == null) System.clearProperty("firestore.dir");
		else System.setProperty("firestore.dir", firestoreDir);
		// Reset so that a later test restores nothing from this one.
		firestoreDir = null;
	}

	@Test
	public void settingsChosenOnTheScreenShowInThePages() {
		// Starting in page view 1 makes the list-view radio a real change, stored as "2" below.
		Utils.setPageView(device.app(), 1);
		Act_SettingsList settings = openSettingsFromPages();

		settings.findViewById(R.id.s_rb_pv_lvw).performClick();
		settings.findViewById(R.id.s_rb_mf_ft3).performClick();
		settings.findViewById(R.id.s_rb_af_ft1).performClick();
		settings.findViewById(R.id.s_rb_pm_1).performClick();
		((SeekBar) settings.findViewById(R.id.seekBarMLFont)).setProgress(12);
		((SeekBar) settings.findViewById(R.id.seekBarARFont)).setProgress(15);
		// The remember row is a toggle, so one click stores "0".
		settings.findViewById(R.id.s_rl_remember).performClick();
		Activity top = pressBack(settings);

		assertTrue(top instanceof Act_Pages);
		assertTrue(settings.isFinishing());
		// The test expects each chosen radio to be stored as a string: Malayalam font 3 gives "2",
		// Arabic font 1 gives "0".
		assertEquals("2", Utils.getSharedPref(top, "pageView", ""));
		assertEquals("2", Utils.getSharedPref(top, "malayalam", ""));
		assertEquals("0", Utils.getSharedPref(top, "arabic", ""));
		assertEquals("2", Utils.getSharedPref(top, "playingmode", ""));
		assertEquals("0", Utils.getSharedPref(top, "remember", ""));
		assertEquals("12", Utils.getSharedPref(top, "listMalayalamFontSize", ""));
		assertEquals("15", Utils.getSharedPref(top, "listArabFontSize", ""));

		View row = firstAyaRow(top);
		TextView aya = row.findViewById(R.id.lvraya);
		TextView meaning = row.findViewById(R.id.lvrmeaning);
		ViewGroup words = row.findViewById(R.id.WordFlowLayout);
		assertTrue(words.getChildCount() > 0);
		// Arabic font 1 maps to the default typeface and Malayalam font 3 to serif.
		assertEquals(Typeface.DEFAULT, aya.getTypeface());
		assertEquals(Typeface.SERIF, meaning.getTypeface());
		// Expected size is the stored size scaled by the screen width over 320, truncated to int,
		// times a factor and scaledDensity. For example, 480 pixels wide with scaledDensity 1.5
		// gives (int)(15 × 1.5) = 22, then 22 × 0.7 × 1.5 = 23.1 for the aya.
		float sp = top.getResources().getDisplayMetrics().scaledDensity;
		float xScale = top.getResources().getDisplayMetrics().widthPixels / 320f;
		assertEquals((int) (15 * xScale) * 0.7f * sp, aya.getTextSize(), 0.5f);
		assertEquals((int) (12 * xScale) * 0.6f * sp, meaning.getTextSize(), 0.5f);
	}

	@Test
	@Config(application = NewerVersionApp.class)
	public void updateCheckOpensTheUpdateScreenForANewerVersion() {
		// A handler that does nothing, so the update dialog stays open for the test to inspect and
		// press.
		device.dialogs = dialog -> { };
		Activity settings = openSettingsFromIndex();
		settings.findViewById(R.id.s_tv_update).performClick();
		Activity top = device.rest();

		assertTrue(top instanceof UpdateActivity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(Device.dialogText(dialog).contains("Newer version available"));

		// With checkActivities on, Robolectric throws when no activity resolves a started intent.
		// Pressing Update must therefore cope with a missing store and leave the update screen
		// open.
		shadowOf(device.app()).checkActivities(true); // no store on this device
		Device.pressPositive(dialog);
		assertEquals(top, device.rest());
		assertFalse(top.isFinishing());
	}

	@Test
	public void updateCheckSaysNoUpdateForTheSameVersionAndNoNetworkOffline() {
		Activity settings = openSettingsFromIndex();
		Lalithasaram app = (Lalithasaram) device.app();
		Settings remote = app.settings;
		// With the remote settings still unread, the check can only report that no update is
		// available.
		app.settings = null; // the remote settings not read yet
		settings.findViewById(R.id.s_tv_update_arrow).performClick();
		assertEquals("Update not available now\nTry again later", ShadowToast.getTextOfLatestToast());
		// The restored settings hold the app's own version, so the same toast is expected and no
		// screen opens.
		app.settings = remote;
		ShadowToast.reset();
		settings.findViewById(R.id.s_tv_update_arrow).performClick();
		assertEquals(settings, device.rest());
		assertEquals("Update not available now\nTry again later", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The update text, its arrow and the whole row each start the check; offline, it stops at
		// the network toast.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		settings.findViewById(R.id.s_rl_update).performClick();
		assertEquals(settings, device.rest());
		assertEquals("No network Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsFromTheIndexReturnThereAndKeepTheirRules() {
		Utils.setPageView(device.app(), 1);
		Act_SettingsList settings = openSettingsFromIndex();
		settings.findViewById(R.id.s_rb_pv_lvw).performClick();
		settings.findViewById(R.id.s_rb_mf_ft2).performClick();
		settings.findViewById(R.id.s_rb_af_ft3).performClick();
		// Unticking both play modes ticks Qirath again.
		settings.findViewById(R.id.s_rb_pm_1).performClick();
		// Clicking the second mode leaves neither ticked, and the rule ticks Qirath back.
		settings.findViewById(R.id.s_rb_pm_2).performClick();
		assertTrue(((CheckBox) settings.findViewById(R.id.s_rb_pm_1)).isChecked());
		assertEquals("1", Utils.getSharedPref(settings, "playingmode", ""));
		// Sizes below the sliders' floors are not stored.
		((SeekBar) settings.findViewById(R.id.seekBarMLFont)).setProgress(6);
		((SeekBar) settings.findViewById(R.id.seekBarARFont)).setProgress(8);
		Activity top = pressBack(settings);

		assertTrue(top instanceof Act_Index);
		// Progress 6 and 8 are below the floors, so the stored sizes stay at 9.
		assertEquals("9", Utils.getSharedPref(top, "listMalayalamFontSize", ""));
		assertEquals("9", Utils.getSharedPref(top, "listArabFontSize", ""));
		ListView suras = top.findViewById(R.id.lv_index_sura);
		// The row comes from the adapter's getView, so it is clicked without being laid out in the
		// list.
		suras.getAdapter().getView(0, null, suras).findViewById(R.id.tv_sura).performClick();
		View row = firstAyaRow(device.rest());
		assertTrue(((ViewGroup) row.findViewById(R.id.WordFlowLayout)).getChildCount() > 0);
		// Malayalam font 2 gives a typeface that is neither default nor serif; Arabic font 3 gives
		// serif.
		Typeface meera = ((TextView) row.findViewById(R.id.lvrmeaning)).getTypeface();
		assertNotEquals(Typeface.DEFAULT, meera);
		assertNotEquals(Typeface.SERIF, meera);
		assertEquals(Typeface.SERIF, ((TextView) row.findViewById(R.id.lvraya)).getTypeface());
	}

	@Test
	public void informationContactAndHelpOpenFromTheIndexMenu() {
		Act_Index index = launchToIndex();
		Activity info = menu(index, R.id.action_info);
		assertTrue(info instanceof Act_Information);
		assertEquals("D4 മീഡിയ", ((TextView) info.findViewById(R.id.tv_titlel)).getText().toString());
		// The right-hand title moves the pager from page 0 to page 1.
		info.findViewById(R.id.tv_titler).performClick();
		device.rest();
		ViewPager pager = info.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(shownContent((Act_Information) info, pager).startsWith("\t\tAssimilating the possibilities"));
		assertTrue(device.back() instanceof Act_Index);

		Activity contact = menu(index, R.id.action_contact_us);
		assertTrue(contact instanceof Act_Contact_Us);
		TextView web = contact.findViewById(R.id.TextView02);
		// The web text carries exactly one clickable link, and clicking it must start a VIEW
		// intent for the site.
		ClickableSpan[] links = ((Spanned) web.getText()).getSpans(0, web.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(web);
		Intent opened = shadowOf(device.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.appsite.example/app", opened.getDataString());
		TextView address = contact.findViewById(R.id.textView2);
		URLSpan[] mail = ((Spanned) address.getText()).getSpans(0, address.length(), URLSpan.class);
		assertEquals("mailto:info@publisher.example", mail[0].getURL());
		assertTrue(device.back() instanceof Act_Index);

		Activity help = menu(index, R.id.action_help);
		assertTrue(help instanceof Act_Demo);
		// allText joins every text on the help screen, so the phrase may sit in any view.
		assertTrue(allText(help.getWindow().getDecorView()).contains("Open a sura"));
	}

	@Test
	public void splashOpensTheHomeWhoseButtonsOpenTheIndexAndInformation() {
		launchToIndex();
		// Finishing the index empties the stack, so the splash starts on its own and the screen
		// history is cleared.
		device.stack.get(device.stack.size() - 1).get().finish();
		device.rest();
		device.screens.clear();
		Activity top = device.start(new Intent(device.app(), Act_Names.class));
		assertTrue(top instanceof Act_Names);
		// At most 50 settles, so a splash that never moves on fails the assertion instead of
		// looping forever.
		for (int i = 0; i < 50 && !(top instanceof Act_Home); i++) top = device.rest();
		assertEquals(Arrays.asList("Act_Names", "Act_Home"), device.screens);

		top.findViewById(R.id.hm_ib_index).performClick();
		Activity index = device.rest();
		assertTrue(index instanceof Act_Index);
		assertEquals(114, ((ListView) index.findViewById(R.id.lv_index_sura)).getAdapter().getCount());
		assertTrue(device.back() instanceof Act_Home);
		top.findViewById(R.id.hm_ib_about).performClick();
		assertTrue(device.rest() instanceof Act_Information);
	}

	/** The app, its Firestore documents saying that version 10 is out. */
	public static class NewerVersionApp extends Lalithasaram {
		/**
		 * The settings document must exist and the property must be set before super.onCreate, so
		 * the app's first read sees version 10.
		 */
		@Override
		public void onCreate() {
			try {
				File dir = Files.createTempDirectory("firestore").toFile();
				File settings = new File(dir, "Settings/Settings.json");
				settings.getParentFile().mkdirs();
				Files.write(settings.toPath(), "{\"Version\": 10, \"Message\": \"Version 10 is out, with fixes\"}".getBytes(StandardCharsets.UTF_8));
				// deleteOnExit removes files in reverse order of registration: first the JSON
				// file, then the Settings folder, then the temporary directory. Each directory is
				// empty by the time it is removed.
				dir.deleteOnExit();
				settings.getParentFile().deleteOnExit();
				settings.deleteOnExit();
				// Saved in the static field for the @After hook, because this object cannot reach
				// the test.
				firestoreDir = System.getProperty("firestore.dir");
				System.setProperty("firestore.dir", dir.getPath());
			} catch (IOException e) {
				// onCreate cannot throw checked exceptions, so a failed write becomes unchecked
				// and fails the test.
				throw new IllegalStateException(e);
			}
			super.onCreate();
		}
	}

	/** The index's options menu, as the app inflates it, and the item chosen. */
	private Activity menu(Activity activity, int item) {
		// The PopupMenu only supplies an empty Menu. The activity's own onCreateOptionsMenu fills
		// it, and the item is then selected by id.
		PopupMenu popup = new PopupMenu(activity, activity.getWindow().getDecorView());
		activity.onCreateOptionsMenu(popup.getMenu());
		activity.onOptionsItemSelected(popup.getMenu().findItem(item));
		return device.rest();
	}

	private Act_SettingsList openSettingsFromIndex() {
		return (Act_SettingsList) menu(launchToIndex(), R.id.action_settings);
	}

	/** The text of the page that the pager shows. */
	private static String shownContent(Act_Information info, ViewPager pager) {
		// Section numbers start at 1 and pager items at 0, so the shown page has section number
		// current item + 1.
		for (Fragment page : info.getSupportFragmentManager().getFragments())
			if (page.getArguments().getInt(Act_Information.DummySectionFragment.ARG_SECTION_NUMBER) == pager.getCurrentItem() + 1)
				return ((TextView) page.getView().findViewById(R.id.et_content)).getText().toString();
		throw new AssertionError("no page shown");
	}

	/**
	 * Walks depth-first and joins text without separators. A TextView returns its own text and is
	 * not searched further.
	 */
	private static String allText(View view) {
		if (view instanceof TextView) return ((TextView) view).getText().toString();
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(allText(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}

	/** From the index, sura 1's pages, then More and Settings. */
	private Act_SettingsList openSettingsFromPages() {
		Act_Index index = launchToIndex();
		ListView suras = index.findViewById(R.id.lv_index_sura);
		// Opens sura 1 by clicking a fresh adapter row, not a laid-out child.
		suras.getAdapter().getView(0, null, suras).findViewById(R.id.tv_sura).performClick();
		Activity pages = device.rest();
		pages.findViewById(R.id.OptionMore).performClick();
		OptionActivity option = (OptionActivity) device.rest();
		option.findViewById(R.id.textView31).performClick();
		return (Act_SettingsList) device.rest();
	}

	/** Starts the app; Device waits for the first start's database build. */
	private Act_Index launchToIndex() {
		// The cast expects every launch to end on the index, including a first start that builds
		// the database.
		return (Act_Index) device.launch();
	}

	/** Back as the device's key sends it. */
	private Activity pressBack(Activity activity) {
		// Both halves are sent because Android runs back handling on key up only after tracking
		// began on the matching key down.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return device.rest();
	}

	/** The first row with an aya in the list shown on the page. */
	private static View firstAyaRow(Activity pages) {
		// Only laid-out children of the lists with id lvflistodd are searched. Rows whose aya view
		// is hidden or empty are skipped.
		List<ListView> lists = new ArrayList<>();
		collect(pages.getWindow().getDecorView(), lists);
		for (ListView list : lists)
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				TextView aya = row.findViewById(R.id.lvraya);
				if (aya != null && aya.getVisibility() == View.VISIBLE && aya.getText().length() > 0) return row;
			}
		throw new AssertionError("no aya row shown");
	}

	private static void collect(View view, List<ListView> lists) {
		if (view instanceof ListView && view.getId() == R.id.lvflistodd) lists.add((ListView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), lists);
	}
}
