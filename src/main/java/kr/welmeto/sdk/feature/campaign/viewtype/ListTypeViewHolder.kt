/*
 * Binds one campaign to a list-style RecyclerView row, styled from WelmeTo's shared UI config.
 * bind first applies the click handler, background, text colours and point badge, then picks a
 * thumbnail layout from the category given at construction. Category 1 shows a wide 2:1 image,
 * while categories 0, 2 and 3 show a square icon. The category is fixed per holder, so every
 * campaign a holder binds takes the same layout path.
 */
package kr.welmeto.sdk.feature.campaign.viewtype

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.extension.constraintParams
import kr.welmeto.sdk.core.common.extension.getFirstDecimalPlace
import kr.welmeto.sdk.core.common.extension.loadThumbnailWithoutRadius
import kr.welmeto.sdk.core.common.extension.setOnSingleClickListener
import kr.welmeto.sdk.core.common.extension.ThumbnailType
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.core.common.extension.withAlphaInt
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.RvItemListTypeBinding

@SuppressLint("ResourceAsColor")
internal class ListTypeViewHolder(
    private val binding: RvItemListTypeBinding,
    private val category: Int,
    private val onClick: (CampaignData, Int) -> Unit = {_,_ ->}
) : RecyclerView.ViewHolder(binding.root) {
    // setListViewType runs second, so for categories 0, 2 and 3 its ICON-typed load into
    // ivListThumbnail follows the plain load in setDefaultView.
    fun bind(campaign: CampaignData) {
        setDefaultView(campaign)
        setListViewType(category = category, campaign)
    }

    private fun setDefaultView(campaign: CampaignData) = with(binding) {
        itemView.setOnSingleClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it reflects the
            // holder's current position.
            onClick.invoke(campaign, adapterPosition)
        }

        ivListThumbnail.loadThumbnailWithoutRadius(campaign.icon)

        clBackgroundContainer.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.itemBgColor.toColor())

        tvListType.text = campaign.typeMessage
        tvListType.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor().withAlphaInt(0.6f))

        tvListTitle.text = campaign.title
        tvListTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())

        // The check looks at the last character of getFirstDecimalPlace()'s string form. A result
        // such as 1500.0 ends in '0', so uPrice.toInt() is formatted; one such as 12.5 is
        // formatted as returned.
        tvListPoint.apply {
            backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.pointBgColor.toColor())
            setTextColor(WelmeTo.uikitConfig.pointFontColor.toColor())

            // Whole amounts are shown without a decimal part
            text = if(campaign.uPrice.getFirstDecimalPlace().toString().last() == '0'){
                "${campaign.uPrice.toInt().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
            }else{
                "${campaign.uPrice.getFirstDecimalPlace().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
            }
        }
    }

    // A category outside 0 to 3 matches no branch and leaves only setDefaultView's styling.
    private fun setListViewType(category: Int, campaign: CampaignData) {
        when(category) {
            0 -> {
                setListType(campaign)
            }
            1 -> {
                setNewsListType(campaign)
            }
            2 -> {
                setListType(campaign)
            }
            3 -> {
                setListType(campaign)
            }
        }
    }

    // Hides the square thumbnail and shows the icon in the news image view at a 2:1 ratio.
    private fun setNewsListType(campaign: CampaignData) = with(binding) {
        ivListThumbnail.visibility = View.GONE
        ivListNewsThumbnail.layoutParams = ivListNewsThumbnail.constraintParams().apply {
            dimensionRatio = "2:1"
        }
        ivListNewsThumbnail.loadThumbnailWithoutRadius(campaign.icon,
            ThumbnailType.ICON
        )
    }

    private fun setListType(campaign: CampaignData) = with(binding) {
        ivListNewsThumbnail.layoutParams = ivListNewsThumbnail.constraintParams().apply {
            dimensionRatio = "1:1"
        }

        // INVISIBLE rather than GONE keeps this view's square space in the ConstraintLayout, so
        // views constrained to it keep their positions.
        ivListNewsThumbnail.visibility = View.INVISIBLE

        ivListThumbnail.layoutParams = ivListThumbnail.constraintParams().apply {
            dimensionRatio = "1:1"
        }

        // FIT_XY stretches the icon to fill the square regardless of its own aspect ratio.
        ivListThumbnail.scaleType = ImageView.ScaleType.FIT_XY

        ivListThumbnail.loadThumbnailWithoutRadius(campaign.icon,
            ThumbnailType.ICON
        )
    }
}
