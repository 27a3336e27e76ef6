package kr.welmeto.sdk.feature.news

/**
 * Whether the news screen is in front of the user.
 */
enum class CurrentScreenState {
    FOREGROUND,
    BACKGROUND,
}
