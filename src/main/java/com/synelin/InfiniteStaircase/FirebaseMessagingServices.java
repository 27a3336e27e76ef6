package com.synelin.InfiniteStaircase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Turns each received FCM message into a local notification. Tapping it opens UnityPlayerActivity
 * with action OPEN_PLAY_STORE and the message's "url" data value, which is null when that key is
 * absent.
 */
public class FirebaseMessagingServices extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A data-only message has no notification part; its notification then has no title or text.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : null;
        String message = notification != null ? notification.getBody() : null;
        String url= remoteMessage.getData().get("url");

        Intent intent = new Intent(this, UnityPlayerActivity.class);
        intent.setAction("OPEN_PLAY_STORE");
        intent.putExtra("url", url);

        // Android 12 and later reject a PendingIntent that has no mutability flag. FLAG_UPDATE_CURRENT
        // gives a pending intent not yet used this message's url instead of the earlier one.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default_channel_id")
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Oreo 이상에 채널 만들어야 함
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("default_channel_id", "Default Channel", NotificationManager.IMPORTANCE_HIGH));
        }


        // The ID is fixed at 0, so each new message replaces the previous notification instead of
        // adding another.
        manager.notify(0, builder.build());

    }
}
