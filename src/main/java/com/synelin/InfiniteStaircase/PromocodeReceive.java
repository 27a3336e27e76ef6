/*
 * Android broadcast receiver that writes a fixed debug log message for each delivered intent and
 * ignores the intent's contents.
 */
package com.synelin.InfiniteStaircase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PromocodeReceive extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("", "PROMO CODE ON RECEIVE");
    }
}
