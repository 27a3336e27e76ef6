package kr.welmeto.sdk.feature.offerwall

/**
 * Told by OfferWallActivity when the page of its tab is selected.
 */
interface TabClickListener {
    fun onTabClicked()
}
