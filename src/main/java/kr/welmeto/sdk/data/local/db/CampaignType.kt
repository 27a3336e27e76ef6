package kr.welmeto.sdk.data.local.db

/**
 * Kind of a stored join. CPI joins end only once the advertised package is installed.
 */
enum class CampaignType {
    NONE,
    CPI,
}
