package kr.welmeto.sdk.feature.campaign

/**
 * Campaign kinds by the type code the server sends in CampaignData.type.
 * CPI campaigns reward an install of the advertised bundle; CPC campaigns reward the click itself,
 * so they leave the list once clicked.
 */
enum class CampaignType(val code: Int) {
    CPI(1),
    CPC(2),
}
