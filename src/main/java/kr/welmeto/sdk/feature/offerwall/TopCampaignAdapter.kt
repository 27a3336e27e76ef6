/*
 * Feeds a RecyclerView an endless carousel of top campaigns from a fixed list. Each row shows one
 * campaign's thumbnail and a label for its join status or reward price. A tap hands the row's
 * position and campaign back to the caller through the onClick callback given at construction.
 */
package kr.welmeto.sdk.feature.offerwall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.extension.getFirstDecimalPlace
import kr.welmeto.sdk.core.common.extension.loadThumbnail
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.ItemTopCampaignBinding

class TopCampaignAdapter(
    private val campaigns: List<CampaignData> = emptyList(),
    private val onClick: (campaignPosition: Int, campaign: CampaignData) -> Unit
) : RecyclerView.Adapter<TopCampaignAdapter.TopCampaignViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopCampaignViewHolder {
        val binding = ItemTopCampaignBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TopCampaignViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TopCampaignViewHolder, position: Int) {
        // getItemCount is Int.MAX_VALUE for a list, so positions wrap around it to scroll endlessly;
        // e.g. position 7 with 3 campaigns binds index 1.
        val imgIdx = position % campaigns.size
        holder.bind(campaigns[imgIdx])
    }

    /**
     * Rebinds every visible row from the same campaigns list.
     */
    fun updateItem() {
        notifyDataSetChanged()
    }

    // No list means no pages; otherwise binding would divide by a size of zero.
    override fun getItemCount() = if (campaigns.isEmpty()) 0 else Int.MAX_VALUE

    inner class TopCampaignViewHolder(private val binding: ItemTopCampaignBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * An empty isJoinEnded list shows "참여완료", and a first element of true shows "참여불가". False
         * shows the type message followed by the price and the configured unit. A rounded price
         * printing as 150.0 ends in '0' and shows as the whole number 150, while one printing as
         * 150.5 keeps its decimal.
         */
        fun bind(campaign: CampaignData) {
            with(binding) {
                when {
                    campaign.isJoinEnded.isEmpty() -> tvTopPntUnit.text = "참여완료"
                    campaign.isJoinEnded[0] == true -> tvTopPntUnit.text = "참여불가"
                    campaign.isJoinEnded[0] == false -> {
                        tvTopPntUnit.text = campaign.typeMessage + ", " +
                                if (campaign.uPrice.getFirstDecimalPlace()
                                        .toString().last() == '0'
                                ) {
                                    "${campaign.uPrice.toInt().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
                                } else {
                                    "${campaign.uPrice.getFirstDecimalPlace().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
                                }
                    }
                }

                ivTopCampaignThumbnail.loadThumbnail(campaign.image)

                // The listener is set again on each bind, so a recycled holder reports its current
                // campaign.
                itemView.setOnClickListener {
                    // Passes the raw position, not the wrapped index, so it can exceed
                    // campaigns.size. For example, position 7 with 3 campaigns arrives as 7.
                    onClick(adapterPosition, campaign)
                }
            }
        }
    }
}
