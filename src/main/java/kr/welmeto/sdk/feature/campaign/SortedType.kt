package kr.welmeto.sdk.feature.campaign

/**
 * List order. The filter sheet indexes values() by its row code, so the order must stay.
 */
enum class SortedType {
    DEFAULT,
    PRICE_HIGH,
    PRICE_LOW,
}
