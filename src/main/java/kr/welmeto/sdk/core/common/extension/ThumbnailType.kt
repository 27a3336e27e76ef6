package kr.welmeto.sdk.core.common.extension

/**
 * Picks the placeholder a failed thumbnail load shows: the icon or the card image.
 */
enum class ThumbnailType {
    ICON,
    CARD,
}
