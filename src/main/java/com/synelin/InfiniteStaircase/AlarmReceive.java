/*
 * Handles an alarm broadcast by clearing this app's posted notifications, then, only while
 * UnityPlayerActivity.isRunningActivity is false, posting one notification with a randomly chosen
 * message that reopens UnityPlayerActivity when tapped.
 */
package com.synelin.InfiniteStaircase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class AlarmReceive extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        if (!UnityPlayerActivity.isRunningActivity) {
            String strPushMsg;
            // nextInt(3) yields 0, 1 or 2, so the first message appears about one time in three
            // and the second two times in three.
            if (new Random().nextInt(3) == 0) {
                strPushMsg = "계단 오를 준비 완료! 자~ 출발!";
            } else {
                strPushMsg = "손가락은 다 풀리셨나요? 그럼 다시 한번 신기록에 도전해보세요.";
            }

            // 토스트와 알림바 표시
            Toast.makeText(context, "", Toast.LENGTH_LONG).show();

            //오레오의 경우 푸시 알림을 띄우기 위해 필요한 작업
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "infinitestairs_channel_id");

            Intent intentMain = new Intent(context.getApplicationContext(), UnityPlayerActivity.class);
            // These flags bring an existing UnityPlayerActivity instance forward instead of
            // stacking a new copy on top of it.
            intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The millisecond clock truncated to int gives a request code that usually differs
            // between alarms.
            int requestID = (int) System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), requestID, intentMain, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setSmallIcon(R.drawable.icon_push_small);
            builder.setContentTitle("무한의 계단");
            builder.setContentText(strPushMsg);
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            // The fixed id 1 makes each new notification replace the previous one.
            manager.notify(1, builder.build());
        }
    }
}
