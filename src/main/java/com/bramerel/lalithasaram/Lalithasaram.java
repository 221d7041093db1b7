/*
 * Holds the application-wide state and startup for a sura and page reader. onCreate sets the
 * shared context, creates the folder locator and database, builds the correction tables and event
 * bus, and starts an asynchronous Firestore read of remote settings. Most members are static, so
 * activities reach the context, database, settings and install path through this class. start()
 * sends the user either back to a saved bookmark in the page view or to the database setup screen.
 * The last sura and page are kept in preferences, and the old install folder can be deleted.
 */
package com.bramerel.lalithasaram;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.bramerel.lalithasaram.activities.Act_DBInit;
import com.bramerel.lalithasaram.activities.Act_Main;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.datastructures.AppSettings;
import com.bramerel.lalithasaram.datastructures.LinkedList;
import com.bramerel.lalithasaram.datastructures.Settings;
import com.bramerel.lalithasaram.utilities.CustomReshaper;
import com.bramerel.lalithasaram.utilities.MsgExtract;
import com.bramerel.lalithasaram.utilities.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.io.File;
import java.util.HashMap;

/**
 * Declared as the Application class, so Android builds one instance per process and calls onCreate
 * before any activity starts.
 */
public class Lalithasaram extends Application {
	/**
	 * The last-read sura and page helpers below use the "Lalithasaram" preferences file, not this
	 * name.
	 */
	public static final String PREFS_NAME = "LalithamPrefsFile";
	private Intent _Intent;
	public static Bus bus;
	public String version;
	public int verCode;
	private static CustomReshaper _renderController;
	private static DBlalitham _DB;
	public static Cursor _cr;
	public static boolean _isStarting;
	public static String installLocation;
	private Cursor  cr;
	public static Page _Page;
	public Sura _Sura;
	public Settings settings;
	private String word;
	private int i = 0, k;
	private boolean flagOne;
	private SQLiteDatabase sqlDB;
	private int entry, suraId, excetionCount;
	private FirebaseAnalytics mFirebaseAnalytics;
	public FirebaseFirestore FirestoreDb;

	/**
	 * Overwrites the static context that every other member reads, so this constructor changes
	 * shared state for the whole process.
	 */
	public Lalithasaram(Context context) {
		_context = context;
	}

	public Lalithasaram() {
	}

	/**
	 * Creates the reshaper lazily on first use; the settings loaders below replace it with a fresh
	 * instance each time they run.
	 */
	public static CustomReshaper get_renderController() {
		if (_renderController == null) _renderController = new CustomReshaper();
		return _renderController;
	}

	/**
	 * Changes the in-memory path and also saves it to preferences, so the next getInstallLocation
	 * call in a new process returns the same value.
	 */
	public static void setInstallLocation(String installLocation) {
		Lalithasaram.installLocation = installLocation;
		folderLocator.setLalithasaramPathInPreference(installLocation);
	}

	/**
	 * Builds the database lazily from the static context, so _context must be set (by onCreate,
	 * init or the context constructor) before the first call.
	 */
	public static DBlalitham getDB() {
		if (_DB == null) {
			_DB = new DBlalitham(_context);
		}
		return _DB;
	}

	public static void createDB(Context context) {
		 _DB = new DBlalitham (context);
	}

	public static Context _context;
	static FolderLocator folderLocator;
	public static String[] suraList = {
			"الفاتحة", "البقرة", "آل عمران",
			"النساء", "المائدة", "الأنعام", "الأعراف", "الأنفال", "التوبة", "يونس",
			"هود", "يوسف", "الرعد", "ابراهيم", "الحجر", "النحل", "الإسراء", "الكهف", "مريم",
			"طه", "الأنبياء", "الحج", "المؤمنون", "النور", "الفرقان", "الشعراء", "النمل", "القصص",
			"العنكبوت", "الروم", "لقمان", "السجدة", "الأحزاب", "سبإ", "فاطر", "يس", "الصافات",
			"ص", "الزمر", "غافر", "فصلت", "الشورى", "الزخرف", "الدخان", "الجاثية", "الأحقاف",
			"محمد", "الفتح", "الحجرات", "ق", "الذاريات", "الطور", "النجم", "القمر", "الرحمن",
			"الواقعة", "الحديد", "المجادلة", "الحشر", "الممتحنة", "الصف", "الجمعة", "المنافقون",
			"التغابن", "الطلاق", "التحريم", "الملك", "القلم", "الحاقة", "المعارج", "نوح", "الجن",
			"المزمل", "المدثر", "القيامة", "الانسان", "المرسلات", "النبإ", "النازعات", "عبس",
			"التكوير", "الإنفطار", "المطففين", "الإنشقاق", "البروج", "الطارق", "الأعلى",
			"الغاشية", "الفجر", "البلد", "الشمس", "الليل", "الضحى", "الشرح", "التين", "العلق",
			"القدر", "البينة", "الزلزلة", "العاديات", "القارعة", "التكاثر", "العصر", "الهمزة",
			"الفيل", "قريش", "الماعون", "الكوثر", "الكافرون", "النصر", "المسد", "الإخلاص",
			"الفلق", "الناس"
	};

