/*
 * Binds one campaign item to a news-style list row by loading its image as a card thumbnail,
 * setting the type, title and point text, and colouring the row from WelmeTo.uikitConfig.ui_kit.
 * The adapter builds the holder with a click callback and calls bind for each item. Because bind
 * replaces the click listener each time, a recycled holder reports the item it shows now. The
 * point label uses one of two number formats, and both add uikitConfig.pnt_unit.
 */
package kr.welmeto.sdk.feature.campaign.viewtype

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.extension.getFirstDecimalPlace
import kr.welmeto.sdk.core.common.extension.loadThumbnailWithoutRadius
import kr.welmeto.sdk.core.common.extension.setOnSingleClickListener
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.core.common.extension.ThumbnailType
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.RvItemNewsBinding

class NewsViewHolder(
    private val binding: RvItemNewsBinding,
    private val onClick: (CampaignData, Int) -> Unit = { _, _ -> }
) : RecyclerView.ViewHolder(binding.root) {
    @SuppressLint("SetTextI18n")
    fun bind(news: CampaignData) {
        //recycler view item click event
        itemView.setOnSingleClickListener {
            // adapterPosition is read when the click happens, not when bind runs, so it follows
            // later moves in the list. It is RecyclerView.NO_POSITION (-1) once the holder has
            // been removed.
            onClick.invoke(news, adapterPosition)
        }

        binding.apply {
            with(this) {
                ivThumbnail.loadThumbnailWithoutRadius(news.image, ThumbnailType.CARD)
                // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
                // every ui_kit colour must be a valid colour string or bind fails.
                clNewBgContainer.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(WelmeTo.uikitConfig.ui_kit.item_bg_color)
                )
                tvAdType.text = news.type_message
                tvAdType.setTextColor(Color.parseColor(WelmeTo.uikitConfig.ui_kit.item_font_color))
                tvNewsTitle.text = news.title
                tvNewsTitle.setTextColor(Color.parseColor(WelmeTo.uikitConfig.ui_kit.item_font_color))
                tvNewsPoint.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(
                        WelmeTo.uikitConfig.ui_kit.point_bg_color
                    )
                )
                tvNewsPoint.setTextColor(Color.parseColor(WelmeTo.uikitConfig.ui_kit.point_font_color))

                // Only the last printed character is checked. A result that prints as 12.0 shows
                // just the whole part, 12, through toInt, while 12.5 is formatted as it stands.
                tvNewsPoint.text = if (
                    news.u_price.getFirstDecimalPlace().toString().last() == '0'
                ) {
                    "${news.u_price.toInt().toKoreanMoneyFormat()} ${WelmeTo.uikitConfig.pnt_unit}"
                } else {
                    "${news.u_price.getFirstDecimalPlace().toKoreanMoneyFormat()} ${WelmeTo.uikitConfig.pnt_unit}"
                }
            }
        }
    }
}
