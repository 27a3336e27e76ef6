/*
 * Row holder that puts no data on its views; it only makes the whole row pass its Product to
 * onClick when tapped.
 */
package kr.welmeto.sdk.feature.service.campaign

import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.databinding.RvItemEtcBinding

class EtcViewHolder(
    binding: RvItemEtcBinding,
    private val onClick: (Product) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(product: Product) {
        itemView.setOnClickListener {
            onClick(product)
        }
    }
}
