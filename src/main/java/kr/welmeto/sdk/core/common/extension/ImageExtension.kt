package kr.welmeto.sdk.core.common.extension

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import kr.welmeto.sdk.R

/**
 * radius goes straight to RoundedCorners as pixels; loadThumbnailRadius passes it through doToPx
 * first. On load failure, ICON shows the icon placeholder and any other type shows the card
 * placeholder.
 */
fun ImageView.loadThumbnail(url: String, radius: Int = 12, type: ThumbnailType = ThumbnailType.ICON) {
    Glide.with(this.context)
        .setDefaultRequestOptions(
            RequestOptions()
                .transform(RoundedCorners(radius))
                .error(
                    if (type == ThumbnailType.ICON) R.drawable.welmeto_icon_default
                    else R.drawable.welmeto_card_default
                )
        ).load(url)
        .into(this)
}

/**
 * Same placeholder rule as loadThumbnail, but with no transform the image keeps its own corners.
 */
fun ImageView.loadThumbnailWithoutRadius(url: String, type: ThumbnailType = ThumbnailType.ICON) {
    Glide.with(this.context)
        .setDefaultRequestOptions(
            RequestOptions()
                .error(
                    if (type == ThumbnailType.ICON) R.drawable.welmeto_icon_default
                    else R.drawable.welmeto_card_default
                )
        ).load(url)
        .into(this)
}

/**
 * radius goes through doToPx before rounding.
 */
fun ImageView.loadThumbnailRadius(url: String, radius: Int = 8, type: ThumbnailType = ThumbnailType.ICON) {
    Glide.with(this.context)
        .setDefaultRequestOptions(
            RequestOptions()
                .transform(RoundedCorners(radius.doToPx()))
                .error(
                    if (type == ThumbnailType.ICON) R.drawable.welmeto_icon_default
                    else R.drawable.welmeto_card_default
                )
        ).load(url)
        .into(this)
}
