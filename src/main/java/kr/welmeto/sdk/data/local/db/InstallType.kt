package kr.welmeto.sdk.data.local.db

/**
 * Whether the package of a stored join ([Campaign.bundle]) has been installed since the join.
 */
enum class InstallType {
    NONE,
    INSTALLED,
}
