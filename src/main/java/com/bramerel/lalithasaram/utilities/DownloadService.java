/*
 * Runs page-font and audio downloads as a sequential queue inside a started Android service. An
 * incoming start request picks a job type; a builder method fills the item list, mostly from the
 * local SQLite tables, and calls downloadInUrlList, which posts one request at a time on a private
 * Otto bus. The matching subscriber downloads the file with Ion and updates the database, then
 * posts a response whose handler advances the queue again. The cursor, database handle, item list
 * and index are shared fields, so only one chain should run at a time; a foreground notification
 * shows progress and offers cancel.
 */
package com.bramerel.lalithasaram.utilities;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_DownloadMushaf;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.zip.Zipper;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InlinedApi")
@SuppressWarnings("deprecation")
public class DownloadService extends Service
{
    /**
     * Queue of files for the current job; the builders replace it on each start, and it stays null
     * when a font query finds nothing.
     */
    private ArrayList<DownloadWrapper.Item> downldItems;
    private NotificationManager mNM;
    private DownloadCancelReceiver downloadCancelReceiver;
    /**
     * download_type is the job code from the start intent and decides which request type each
     * queue step posts.
     */
    private int download_type, AUDIO_DWNLOAD_STATUS = 0;
    /**
     * Static so other classes can check whether a download is running; set on start and cleared on
     * destroy or on an error notification.
     */
    public static boolean isAlive;
    private  String arg;
    private DBlalitham DB;
    /**
     * Shared database handle and cursor reused by every query method; closeDB releases both and
     * nulls them, so each query path calls it before reopening.
     */
    private SQLiteDatabase db;
    private android.database.Cursor cr;
    private Context context;
    /**
     * The app-name string resource id doubles as the notification id, so progress, error and
     * cancel all address the same notification; itemIndex is the queue position and starts at -1
     * on each start command.
     */
    private int NOTIFICATION = R.string.app_name,itemIndex=0,counter=0;
    /**
     * Records whether the last dispatched item was audio, so the end-of-queue branch knows which
     * completion action to take.
     */
    private boolean _IS_AUDIO;
    private Notification notification;
    private final IBinder mBinder = new LocalBinder();

    /**
     * Audio states add up: a row with translation done (2) plus recitation done (1) reaches 3,
     * which equals COMPLETE.
     */
    private static final int
            AUDIO_DWNLOAD_STATUS_QIRATH = 1,
            AUDIO_DWNLOAD_STATUS_TRANS = 2,
            AUDIO_DWNLOAD_STATUS_COMPLETE = 3,

            NOTIFICATION_ERROR = 0,
            NOTIFICATION_SUCCESS = 1,

            STATUS_SUCCESS = 1,
            STATUS_FAILED = 100;
    /**
     * Job codes that callers put in the "download_type" extra; any other value makes download()
     * stop the service.
     */
    public static final int
                                DOWNLOAD_ALL_FONTS = 1,
                                DOWNLOAD_JUZ_FONTS = 2,
                                DOWNLOAD_TWO_PAGE_FONTS = 3,

                                DOWNLOAD_AUDIO =11;




    public DownloadService()
    {
        _IS_AUDIO=false;
    }

    /**
     * Private event bus that links each request to its download handler and each response to the
     * next queue step; it is nulled in onDestroy so late callbacks stop advancing.
     */
    private Bus bus;

