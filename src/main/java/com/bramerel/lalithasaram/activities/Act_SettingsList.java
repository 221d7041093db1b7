/*
 * Shows a settings screen. It copies the shared `Lalithasaram.appSettings` values into the
 * checkboxes, radio buttons and seek bars, and writes the user's choices back through `Utils`.
 * Font sizes and playing mode are written as soon as their controls change. Page view and the two
 * script choices are written only by `saveChanges`, which runs when the screen closes and before
 * each sub-screen is started. Every sub-menu row routes its clicks to one `onClick` that
 * dispatches on a string tag. Closing either finishes the screen or, when a positive `SuraNo`
 * extra was passed in, opens `Act_Pages` with the incoming extras plus a `FromSettings` flag.
 */
package com.bramerel.lalithasaram.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.fragments.CustomWindow;
import com.bramerel.lalithasaram.utilities.CustomReshaper;
import com.bramerel.lalithasaram.utilities.ExtractActivity;
import com.bramerel.lalithasaram.utilities.Utils;

/**
 * 
 * Act_SettingsList:  This activity will allow user to change the settings and resources <br> 
 */

public class Act_SettingsList extends CustomWindow implements View.OnClickListener {
	
	/**
	 * Static handle to the live instance, set in onCreate; only the last branch of closeActivity
	 * sets it back to null.
	 */
	public static Act_SettingsList activity=null;
	private TextView tv_Dwnld_Sura_audio, tv_Dwnld_Sura_audio_Arrow;
	private TextView tv_DwnldMushaf, tv_DwnldMushaf_Arrow;
	private TextView tv_remember, tv_remember_Arrow;
	private TextView tv_update, tv_update_Arrow;
	private RelativeLayout rl_DwnldMushaf;
	private RelativeLayout rl_Dwnld_Sura_audio;
	private RelativeLayout rl_remember;
	private RelativeLayout rl_update;
	TextView tv_DeleteSura;
	private TextView tv_DeleteSura_Arrow;
	RelativeLayout rl_DeleteSura;
    private SeekBar seekBarMLFont;
    private SeekBar seekBarARFont;
    
    private Lalithasaram _OBJ;
    
    /**
     * Snapshot of appSettings taken once in onCreate and used only to set the initial state of the
     * controls; later edits go to appSettings or Utils, not back into these fields.
     */
    private int malayalamFont;
    private int arabFont;
    private int pageView;
    private int malayalam;
    private int arabic;
    private int remember;
    private int playingMode;
    
    private static final int _RB_PV_LST			= 1;
    private static final int _RB_PV_MUSHF		= 2;
    private static final int _RB_MF_F1			= 3;
    private static final int _RB_MF_F2			= 4;
    private static final int _RB_MF_F3			= 5;
    private static final int _RB_AF_F1			= 6;
    private static final int _RB_AF_F2			= 7;
    private static final int _RB_AF_F3			= 8;
    
    /**
     * Scratch holder for the checked radio button id while saveChanges compares it against the
     * known ids.
     */
    private int _ID;
     
    RadioButton mFont1;
    RadioButton mFont2;
    RadioButton mFont3;
    RadioButton aFont1;
    RadioButton aFont2;
    RadioButton aFont3;
    CheckBox playModeQirath;
    CheckBox playModeTranslation;
    
    RadioButton pvList;
    RadioButton pvMushaf;
    RadioButton pvListWord;
    
    RadioGroup rg_PageView;
    RadioGroup rg_MalayalamFont;
    RadioGroup rg_ArabicFont;
    
    private int selectedRadioButton=-1;

	private Context context;

	private ProgressDialog progress;
	
