package kr.welmeto.sdk.core.common.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import java.io.File
import kotlin.math.max

/**
 * Longest side, in pixels, of an image after resizeImageFile.
 */
private const val MAX_IMAGE_SIDE = 1280
private const val JPEG_QUALITY = 80

/**
 * Copies what the Uri points at (a picked content:// or a file:// Uri) into the app's cache
 * folder, keeping the extension of its MIME type or of its path. Null when it cannot be read.
 */
fun Uri.toFile(context: Context): File? {
    val resolver = context.contentResolver
    return try {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(this))
            ?: lastPathSegment?.substringAfterLast('.', "").orEmpty()
        val file = File(context.cacheDir, "attach_${System.currentTimeMillis()}.$extension")
        val copied = resolver.openInputStream(this)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        if (copied == null) null else file
    } catch (e: Exception) {
        null
    }
}

/**
 * An image no longer than [MAX_IMAGE_SIDE] on its longest side, upright as its EXIF orientation
 * says, written as JPEG to the temporary folder (the app's cache folder on Android). An image that
 * is already small enough, or that cannot be decoded, is returned as it is.
 */
fun File.resizeImageFile(): File {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    val longestSide = max(bounds.outWidth, bounds.outHeight)
    if (longestSide <= MAX_IMAGE_SIDE) return this

    // Decoding at a power-of-two sample size first keeps large photos from filling the memory.
    var sampleSize = 1
    while (longestSide / (sampleSize * 2) >= MAX_IMAGE_SIDE) sampleSize *= 2
    val sampled = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        ?: return this

    val scale = MAX_IMAGE_SIDE.toFloat() / max(sampled.width, sampled.height)
    val matrix = Matrix().apply {
        if (scale < 1f) postScale(scale, scale)
        postRotate(ExifInterface(path).rotationDegrees.toFloat())
    }
    val resized = Bitmap.createBitmap(sampled, 0, 0, sampled.width, sampled.height, matrix, true)

    val target = File(System.getProperty("java.io.tmpdir"), "resized_$nameWithoutExtension.jpg")
    target.outputStream().use { resized.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
    return target
}
