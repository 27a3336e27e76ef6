/*
 * Full-screen viewer for one attached image whose Uri string arrives under IMAGE_URI. The header
 * and back icon take the configured title colors, and tapping back finishes the screen.
 */
package kr.welmeto.sdk.feature.service.inquiry

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toFile
import androidx.core.net.toUri
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.extension.loadThumbnailWithoutRadius
import kr.welmeto.sdk.core.common.extension.resizeImageFile
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.databinding.ActivityAttachFileThumbnailActivtyBinding

class AttachFileThumbnailActivity : BaseActivity<ActivityAttachFileThumbnailActivtyBinding>() {

    override fun bindingFactory() = ActivityAttachFileThumbnailActivtyBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.clAttachFileThumbnailHeader.setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())
        binding.ivAttachFileThumbnailBack.imageTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
        binding.ivAttachFileThumbnailBack.setOnClickListener { finish() }

        // String to Uri to File to resized file to file Uri; a missing extra passes null to the
        // loader, and a non-file Uri makes toFile throw.
        binding.ivUriThumbnail.loadThumbnailWithoutRadius(intent.getStringExtra(IMAGE_URI)?.toUri()?.toFile()?.resizeImageFile()?.let { Uri.fromFile(it) })
    }

    companion object {
        const val IMAGE_URI = "image_uri"
    }
}
