package kr.welmeto.sdk.feature.campaign

/**
 * A campaign's participation state as the check API (ofw/v2/ck) reports it; the response's data is
 * the ordinal (0 NONE, 1 IN_PROGRESS, 2 COMPLETED).
 */
enum class CampaignParticipation {
    NONE,
    IN_PROGRESS,
    COMPLETED,
}
