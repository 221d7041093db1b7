/*
 * Startup screen that decides at launch whether to resume playback, start the app directly, or run
 * a permission-gated first-time data setup. onCreate makes the window full screen and sets the
 * static screen-dimension, drawable-cache and activity references. It locks the orientation, then
 * reads the "playing" flag from preferences. If the flag is set it forwards to Act_Player and
 * finishes. Otherwise an existing install calls _OBJ.start(), and a new one asks for permissions
 * through Dexter; a grant leads to setupData. setupData either settles on internal storage and
 * calls onLoad, which hands off to the application's message extraction and closes this screen, or
 * shows a first-install dialog.
 */
package com.bramerel.lalithasaram.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.cache.DrawableCache;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.fragments.MyDialogBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Act_Main extends Activity {
    /**
     * Name of the private preferences file that onCreate reads the "playing" flag from.
     */
    public static final String PREFS_NAME = "LalithamPrefsFile";


    Timer _Timer;
    ProgressBar _ProgressBar;

    /**
     * These statics are reassigned on every onCreate; _act_context_main is set back to null in
     * onDestroy.
     */
    public static ScreenDimension scrDmnsn;
    public static DrawableCache drawableCache;
    public static Act_Main _act_context_main ;
    TimerTask task;

    public Lalithasaram _OBJ ;
   Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before setContentView, because a window feature cannot be requested once
            // content has been added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Lalithasaram._isStarting = true;
            // The cast only succeeds when the manifest declares Lalithasaram as the application
            // class.
            _OBJ = (Lalithasaram) getApplication();
            drawableCache=new DrawableCache();

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_main);
            _act_context_main = this;

            scrDmnsn = new ScreenDimension(_act_context_main);

            // Freezes the current orientation, so a rotation during the permission flow does not
            // recreate the activity and rerun this setup.
            pageOrientationLock();
            appContext = getApplicationContext();
            System.out.println("Need uninstall???");
            _ProgressBar =  findViewById(R.id.progressBar1);

            _Timer = new Timer();
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

                // Defaults to false when the key has never been written, so a first run takes the
                // setup path.
                boolean isPlaying = settings.getBoolean ("playing", false);

                if (isPlaying==false) {
                    if (_OBJ.isAlreadyInstalled_ThenLoadPath()) {
                        _OBJ.start();
                    } else if (Build.VERSION.SDK_INT < 33) {
                        proceedAfterPermissionToSetupData();
                    } else {
                        proceedAfterNotificationPermissionToSetupData();
                    }
                }else {
                    Intent playerIntent = new Intent(_act_context_main, Act_Player.class);
                    playerIntent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity (playerIntent);
                    finish();
                }
    }




    private void setupData(){

        // Without external memory, the app directory is created in internal memory and becomes the
        // install location. Setup then continues only if internal memory is available; otherwise
        // the user sees a toast and the screen closes. With external memory, the first-install
        // dialog is shown instead.
        if (!Lalithasaram.getFolderLocator().isExternalMemoryAvailable())
        {
            Lalithasaram.setInstallLocation(Lalithasaram.getFolderLocator().createLalithasaramDirectory(Lalithasaram.getFolderLocator().getInternalMemoryLocation()));
            if(Lalithasaram.getFolderLocator().isInternalMemoryAvailable())
            {
                onLoad();
            }
            else
            {
                Toast.makeText(this, "Not enough Internal Memory",Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        else {
            Dialog dialog = MyDialogBuilder.getFirstInstallDialog(_act_context_main);
            dialog.show();
        }
    }

    private void proceedAfterPermissionToSetupData(){

        Dexter.withContext(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                // If permissions are refused but none permanently, neither branch runs and the
                // screen stays as it is with no further prompt.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    setupData();
                }
                else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    Toast.makeText(_OBJ, "Give all the restricted permissions", Toast.LENGTH_LONG).show();
                    // A permanently denied permission can no longer be requested in-app, so the
                    // app's system settings page is opened for the user.
                    openSettings();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues straight to the system prompt without showing any custom rationale.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    private void proceedAfterNotificationPermissionToSetupData(){

        Dexter.withContext(this)
                .withPermissions(Manifest.permission.POST_NOTIFICATIONS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if(multiplePermissionsReport.areAllPermissionsGranted()){
                            setupData();
                        }
                        else if(multiplePermissionsReport.isAnyPermissionPermanentlyDenied()){

                            Toast.makeText(_OBJ, "Give all the restricted permissions", Toast.LENGTH_LONG).show();
                            openSettings();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();

    }


    private void openSettings(){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name is written out here rather than taken from the running context.
        Uri uri = Uri.fromParts("package", "com.bramerel.lalithasaram", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Creates and deletes a probe file under Lalithasaram.ePath, then calls onLoad. Only a thrown
     * exception shows the exit dialog; a createNewFile that returns false still reaches onLoad.
     */
    private void onLoadCHECkSDEXISTENCE(){
        try {


            File file = new File(Lalithasaram.ePath + "/Lalithasaram/Data/check.txt");
            file.createNewFile();

            file.delete();
            onLoad();

        } catch (Exception e) {
            Dialog dialog = MyDialogBuilder.getExitDialogSDNotExist(_act_context_main);
            dialog.show();
        }
    }

    public void onLoad(){

        // The screen is finished right after extraction starts, so later work must not rely on
        // this activity.
        _OBJ.startMsgExtract();
        finish();

    }


    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {	    // Back and home keys are not handled here
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_HOME)
        {
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _act_context_main = null;
        // _Timer is assigned in onCreate before any branch can call finish, so it is non-null
        // here.
        _Timer.cancel();
    }




    public void pageOrientationLock()
    {
        // Only landscape and portrait are locked; any other orientation value leaves the requested
        // orientation unchanged.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

}