    /**
     * Bound clients get this from onBind and call getService to reach this running instance
     * directly.
     */
    public class LocalBinder extends Binder {//enables to access member methods through IBinder proxy object..
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public void onCreate()
    {
        // Registering this instance is what makes the @Subscribe methods below receive the
        // requests and responses this class posts.
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        bus = new Bus();
        bus.register(this);

        // Listens for the broadcast sent by the cancel button in the progress notification; on API
        // 26 and up it is registered with the exported flag.
        downloadCancelReceiver = new DownloadCancelReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(downloadCancelReceiver, new IntentFilter("Download_Cancelled"),RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadCancelReceiver, new IntentFilter("Download_Cancelled"));
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Each start resets the job: new type and argument, fresh helper, and itemIndex -1 so the
        // first downloadInUrlList call lands on item 0.
        isAlive = true;
        android.util.Log.i("LocalService", "Received start id " + startId + ": " + intent);
        Bundle extras=intent.getExtras();
        download_type=extras.getInt("download_type",0);
        arg=extras.getString("arg");
        context=this;
        DB=new DBlalitham(context);
        itemIndex =-1;
        download();
        // Not sticky: if the system kills the service it is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    private void download()
    {
        // For juz jobs arg must be a number, for the two-page job a font zip name, and for audio a
        // comma-separated list of sura numbers.
        switch (download_type)
        {
            case DOWNLOAD_ALL_FONTS:
                Toast.makeText(context, "Downloading all pages ",Toast.LENGTH_SHORT).show();
                downloadAllFonts();
                break;
            case DOWNLOAD_JUZ_FONTS:
                Toast.makeText(context, "Downloading juz pages",Toast.LENGTH_SHORT).show();
                downloadJusFonts(Integer.parseInt(arg));
                break;
            case DOWNLOAD_TWO_PAGE_FONTS:
                Toast.makeText(context, "Downloading two pages",Toast.LENGTH_SHORT).show();
                downloadPageFont(arg);
                break;
            case DOWNLOAD_AUDIO:
                Toast.makeText(context, "Downloading audio",Toast.LENGTH_SHORT).show();
                downloadAudio(arg);
                break;
            default:
                stopSelf();
                break;
        }
    }


    /**
     * Advances the queue by one: it increments the index first, then either finishes or posts the
     * next request. With three items, calls see index 0, 1 and 2 and post requests; the fourth
     * call sees 3 and takes the finish branch.
     */
    private void downloadInUrlList()
    {
        itemIndex++;
        // A font query with no pending rows leaves the list null, so there is nothing to fetch.
        if(downldItems==null)
        {
            stopSelf();return;
        }
        if( itemIndex >= downldItems.size())
        {
            // Audio completion goes to the app-wide bus; font completion refreshes the download
            // screen if shown and, for the two-page job with the pages screen open, reopens the
            // waiting page.
            if (_IS_AUDIO)
                Lalithasaram.bus.post(new DownloadComplete());
            else{
                if(Act_DownloadMushaf.visible)
                    Act_DownloadMushaf.update();
                Toast.makeText(context, "download Success",Toast.LENGTH_LONG).show();
                if( download_type == DOWNLOAD_TWO_PAGE_FONTS && Act_Pages._context != null)
                    loadPage();
            }
            stopSelf();
        }else {
            // Recitation files are recognised by "QA" in the name and saved under the qirath
            // folder; all others go under trans, the same test audioStatusUpadte uses to pick the
            // column.
            if (download_type == DOWNLOAD_AUDIO) {
                _IS_AUDIO = true;
                DownloadWrapper.Item item = downldItems.get( itemIndex);
                // The first showNotification call promotes the service to the foreground and later
                // calls refresh the same notification with the new count.
                showNotification("Downloading Audio " + (itemIndex +1) +"/"+ downldItems.size(), NOTIFICATION_SUCCESS);
                String folder = "qirath";
                if (!item.fileName.contains("QA")) folder = "trans";
                if (bus != null)
                    bus.post(new DownloadWrapper.AudioDownloadRequest(folder, item.url, item.fileName));
            }
            else {
                _IS_AUDIO = false;
                DownloadWrapper.Item item = downldItems.get(itemIndex);

                showNotification("Downloading Mushaf Pages " + (itemIndex +1) + "/" + downldItems.size(), NOTIFICATION_SUCCESS);
                if (bus != null)
                    bus.post(new DownloadWrapper.FontDownloadRequest(download_type, item.url, item.fileName));
            }
        }
    }

    /**
     * Queues every distinct font zip whose pages are still marked fontstatus 0; each item's URL
     * adds ".zip" to the name while fileName keeps the bare name.
     */
    private void downloadAllFonts()
    {
        closeDB();
        db=DB.dbhlpr.getReadableDatabase();
        cr=db.rawQuery("select DISTINCT fontzip from t_linewise_page where  fontstatus=0 ", null);
        if(cr.getCount() >0)
        {
            cr.moveToFirst();
            downldItems=new ArrayList<>();
            for(int i=0;i<cr.getCount();i++)    {
                downldItems.add(new DownloadWrapper.Item("http://files.example/downloads/qfonts/" +  cr.getString(0)+".zip",cr.getString(0)));
                cr.moveToNext();
            }
        }
        // The cursor has been read into the list, so the database is closed before the first
        // download is posted.
        closeDB();

        downloadInUrlList();
    }

    /**
     * Same as downloadAllFonts but limited to pages of one juz, whose number is concatenated into
     * the query.
     */
    private void downloadJusFonts(int juz_no)
    {
        closeDB();
        db=DB.dbhlpr.getReadableDatabase();
        String qry = "select DISTINCT fontzip from t_linewise_page where  fontstatus=0 and j_no= "+juz_no;
        cr=db.rawQuery(qry, null);
        if(cr.getCount() >0)
        {
            cr.moveToFirst();
            downldItems=new ArrayList<>();
            for(int i=0;i<cr.getCount();i++) {
                downldItems.add(new DownloadWrapper.Item("http://files.example/downloads/qfonts/" +  cr.getString(0) + ".zip", cr.getString(0)));
                cr.moveToNext();
            }
        }
        closeDB();
        downloadInUrlList();
    }

    @SuppressWarnings("UnusedDeclaration")
    private void downloadAudio(String s_nos)
    {
        String[] s_no=s_nos.split(",");
        String qry;
        downldItems=new ArrayList<>();
        int i=0;
        if(s_no[0].equals(",")) i=1;
        for(;i<s_no.length;i++)
        {
            int s_no_id=0;
            try
            {
                s_no_id=Integer.parseInt(s_no[i]);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                continue;
            }
            db=DB.dbhlpr.getReadableDatabase();
            qry="select t_aya.audiourl,t_aya.qirat_url ,dwnld_status from t_aya where t_aya.s_no="+s_no_id+
                    " and t_aya.dwnld_status<>"+AUDIO_DWNLOAD_STATUS_COMPLETE;

            cr=db.rawQuery(qry,null);
            if(cr.getCount()>0)
            {
                cr.moveToFirst();
                for (int j=0;j<cr.getCount();j++) {
                          // fileName carries the ".mp3" suffix here, unlike font items;
                          // audioStatusUpadte strips it again before matching the table column.
                          downldItems.add(new DownloadWrapper.Item("http://files.example/audio/qtaud/transl/" + cr.getString(0)+".mp3", cr.getString(0)+".mp3"));
                    if (!cr.getString(1).equals("0"))
                        downldItems.add(new DownloadWrapper.Item("http://files.example/audio/qtaud/qirath/" + cr.getString(1)+".mp3", cr.getString(1)+".mp3"));
                    cr.moveToNext();
                }
                closeDB();
            }
        }

        // Prints the numbered queue; an empty queue stops the service without showing a
        // notification.
        if(downldItems.size()>0)
        {
            for (int j=0;j<downldItems.size();j++){
                DownloadWrapper.Item item= downldItems.get(j);
                System.out.println((j+1)+" : "+item.url);
            }
            downloadInUrlList();
        }else {
            stopSelf();
        }
    }

    /**
     * Queues a single named font zip, used when one page pair is needed for the page viewer.
     */
    private void downloadPageFont(String fontzip)
    {
        downldItems=new ArrayList<>();
        downldItems.add(new DownloadWrapper.Item("http://files.example/downloads/qfonts/"+fontzip+".zip",fontzip));
        downloadInUrlList();
    }

    /**
     * Cancelling only stops the service; onDestroy then clears the notification and nulls the bus
     * so an in-flight download does not start the next item.
     */
    public class DownloadCancelReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    }