	/**
	 * True when the activity was rebuilt from saved state while the static settings were null;
	 * closeActivity then just finishes instead of navigating.
	 */
	private boolean backed=false;
	/*// .  .  .  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
     *  				INITIALIZES ACTIVITY WINDOW
     * . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
 
        // The application object is needed below for loadSettings and, in checkForUpdate, for
        // settings.Version.
        _OBJ = ((Lalithasaram)this.getApplication());
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.act_settings_list);
        activity=this;
        _LeftOption.setVisibility(View.GONE);
        _title_ivCenter.setVisibility(View.GONE);															// ... Title Display Item
        _title_ivCenter.setVisibility(View.GONE);
        _title_ivRihtMost.setVisibility(View.GONE);
        _title_ivLeftMost.setVisibility(View.GONE);
        
        context=getApplicationContext();
       
        // Saved state together with null static settings means the process was recreated; settings
        // are reloaded and the screen is marked so closing only finishes it.
        if(savedInstanceState!=null && Lalithasaram.appSettings==null){
        	backed=true;
        	_OBJ.loadSettings();
        }
         
        // Covers a fresh start with no loaded settings; the reads below dereference appSettings
        // and so depend on loadSettings having filled it.
        if(Lalithasaram.appSettings==null){
        	_OBJ.loadSettings();
        }
        arabFont=Lalithasaram.appSettings.listArabFontSize;										// ... Arabic Font Size
        malayalamFont=Lalithasaram.appSettings.listMalayalamFontSize;								// ... Malayalam Font Size
        pageView=Lalithasaram.appSettings.pageView;													// ... Default view of main page
        malayalam=Lalithasaram.appSettings.malayalam;
        arabic=Lalithasaram.appSettings.arabic;
        playingMode=Lalithasaram.appSettings.playerMode;
		
        /*****************************************************
         * 		GETTING THE MENU ELEMENTS
         ****************************************************/
		// ... Delete Sura Audio
        tv_DeleteSura			= findViewById(R.id.s_tv_delete);
		tv_DeleteSura_Arrow		= findViewById(R.id.s_tv_delete_arrow);
		rl_DeleteSura			= findViewById(R.id.s_rl_delete);
		
		// ... Download Mushaf
		tv_DwnldMushaf			= findViewById(R.id.s_tv_dwld_mushaf);
		tv_DwnldMushaf_Arrow	= findViewById(R.id.s_tv_dwnld_mushaf_arrow);
		rl_DwnldMushaf			= findViewById(R.id.s_rl_dwnld_mushaf);
		
		// ... Download Sura Audio
        tv_Dwnld_Sura_audio			= findViewById(R.id.s_tv_dwld_sura_audio);
        tv_Dwnld_Sura_audio_Arrow	= findViewById(R.id.s_tv_dwnld_sura_audio_arrow);
		rl_Dwnld_Sura_audio			= findViewById(R.id.s_rl_dwnld_sura_audio);
		
		// ... Remember audio settings
		tv_remember			= findViewById(R.id.s_tv_remember);
        tv_remember_Arrow	= findViewById(R.id.s_tv_remember_arrow);
		rl_remember			= findViewById(R.id.s_rl_remember);
		
		 // ... Seek Bars
        seekBarMLFont = findViewById(R.id.seekBarMLFont);
        seekBarARFont = findViewById(R.id.seekBarARFont);
        
        // ... check for update
        tv_update			= findViewById(R.id.s_tv_update);
		tv_update_Arrow	= findViewById(R.id.s_tv_update_arrow);
		rl_update			= findViewById(R.id.s_rl_update);
		
		
		mFont1= findViewById(R.id.s_rb_mf_ft1);
        mFont2= findViewById(R.id.s_rb_mf_ft2);
        mFont3= findViewById(R.id.s_rb_mf_ft3);
        aFont1= findViewById(R.id.s_rb_af_ft1);
        aFont2= findViewById(R.id.s_rb_af_ft2);
        aFont3= findViewById(R.id.s_rb_af_ft3);
        
        playModeQirath= findViewById(R.id.s_rb_pm_1);
        playModeTranslation= findViewById(R.id.s_rb_pm_2);
        
        pvList= findViewById(R.id.s_rb_pv_lv);
        pvMushaf= findViewById(R.id.s_rb_pv_mv);
        pvListWord= findViewById(R.id.s_rb_pv_lvw);
        
        rg_PageView		 = findViewById(R.id.s_rg_pv);
        rg_MalayalamFont = findViewById(R.id.s_rg_mf);
        rg_ArabicFont    = findViewById(R.id.s_rg_af);
        
