/*
 * Binds one campaign to an icon-style list row by loading the campaign icon and setting the type,
 * title and point badge. Every colour comes from WelmeTo.uikitConfig. The adapter builds the
 * holder with a click callback and calls bind for each item. bind sets the click listener again on
 * every call, so the lambda always holds the campaign being shown. The point text ends with
 * WelmeTo.uiConfig.pntUnit.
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
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.RvItemIconTypeBinding

class IconTypeViewHolder(
    private val binding: RvItemIconTypeBinding,
    private val category: Int,
    private val onClick: (CampaignData, Int) -> Unit = { _, _ -> }
) : RecyclerView.ViewHolder(binding.root) {
    @SuppressLint("SetTextI18n")
    fun bind(campaign: CampaignData) {
        //recycler view item click event
        itemView.setOnSingleClickListener {
            // adapterPosition is read when the row is tapped, not when it is bound. It gives
            // RecyclerView.NO_POSITION (-1) after the holder leaves the adapter.
            onClick.invoke(campaign, adapterPosition)
        }
        binding.apply {
            with(this) {
                // Unlike the card and news rows, this loads campaign.icon with the default ICON type,
                // so failures show the icon placeholder.
                ivIconThumbnail.loadThumbnailWithoutRadius(campaign.icon)
                // Color.parseColor throws IllegalArgumentException if a configured colour string
                // cannot be read, so itemBgColor, itemFontColor, pointBgColor and pointFontColor
                // must all parse.
                clBackgroundContainer.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(WelmeTo.uikitConfig.itemBgColor)
                )
                tvIconType.text = campaign.typeMessage
                tvIconType.setTextColor(Color.parseColor(WelmeTo.uikitConfig.itemFontColor))
                tvIconTitle.text = campaign.title
                tvIconTitle.setTextColor(Color.parseColor(WelmeTo.uikitConfig.itemFontColor))
                tvIconPoint.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(
                        WelmeTo.uikitConfig.pointBgColor
                    )
                )
                tvIconPoint.setTextColor(Color.parseColor(WelmeTo.uikitConfig.pointFontColor))

                // Only the last character of the printed value is tested. A result printing as
                // 12.0 shows 12 from uPrice.toInt(), while one printing as 12.5 is formatted from
                // getFirstDecimalPlace's value.
                tvIconPoint.text = if (
                    campaign.uPrice.getFirstDecimalPlace().toString().last() == '0'
                ) {
                    "${campaign.uPrice.toInt().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
                } else {
                    "${campaign.uPrice.getFirstDecimalPlace().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
                }
            }
        }
    }
}
