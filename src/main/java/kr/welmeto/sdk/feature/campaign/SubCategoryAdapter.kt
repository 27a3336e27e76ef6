/*
 * Shows sub-category labels in a RecyclerView and keeps one of them marked as selected. Selection
 * lives in each SubCategory's isSelected flag. A tap clears every flag through
 * changeSelectedState, sets the tapped item's flag, requests a rebind of all rows and passes the
 * item to onClick. The view holder then colours each row from WelmeTo.uikitConfig, using the title
 * or main colours depending on type.
 */
package kr.welmeto.sdk.feature.campaign

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.data.remote.model.config.SubCategory
import kr.welmeto.sdk.databinding.RvItemSubCategoryBinding

/**
 * The isSelected flags are changed on the passed list's own items, so the caller sees them too;
 * type defaults to TITLE and only affects unselected rows.
 */
class SubCategoryAdapter(private val subCategories: List<SubCategory>, private val type: Int = TITLE, private val onClick: (SubCategory) -> Unit) :
    RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder>() {
    companion object {
        const val TITLE: Int = 0
        const val MAIN: Int = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder =
        SubCategoryViewHolder(RvItemSubCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = subCategories.size

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        holder.bind(subCategories[position])
    }

    /**
     * Clears the selected flag on every item and requests a full rebind; it does not pick a new
     * selection, so a caller sets the flag it wants afterwards.
     */
    fun changeSelectedState() {
        subCategories.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }

    inner class SubCategoryViewHolder(val binding: RvItemSubCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(subCategory: SubCategory) {
            with(binding) {
                // The listener is set again on every bind, so it always refers to the item
                // currently shown in this row.
                itemView.setOnClickListener {
                    // Clearing must come first or it would undo the next line; the rebind it
                    // requests runs on a later layout pass, so the tapped row is drawn selected.
                    changeSelectedState()
                    subCategory.isSelected = true
                    onClick(subCategory)
                }
                // Selected rows look the same for both types: titleTabColor tint with
                // itemFontColor text.
                if (subCategory.isSelected) {
                    tvCategoryTitle.setBackgroundResource(R.drawable.background_sub_category_seleceted)
                    tvCategoryTitle.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
                    tvCategoryTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
                } else if (!subCategory.isSelected) {
                    if (type == TITLE) {
                        // An exact string match, so only lowercase "#ffffff" picks the white
                        // drawable; "#FFFFFF" takes the tinted branch.
                        if (WelmeTo.uikitConfig.titleBgColor == "#ffffff") {
                            tvCategoryTitle.setBackgroundResource(R.drawable.background_sub_category_white_un_selected)
                            // Clears the tint that a selected state left on this row.
                            tvCategoryTitle.backgroundTintList = null
                        } else {
                            tvCategoryTitle.setBackgroundResource(R.drawable.background_sub_category_un_seleceted)
                            // The background tint and the text use the same titleFontColor.
                            tvCategoryTitle.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
                        }
                        tvCategoryTitle.setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())
                    } else if (type == MAIN) {
                        // Same choice as for TITLE, but using the item colours.
                        if (WelmeTo.uikitConfig.itemBgColor == "#ffffff") {
                            tvCategoryTitle.setBackgroundResource(R.drawable.background_sub_category_white_un_selected)
                            // Clears the tint that a selected state left on this row.
                            tvCategoryTitle.backgroundTintList = null
                        } else {
                            tvCategoryTitle.setBackgroundResource(R.drawable.background_sub_category_un_seleceted)
                            tvCategoryTitle.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.itemFontColor.toColor())
                        }
                        tvCategoryTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
                    }
                }

                // The label is set on every bind, whatever the selection state.
                tvCategoryTitle.text = subCategory.name
            }
        }
    }
}
