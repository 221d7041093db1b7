/*
 * Posts and updates a single download progress notification under one fixed ID, so each notify
 * replaces the previous one and completed removes it. createNotification must run first, because
 * it sets the manager, icon and title that every other method reads; without it they throw
 * NullPointerException. On Android O and later every method registers the "Lalithasaram" channel
 * again before building, and re-creating an existing channel id does not add a second channel.
 * Below O the id is passed to the builder, but no channel is created.
 */
package com.bramerel.lalithasaram.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bramerel.lalithasaram.R;

public class NotificationHelper {

	private NotificationManager mNotificationManager;
    private Notification mNotification;
    private Context mContext;
    private CharSequence mContentTitle;
    /**
     * Shared by every notify call and by completed, so this helper shows at most one notification
     * at a time.
     */
    private int NOTIFICATION_ID = 1;
    private int icon;

    public NotificationHelper(Context context) {
        this.mContext = context;
    }

    public void createNotification() {
        String ns = Context.NOTIFICATION_SERVICE;
        mNotificationManager = (NotificationManager) mContext.getSystemService(ns);
        icon = android.R.drawable.stat_sys_download;
        CharSequence tickerText =  mContext.getString(R.string.download);
        long when = System.currentTimeMillis();
        mContentTitle = "Download";

        String channelId = "Lalithasaram";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId =  createChannel(mNotificationManager) ;
        }
        mNotification = new NotificationCompat.Builder(mContext, channelId)
                .setContentTitle(mContentTitle)
                .setContentText("0% complete")
                .setSmallIcon(icon)
                .build();
        // Ongoing at creation, so the user cannot swipe it away while the download runs.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }

    private String createChannel(NotificationManager notificationManager) {
        String name = "Lalithasaram";
        String descrip = "Lalithasaram";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // The first argument is the channel id and the second is the name shown to the user; the
        // method returns name, which callers use as the id, so both values must stay equal.
        NotificationChannel mChannel = new NotificationChannel(name, descrip, importance);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }
        return name;
    }

    /**
     * Rebuilds the notification from scratch with the new text; no flags are set here, so the
     * rebuilt notification lacks the ongoing flag that createNotification set.
     */
    public void progressUpdate(int percentageComplete) {
        String contentText = percentageComplete + "% complete";

        String channelId = "Lalithasaram";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId =  createChannel(mNotificationManager) ;
        }
        mNotification = new NotificationCompat.Builder(mContext, channelId)
                .setContentTitle(mContentTitle)
                .setContentText(contentText)
                .setSmallIcon(icon)
                .build();
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }

    public void progressUpdate(Integer percentageComplete, String message) {
        // No separator is added, so 40 and " done" give "40% done"; a null Integer gives "null%"
        // followed by the message.
        String contentText = percentageComplete + "%"+message;

        String channelId = "Lalithasaram";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId =  createChannel(mNotificationManager) ;
        }
        mNotification = new NotificationCompat.Builder(mContext, channelId)
                .setContentTitle(mContentTitle)
                .setContentText(contentText)
                .setSmallIcon(icon)
                .build();
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }

    /**
     * Removes the notification posted under the shared ID.
     */
    public void completed() {
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    public void updateNotification(String contentText,String contentTitle, boolean autoClear) {
        String channelId = "Lalithasaram";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId =  createChannel(mNotificationManager) ;
        }
        mNotification =  new NotificationCompat.Builder(mContext, channelId)
                .setContentTitle(mContentTitle)
                .setContentText(contentText)
                .setSmallIcon(icon)
                .build();

        // autoClear replaces the flags with auto-cancel, so tapping the notification dismisses it;
        // otherwise it stays ongoing.
        if (autoClear) {
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        } else {
            mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        }
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }
}
