/*
 * A portrait player screen for one sura: it reads the sura number and repeat flag from the
 * launching intent, shows the sura's Arabic name from the database, and drives playback through a
 * MyPlayerControll. onCreate sizes the views with PlayerDimension, copies them into Act_Player's
 * static fields, and creates and starts the controller only when MyPlayerControll.status is
 * _NOT_ACTIVE. The play button's tag holds the play or pause state, and onClick, the seek listener
 * and the back key change it. Several fields are static and shared across instances: _act_context,
 * seek, seekValue, _REPEAT_ON and s_no. stop() marks the controller inactive, opens Act_Index and
 * finishes.
 */
package com.bramerel.lalithasaram.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.cache.FontCache;
import com.bramerel.lalithasaram.datastructures.PlayList;
import com.bramerel.lalithasaram.dimension.PlayerDimension;
import com.bramerel.lalithasaram.fragments.CustomWindow;
import com.bramerel.lalithasaram.new_player.MyPlayerControll;
import com.bramerel.lalithasaram.utilities.player.MushafPlayer;

public class Player_Act extends CustomWindow implements View.OnClickListener {
    private Lalithasaram _OBJ;
    /**
     * Points to the running activity; set in onCreate and onStart, and cleared in onDestroy only
     * when repeat is off.
     */
    public static Player_Act _act_context;
    private MyPlayerControll myPlayerControll;

    private MushafPlayer player;

    TextView _tvSuraName;

    TextView play;
    TextView stop;
    TextView prev;
    TextView nxt;
    TextView repeat;

    /**
     * Public and static so code outside this activity can reach the seek bar and its "pos/max"
     * label.
     */
    public static SeekBar seek;

    public static TextView seekValue;

    private Cursor cr;
    /**
     * Values kept in the play button's tag: _PAUSE means the pause icon shows and audio plays, and
     * _PLAY means the play icon shows and audio is paused.
     */
    private static final int _PAUSE = 1;
    private static final int _PLAY = 2;

    private TextView icon;
    /**
     * Static, so the flag outlives this instance; onDestroy reads it to decide whether to keep
     * _act_context.
     */
    private static boolean _REPEAT_ON;

    private DBlalitham DB;

    private Drawable dpause;
    private Drawable dplay;

    private Drawable dstop;

    private Drawable dprev;
    private Drawable dNoprev;

    private Drawable dnxt;
    private Drawable dNonxt;

    private Drawable drepeat;
    private Drawable dNorepeat;

    private static int s_no;

    private String sound;
    PlayerDimension dimension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _OBJ = (Lalithasaram) this.getApplication();
        _act_context = this;
        // Settings are reloaded only for a restored activity, and only when the application-wide
        // settings are gone.
        if (savedInstanceState != null) {
            if (Lalithasaram.appSettings == null) {
                _OBJ.loadSettings();
            }
        }
        // Repeat defaults to on when the intent has no "repeat" extra.
        if (getIntent().getBooleanExtra("repeat", true)) {
            _REPEAT_ON = true;
        } else {
            _REPEAT_ON = false;
        }

