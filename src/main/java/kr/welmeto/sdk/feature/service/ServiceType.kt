package kr.welmeto.sdk.feature.service

/**
 * The service centre's tabs, in page order.
 */
enum class ServiceType {
    PARTICIPATION,
    ACCUMULATION,
    INQUIRY,
}
