/*
 * Shows each Juz that still has Mushaf pages with fontstatus 0, as rows of a
 * DownloadJuzListAdapter, reusing the delete-sura layout. onCreate prepares the window and calls
 * loadIndex. loadIndex runs one query and either binds the cursor to the list or shows a toast and
 * finishes. onStart and onStop keep the static visible flag in step with whether the screen is
 * showing. The static update finishes the running instance and starts a new one, so the Juz list
 * is queried again.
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
import com.bramerel.lalithasaram.listadapters.DownloadJuzListAdapter;
import com.bramerel.lalithasaram.utilities.player.Player;

/**
 * Lists the Juz whose Mushaf pages are not yet downloaded.
 */
public class Act_DownloadMushaf extends Activity
{
    protected static final int _JUMP_ACTIVITY = 1;
    private static final int _INTENT_NOT_DOWNLOADED = 3;
    public static Context _context;
    public static Context _act_context;
    public static ScreenDimension scrnDimnsn;
    public static boolean _lstIsScrolling = false;
    public static boolean visible = false;
    public static Player player;
    /**
     * Layout measurements and sizes held as public statics. Nothing in this class changes them
     * after their initial values.
     */
    public static int ls_listWidth = 32;
    public static int ls_headRootMargin = 5;
    public static int ls_headRootHeight = 30;
    public static int ls_headCenterMargin = 5;
    public static int ls_LeftOneWidth = 25;
    public static int ls_LeftTwoWidth = 20;
    public static int ls_LeftTwoMarginR = 5;
    public static int ls_LeftTwoMarginL = 12;
    public static int ls_rightOneWidth = 30;
    public static int ls_rightTwoWidth = 20;
    public static int ls_rightTwoMarginL = 5;
    public static int ls_rightTwoMarginR = 2;
    public static int _idFontSize = 14;
    public static int _suraFontSize = 21;
    public static int _bookedSize = 30;
    public static int _progressSize = 37;
    public static int _progressMargin = 2;
    public static int _ProgressButton_innerSize = 32;
    public static float _juzbSize = 18;
    public static float _hizbSize = 22;
    protected Intent bkd_Intent;
    protected ImageView _IBBookmark;
    public ListView _lstSura;
    public DownloadJuzListAdapter sca;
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

    public static TextView[] tvArr2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this._OBJ = (Lalithasaram) getApplication();
        // use a custom title bar
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        Act_DownloadMushaf._act_context = this;
        // A non-null bundle means the activity is being recreated. The settings are reloaded only
        // in that case, and only when the static appSettings is null.
        if (savedInstanceState != null)
        {
            if (Lalithasaram.appSettings == null)
            {
                _OBJ.loadSettings();
            }
        }

        // Keep the screen on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout is set after requestWindowFeature and before setFeatureInt, the order Android
        // requires for a custom title. findViewById below then finds views in both the content and
        // the title.
        setContentView(R.layout.act_delete_sura);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        // Assign the context variable - to be used to create UI widgets
        Act_DownloadMushaf._context = this.getApplicationContext();
        MyDevice.getDeviceConfig(this);
        // * instantiate the buttons
        this._IBBookmark = findViewById(R.id.wt_ibutton___);
        this._IBC = findViewById(R.id.wt_ibutton__);
        this._IBLeft = findViewById(R.id.wt_ibutton_);
        this._LLRoot = findViewById(R.id.title_root);
        //=========================SETUP UI===============================
        this._LLRoot.setBackgroundResource(R.drawable.topbar);
        this._IBC.setVisibility(View.INVISIBLE);
        this._IBBookmark.setVisibility(View.INVISIBLE);
        this._IBLeft.setVisibility(View.INVISIBLE);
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
        // The DBlalitham is kept in a field because onDestroy closes it after the cursor.
        db = new DBlalitham(Act_DownloadMushaf._context);
        SQLiteDatabase sqldb = db.dbhlpr.getReadableDatabase();
        // DISTINCT collapses rows that share a j_no. For example, three rows with j_no 2 and
        // fontstatus 0 give a single row with _id 2, in ascending Juz order.
        String sql = "select distinct j_no as _id from t_linewise_page where fontstatus=0 order by j_no";
        Cursor in = sqldb.rawQuery(sql, null);
        if (in.getCount() > 0)
        {
            String[] from = new String[]{"_id"};
            int[] to = new int[]{R.id.dr_tv_sura, R.id.dr_tv_delete};
            this.sca = new DownloadJuzListAdapter(this, R.layout.download_row, in, from, to);
            this._lstSura.setAdapter(this.sca);
        } else
        {
            // With no rows, no adapter owns the cursor, so it is closed here. sca stays null,
            // which onDestroy checks before closing the adapter's cursor.
            in.close();
            Toast.makeText(this, "All Mushaf Pages are Downloaded", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // visible is static, so it reflects whichever instance started or stopped most recently.
        visible = true;

    }

    @Override
    protected void onStop()
    {
        super.onStop();
        visible = false;
    }

    @Override
    protected void onDestroy()
    {
        // Cleared so that update() does nothing once this screen is gone, unless a newer instance
        // has already taken its place.
        if (Act_DownloadMushaf._act_context == this) Act_DownloadMushaf._act_context = null;
        // The list's cursor, then the database that loadIndex opened for it.
        if (this.sca != null) this.sca.getCursor().close();
        this.db.close();
        super.onDestroy();
    }

    /**
     * Function to Refresh the Activity
     */
    public static void update()
    {
        // The static is read once into a local, so the null check and the cast see the same value.
        // The restart uses the application context and therefore needs FLAG_ACTIVITY_NEW_TASK.
        Context c = Act_DownloadMushaf._act_context;
        if (c != null)
        {
            ((Act_DownloadMushaf) c).finish();
            Act_DownloadMushaf._context.startActivity(new Intent(Act_DownloadMushaf._context, Act_DownloadMushaf.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
