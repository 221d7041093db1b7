/*
 * Keeps the app's settings in the private SharedPreferences file "lalithasaram" and handles update
 * prompts. Integer settings are stored as decimal strings and parsed back with Integer.parseInt.
 * Most int setters also copy the value into the static Lalithasaram.appSettings object, so code
 * reading that object sees the change without reloading preferences. isUpdateAvailable compares
 * the installed versionCode with a given code and opens UpdateActivity. showUpdateDialogue sends
 * the user to the store page and then closes the app.
 */
package com.bramerel.lalithasaram.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.UpdateActivity;

public class Utils
{
	
	/**
	 * Returns def when the key is absent; SharedPreferences throws ClassCastException if the key
	 * holds a non-boolean value.
	 */
	public static boolean getSharedPref(Context a, String key, boolean def)
	{
		SharedPreferences pref = a.getSharedPreferences("lalithasaram", Context.MODE_PRIVATE);
		return pref.getBoolean(key, def);
	}

	public static String getSharedPref(Context a, String key, String def)
	{
		SharedPreferences pref = a.getSharedPreferences("lalithasaram", Context.MODE_PRIVATE);
		return pref.getString(key, def);
	}


	/**
	 * commit() writes synchronously, so the value is stored by the time this returns.
	 */
	public static void setSharedPref(Context a, String key, boolean value)
	{
		SharedPreferences pref = a.getSharedPreferences("lalithasaram", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setSharedPref(Context a, String key, String value)
	{
		SharedPreferences pref = a.getSharedPreferences("lalithasaram", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void setMyMac(Context a, String value)
	{
		setSharedPref(a, "mac", value);
	}

	public static String getMyMac(Context a)
	{
		return getSharedPref(a,"mac","");
	}

	/**
	 * Stored as a string, so position 3 becomes "3"; unlike most int setters it does not update
	 * appSettings.
	 */
	public static void setRegion(Context a, int position){
		setSharedPref(a, "region_id", position + "");
	}

	public static int getRegion(Context a){
		// An absent key yields -1; a stored value that is not a number makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(getSharedPref(a, "region_id", "-1"));
	}

	public static void setPageView(Context a, int position)
	{
		// Persist first, then mirror into appSettings so in-memory state matches the file.
		setSharedPref(a,"pageView", ""+ position);
		Lalithasaram.appSettings.pageView = position;
	}

	public static void setMalayalam(Context a, int position)
	{
		setSharedPref(a,"malayalam", ""+ position);
		Lalithasaram.appSettings.malayalam = position;
	}


	public static void setArabic(Context a, int position)
	{
		setSharedPref(a,"arabic", ""+ position);
		Lalithasaram.appSettings.arabic = position;
	}



	public static void setList_arb_font(Context a, int position)
	{
		setSharedPref(a,"listArabFontSize", ""+ position);
		Lalithasaram.appSettings.listArabFontSize = position;
	}



	public static void setList_mal_font(Context a, int position)
	{

		setSharedPref(a,"listMalayalamFontSize", ""+ position);
		Lalithasaram.appSettings.listMalayalamFontSize = position;
		System.out.println("Mal font size on set="+position);
	}



	public static void setId(Context a, int position)
	{
		setSharedPref(a,"id", ""+ position);
		Lalithasaram.appSettings.id = position;
	}


	public static void setWrap(Context a, int position)
	{
		setSharedPref(a,"wrap", ""+ position);
		Lalithasaram.appSettings.wrap = position;
	}

	public static void setMushaf_ready(Context a, int position)
	{
		setSharedPref(a,"mushafReady", ""+ position);
		Lalithasaram.appSettings.mushafReady = position;
	}


	public static void setPath(Context a, String path)
	{
		// "" + path turns a null path into the literal string "null"; nothing is mirrored into
		// appSettings.
		setSharedPref(a,"installLocation", ""+ path);
	}

	public static void setRemember(Context a, int position)
	{
		setSharedPref(a,"remember", ""+ position);
		Lalithasaram.appSettings.remember = position;
	}

	public static void setRate(Context a, int position)
	{
		setSharedPref(a,"rate", ""+ position);
		Lalithasaram.appSettings.rate = position;
	}

	public static void setPlaying_mode(Context a, int position){
		setSharedPref(a,"playingmode", ""+ position);
		// The key "playingmode" is mirrored into appSettings.playerMode, not a field of the same
		// name.
		Lalithasaram.appSettings.playerMode = position;

	}
	public static int getPageView(Context a)
	{
		// Each getter has its own default for an unset key, e.g. 0 here, 100 for malayalam and id,
		// 9 for font sizes, 3 for playing mode.
		return Integer.parseInt(getSharedPref(a,"pageView","0"));
	}

	public static int getMalayalam(Context a)
	{
		return Integer.parseInt(getSharedPref(a,"malayalam","100"));
	}

	public static int getArabic(Context a)
	{
		return Integer.parseInt(getSharedPref(a,"arabic","1"));
	}

	public static int getList_arb_font(Context a)
	{
		return Integer.parseInt(getSharedPref(a,"listArabFontSize","9"));
	}

	public static int getList_mal_font(Context a)
	{
		return Integer.parseInt(getSharedPref(a,"listMalayalamFontSize","9"));
	}

	public static int getId(Context a)
	{
		return Integer.parseInt(getSharedPref(a,"id","100"));
	}

	public static int getWrap(Context a)
	{
		return Integer.parseInt(getSharedPref(a,"wrap","0"));
	}

	public static int getMushaf_ready(Context a)
	{
		return Integer.parseInt(getSharedPref(a,"mushafReady","0"));
	}

	public static String getPath(Context a)
	{
		return getSharedPref(a,"installLocation","");
	}

	public static int getRemember(Context a)
	{
		return Integer.parseInt(getSharedPref(a,"remember","1")) ;
	}

	public static int getRate(Context a)
	{
		return Integer.parseInt(getSharedPref(a,"rate","0"));
	}

	public static int getPlaying_mode(Context a){
		return Integer.parseInt(getSharedPref(a,"playingmode","3"));
	}




	private static ProgressDialog dialog;


	/**
	 * Shows a dialog that cannot be cancelled and has only an Update button; a null activity
	 * returns without showing anything.
	 */
	public static void showUpdateDialogue(final Activity mActivity){
		if(mActivity ==null)return;
		AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
		builder.setTitle("Lalithasaram");
		builder.setCancelable(false);
		builder.setMessage("Newer version available in PlayStore,\nPlease Update ");
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				final String appPackageName = mActivity.getPackageName(); // package name of the app
				Intent intent;
				// NEW_TASK starts the store page in its own task, apart from the activity finished
				// below. Without a handler for either link, the screen stays.
				try {
					intent =new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
					mActivity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (android.content.ActivityNotFoundException anfe) {
					try{
						intent =new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
						mActivity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}catch (ActivityNotFoundException e1){
						return;
					}

				}
				// Reached only after a store link started: finish the activity, then end the whole
				// process with System.exit(0).
				mActivity.finish();
				System.exit(0);
			}
		});
		builder.show();
	}

	/**
	 * If the installed versionCode is lower, opens UpdateActivity and returns; e.g. installed 12
	 * and latest 13 opens it, while latest 12 falls through to the optional toast.
	 */
	public static void isUpdateAvailable(Context ctx, boolean showToast, int latestVersionCode)
	{
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(),0);
			int currentVersion = info.versionCode;
			if(latestVersionCode > currentVersion)
			{
				Intent intent =new Intent(ctx, UpdateActivity.class);
				// NEW_TASK lets startActivity work when ctx is not an Activity, such as an
				// application context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no newer version exists or the package lookup threw, in which case the
		// toast still says no update.
		if(showToast){
			Toast.makeText(ctx,"Update not available now\nTry again later",Toast.LENGTH_LONG).show();
		}
	}



}
