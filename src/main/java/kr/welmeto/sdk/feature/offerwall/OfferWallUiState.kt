/*
 * Lists the states an offer wall screen can show, from loading and banners to join outcomes and
 * errors.
 */
package kr.welmeto.sdk.feature.offerwall

sealed class OfferWallUiState {
    object Loading : OfferWallUiState()
    object BannerEmpty : OfferWallUiState()
    object LoadCampaignTopBanner : OfferWallUiState()
    object Finish : OfferWallUiState()
    /**
     * The only state carrying data; the others are singletons compared by identity.
     */
    data class Failed(val message: String) : OfferWallUiState()
    object Exception : OfferWallUiState()
    object StartJoin : OfferWallUiState()
    object StartJoinLinkEmpty : OfferWallUiState()
    object UnableParticipate : OfferWallUiState()
    object AlreadyParticipated : OfferWallUiState()
    object CheckCampaign : OfferWallUiState()
    object ConnectionError : OfferWallUiState()
}