        dimension = new PlayerDimension(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.act_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        _title_ivCenter.setVisibility(View.INVISIBLE);
        _title_ivRihtMost.setVisibility(View.INVISIBLE);
        _title_ivLeftMost.setVisibility(View.INVISIBLE);

        DB = new DBlalitham(this);

        play = findViewById(R.id.pplay);
        stop = findViewById(R.id.pstop);
        prev = findViewById(R.id.pprev);
        nxt = findViewById(R.id.pnext);
        icon = findViewById(R.id.p_icon);
        repeat = findViewById(R.id.prepeat);
        seekValue = findViewById(R.id.seekvalue);

        _tvSuraName = findViewById(R.id.tv_sura_name);

        seek = findViewById(R.id.player_seek);
        sound = "Mishary Al Afasy  &  Sameer Haddad";

        // setDesign resizes the views found above, so it must run after the findViewById calls.
        setDesign();

        if (_REPEAT_ON) {
            repeat.setBackgroundResource(R.drawable.repeat);
        } else {
            repeat.setBackgroundResource(R.drawable.no_repeat);
        }
        // The button starts in the playing state, so the first tap pauses.
        play.setTag(_PAUSE);
        // With no "s_no" extra, sura 1 is played.
        s_no = getIntent().getIntExtra("s_no", 1);
        SQLiteDatabase readableDatabase = DB.dbhlpr.getReadableDatabase();
        cr = readableDatabase.rawQuery("select  aya_id  from t_aya where  s_no=" + s_no, null);
        cr.moveToFirst();
        cr.getInt(0);
        cr.moveToLast();
        cr.getInt(0);

        cr.close();

        cr = readableDatabase.rawQuery("select  s_name_arb  from t_sura where  s_id=" + s_no, null);
        cr.moveToFirst();
        _tvSuraName.setTypeface(FontCache.get(
                "Lalithasaram/Data/QCF_BSML.TTF", this));
        // Three spaces are appended and the whole string is reversed before display in the QCF
        // font, so "ab" becomes "   ba".
        _tvSuraName.setText(new StringBuffer(cr.getString(0) + "   ").reverse());
        cr.close();
        // Both queries are finished and their cursors closed before the database and helper are
        // closed.
        readableDatabase.close();
        DB.close();

        play.setOnClickListener(this);
        prev.setOnClickListener(this);
        nxt.setOnClickListener(this);
        stop.setOnClickListener(this);
        repeat.setOnClickListener(this);

        setLayoutSize();


        // The list holds the requested sura.
        PlayList list = new PlayList(s_no);

        // The controller is created and started only when no other player is active (stop() sets
        // _NOT_ACTIVE), as PlayerService does.
        if (MyPlayerControll.status == MyPlayerControll._NOT_ACTIVE) {
            // The controller shows its progress on the player views that Act_Player names.
            Act_Player.seek = seek;
            Act_Player.seekValue = seekValue;
            Act_Player.prev = prev;
            Act_Player.nxt = nxt;
            Act_Player._tvSuraName = _tvSuraName;
            myPlayerControll = new MyPlayerControll(this);
            myPlayerControll.loadPlayList(list);
            myPlayerControll.startPlay();
        }

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int pos,
                                          boolean fromUser) {

                // Only user drags seek the audio, so the controller's own progress updates do not
                // trigger a seek. Bar position 1 seeks to 0, and the label shows the position over
                // the maximum, such as "5/20". Seeking also sets the pause icon, the playing
                // state.
                if (fromUser == true) {
                    play.setTag(_PAUSE);
                    play.setBackgroundResource(R.drawable.pause);
                    Act_Index.mushafPlayer.seek(pos - 1);
                    seekValue.setText(pos + "/" + seek.getMax());

                }

            }
        });
    }

    private void setLayoutSize() {
        return;
    }

    @Override
    protected void onStart() {
        super.onStart();

        _act_context = this;
    }

    /**
     * Sets pixel sizes from PlayerDimension for the bottom container, the control box, the four
     * buttons, the seek bar and the two texts, then applies changes for particular screen size and
     * density combinations.
     */
    private void setDesign() {
        RelativeLayout rl = findViewById(R.id.player_rl_root);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dimension.playerDmnsn.h100);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.setLayoutParams(params);
        rl.setPadding(dimension.playerDmnsn.w10, dimension.playerDmnsn.h5, dimension.playerDmnsn.w10, dimension.playerDmnsn.h5);

        LinearLayout linearLayout = findViewById(R.id.pcontrol_box);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dimension.playerDmnsn.h30);
        relParams.setMargins(dimension.playerDmnsn.w35, 0, dimension.playerDmnsn.w35, 0);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(relParams);

        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(dimension.playerDmnsn.w15, dimension.playerDmnsn.h15);
        // Play, stop, prev and next share one params object with a right margin of w10, while
        // repeat gets its own with no margin.
        LinearLayout.LayoutParams linParams1 = new LinearLayout.LayoutParams(dimension.playerDmnsn.w15, dimension.playerDmnsn.h15);

        linParams.setMargins(0, 0, dimension.playerDmnsn.w10, 0);

        play.setLayoutParams(linParams);
        stop.setLayoutParams(linParams);
        prev.setLayoutParams(linParams);
        nxt.setLayoutParams(linParams);
        repeat.setLayoutParams(linParams1);

        RelativeLayout.LayoutParams relParams1 = new RelativeLayout.LayoutParams(dimension.playerDmnsn.w350, dimension.playerDmnsn.h11);
        relParams1.addRule(RelativeLayout.ABOVE, R.id.pcontrol_box);
        seek.setLayoutParams(relParams1);
        seekValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.playerDmnsn.t12);
        _tvSuraName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.playerDmnsn.t17);
        _tvSuraName.setPadding(0, dimension.playerDmnsn.h5, 0, 0);

        // Screens larger than 5 with density 6 or more get an h40 square icon placed above the
        // seek bar and aligned to its left edge.
        if (dimension.screenSize > 5 && dimension.density >= 6) {

            RelativeLayout.LayoutParams relParamsIcon = new RelativeLayout.LayoutParams(dimension.playerDmnsn.h40, dimension.playerDmnsn.h40);
            relParamsIcon.addRule(RelativeLayout.ABOVE, R.id.player_seek);
            relParamsIcon.addRule(RelativeLayout.ALIGN_LEFT, R.id.player_seek);
            relParamsIcon.setMargins(0, 0, dimension.playerDmnsn.w10, dimension.playerDmnsn.h5);
            icon.setLayoutParams(relParamsIcon);
            icon.refreshDrawableState();
            sound = "Mishary Al Afasy & Sameer Haddad";
        }
        // This sets the seek bar height from the density ratio. Below 6 the height is h11*1.3, so
        // h11 = 20 gives 26, and screens under 4 also scale t17, h5, t15 and h15 by 0.9. At
        // exactly 6, screens over 4 use h11*1.5, size 4 keeps h11 and scales those fields by 1.2,
        // and smaller screens keep h11. The buttons were already built from the old h15, so
        // changes to t15 and h15 only reach code that reads these fields later.
        if (dimension.screenSize <= 5 && dimension._dencityRatio <= 6) {
            int h11;
            if (dimension._dencityRatio < 6) {

                h11 = (int) (dimension.playerDmnsn.h11 * 1.3);
                if (dimension.screenSize < 4) {
                    dimension.playerDmnsn.t17 = (int) (dimension.playerDmnsn.t17 * 0.9);
                    dimension.playerDmnsn.h5 = (int) (dimension.playerDmnsn.h5 * 0.9);
                    dimension.playerDmnsn.t15 = (int) (dimension.playerDmnsn.t15 * 0.9);
                    dimension.playerDmnsn.h15 = (int) (dimension.playerDmnsn.h15 * 0.9);
                }
            } else {
                if (dimension.screenSize >= 4) {
                    if (dimension.screenSize > 4) {
                        h11 = (int) (dimension.playerDmnsn.h11 * 1.5);
                    } else {
                        h11 = dimension.playerDmnsn.h11;
                        dimension.playerDmnsn.t17 = (int) (dimension.playerDmnsn.t17 * 1.2);
                        dimension.playerDmnsn.h5 = (int) (dimension.playerDmnsn.h5 * 1.2);
                        dimension.playerDmnsn.t15 = (int) (dimension.playerDmnsn.t15 * 1.2);
                        dimension.playerDmnsn.h15 = (int) (dimension.playerDmnsn.h15 * 1.2);
                    }
                } else {
                    h11 = dimension.playerDmnsn.h11;
                }

            }
            // Replaces the seek bar params set earlier and reapplies the sura name's size and
            // padding with the possibly scaled t17 and h5.
            RelativeLayout.LayoutParams relParams11 = new RelativeLayout.LayoutParams(dimension.playerDmnsn.w350, h11);
            relParams11.addRule(RelativeLayout.ABOVE, R.id.pcontrol_box);
            seek.setLayoutParams(relParams11);
            _tvSuraName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.playerDmnsn.t17);
            _tvSuraName.setPadding(0, dimension.playerDmnsn.h5, 0, 0);
        }
    }

    /**
     * The play button toggles by its tag: _PLAY resumes and switches to _PAUSE, and any other tag
     * pauses. Repeat only flips the flag and its icon. Stop clears repeat first, so onDestroy
     * drops _act_context. Prev and next move the track and show the playing state.
     */
    @Override
    public void onClick(View v) {
        if (v == play) {
            if ((Integer) play.getTag() == _PLAY) {
                play.setTag(_PAUSE);
                play.setBackgroundResource(R.drawable.pause);
                myPlayerControll.resume();

            } else {
                play.setTag(_PLAY);
                play.setBackgroundResource(R.drawable.p_play);
                myPlayerControll.pause();
            }
        } else if (v == repeat) {
            if (_REPEAT_ON) {

                _REPEAT_ON = false;
                repeat.setBackgroundResource(R.drawable.no_repeat);
            } else {
                _REPEAT_ON = true;
                repeat.setBackgroundResource(R.drawable.repeat);
            }
        } else if (v == stop) {
            _REPEAT_ON = false;
            stop();
        } else if (v == prev) {
            myPlayerControll.previous();
            play.setTag(_PAUSE);
            play.setBackgroundResource(R.drawable.pause);
        } else if (v == nxt) {
            myPlayerControll.next();
            play.setTag(_PAUSE);
            play.setBackgroundResource(R.drawable.pause);
        }

    }


    /**
     * Back stops playback and clears repeat. finish() inside stop() does not destroy the activity
     * at once, so onDestroy sees repeat off. The key is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stop();
            _REPEAT_ON = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Setting status to _NOT_ACTIVE lets the next player screen create and start a new controller
     * in onCreate.
     */
    private void stop() {
        myPlayerControll.stop();
        MyPlayerControll.status = MyPlayerControll._NOT_ACTIVE;
        startActivity(new Intent(this, Act_Index.class));
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // While repeat is on, _act_context keeps pointing at this instance after it is destroyed.
        if (!_REPEAT_ON) {
            _act_context = null;
        }

        super.onDestroy();
    }

}
