/*
 * Binds one Product to a service row: its title and date, plus colors from the UI kit config. In
 * campaign lists the row gets a status badge, and in other lists accumulation items get a point
 * amount. Every view whose visibility can change is set on each bind, because rows are recycled
 * across products.
 */
package kr.welmeto.sdk.feature.service

import android.content.res.ColorStateList
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.extension.getFirstDecimalPlace
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.databinding.RvItemServiceBinding

internal class ServiceViewHolder(
    private val binding: RvItemServiceBinding,
    private val onClick: (Product) -> Unit,
    private val isCampaign: Boolean)
    : RecyclerView.ViewHolder(binding.root) {
    fun bind(product: Product) {
        itemView.setOnClickListener { onClick(product) }
        binding.clServiceContainer.setBackgroundColor(toColor( WelmeTo.uikitConfig.itemBgColor))
        binding.tvServiceTitle.text = product.title
        binding.tvServiceTitle.setTextColor(toColor( WelmeTo.uikitConfig.itemFontColor))
        binding.tvServiceDate.text = product.createdAt
        // The date color is built by stripping '#' from itemFontColor and prefixing '#99'; for
        // example, "#1A2B3C" becomes "#991A2B3C".
        binding.tvServiceDate.setTextColor(toColor( "#99" + WelmeTo.uikitConfig.itemFontColor.replace("#", "")))

        if (isCampaign) {
            binding.tvBadge.visibility = View.VISIBLE
            // Only ACCUMULATIONS gets the green accumulation badge; every other status, not just
            // PARTICIPATION, falls to the participation badge.
            if (product.status == ACCUMULATIONS) {
                binding.tvBadge.apply {
                    this.setBackgroundResource(R.drawable.badge_accumulation)
                    this.setTextColor(toColor("#1DDB16"))
                    this.text = itemView.context.getString(R.string.accumulation_history)
                }

            } else {
                binding.tvBadge.apply {
                    this.setBackgroundResource(R.drawable.badge_participation)
                    this.setTextColor(toColor("#FF9436"))
                    this.text = itemView.context.getString(R.string.participation_history)
                }
            }
        } else if (!isCampaign) {
            binding.tvBadge.visibility = View.GONE
        }

        // Points appear only for accumulation items outside campaign lists, so a campaign row
        // never shows them.
        if (product.status == ACCUMULATIONS && !isCampaign) {
            binding.tvServicePoint.visibility = View.VISIBLE
            binding.tvServicePoint.backgroundTintList = ColorStateList.valueOf(toColor(WelmeTo.uikitConfig.pointBgColor))
            binding.tvServicePoint.setTextColor(toColor(WelmeTo.uikitConfig.pointFontColor))

            val uPrice = product.uPrice
            val firstDecimalPlace = getFirstDecimalPlace(uPrice)

            // When the last character of firstDecimalPlace's text has char code 48, the full
            // uPrice is formatted; otherwise the value from getFirstDecimalPlace is formatted
            // instead. Both cases get the pntUnit suffix.
            binding.tvServicePoint.text = if (firstDecimalPlace.toString().last().code == 48) {
                "${uPrice.toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
            } else {
                "${getFirstDecimalPlace(uPrice).toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
            }
        } else {
            // A recycled row may still show the point of the item it held before.
            binding.tvServicePoint.visibility = View.GONE
        }
    }

    companion object {
        private const val ACCUMULATIONS = 0
        private const val PARTICIPATION = 1
    }
}
