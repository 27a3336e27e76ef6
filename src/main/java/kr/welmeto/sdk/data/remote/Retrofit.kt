package kr.welmeto.sdk.data.remote

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Holds the one ApiService of the SDK. The server's base URL is a setting: the JVM system property
 * [BASE_URL_PROPERTY], read when apiService is first used. It must end in "/".
 */
object Retrofit {
    const val BASE_URL_PROPERTY = "welmeto.base.url"

    /**
     * Unknown keys are skipped and a null or unknown value for a field with a default takes the
     * default, so older and newer servers both decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    /**
     * Built once, on first use. While the property is unset every use throws
     * IllegalStateException, and a later use tries again.
     */
    val apiService: ApiService by lazy {
        val baseUrl = System.getProperty(BASE_URL_PROPERTY)
        check(!baseUrl.isNullOrBlank()) {
            "The SDK's server URL is not set: set the system property $BASE_URL_PROPERTY (ending in \"/\")"
        }

        retrofit2.Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ApiService::class.java)
    }
}
