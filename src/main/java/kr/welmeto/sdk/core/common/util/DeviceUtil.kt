package kr.welmeto.sdk.core.common.util

import android.os.Build
import java.io.File

object DeviceUtil {
    /**
     * JVM system property listing the advertising ids of test devices, comma-separated.
     */
    const val TEST_DEVICES_PROPERTY = "welmeto.test.devices"

    private val SU_PATHS = listOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/sbin/su",
        "/su/bin/su",
        "/data/local/su",
        "/data/local/bin/su",
        "/data/local/xbin/su",
        "/system/app/Superuser.apk",
    )

    /**
     * A build signed with test keys, or an su binary or Superuser app in a usual place.
     */
    fun isRootingDevice(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return true
        return SU_PATHS.any { File(it).exists() }
    }

    /**
     * The build values that the stock emulator and the common third-party emulators report.
     */
    fun isEmulator(): Boolean {
        return Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.HARDWARE == "goldfish" ||
            Build.HARDWARE == "ranchu" ||
            Build.PRODUCT.startsWith("sdk") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
    }

    /**
     * True when gaid is one of the ids in [TEST_DEVICES_PROPERTY].
     */
    fun isTestDevice(gaid: String): Boolean {
        val testDevices = System.getProperty(TEST_DEVICES_PROPERTY) ?: return false
        return testDevices.split(",").any { it.trim().equals(gaid, ignoreCase = true) }
    }
}
