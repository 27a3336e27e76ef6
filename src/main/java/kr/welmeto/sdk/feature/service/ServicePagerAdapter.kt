/*
 * Supplies the service fragments to the ViewPager in tab order: participation, accumulation,
 * inquiry.
 */
package kr.welmeto.sdk.feature.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import kr.welmeto.sdk.feature.service.accumulation.AccumulationFragment
import kr.welmeto.sdk.feature.service.inquiry.InquiryFragment
import kr.welmeto.sdk.feature.service.participation.ParticipationFragment

internal class ServicePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val serviceFragments: List<Fragment> = listOf(ParticipationFragment(), AccumulationFragment(), InquiryFragment())

    override fun getItemCount(): Int {
        // The count comes from ServiceType, which must have no more entries than serviceFragments,
        // or the list lookup throws.
        return ServiceType.values().size
    }

    override fun createFragment(position: Int): Fragment {
        return serviceFragments[position]
    }
}
