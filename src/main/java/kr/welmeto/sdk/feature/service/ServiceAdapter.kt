/*
 * Feeds a RecyclerView with Product rows and picks one of two row layouts from each product's
 * type. It passes the click callback, and for service rows the campaign flag, down to the holders.
 * ListAdapter runs SERVICE_DIFF_CALLBACK on each submitted list to decide which rows move or are
 * rebound.
 */
package kr.welmeto.sdk.feature.service

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.databinding.RvItemEtcBinding
import kr.welmeto.sdk.databinding.RvItemServiceBinding
import kr.welmeto.sdk.feature.service.campaign.EtcViewHolder

internal class ServiceAdapter(private val isCampaign: Boolean = false, private val onClick: (Product) -> Unit) : ListAdapter<Product, RecyclerView.ViewHolder>(SERVICE_DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            ICON -> {
                val binding = RvItemServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ServiceViewHolder(binding, onClick, isCampaign)
            }
            else -> {
                val binding = RvItemEtcBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EtcViewHolder(binding, onClick)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any type other than ETC (-1) maps to ICON, so a type of 3, for example, still uses the
        // service row layout.
        return if (getItem(position).type != ETC) {
            ICON
        } else {
            ETC
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, fixed by onCreateViewHolder from the view type, selects which bind
        // is called.
        when(holder) {
            is ServiceViewHolder -> holder.bind(getItem(position))
            is EtcViewHolder -> holder.bind(getItem(position))
        }
    }

    companion object {
        private const val ICON = 0
        private const val ETC = -1

        private val SERVICE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Product>() {
            // Rows are matched by campaignId, so two products that share one campaignId count as
            // the same item.
            override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
                return oldItem.campaignId == newItem.campaignId
            }

            override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
                // Product equality decides whether a matched row is rebound.
                return oldItem == newItem
            }
        }
    }
}
