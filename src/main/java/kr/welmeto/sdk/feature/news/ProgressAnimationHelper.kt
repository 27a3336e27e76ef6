package kr.welmeto.sdk.feature.news

import android.animation.Animator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties a progress animator to the activity's lifecycle: the animation (and with it the viewing time
 * that the news reward counts) pauses while the screen is not in front, goes on when it returns,
 * and is cancelled when the activity is destroyed.
 */
class ProgressAnimationHelper(private val activity: AppCompatActivity) : DefaultLifecycleObserver {

    private var animator: Animator? = null

    fun setAnimator(animator: Animator) {
        this.animator = animator
    }

    override fun onResume(owner: LifecycleOwner) {
        animator?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        animator?.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        animator?.cancel()
        animator = null
        activity.lifecycle.removeObserver(this)
    }
}
