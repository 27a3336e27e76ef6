package kr.welmeto.sdk.core.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kr.welmeto.sdk.data.local.WelmeToSharedPreference

/**
 * Inflates the screen's binding from [bindingFactory] and sets its root as the content view in
 * onCreate, so binding is ready right after super.onCreate.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB
        private set

    /**
     * The SDK's preferences; fragments reach them through their activity.
     */
    val prefs: WelmeToSharedPreference by lazy { WelmeToSharedPreference(this) }

    abstract fun bindingFactory(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingFactory()
        setContentView(binding.root)
    }
}
