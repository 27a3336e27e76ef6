package kr.welmeto.sdk.data.remote

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.data.remote.model.campaign.Campaign
import kr.welmeto.sdk.data.remote.model.campaign.ParticipationResponse
import kr.welmeto.sdk.data.remote.model.campaign.StartJoinResponse
import kr.welmeto.sdk.data.remote.model.common.CommonResponse
import kr.welmeto.sdk.data.remote.model.config.OfferWallConfiguration
import kr.welmeto.sdk.data.remote.model.point.VirtualPointResponse
import kr.welmeto.sdk.data.remote.model.service.ServiceResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Api Service
 *
 */
interface ApiService {
    /**
     * 설정값 요청 API
     */
    @POST("ofw/v2/c")
    suspend fun getOfferWallConfiguration(
        @Query("ua", encoded = true) ua: String = WelmeTo.config.userAgent,
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("platform", encoded = true) osType: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM
    ): OfferWallConfiguration

    /**
     * 캠페인 목록 조회 API
     * @param category 캠페인 카테고리
     */
    @POST("ofw/v2/r")
    suspend fun loadCampaign(
        @Query("ua", encoded = true) ua: String = WelmeTo.config.userAgent,
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("platform", encoded = true) platform: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,
        @Query("category") category: Int
    ): Campaign

    /**
     * 캠페인 목록 조회 API
     */
    @POST("ofw/v2/b")
    suspend fun loadCampaignTopBanner(
        @Query("ua", encoded = true) ua: String = WelmeTo.config.userAgent,
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM
    ): Campaign

    /**
     * 유저 캠페인 참여정보 조회 API
     */
    @POST("ofw/v2/el")
    fun getParticipation(
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM
    ): Call<ParticipationResponse>


    /**
     * 트래킹 API
     */
    @GET
    suspend fun sendTracker(
        @Url url: String
    ): Unit

    /**
     * 유저가 캠페인에 참여 시작을 클릭 했을 때의 API
     */
    @POST("ofw/v2/s")
    suspend fun startJoin(
        @Query("ua", encoded = true) ua: String = WelmeTo.config.userAgent,
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,
        @Query("q", encoded = true) q: String,
    ): StartJoinResponse

    /**
     * 유저가 캠페인에 참여 종료를 클릭 했을 때의 API
     */
    @POST("ofw/v2/e")
    suspend fun endJoin(
        @Query("ua", encoded = true) ua: String = WelmeTo.config.userAgent,
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,
        @Query("q", encoded = true) q: String,
    ): CommonResponse<String>

    /**
     * 가상 포인트 조회 API
     */
    @POST("ofw/v2/vpr")
    suspend fun getVirtualPoint(
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM
    ): CommonResponse<VirtualPointResponse>

    /**
     * 가상 포인트 사용 API
     * @param point 사용할 포인트 값
     */
    @POST("ofw/v2/vps")
    suspend fun spendVirtualPoint(
        @Query("point", encoded = true) point: Long,
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM
    ): CommonResponse<VirtualPointResponse>

    /**
     * CS 조회 API
     */
    @POST("cs/v2/r")
    suspend fun getAllHistory(
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,
    ): ServiceResponse


    /**
     * CS 1:1 문의하기 API
     */
    @POST("cs/v2/s")
    suspend fun sendInquiry(
        @Query("title", encoded = true) title: String,
        @Query("contents", encoded = true) contents: String,
        @Query("name", encoded = true) name: String,
        @Query("email", encoded = true) email: String,
        @Query("mdn", encoded = true) mdn: String,
        @Query("event_id", encoded = true) eventId: Long? = null,
        @Query("campaign_id", encoded = true) campaignId: Long? = null,
        @Query("tx_id", encoded = true) txId: Long? = null,
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM
    ): CommonResponse<String>

    /**
     * CS 1:1 문의하기 API - 파일첨부버전(multipart/form-data)
     */
    @Multipart
    @POST("cs/v2/s")
    suspend fun sendInquiry(
        @Part images:List<MultipartBody.Part>,
        @PartMap inquiryParams: Map<String, @JvmSuppressWildcards RequestBody>,
    ): CommonResponse<String>

    /**
     * 이미지 호출 가능여부 테스트
     *
     * @param imageUrl 이미지 경로 URL
     */
    @HEAD
    fun checkImageHeaders(@Url imageUrl: String): Call<Void>

    /**
     * 캠페인 참여 여부 체크 API
     *
     * @param campaignId 캠페인 ID
     */
    @POST("ofw/v2/ck")
    suspend fun checkCampaign(
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,
        @Query("make", encoded = true) make: String = WelmeTo.config.make,
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,
        @Query("language", encoded = true) language: String = WelmeTo.config.language,
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,
        @Query("campaign_id", encoded = true) campaignId: Long
    ): CommonResponse<Int>
}
