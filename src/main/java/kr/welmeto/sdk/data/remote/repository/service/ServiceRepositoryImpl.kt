/*
 * Passes the service calls straight to the ApiService, taken by default from Retrofit.apiService,
 * and returns its responses as they come.
 */
package kr.welmeto.sdk.data.remote.repository.service

import kr.welmeto.sdk.data.remote.ApiService
import kr.welmeto.sdk.data.remote.Retrofit
import kr.welmeto.sdk.data.remote.model.common.CommonResponse
import kr.welmeto.sdk.data.remote.model.service.ServiceResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ServiceRepositoryImpl(
    private val apiService: ApiService = Retrofit.apiService
) {
    suspend fun getAllHistory(): ServiceResponse {
        return apiService.getAllHistory()
    }

    suspend fun sendInquiry(inquiryRequest: Map<String, RequestBody>, images: List<MultipartBody.Part>): CommonResponse<String> {
        // ApiService takes the image parts first, so the arguments are swapped here.
        return apiService.sendInquiry(images, inquiryRequest)
    }
}
