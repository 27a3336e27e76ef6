package kr.welmeto.sdk.data.remote.model.config

/**
 * 모든 API 요청에 실리는 앱, 유저, 기기 정보. WelmeTo.getGAID가 광고 ID를 받은 뒤 한 번 채운다.
 * 기기 관련 값은 모두 문자열로 보낸다 (isRooted, isEmulator, hasSIM은 "1" 또는 "0").
 * @property isInitialized 값이 채워졌는지 여부
 * @property isDebug 서버 설정의 is_debug가 1이면 true
 */
data class WelmeToConfig(
    val appId: String = "",
    val gaid: String = "",
    val uid: String = "",
    val deviceType: String = "",
    val osType: String = "",
    val bundle: String = "",
    val appVersion: String = "",
    val sdkVersion: String = "",
    val osVersion: String = "",
    val make: String = "",
    val deviceModelName: String = "",
    val countryCode: String = "",
    val language: String = "",
    val carrier: String = "",
    val connectionType: String = "",
    val userAgent: String = "",
    val isRooted: String = "",
    val isEmulator: String = "",
    val hasSIM: String = "",
    val isInitialized: Boolean = false,
    var isDebug: Boolean = false
)
