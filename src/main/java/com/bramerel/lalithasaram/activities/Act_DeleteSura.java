/*
 * Lists the suras that have audio present so the user can delete it, in a window with a custom
 * title that keeps the screen on. onCreate picks font sizes from the screen dimension, hides the
 * title buttons and calls loadIndex. loadIndex either binds a database cursor to a
 * DeleteSuraListAdapter or, when no sura qualifies, shows a toast and finishes. The cursor and its
 * DBlalitham stay open until onDestroy closes them. The static update depends on _act_context and
 * _context, both set in onCreate.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.dimension.MyDevice;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.listadapters.DeleteSuraListAdapter;

public class Act_DeleteSura extends Activity
{

    public static int _idFontSize = 14;
    public static int _suraFontSize = 21;
    public static Context _context;
    public static Context _act_context;
    public static ScreenDimension scrnDimnsn;
    protected Intent bkd_Intent;
    protected ImageView _LeftOption;
    protected ImageView _IBBookmark;
    public ListView _lstSura;
    public DeleteSuraListAdapter sca;
    ViewPager mViewPager;
    protected TextView title;
    private int _INTENT_LOADED = 1;
    private int _INTENT_NOT_LOADED = 0;
    private ImageView _IBLeft;
    private ImageView _IBC;
    private RelativeLayout _LLRoot;
    private Lalithasaram _OBJ;
    private DBlalitham db;
    private TextView tvLeftOne;
    private TextView tvLeftTwo;
    private TextView tvRightOne;
    private TextView tvRightTwo;

    /**
     * Finishes the instance held in _act_context and starts a fresh one so the list is queried
     * again. It starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK. It casts
     * _act_context without a check, so onCreate must have run first.
     */
    public static void update()
    {
        ((Act_DeleteSura) Act_DeleteSura._act_context).finish();
        Act_DeleteSura._context.startActivity(new Intent(Act_DeleteSura._context, Act_DeleteSura.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static TextView[] tvArr2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this._OBJ = (Lalithasaram) getApplication();
        // use a custom title bar
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        Act_DeleteSura._act_context = this;
        // A non-null bundle means the activity is being recreated. The settings are reloaded only
        // in that case, and only when the static appSettings is null.
        if (savedInstanceState != null)
        {
            if (Lalithasaram.appSettings == null)
            {
                _OBJ.loadSettings();
            }
        }
        // Get the ScreenDimension value.
        scrnDimnsn = new ScreenDimension(Act_DeleteSura._act_context);
        // Thresholds are tested from the largest down, so the first one the dimension reaches
        // wins. For example, a dimension of 6 fails >= 7, passes >= 5 and gives sura 30 and id 19.
        // Anything below 3 gets 13 and 9.
        if (scrnDimnsn.getDimension() >= 7)
        {
            Act_DeleteSura._suraFontSize = 36;
            Act_DeleteSura._idFontSize = 24;
        } else
        {
            if (scrnDimnsn.getDimension() >= 5)
            {
                Act_DeleteSura._suraFontSize = 30;
                Act_DeleteSura._idFontSize = 19;
            } else
            {
                if (scrnDimnsn.getDimension() >= 4)
                {
                    Act_DeleteSura._suraFontSize = 18;
                    Act_DeleteSura._idFontSize = 12;
                } else
                {
                    if (scrnDimnsn.getDimension() >= 3)
                    {
                        Act_DeleteSura._suraFontSize = 16;
                        Act_DeleteSura._idFontSize = 11;
                    } else
                    {
                        Act_DeleteSura._suraFontSize = 13;
                        Act_DeleteSura._idFontSize = 9;
                    }
                }
            }
        }
        // Keep the screen on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout is set after requestWindowFeature and before setFeatureInt, the order Android
        // requires for a custom title.
        setContentView(R.layout.act_delete_sura);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        // Assign the context variable - to be used to create UI widgets
        Act_DeleteSura._context = this.getApplicationContext();
        MyDevice.getDeviceConfig(this);
        // * instantiate the buttons
        this._LeftOption = findViewById(R.id.LeftOption);
        this._IBBookmark = findViewById(R.id.wt_ibutton___);
        this._IBC = findViewById(R.id.wt_ibutton__);
        this._IBLeft = findViewById(R.id.wt_ibutton_);
        this._LLRoot = findViewById(R.id.title_root);
        //=========================SETUP UI===============================
        this._IBC.setVisibility(View.GONE);
        this._IBBookmark.setVisibility(View.GONE);
        this._IBLeft.setVisibility(View.GONE);
        this._LeftOption.setVisibility(View.GONE);
        this._lstSura = this.findViewById(R.id.lv_index_sura);
        this.loadIndex();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the screen and returns true so the key is consumed. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadIndex()
    {
        SQLiteDatabase sqldb;
        // The DBlalitham is kept in a field so onDestroy can close it. On success the cursor is
        // left open, because the adapter reads its rows while the list is shown.
        db = new DBlalitham(Act_DeleteSura._context);
        sqldb = db.dbhlpr.getReadableDatabase();
        // Only suras with audio_present above 0 are listed, in s_id order. s_id and s_name_mal are
        // aliased to _id and sura, the names given in from.
        String sql = "select s_id as _id,audio_present as status,s_name_mal as sura,aya_count,bkd as ayacount from t_sura where audio_present>0 order by s_id";
        Cursor in = sqldb.rawQuery(sql, null);
        if (in.getCount() > 0)
        {
            String[] from = new String[]{"_id", "sura"};
            int[] to = new int[]{R.id.tv_row_id, R.id.dr_tv_sura, R.id.dr_tv_delete};
            this.sca = new DeleteSuraListAdapter(this, R.layout.delete_row, in, from, to);
            this._lstSura.setAdapter(this.sca);
        } else
        {
            // With no rows, no adapter owns the cursor, so it is closed here. sca stays null,
            // which onDestroy checks before closing the adapter's cursor.
            in.close();
            Toast.makeText(this, "No Sura audio present to delete!", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // The list's cursor, then the database that loadIndex opened for it.
        if (this.sca != null) this.sca.getCursor().close();
        this.db.close();
        super.onDestroy();
    }
    
}
