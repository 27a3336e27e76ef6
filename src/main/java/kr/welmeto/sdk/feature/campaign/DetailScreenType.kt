package kr.welmeto.sdk.feature.campaign

/**
 * Which screen opened the campaign detail: DEFAULT for the campaign list, BOARD for the top banner.
 * Passed as a Serializable intent extra; the detail screen picks its result codes by it.
 */
enum class DetailScreenType {
    DEFAULT,
    BOARD,
}
