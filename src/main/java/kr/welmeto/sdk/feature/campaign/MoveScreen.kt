package kr.welmeto.sdk.feature.campaign

/**
 * Where a campaign leads. CampaignData.moveTo is this enum's ordinal, so the order must stay.
 */
enum class MoveScreen {
    BROWSER,
    NEWS,
    DETAIL,
}
