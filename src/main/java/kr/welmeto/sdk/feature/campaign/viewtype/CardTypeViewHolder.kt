/*
 * Binds one campaign to a card-style list row with an unrounded card thumbnail, a type label, a
 * title and a point badge, all coloured from WelmeTo.uikitConfig. The adapter builds the holder
 * with a click callback and calls bind for each item. bind replaces the click listener every time,
 * so a recycled row reports the campaign it now shows. The point text ends with
 * WelmeTo.uiConfig.pntUnit.
 */
package kr.welmeto.sdk.feature.campaign.viewtype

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
import kr.welmeto.sdk.databinding.RvItemCardTypeBinding

class CardTypeViewHolder(
    private val binding: RvItemCardTypeBinding,
    private val category: Int,
    private val onClick: (CampaignData, Int) -> Unit = { _, _ -> }
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(campaign: CampaignData) {
        itemView.setOnSingleClickListener {
            // adapterPosition is taken at click time, so it reflects the row's current place. It
            // is RecyclerView.NO_POSITION (-1) if the holder is no longer in the list.
            onClick.invoke(campaign, adapterPosition)
        }

        binding.apply {
            with(this) {
                // Color.parseColor throws IllegalArgumentException for an unreadable string, so
                // each uikitConfig colour must parse or bind fails.
                clBottomContainer.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(
                        WelmeTo.uikitConfig.itemBgColor
                    )
                )
                // The CARD type means a failed load shows the card placeholder rather than the
                // icon one.
                ivCardThumbnail.loadThumbnailWithoutRadius(campaign.image, ThumbnailType.CARD)
                tvCardType.text = campaign.typeMessage
                tvCardType.setTextColor(Color.parseColor(WelmeTo.uikitConfig.itemFontColor))
                tvCardTitle.text = campaign.title
                tvCardTitle.setTextColor(Color.parseColor(WelmeTo.uikitConfig.itemFontColor))
                tvCardPoint.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(
                        WelmeTo.uikitConfig.pointBgColor
                    )
                )
                tvCardPoint.setTextColor(Color.parseColor(WelmeTo.uikitConfig.pointFontColor))

                // The branch depends only on the last printed character. A value printing as 12.0
                // shows the whole part, 12, via toInt, while 12.5 passes through
                // getFirstDecimalPlace's result unchanged.
                tvCardPoint.text = if (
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
