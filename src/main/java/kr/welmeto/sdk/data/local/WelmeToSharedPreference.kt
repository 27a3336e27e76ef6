/*
 * Wraps one private SharedPreferences file with typed getters and setters, plus JSON storage of
 * objects through kotlinx.serialization. Every write goes through the androidx edit extension,
 * which applies asynchronously by default; getObject decodes the string that setObject wrote.
 */
package kr.welmeto.sdk.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class WelmeToSharedPreference(context: Context) {
    companion object {
        const val PREFERENCES_NAME = "welmeto_preference"
        private const val PRIVACY_AGREE_STATE = "privacy_agree_state"
        const val GAID = "gaid"
        const val DO_NOT_TRACKING = "do_not_tracking"
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Defaults to false when nothing was ever saved.
     */
    var isPrivacyAgreed: Boolean
        get() = prefs.getBoolean(
            PRIVACY_AGREE_STATE,
            false
        )
        set(value) {
            prefs.edit {
                putBoolean(PRIVACY_AGREE_STATE, value)
            }
        }

    fun getStringData(key: String, defaultValue: String = ""): String {
        return prefs.getString(key, defaultValue) ?: ""
    }

    fun getBooleanData(key: String, defaultValue: Boolean = false): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun setStringData(key: String, value: String) {
        prefs.edit {
            putString(key, value)
        }
    }

    fun setBooleanData(key: String, value: Boolean) {
        prefs.edit {
            putBoolean(key, value)
        }
    }

    /**
     * Being inline with reified T lets encodeToString resolve T's serializer at each call site; if
     * encoding throws, an empty string is stored instead, replacing any earlier value.
     */
    inline fun <reified T> setObject(key: String, value: T) {
        try {
            setStringData(key, Json.encodeToString(value))
        } catch (e: Exception) {
            setStringData(key, "")
        }
    }

    /**
     * Any exception while decoding the stored string, such as from malformed JSON, is swallowed
     * and yields null.
     */
    inline fun <reified T> getObject(key: String): T? {
        val data = this.getStringData(key)
        return try {
            Json.decodeFromString<T>(data)
        } catch (e: Exception) {
            null
        }
    }

}
