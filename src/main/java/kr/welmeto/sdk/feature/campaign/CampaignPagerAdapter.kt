package kr.welmeto.sdk.feature.campaign

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kr.welmeto.sdk.data.remote.model.config.Category

/**
 * One page per category, so the page count follows the list size.
 */
class CampaignPagerAdapter(fragmentActivity: FragmentActivity, private val categories: List<Category>): FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return categories.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each page is built from its category's code and subCategory. Positions run from 0 until
        // categories.size.
        return CampaignFragment.newInstance(categories[position].code, categories[position].subCategory)
    }
}
