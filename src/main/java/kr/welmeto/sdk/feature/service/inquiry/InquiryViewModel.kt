/*
 * Checks an inquiry form and uploads it as multipart text fields, with device details and optional
 * resized images, reporting progress and outcome through a stream of UI states. The screen fills
 * attachFileUris, sets isPrivacyAgree and may call setProductData before calling sendInquiry.
 * sendInquiry either emits a single input-error state, or emits Loading followed by a result
 * state, and every path ends with Finish. Images are resized on the IO dispatcher and their
 * resized sizes are summed into totalAttachFileSize, which is checked against a 10 MB cap before
 * the request goes out.
 */
package kr.welmeto.sdk.feature.service.inquiry

import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.extension.resizeImageFile
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.repository.service.ServiceRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class InquiryViewModel(private val serviceRepository: ServiceRepository = ServiceRepository()) :
    ViewModel() {

    /**
     * With no replay and no buffer, emit suspends until the current collectors take each state. A
     * state emitted while nothing collects is lost.
     */
    private val _inquiryState = MutableSharedFlow<InquiryUiState>()
    val inquiryState: SharedFlow<InquiryUiState>
        get() = _inquiryState.asSharedFlow()

    /**
     * Three slots, where null marks an empty one. Files are only attached when slot 0 is filled,
     * so images in slots 1 and 2 are not sent while slot 0 is null.
     */
    val attachFileUris: ArrayList<Uri?> = arrayListOf(null, null, null)
    /**
     * Reset at the start of each send and added to by resizedImageParts, so it counts resized
     * bytes, not the sizes of the originals.
     */
    var totalAttachFileSize = 0L
        private set
    var isPrivacyAgree = false

    private var productId = 0L
    private var eventId: Long = 0L
    /**
     * Compared against NO_CAMPAIGN (-1). The default of 0 is not -1, so the campaign fields, all
     * 0, are sent unless setProductData stores -1.
     */
    private var txId = 0L

    /**
     * Matches 010, 011, 016, 017, 018 or 019 numbers with optional hyphens. For example
     * "010-1234-5678" and "01012345678" pass, while "02-123-4567" fails.
     */
    private val phoneNumberRegex = Regex("^01[016789]-?(\\d{3,4})-?(\\d{4})$")
    private val emailRegex = Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}\$")

    fun sendInquiry(title: String, name: String, mdn: String, email: String, contents: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // The title is checked only by length, so a title of spaces passes, unlike the other
            // fields, which must be non-blank.
            if (title.length > 0 && name.isNotBlank() && emailRegex.matches(email) && email.isNotBlank() && phoneNumberRegex.matches(
                    mdn
                ) && mdn.isNotBlank() && contents.isNotBlank() && isPrivacyAgree
            ) {
                val data = mutableMapOf(
                    "title" to title.plainRequestBody,
                    "contents" to contents.plainRequestBody,
                    "name" to name.plainRequestBody,
                    "email" to email.plainRequestBody,
                    "mdn" to mdn.plainRequestBody,
                    "app_id" to WelmeTo.config.appId.plainRequestBody,
                    "udid" to WelmeTo.config.gaid.plainRequestBody,
                    "u_id" to WelmeTo.config.uid.plainRequestBody,
                    "d_type" to WelmeTo.config.deviceType.plainRequestBody,
                    "os_type" to WelmeTo.config.osType.plainRequestBody,
                    "bundle" to WelmeTo.config.bundle.plainRequestBody,
                    "app_ver" to WelmeTo.config.appVersion.plainRequestBody,
                    "sdk_ver" to WelmeTo.config.sdkVersion.plainRequestBody,
                    "os_ver" to WelmeTo.config.osVersion.plainRequestBody,
                    "make" to WelmeTo.config.make.plainRequestBody,
                    "model" to WelmeTo.config.deviceModelName.plainRequestBody,
                    "cc" to WelmeTo.config.countryCode.plainRequestBody,
                    "language" to WelmeTo.config.language.plainRequestBody,
                    "carrier" to WelmeTo.config.carrier.plainRequestBody,
                    "conn_type" to WelmeTo.config.connectionType.plainRequestBody,
                    "root" to WelmeTo.config.isRooted.plainRequestBody,
                    "emulator" to WelmeTo.config.isEmulator.plainRequestBody,
                    "usim" to WelmeTo.config.hasSIM.plainRequestBody,
                )

                // Event, transaction and campaign ids are added only for a campaign inquiry.
                // Otherwise these keys are left out of the request.
                if (txId != NO_CAMPAIGN) {
                    data["event_id"] = eventId.plainRequestBody
                    data["tx_id"] = txId.plainRequestBody
                    data["campaign_id"] = productId.plainRequestBody
                }

                // Any throwable from emitting, resizing or the repository call, including a file
                // URI that toFile rejects, lands in onFailure.
                kotlin.runCatching {
                    _inquiryState.emit(InquiryUiState.Loading)

                    if (attachFileUris[0] != null) {
                        totalAttachFileSize = 0L
                        // Decoding and resizing the images runs off the main thread.
                        val parts = withContext(Dispatchers.IO) { resizedImageParts() }
                        // The cap is 10,000,000 bytes. For example, three images resized to
                        // 4,000,000 bytes each total 12,000,000, so the request is dropped with
                        // Failed.
                        if (totalAttachFileSize > _10MB) {
                            // Oversized attachments end the request without sending it
                            _inquiryState.emit(InquiryUiState.Failed("File size limit exceeded"))
                            _inquiryState.emit(InquiryUiState.Finish)
                            return@launch
                        }
                        serviceRepository.sendInquiry(data, parts)
                    } else {
                        serviceRepository.sendInquiry(data)
                    }
                }.onSuccess {
                    // A result of 0 means success. Codes 600–699 pass the server message to the
                    // screen, and any other code is logged and reported as a generic Exception.
                    it.run {
                        if (this.result == 0) {
                            _inquiryState.emit(InquiryUiState.Inquiry)
                        } else if (this.result in Constants.ERROR_CODE_RANGE_600_TO_699) {
                            _inquiryState.emit(InquiryUiState.Failed(this.message))
                        } else {
                            LogUtil.d(TAG, this.message)
                            _inquiryState.emit(InquiryUiState.Exception)
                        }

                        LogUtil.p(TAG, "[sendInquiry] response : $this")
                    }
                }.onFailure {
                    LogUtil.d(TAG, "[sendInquiry] throwable : ${it.message}")
                    // A host that cannot be resolved, such as when there is no network, is
                    // reported separately from other failures.
                    if (it is UnknownHostException) {
                        _inquiryState.emit(InquiryUiState.ConnectionError)
                    } else {
                        _inquiryState.emit(InquiryUiState.Exception)
                    }
                }
            } else {
                // The order of the checks decides which single error is shown. For example, a
                // blank name together with a bad email emits only InputErrorName.
                when {
                    title.length == 0 -> {
                        _inquiryState.emit(InquiryUiState.InputErrorCampaign)
                    }

                    name.isBlank() -> {
                        _inquiryState.emit(InquiryUiState.InputErrorName)
                    }

                    email.isBlank() -> {
                        _inquiryState.emit(InquiryUiState.InputErrorEmail)
                    }

                    emailRegex.matches(email).not() -> {
                        _inquiryState.emit(InquiryUiState.InputErrorEmailRegex)
                    }

                    mdn.isBlank() -> {
                        _inquiryState.emit(InquiryUiState.InputErrorPhone)
                    }

                    phoneNumberRegex.matches(mdn).not() -> {
                        _inquiryState.emit(InquiryUiState.InputErrorPhoneRegex)
                    }

                    contents.isBlank() -> {
                        _inquiryState.emit(InquiryUiState.InputErrorInquiry)
                    }

                    isPrivacyAgree.not() -> {
                        _inquiryState.emit(InquiryUiState.InputErrorPrivacy)
                    }
                }
            }

            // Reached after validation errors, server results and failures. The oversize path
            // emits its own Finish and returns before this line.
            _inquiryState.emit(InquiryUiState.Finish)
        }
    }

    /**
     * Stored values are read only by the next sendInquiry call.
     */
    fun setProductData(eventId: Long, productId: Long, txId: Long) {
        this.eventId = eventId
        this.productId = productId
        this.txId = txId
    }

    /**
     * Runs on Dispatchers.IO and adds to totalAttachFileSize as a side effect. Each part is named
     * "images" and carries the original file name but the resized file's bytes.
     */
    private fun resizedImageParts(): List<MultipartBody.Part> {
        val parts = arrayListOf<MultipartBody.Part>()

        attachFileUris.forEach { fileUri ->
            val multipart = fileUri?.toFile()?.let {
                val resizeFile = it.resizeImageFile()
                totalAttachFileSize += resizeFile.length()
                val requestBody = resizeFile.asRequestBody("image/*".toMediaTypeOrNull())
                MultipartBody.Part.createFormData("images", it.name, requestBody)
            }

            if (multipart != null) {
                parts.add(multipart)
            }
        }

        return parts
    }

    /**
     * A null value becomes an empty text/plain body. Any other value is sent by its toString(), so
     * a Long 5 is sent as "5" and a Boolean as "true" or "false".
     */
    private val Any?.plainRequestBody: RequestBody
        get() = this?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull()) ?: "".toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )

    /**
     * Loading precedes a send, Finish closes every call, and the other states each describe one
     * outcome or one rejected input.
     */
    sealed class InquiryUiState {
        object Loading : InquiryUiState()
        object Inquiry : InquiryUiState()
        data class Failed(val message: String) : InquiryUiState()
        object ConnectionError : InquiryUiState()
        object Exception : InquiryUiState()
        object InputErrorName : InquiryUiState()
        object InputErrorEmail : InquiryUiState()
        object InputErrorEmailRegex : InquiryUiState()
        object InputErrorPhone : InquiryUiState()
        object InputErrorPhoneRegex : InquiryUiState()
        object InputErrorInquiry : InquiryUiState()
        object InputErrorPrivacy : InquiryUiState()
        object InputErrorCampaign : InquiryUiState()
        object Finish : InquiryUiState()
    }

    companion object {
        private const val TAG = "InquiryViewModel"
        /**
         * A decimal megabyte limit, 10 × 1000 × 1000 bytes, not 10 × 1024 × 1024.
         */
        private const val _10MB: Long = 10 * 1000 * 1000L
        private const val NO_CAMPAIGN = -1L
    }
}
