/*
 * Shows campaign items in a RecyclerView using list, card or icon layouts. ListAdapter diffs each
 * submitted list with CAMPAIGN_DIFF_CALLBACK. getItemViewType picks a layout code from uiType and
 * the item, onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the item
 * to that holder. Every holder receives the same category and onClick.
 */
package kr.welmeto.sdk.feature.campaign

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.RvItemCardTypeBinding
import kr.welmeto.sdk.databinding.RvItemIconTypeBinding
import kr.welmeto.sdk.databinding.RvItemListTypeBinding
import kr.welmeto.sdk.feature.campaign.viewtype.CardTypeViewHolder
import kr.welmeto.sdk.feature.campaign.viewtype.IconTypeViewHolder
import kr.welmeto.sdk.feature.campaign.viewtype.ListTypeViewHolder

/**
 * The adapter does not use category or onClick itself; it passes them on to every holder it
 * creates.
 */
class CampaignAdapter(
    private val category: Int,
    private val uiType: UIType,
    private val onClick: (data: CampaignData, position: Int) -> Unit
) : ListAdapter<CampaignData, RecyclerView.ViewHolder>(CAMPAIGN_DIFF_CALLBACK) {

    companion object {
        /**
         * These are the layout codes that getItemViewType returns and onCreateViewHolder matches.
         */
        private const val LIST = 0
        private const val CARD = 1
        private const val ICON = 2
        private val CAMPAIGN_DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<CampaignData>() {

                // Items count as the same entry when their ids match, so an entry whose other
                // fields change is updated in place rather than removed and re-added.
                override fun areItemsTheSame(
                    oldItem: CampaignData,
                    newItem: CampaignData,
                ): Boolean = oldItem.id == newItem.id

                override fun areContentsTheSame(
                    oldItem: CampaignData,
                    newItem: CampaignData,
                ): Boolean = oldItem == newItem
            }
    }

    /**
     * Any code other than the three constants falls back to the list layout, although
     * getItemViewType only returns those three.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            LIST -> ListTypeViewHolder(RvItemListTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false), category, onClick)
            CARD -> CardTypeViewHolder(RvItemCardTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false), category, onClick)
            ICON -> IconTypeViewHolder(RvItemIconTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false), category, onClick)
            else -> ListTypeViewHolder(RvItemListTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false), category, onClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CardTypeViewHolder -> {
                holder.bind(getItem(position))
            }
            is ListTypeViewHolder -> {
                holder.bind(getItem(position))
            }
            is IconTypeViewHolder -> {
                holder.bind(getItem(position))
            }
        }
    }

    /**
     * With uiType CARD, items with and without an image produce a mix of card and list rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when (uiType) {
            // Card items without an image fall back to the list layout
            UIType.CARD -> if (getItem(position).image != "") CARD else LIST
            UIType.LIST -> LIST
            UIType.ICON -> ICON
        }
    }
}
