package kr.welmeto.sdk.external

interface OfferWallListener {
    /**
     * The offerwall is shown, after the privacy consent.
     */
    fun onOpened()

    /**
     * The offerwall screen has closed, whatever the reason.
     */
    fun onClosed()
}
