package kr.welmeto.sdk.core.common.extension

import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import kr.welmeto.sdk.R

/**
 * radius goes straight to RoundedCorners as pixels; loadThumbnailRadius passes it through dpToPx
 * first. On load failure, ICON shows the icon placeholder and any other type shows the card
 * placeholder.
 */
fun ImageView.loadThumbnail(url: String, radius: Int = 12, viewType: ThumbnailType = ThumbnailType.ICON) {
    Glide.with(this.context)
        .setDefaultRequestOptions(
            RequestOptions()
                .transform(RoundedCorners(radius))
                .error(
                    if (viewType == ThumbnailType.ICON) R.drawable.welmeto_icon_default
                    else R.drawable.welmeto_card_default
                )
        ).load(url)
        .into(this)
}

/**
 * Same placeholder rule as loadThumbnail, but with no transform the image keeps its own corners.
 * url is a URL string or a Uri.
 */
fun ImageView.loadThumbnailWithoutRadius(url: Any?, viewType: ThumbnailType = ThumbnailType.ICON) {
    Glide.with(this.context)
        .setDefaultRequestOptions(
            RequestOptions()
                .error(
                    if (viewType == ThumbnailType.ICON) R.drawable.welmeto_icon_default
                    else R.drawable.welmeto_card_default
                )
        ).load(url)
        .into(this)
}

/**
 * radius goes through dpToPx before rounding.
 */
fun ImageView.loadThumbnailRadius(url: String, radius: Int = 8, type: ThumbnailType = ThumbnailType.ICON) {
    Glide.with(this.context)
        .setDefaultRequestOptions(
            RequestOptions()
                .transform(RoundedCorners(radius.dpToPx()))
                .error(
                    if (type == ThumbnailType.ICON) R.drawable.welmeto_icon_default
                    else R.drawable.welmeto_card_default
                )
        ).load(url)
        .into(this)
}

/**
 * Fills the view, cropping the overflow at the centre, then rounds the corners by radius pixels.
 */
fun ImageView.loadThumbnailCenterCrop(uri: Uri?, radius: Int) {
    Glide.with(this.context)
        .load(uri)
        .transform(CenterCrop(), RoundedCorners(radius))
        .into(this)
}
