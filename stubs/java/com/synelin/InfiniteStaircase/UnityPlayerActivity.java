// Stand-in for the game engine's activity (Unity), which is not in this tree: a plain activity
// that lets the host app's receivers and the SDK run. It only tracks whether it is in front.
package com.synelin.InfiniteStaircase;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
    public static boolean isRunningActivity;

    @Override
    protected void onResume() {
        super.onResume();
        isRunningActivity = true;
    }

    @Override
    protected void onPause() {
        isRunningActivity = false;
        super.onPause();
    }
}