	public static short[] suraArray;

	/**
	 * Sixteen lists filled in initialize_AyaCurrectionList; suraArray holds the index of the list
	 * that belongs to each sura.
	 */
	public static LinkedList ayaCurrectionList[];

	public static HashMap<Integer, Integer> combinedSecondAya;

	public static AppSettings appSettings = null;
	public static String ePath = null;
	public static int _DOWNLOADING_IN_PROGRESS = 1;
	/**
	 * Holds either _DOWNLOADING_IN_PROGRESS or _NOT_DOWNLOADING; it starts as not downloading.
	 */
	public static int _DOWNLOAD_STATUS = 0;
	public static int _NOT_DOWNLOADING = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		appSettings = new AppSettings();
		// The context must be set before loadPath and createDB, since both pass it to
		// constructors.
		_context = getBaseContext();
		loadPath();
		initialize_AyaCurrectionList();
		createDB(_context);
		// If the package lookup fails, version stays null and verCode stays 0, and loadSettings
		// then treats the install as version 26 or older and resets the mushaf-ready flag.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
			verCode=pInfo.versionCode;
		} catch (Exception e) {
		}
		bus = new Bus();


		// Load the remote settings document from Cloud Firestore
		FirestoreDb = FirebaseFirestore.getInstance();

		// The query completes later on a callback, so the settings field stays null until the
		// "Settings" document arrives, and stays null if the query fails.
		FirestoreDb.collection("Settings").get()
				.addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
					@Override
					public void onComplete(Task<QuerySnapshot> task) {
						if (task.isSuccessful()) {
							for (QueryDocumentSnapshot document : task.getResult()) {
								Log.d("Lalithasara.java", document.getId() + " => " + document.getData());
								if(document.getId().equals("Settings"))
								{
									// Converts the document map to JSON and parses it back into
									// Settings, so Gson fills the fields by matching key names.
									settings = new Gson().fromJson(new Gson().toJson(document.getData()),Settings.class);

								}else if(document.getId().equals("DailyReader"))
								{
								}

							}
						} else {
							Log.w("Lalithasara.java", "Error getting documents.", task.getException());
						}
					}
				});

	}

	private void loadPath() {
		folderLocator = new FolderLocator(_context);
	}
	/**
	 * Reads the path from preferences on first call and caches it; folderLocator must already
	 * exist, which onCreate ensures through loadPath.
	 */
	public static String getInstallLocation() {
		if (installLocation == null) installLocation = folderLocator.getLalithasaramPathInPreference();

		return installLocation;
	}
	/**
	 * Builds a new folder locator and reports the app as installed only when both the folder check
	 * and the database file check pass; only then does it update the cached install path.
	 */
	public boolean isAlreadyInstalled_ThenLoadPath() {
		folderLocator = new FolderLocator(_context);
		if (folderLocator.isAlreadyInstalled()&&getDB().dbhlpr.checkDataBase() ) {
			installLocation = folderLocator.getCurrentMemoryLocation();
			System.out.println("----------------------\n\n\nLocation :"+installLocation+" \n\n------------------------");
			return true;
		}
		return false;
	}

	public void startMsgExtract() {
		// The flag is set before the activity launches, so the extract screen can read it as soon
		// as it starts.
		_isStarting = true;
		Lalithasaram._context.startActivity(new Intent(Lalithasaram._context, MsgExtract.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Fills the lookup tables for the suras that need correction; each sura number is an index
	 * into suraArray, whose value selects a list in ayaCurrectionList.
	 */
	public static void initialize_AyaCurrectionList() {
		int i;
		suraArray = new short[115];

		for (i = 1; i <= 114; i++) {
			suraArray[3] = 15;
		}

		// Suras not listed keep the default value 0, so they point to list 0, which receives no
		// entries and stays empty.
		suraArray[11] = 1;
		suraArray[20] = 2;
		suraArray[23] = 3;
		suraArray[26] = 4;
		suraArray[37] = 5;
		suraArray[40] = 6;
		suraArray[43] = 7;
		suraArray[44] = 8;
		suraArray[52] = 9;
		suraArray[53] = 10;
		suraArray[70] = 11;
		suraArray[74] = 12;
		suraArray[84] = 13;
		suraArray[96] = 14;

		//one correction list for each index stored in suraArray
		ayaCurrectionList = new LinkedList[16];
		// Every list is created up front so a lookup through suraArray never returns null, even
		// for unused slots.
		for (i = 0; i < 16; i++) {
			ayaCurrectionList[i] = new LinkedList();
		}

		// Each append passes the sura number first, and it matches the sura that maps to that
		// list; for example sura 26 maps to list 4, which holds two entries.
		ayaCurrectionList[15].append(3, 296, 3);
		ayaCurrectionList[15].append(3, 398, 105);
		ayaCurrectionList[1].append(11, 1527, 54);
		ayaCurrectionList[2].append(20, 2440, 92);
		ayaCurrectionList[3].append(23, 2728, 55);
		ayaCurrectionList[4].append(26, 3007, 75);
		ayaCurrectionList[4].append(26, 3024, 92);
		ayaCurrectionList[5].append(37, 3796, 8);
		ayaCurrectionList[5].append(37, 3810, 22);
		ayaCurrectionList[6].append(40, 4204, 71);
		ayaCurrectionList[6].append(40, 4206, 73);
		ayaCurrectionList[7].append(43, 4359, 34);
		ayaCurrectionList[8].append(44, 4457, 43);
		ayaCurrectionList[9].append(52, 4737, 2);
		ayaCurrectionList[10].append(53, 4834, 50);
		ayaCurrectionList[11].append(70, 5399, 24);
		ayaCurrectionList[11].append(70, 5415, 40);
		ayaCurrectionList[12].append(74, 5535, 40);
		ayaCurrectionList[12].append(74, 5545, 50);
		ayaCurrectionList[13].append(84, 5888, 4);
		ayaCurrectionList[14].append(96, 6115, 9);
		// Each key is one more than the second argument of a correction entry, for example 296
		// gives 297 and 6115 gives 6116. The values are all 1, so only key presence carries
		// meaning. The 21 entries must stay in step with the appends above.
		combinedSecondAya = new HashMap<Integer, Integer>(22);
		combinedSecondAya.put(297, 1);
		combinedSecondAya.put(399, 1);
		combinedSecondAya.put(1528, 1);
		combinedSecondAya.put(2441, 1);
		combinedSecondAya.put(2729, 1);
		combinedSecondAya.put(3008, 1);
		combinedSecondAya.put(3025, 1);
		combinedSecondAya.put(3797, 1);
		combinedSecondAya.put(3811, 1);
		combinedSecondAya.put(4205, 1);
		combinedSecondAya.put(4207, 1);
		combinedSecondAya.put(4360, 1);
		combinedSecondAya.put(4458, 1);
		combinedSecondAya.put(4738, 1);
		combinedSecondAya.put(4835, 1);
		combinedSecondAya.put(5400, 1);
		combinedSecondAya.put(5416, 1);
		combinedSecondAya.put(5536, 1);
		combinedSecondAya.put(5546, 1);
		combinedSecondAya.put(5889, 1);
		combinedSecondAya.put(6116, 1);
	}

	/**
	 * A non-empty bookmark bundle reopens the saved place directly; otherwise settings are loaded
	 * and the setup screen is shown.
	 */
	public void start() {
		Bundle bundle = checkPrevious();
		if (!bundle.isEmpty()) loadPrev(bundle);
		else {
			loadSettings();
			loadIndex();
		}
	}


	/**
	 * Returns 0 when nothing was stored, which callers can read as no saved sura.
	 */
	public static int getLoadLastSura(Context context) {
		SharedPreferences settings = context.getSharedPreferences("Lalithasaram", Context.MODE_PRIVATE);
		int SuraNo = settings.getInt("SuraNo", 0);
		return SuraNo;
	}

	public static int getLoadLastPage(Context context) {
		SharedPreferences settings = context.getSharedPreferences("Lalithasaram", Context.MODE_PRIVATE);
		int PageNo = settings.getInt("PageNo", 0);
		return PageNo;
	}

	/**
	 * The values are committed before any exit, so they are already on disk when the process ends.
	 * A nonzero sura closes every activity in the task and ends the process, and then the context
	 * must be an Activity because of the cast; a sura of 0 only saves.
	 */
	public static void setLoadLast(Context context, int SuraNo, int PageNo) {
		SharedPreferences settings = context.getSharedPreferences("Lalithasaram", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("SuraNo", SuraNo);
		editor.putInt("PageNo", PageNo);
		editor.commit();
		if (SuraNo != 0) {
			((Activity) context).finishAffinity();
			System.exit(0);
		}
	}

	/**
	 * Reads every stored setting, corrects it and writes it all back, so the defaults that the
	 * getters return become stored values.
	 */
	public static void primeloadSettings() {
		appSettings.pageView = Utils.getPageView(_context);
		appSettings.malayalam= Utils.getMalayalam(_context);
		appSettings.arabic= Utils.getArabic(_context);
		appSettings.listArabFontSize= Utils.getList_arb_font(_context);
		appSettings.listMalayalamFontSize=Utils.getList_mal_font(_context);
		appSettings.id = Utils.getId(_context);
		appSettings.wrap= Utils.getWrap(_context);
		appSettings.mushafReady= Utils.getMushaf_ready(_context);
		appSettings.remember = Utils.getRemember(_context);
		appSettings.rate = Utils.getRate(_context);
		appSettings.playerMode = Utils.getPlaying_mode(_context);



		// A stored value of 100 for malayalam switches both malayalam and arabic to 1 before they
		// are saved.
		if(appSettings.malayalam == 100){
			appSettings.malayalam = 1;
			appSettings.arabic = 1;
		}

		Utils.setPageView(_context, appSettings.pageView);
		Utils.setMalayalam(_context, appSettings.malayalam);
		Utils.setArabic(_context, appSettings.arabic);
		Utils.setList_arb_font(_context, appSettings.listArabFontSize);
		Utils.setList_mal_font(_context, appSettings.listMalayalamFontSize);
		Utils.setId(_context, appSettings.id);
		Utils.setWrap(_context, appSettings.wrap);
		Utils.setMushaf_ready(_context, appSettings.mushafReady);
        Utils.setPath(_context,installLocation);
		Utils.setRemember(_context, appSettings.remember);
		Utils.setRate(_context, appSettings.rate);
		// The player mode is always saved as 3, whatever value was read into appSettings above.
		Utils.setPlaying_mode(_context, 3);


		_renderController = new CustomReshaper();
	}

	public void loadSettingsHome() {
		_DB = getDB();
		appSettings.pageView = Utils.getPageView(_context);
		appSettings.malayalam= Utils.getMalayalam(_context);
		appSettings.arabic= Utils.getArabic(_context);
		appSettings.listArabFontSize= Utils.getList_arb_font(_context);
		appSettings.listMalayalamFontSize=Utils.getList_mal_font(_context);
		appSettings.id = Utils.getId(_context);
		appSettings.wrap= Utils.getWrap(_context);
		appSettings.mushafReady= Utils.getMushaf_ready(_context);
		appSettings.remember = Utils.getRemember(_context);
		appSettings.rate = Utils.getRate(_context);
		appSettings.playerMode = Utils.getPlaying_mode(_context);
		_renderController = new CustomReshaper();
	}

	/**
	 * For version code 26 or lower, the mushaf-ready flag is cleared before it is read, so
	 * appSettings.mushafReady then reads back 0.
	 */
	public void loadSettings() {
		if( verCode<=26)
		{
			Utils.setMushaf_ready(_context, 0);
		}

		appSettings.pageView = Utils.getPageView(_context);
		appSettings.malayalam= Utils.getMalayalam(_context);
		appSettings.arabic= Utils.getArabic(_context);
		appSettings.listArabFontSize= Utils.getList_arb_font(_context);
		appSettings.listMalayalamFontSize=Utils.getList_mal_font(_context);
		appSettings.id = Utils.getId(_context);
		appSettings.wrap= Utils.getWrap(_context);
		appSettings.mushafReady= Utils.getMushaf_ready(_context);
		appSettings.remember = Utils.getRemember(_context);
		appSettings.rate = Utils.getRate(_context);
		appSettings.playerMode = Utils.getPlaying_mode(_context);
		_renderController = new CustomReshaper();
	}


	public Bundle checkPrevious() {
		return new Bookmark(_context).ckeckLast();
	}

	/**
	 * NEW_TASK is needed because the intent is started from a non-activity context. The main
	 * activity is finished after the page view launches, so back does not return to it.
	 */
	public void loadPrev(Bundle bundle) {
		_Intent = new Intent(getApplicationContext(), Act_Pages.class);
		_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_Intent.putExtras(bundle);
		_context.startActivity(_Intent);
		if (Act_Main._act_context_main != null)
			Act_Main._act_context_main.finish();
	}

	private void loadIndex() {
		_Intent = new Intent(_context, Act_DBInit.class);
		_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(_Intent);
		if (Act_Main._act_context_main != null)
			Act_Main._act_context_main.finish();
	}

	public Sura loadSuraObj(Bundle bundle) {
			return _Sura = new Sura(bundle, getDB());
	}


	/**
	 * Page numbers outside 1 to 604 fall back to page 1, so 0 or 605 both open page 1.
	 */
	public Page loadPageObj(int pageNumber) {
		if (pageNumber > 604 || pageNumber < 1) pageNumber = 1;
		return _Page = new Page(pageNumber, getDB());
	}

	public int getPageForAya(int ayaNumber){
		return  getDB().getPageForAyaFromDBForMushaf(ayaNumber);
	}

	@Override
	public void onTerminate() {
		// Cancels the notification whose id is the app name resource, so that id must match the
		// one used when the notification was posted.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(R.string.app_name);
		super.onTerminate();
	}

	public void onDestroy() {

	}


	private void setSelected() {
	}

	/**
	 * Static setup for callers that have no Application instance: it sets the shared context, new
	 * settings and a new database, but leaves folderLocator and the correction tables unset.
	 */
	public static void init(Context context) {
		_context = context;
		appSettings = new AppSettings();
		_DB = new DBlalitham(context);
	}

	/**
	 * Cuts each stored path at its first "Android" and adds the app folder name, so a path such as
	 * /storage/emulated/0/Android/data/x becomes /storage/emulated/0/ plus DIR_LALITHASARAM. The
	 * direct children are deleted first, then the folder itself.
	 */
	public static void deleteOldVersionFolder(){
		String oldLocation  =  "" , oldLocationIn = folderLocator.getInternalMemoryLocation() , oldLocationEx = folderLocator.getExternalMemoryLocation();
		try{
			if( oldLocationIn!= null) {
				System.out.println("On internal delete");
				oldLocationIn = oldLocationIn.split("Android")[0] + FolderLocator.DIR_LALITHASARAM;
				File dir = new File(oldLocationIn);
				if ( dir.exists() ) {
					if (dir.isDirectory()) {
						String[] children = dir.list();
						for (int i = 0; i < children.length; i++) {
							new File(dir, children[i]).delete();
						}
					}
					dir.delete();
				} else {
					// The empty string marks that no internal folder was found, which lets the
					// external location be tried next.
					oldLocationIn = "";
					System.out.println(" delete");
				}
				oldLocation =  oldLocationIn;
			}
			// The external folder is tried only when the internal path was null or had no folder
			// there; if an internal folder existed, the external one is left alone.
			if( oldLocationEx!= null && oldLocation.equals("") ) {
				System.out.println("On external delete");
				oldLocationEx = oldLocationEx.split("Android")[0] + FolderLocator.DIR_LALITHASARAM;
				File dir = new File(oldLocationEx);
				if (dir.exists()) {
					if (dir.isDirectory()) {
						String[] children = dir.list();
						for (int i = 0; i < children.length; i++) {
							new File(dir, children[i]).delete();
						}
					}
					dir.delete();
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static FolderLocator getFolderLocator() {
		return folderLocator;
	}
	public static void set_renderController(CustomReshaper renderController) {
		_renderController = renderController;
	}
}