        // Page view code 0 selects mushaf, 1 selects list, and any other value selects
        // list-with-word; saveChanges writes back the same numbers.
        if(pageView==0)
    		pvMushaf.setChecked(true);
    	else if(pageView==1)
    		pvList.setChecked(true);
    	else
    		pvListWord.setChecked(true);
        
        
        // Mode 1 checks Qirath, 2 checks Translation, 3 checks both; any other value leaves both
        // unchecked, and saveChanges then stores 1.
        if(playingMode==1)
        	playModeQirath.setChecked(true);
        else if(playingMode==2)
        	playModeTranslation.setChecked(true);
        else if(playingMode==3){
        	playModeQirath.setChecked(true);
    		playModeTranslation.setChecked(true);
        }
        
        // Recomputes the mode from both checkboxes on every click: both checked gives 3, only
        // Qirath gives 1, only Translation gives 2. If the user unchecks the last one, mode 1 is
        // stored and Qirath is rechecked, so one option always stays on. For example, with both
        // checked, unchecking Qirath stores 2.
        View.OnClickListener playMode=new View.OnClickListener() {
        	public void onClick(View v) {
        		if(playModeQirath.isChecked() && playModeTranslation.isChecked()){
        			Utils.setPlaying_mode(Act_SettingsList.this, 3);
        		}
        		else if(playModeQirath.isChecked()){
        			Utils.setPlaying_mode(Act_SettingsList.this, 1);
        		}
        		else  if(playModeTranslation.isChecked()){
        			Utils.setPlaying_mode(Act_SettingsList.this, 2);
        		}
        		if(! (playModeQirath.isChecked() || playModeTranslation.isChecked())){
        			Utils.setPlaying_mode(Act_SettingsList.this, 1);
    				playModeQirath.setChecked(true);
        		}
        	}
		};
		playModeTranslation.setOnClickListener(playMode);
		playModeQirath.setOnClickListener(playMode);
		
        
        // Malayalam choice 0, 1 or anything else maps to the first, second or third radio button,
        // matching the codes saveChanges writes.
        if(malayalam==0)
    		mFont1.setChecked(true);
    	else if(malayalam==1)
    		mFont2.setChecked(true);
    	else
    		mFont3.setChecked(true);
        if(arabic==0)
    		aFont1.setChecked(true);
    	else if(arabic==1)
    		aFont2.setChecked(true);
    	else
    		aFont3.setChecked(true);
        
        /*******************************************************
         * 			MALAYALAM FONT SIZE
         *******************************************************/
        // SeekBar.setMin is only available from API 26
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
			seekBarMLFont.setMin(6);
        seekBarMLFont.setMax(18);
        seekBarMLFont.setProgress(malayalamFont);
        
        seekBarMLFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            		// Only values above 6 are stored, so 6 and below leave the last saved size
            		// unchanged. For example, dragging to 7 stores 7 immediately, while 6 stores
            		// nothing.
            		if(progress>6){
            			// Updates the in-memory setting and persists it right away, independent of
            			// saveChanges.
            			Lalithasaram.appSettings.listMalayalamFontSize=progress;
                    	Utils.setList_mal_font(Act_SettingsList.this, Lalithasaram.appSettings.listMalayalamFontSize);
            		}
            }
        });
        
      /*******************************************************
       * 			ARABIC FONT SIZE
       *******************************************************/
        seekBarARFont.setMax(18);
        seekBarARFont.setProgress(arabFont);
        seekBarARFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            		// Values of 8 or less are ignored, so for example moving to 9 saves 9 but
            		// moving to 8 keeps the previous size.
            		if(progress>8){
            			Lalithasaram.appSettings.listArabFontSize=progress;
                    	Utils.setList_arb_font(Act_SettingsList.this,Lalithasaram.appSettings.listArabFontSize);
            		}
            }
        });
        
        /*******************************************************
         *              DELETE AUDIO SUBMENU SETTINGS
         *******************************************************/
        
        tv_DeleteSura.setOnClickListener(this);
    	tv_DeleteSura_Arrow.setOnClickListener(this);
    	rl_DeleteSura.setOnClickListener(this);
    	tv_DeleteSura.setTag("DeleteSura");
		tv_DeleteSura_Arrow.setTag("DeleteSura");
		rl_DeleteSura.setTag("DeleteSura");
        /*******************************************************
         *              DOWNLOAD MUSHAF SUBMENU SETTINGS
         *******************************************************/
        tv_DwnldMushaf.setOnClickListener(this);
    	tv_DwnldMushaf_Arrow.setOnClickListener(this);
    	rl_DwnldMushaf.setOnClickListener(this);
    	tv_DwnldMushaf.setTag("Download");
    	tv_DwnldMushaf_Arrow.setTag("Download");
    	rl_DwnldMushaf.setTag("Download");
    	
    	
    	/*******************************************************
         *            DOWNLOAD SURA AUDIO SUBMENU SETTINGS
         *******************************************************/
        tv_Dwnld_Sura_audio.setOnClickListener(this);
        tv_Dwnld_Sura_audio_Arrow.setOnClickListener(this);
		rl_Dwnld_Sura_audio.setOnClickListener(this);
		tv_Dwnld_Sura_audio.setTag("Sura");
		tv_Dwnld_Sura_audio_Arrow.setTag("Sura");
		rl_Dwnld_Sura_audio.setTag("Sura");

        
        /*******************************************************
         * 				REMEMBER AUDIO SUBMENU SETTINGS
         *******************************************************/
        tv_remember.setOnClickListener(this);
        tv_remember_Arrow.setOnClickListener(this);
        rl_remember.setOnClickListener(this);
        tv_remember.setTag("Remember");
        tv_remember_Arrow.setTag("Remember");
        rl_remember.setTag("Remember");
        
        /*******************************************************
         * 				UPDATE SUBMENU SETTINGS
         *******************************************************/
        tv_update.setOnClickListener(this);
        tv_update_Arrow.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        tv_update.setTag("Update");
        tv_update_Arrow.setTag("Update");
        rl_update.setTag("Update");
        // Sets the remember arrow icon from the stored remember value on first display.
        setRemember();
    }

	/**
	 * Saves the settings and closes the activity when the back or home key is pressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home are both consumed here so that settings are saved on leaving; all other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		}
		else if(keyCode== KeyEvent.KEYCODE_HOME){
			closeActivity();
			return true;
		}else{
	        return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Persists the pending choices first, then picks an exit. If the screen was rebuilt or has no
	 * extras, it finishes. If SuraNo is above 0, it reopens Act_Pages with the same extras plus
	 * FromSettings = 1 and does not finish this screen. Otherwise, for example SuraNo 0 or absent,
	 * it clears the static handle and finishes.
	 */
	private void closeActivity(){
		saveChanges();
		if(backed || getIntent().getExtras()==null){
			finish();
		}else if(getIntent().getExtras().getInt("SuraNo",-1)>0){
			Bundle b=getIntent().getExtras();
			Intent intent= new Intent(this,Act_Pages.class);
			b.putInt("FromSettings", 1);
			intent.putExtras(b);
			startActivity(intent);
		}else{
			activity=null;
			finish();
		}
	}
	
	/**
	 * Maps each checked radio id to its stored code; when no button or an unknown one is checked,
	 * page view falls back to 0 and each font choice to 2. The playing mode is recomputed with the
	 * same rules as the checkbox listener. A new CustomReshaper is installed last, after every
	 * value is written.
	 */
	private void saveChanges() {
		
		// The assignment inside the condition keeps the id in _ID so the else-if branch can test
		// it without asking the group again.
		if((_ID=rg_PageView.getCheckedRadioButtonId())==R.id.s_rb_pv_lv){
			Utils.setPageView(this, 1);
		}else if(_ID==R.id.s_rb_pv_lvw){
			Utils.setPageView(this, 2);
		}else
			Utils.setPageView(this, 0);
		
		if((_ID=rg_MalayalamFont.getCheckedRadioButtonId())==R.id.s_rb_mf_ft1){
			Utils.setMalayalam(this, 0);
		}else if(_ID==R.id.s_rb_mf_ft2){
			Utils.setMalayalam(this, 1);
		}else
			Utils.setMalayalam(this, 2);
		
		if(playModeQirath.isChecked() && playModeTranslation.isChecked()){
			Utils.setPlaying_mode(this, 3);
		}
		else if(playModeQirath.isChecked()){
			Utils.setPlaying_mode(this, 1);
		}
		else  if(playModeTranslation.isChecked()){
			Utils.setPlaying_mode(this, 2);
		}
		if(! (playModeQirath.isChecked() || playModeTranslation.isChecked())){
			Utils.setPlaying_mode(this, 1);
			playModeQirath.setChecked(true);
		}
		
		if((_ID=rg_ArabicFont.getCheckedRadioButtonId())==R.id.s_rb_af_ft1){
			Utils.setArabic(this, 0);
		}else if(_ID==R.id.s_rb_af_ft2){
			Utils.setArabic(this, 1);
		}else
			Utils.setArabic(this, 2);
		Lalithasaram.set_renderController(new CustomReshaper());
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
	}
	
	private void extractResources(){
		// Starts the extraction screen with FLAG_ACTIVITY_PREVIOUS_IS_TOP.
		startActivity(new Intent(this, ExtractActivity.class).setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP));
	}
	/* **********************************
	 * 			SUBMENU HANDLING
	 ***********************************/
	@Override
	public void onClick(View v) {
		
		// Every view registered in onCreate carries a String tag; the checks are independent ifs,
		// but distinct tags mean at most one action runs.
		final String tag = (String)v.getTag();		
		
		if(tag.equals("Extract"))
			extractResources();
		if(tag.equals("DeleteSura"))
			deleteSuraAudio();
		if(tag.equals("Download"))
			downloadMushaf();
		if(tag.equals("Sura"))
			downloadSura();
		if(tag.equals("Remember")) {
			// Persists the flipped value first so that setRemember reads the new state when it
			// redraws the icon.
			toggleRemember();
			setRemember();
		}
		if(tag.equals("Update"))
			checkForUpdate();
		if(tag.equals("DeleteQirat"))
			deleteQirat();
	}
	
	private void deleteQirat(){
		// Each sub-screen launch saves the pending choices first, so they persist even if this
		// screen is not reopened; the target starts with FLAG_ACTIVITY_NEW_TASK.
		saveChanges();
		final Intent intent = new Intent(this, Act_DeleteQirat.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	private void checkForUpdate(){
		// Network availability is checked first; any exception thrown by the update check is
		// reported as a toast instead of propagating.
		if(isInternetConnectionActive()) {
			try{
				Utils.isUpdateAvailable(this, true, _OBJ.settings.Version);
			}catch(Exception ex){
				Toast.makeText(context, "Update not available now\nTry again later", Toast.LENGTH_LONG).show();
			}
		}else
			Toast.makeText(context, "No network Connection", Toast.LENGTH_LONG).show();
	}
	
	
	private void toggleRemember(){
		// Stored 1 becomes 0, and any other value becomes 1.
		if (Utils.getRemember(this)==1)
			Utils.setRemember(this, 0);
		else
			Utils.setRemember(this, 1);
	}

	private void setRemember(){
		// A check icon shows remember on (value 1); any other value shows the close icon.
		if(Utils.getRemember(this)==1)
			tv_remember_Arrow.setBackgroundResource(R.drawable.check_bold);
		else
			tv_remember_Arrow.setBackgroundResource(R.drawable.close_thick);
	}
	
	private void downloadSura(){
		saveChanges();
		final Intent intent = new Intent(this, Act_DownloadSura.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	private void downloadMushaf(){
		saveChanges();
		final Intent intent = new Intent(this, Act_DownloadMushaf.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	private void deleteSuraAudio(){
		saveChanges();
		final Intent intent = new Intent(this, Act_DeleteSura.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}


	
	/** 
	 * Checks if smart phone has an internet connection and can receive data.<br>
	 * simply set a permission in AndroidManifest ( android.permission.ACCESS_NETWORK_STATE )
	 * @return TRUE if can receive data, else FALSE.
	 */
	private   boolean isInternetConnectionActive(){
		// Uses the application context captured in onCreate to reach the connectivity service.
		final ConnectivityManager connectivityManager =
						(ConnectivityManager)context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		// A null active network means no connection, so the null test must come before
		// isConnected.
		boolean isConnected =( (activeNetworkInfo != null) && activeNetworkInfo.isConnected());

		return isConnected;
	}



}
