package kr.welmeto.sdk.core.common.extension

import android.content.Intent
import android.os.Build
import android.os.Bundle

/**
 * A list stored with putSerializable, or null when the key is missing or holds no ArrayList.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Bundle.getSerializableList(key: String): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, ArrayList::class.java) as ArrayList<T>?
    } else {
        getSerializable(key) as? ArrayList<T>
    }

/**
 * A list stored with putExtra, or null when the extra is missing or holds no ArrayList.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Intent.getSerializableList(key: String): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, ArrayList::class.java) as ArrayList<T>?
    } else {
        getSerializableExtra(key) as? ArrayList<T>
    }