    private void hideNotification() {
        mNM.cancel(NOTIFICATION);
    }

    @Override
    public void onDestroy()
    {

        // The bus is nulled before the receiver is unregistered; pending Ion callbacks check bus
        // for null before posting, so the queue ends here.
        isAlive=false;
        hideNotification();
        bus=null;
        unregisterReceiver( downloadCancelReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    //Download policy
    @Subscribe
    public void downloadFontsRequest(final DownloadWrapper.FontDownloadRequest request){
        if(!isNetworkAvailable(context))    {
            showNotification("Download stopped. No Internet connection", NOTIFICATION_ERROR);return;
        }

        Ion.with(context).load(request.url).
                write(new File(Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/"+request.fileName+".zip")).setCallback(new FutureCallback<File>() {
            @Override
            public void onCompleted(Exception e, File result)
            {
                DownloadWrapper.FontDownloadResponse fontDownloadResponse = new DownloadWrapper.FontDownloadResponse(request.reqst_type, request.url, STATUS_FAILED);
                if(e != null){
                    e.printStackTrace();
                    showNotification("Download Failed. Try again later", NOTIFICATION_ERROR);
                }else{
                    if(Zipper.Unzip(request.fileName+".zip",Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/",Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/")){
                        new File(Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/"+request.fileName+".zip").delete();
                        fontStatusUpadte(request.fileName);
                        fontDownloadResponse.status = STATUS_SUCCESS;
                    }

                    if(bus != null) bus.post(fontDownloadResponse);
                }
            }
        });
    }
    @Subscribe
    public void onDownloadFontsResponse(DownloadWrapper.FontDownloadResponse response)
    {
        downloadInUrlList() ;
    }

    @Subscribe
    public void downloadAudioRequest(final DownloadWrapper.AudioDownloadRequest request)
    {
        if(!isNetworkAvailable(context))    {
            showNotification("Download stopped. No Internet connection", NOTIFICATION_ERROR);return;
        }
        System.out.println("--------------------/Lalithasaram/Data/"+request.reqst_type+"/"+request.fileName);
        Ion.with(context).load(request.url).
                write(new File(Lalithasaram.getInstallLocation()+"/Lalithasaram/Data/"+request.reqst_type+"/"+request.fileName)).setCallback(new FutureCallback<File>(){
                    @Override
                    public void onCompleted(Exception e, File result) {
                        DownloadWrapper.AudioDownloadResponse audioDownloadResponse = new DownloadWrapper.AudioDownloadResponse(request.reqst_type, request.url, STATUS_FAILED);

                        if(e != null){
                            e.printStackTrace();
                            System.out.println("Download Failed. Try again later ");
                            showNotification("Download Failed. Try again later", NOTIFICATION_ERROR);
                        }
                        else {
                            audioStatusUpadte(request.fileName);
                            audioDownloadResponse.status = STATUS_SUCCESS;
                            if(bus != null) bus.post(audioDownloadResponse);
                        }
                    }
                });
    }
    @Subscribe
    public void onDownloadAudioResponse(DownloadWrapper.AudioDownloadResponse response)
    {
        downloadInUrlList();
    }

    /**
     * A success type builds the progress notification with a custom view whose cancel button fires
     * the "Download_Cancelled" broadcast, and puts the service in the foreground. An error type
     * leaves the foreground, removing the ongoing notification, marks the service not alive and
     * posts a dismissible error notification under the same id.
     */
    public void showNotification(String notifyText, int type)
    {
        String NOTIFICATION_CHANNEL_ID = "Lalithasaram";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up notifications need a channel, so it is created on every call before
            // building.
            NOTIFICATION_CHANNEL_ID = createChannel(notificationManager);
        }

        if(type == NOTIFICATION_SUCCESS)
        {
            Intent notifyIntent = new Intent(context, Act_Index.class);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,notifyIntent, PendingIntent.FLAG_IMMUTABLE);

            Intent notificationIntent = new Intent("Download_Cancelled");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |   Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The cancel button sends a broadcast, not an activity launch, so the receiver
            // registered in onCreate catches it.
            PendingIntent cancelNoticationPendingIntent = PendingIntent.getBroadcast(this, 00, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget_download_notification);
            remoteViews.setOnClickPendingIntent(R.id.btnCancel, cancelNoticationPendingIntent);
            remoteViews.setTextViewText(R.id.tvNotifMsg, notifyText);

            notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("Quran Lalithasaram")
                    .setContentIntent(contentIntent)
                    .setContentText(notifyText)
                    .setContent(remoteViews)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .build();

            startForeground(NOTIFICATION, notification);
        }

        else if(type == NOTIFICATION_ERROR)
        {
            // Passing true removes the progress notification before the error one is posted with
            // notify.
            stopForeground(true);
            isAlive=false;
            Intent errorIntent = new Intent(context, Act_Index.class);
            notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("Quran Lalithasaram")
                    .setContentText(notifyText)
                    .setAutoCancel(true)
                    .setSmallIcon(android.R.drawable.stat_notify_error)
                    .build();

            notificationManager.notify(NOTIFICATION, notification);
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createChannel(NotificationManager notificationManager){
        String NOTIFICATION_CHANNEL_ID = "Lalithasaram";// The id of the channel.
        String name = "Lalithasaram";// The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return NOTIFICATION_CHANNEL_ID;
    }

    /**
     * Records one finished audio file. The name picks the column and state to add: "_000" files
     * add COMPLETE, "QA" files match qirat_url and add 1, others match audiourl and add 2. After
     * the aya row is updated, the sura's share of complete ayas is written to t_sura. Example:
     * sura 5 has 7 ayas, 3 complete, so 3/7*100 = 42.85, truncated to 42.
     */
    private void audioStatusUpadte( String fileName)
    {
        AUDIO_DWNLOAD_STATUS=0;int st;
        String column="audiourl";
        if(fileName.contains("_000")) {
            fileName = fileName.replace(".mp3", "");
            st = AUDIO_DWNLOAD_STATUS_COMPLETE;
        }
        else if(fileName.contains("QA")) {
            fileName = fileName.replace(".mp3", "");
            column = "qirat_url";
            st = AUDIO_DWNLOAD_STATUS_QIRATH;
        }
        else  {
            fileName = fileName.replace(".mp3", "");
            st = AUDIO_DWNLOAD_STATUS_TRANS;
        }

        String qry;
        closeDB();
        db=DB.dbhlpr.getReadableDatabase();
        qry="select * from t_aya where t_aya."+column+"=?";
        cr=db.rawQuery(qry,new String[]{fileName});
        if(cr.getCount()>0)
        {
            ContentValues conVal=new ContentValues();
            System.out.println("query : " + qry + " results :" + cr.getCount());
            cr.moveToFirst();
            // Column 1 is read as the sura number and column 8 as the download state, so this
            // relies on the column order of t_aya.
            int  sno=cr.getInt(1),dwnld_state=cr.getInt(8);
            closeDB();
            // Skips the update when this file's state is already counted or the aya is complete,
            // so a repeated download does not add the value twice. Example: state 2 after the
            // translation file, then the recitation file adds 1 to give 3.
            if( dwnld_state!= st && dwnld_state!= AUDIO_DWNLOAD_STATUS_COMPLETE)
            {
                conVal.put("dwnld_status",dwnld_state+st);
                long id=myUpdate("t_aya",column, conVal,fileName);
                System.out.println(fileName+" : "+id);
            }
            else return;

            db = DB.dbhlpr.getReadableDatabase();
            String qry2 = "select count(*) from t_aya where t_aya.s_no =" + sno;
            cr = db.rawQuery(qry2, null);

            if (cr.getCount() > 0) {
                cr.moveToFirst();
            } else { closeDB(); return; }
            // This count includes the row just found, so it is at least 1 and the division below
            // cannot be by zero.
            int tot_ayas = cr.getInt(0);
            closeDB();
            db = DB.dbhlpr.getReadableDatabase();

            String qry3 = "select count(*) from t_aya where t_aya.s_no =" + sno +" and t_aya.dwnld_status="+AUDIO_DWNLOAD_STATUS_COMPLETE;
            cr = db.rawQuery(qry3, null);
            if (cr.getCount() > 0) {
                cr.moveToFirst();
            } else { closeDB(); return; }
            int com_ayas = cr.getInt(0);
            cr.close();
            int percentage = (int) (((com_ayas * 1.0) / (tot_ayas * 1.0)) * 100.0);
            closeDB();
            String qry_sura="select * from t_sura where s_id="+sno+" ";
            db=DB.dbhlpr.getReadableDatabase();
            cr=db.rawQuery(qry_sura, null);
            if(cr.getCount()>0)
            {
                cr.moveToFirst();
                ContentValues cval=new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cr,cval);
                // Both audio_present and qirat_present get the same percentage, taken from ayas
                // fully complete, not per file type.
                cval.put("audio_present",percentage); cval.put("qirat_present",percentage);
                closeDB();
                long ii=myUpdate("t_sura", "s_id",cval, Integer.toString(sno));
            }
        }
        closeDB();
    }

    /**
     * Marks every page row that belongs to the given font zip as downloaded by copying its first
     * eight columns by position and rewriting the row by p_id with fontstatus 1. The cursor starts
     * before the first row, so moveToNext visits each row once.
     */
    private void fontStatusUpadte( String fontzip)
    {
        String qry;
        qry="select * from t_linewise_page where fontzip=? ";
        db=DB.dbhlpr.getReadableDatabase();
        cr=db.rawQuery(qry,new String[]{fontzip});
        if(cr.getCount()>0)
        {

            while (cr.moveToNext())
            {
                ContentValues conVal=new ContentValues();
                conVal.put("p_id",cr.getInt(0));
                conVal.put("s_no",cr.getInt(1));
                conVal.put("s_aya",cr.getInt(2));
                conVal.put("e_aya",cr.getInt(3));
                conVal.put("j_no",cr.getInt(4));
                conVal.put("Hizb_no",cr.getInt(5));
                conVal.put("bkd",cr.getInt(6));
                conVal.put("fontzip",cr.getString(7));
                conVal.put("fontstatus",1);
                long id=myUpdate("t_linewise_page","p_id", conVal,""+conVal.getAsInteger("p_id"));
            }
        }
        closeDB();
    }

    /**
     * Opens its own writable handle, updates rows where the given column equals the single
     * argument, closes it and returns the number of rows changed, which is 0 when nothing matches.
     */
    public long myUpdate(String Table,String id, ContentValues args,String whereArgs)
    {
        long rslt;
        String[] wa={whereArgs};
        SQLiteDatabase db=DB.dbhlpr.getWritableDatabase();
        rslt=db.update(Table, args, id+"=?", wa);
        db.close();
        return rslt;
    }

    /**
     * Safe to call repeatedly: nulling both fields makes the next call a no-op until a query opens
     * them again.
     */
    private void closeDB(){
        if(cr!=null){cr.close();cr=null;}
        if(db!=null){
            db.close();db=null;
        }
    }

    /**
     * True only when there is an active network reporting connected; with no active network it
     * returns false.
     */
    public boolean isNetworkAvailable (Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo ();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected ();
    }

    /**
     * After the two-page job, finds the sura whose page range contains the page being downloaded,
     * checks that its start page has a row in t_linewise_page, then finishes the open pages screen
     * and starts it again at that page.
     */
    private void loadPage(){
        int sno = 0;
        closeDB();
        db=DB.dbhlpr.getReadableDatabase();
        String qry= " Select s_id from t_sura  where s_page<= "+ Act_Pages.downloadingPage+" and e_page>="+Act_Pages.downloadingPage;
        cr=db.rawQuery(qry,null);

        if(cr.getCount()>0 )
        {
            cr.moveToFirst();
            sno = cr.getInt(0);
            cr.close();
            Intent data=new Intent(context, Act_Pages.class);
            qry=" Select fontstatus from t_linewise_page as TLP, t_sura AS TS where TS.s_id= "+sno+" and TLP.p_id=TS.s_page";
            cr=db.rawQuery(qry, null);
            if(cr.getCount()>0 )
            {
                cr.moveToFirst();
                if(Act_Pages._context != null){
                    Act_Pages._context.finish();
                }

                Bundle b=new Bundle();
                b.putString("Type","sura");
                b.putInt("PageNo",Act_Pages.downloadingPage);
                b.putInt("SuraNo",sno);
                b.putInt("Aya",-1);
                data.putExtras(b);
                // The context is the service, not an activity, so starting an activity requires
                // the new-task flag.
                data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(data);
            }
        }
        closeDB();
    }

}
