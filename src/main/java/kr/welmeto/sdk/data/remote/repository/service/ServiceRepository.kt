/*
 * Forwards the service history and inquiry calls unchanged to a ServiceRepositoryImpl, which the
 * constructor creates unless another one is passed.
 */
package kr.welmeto.sdk.data.remote.repository.service

import kr.welmeto.sdk.data.remote.model.common.CommonResponse
import kr.welmeto.sdk.data.remote.model.service.ServiceResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ServiceRepository(
    private val serviceRepositoryImpl: ServiceRepositoryImpl = ServiceRepositoryImpl()
) {
    suspend fun getAllHistory(): ServiceResponse {
        return serviceRepositoryImpl.getAllHistory()
    }

    /**
     * Images default to an empty list, so an inquiry can be sent with text fields only.
     */
    suspend fun sendInquiry(inquiryRequest: Map<String, RequestBody>, images: List<MultipartBody.Part> = emptyList()): CommonResponse<String> {
        return serviceRepositoryImpl.sendInquiry(inquiryRequest, images)
    }
}
