package kr.welmeto.sdk.core.common

object Constants {
    /**
     * Result codes by which the server refuses a request for a known reason; its message is shown.
     */
    val ERROR_CODE_RANGE_600_TO_699 = 600..699
}
