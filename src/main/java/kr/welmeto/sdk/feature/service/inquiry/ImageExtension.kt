/*
 * Lists the accepted image file extensions and checks whether an extension string matches one of
 * them, ignoring letter case.
 */
package kr.welmeto.sdk.feature.service.inquiry

enum class ImageExtension(
    val extension: String,
) {
    JPG("jpg"),
    JPEG("jpeg"),
    PNG("png"),
    WEBP("webp"),
    HEIC("heic") ;

    companion object {
        fun isImage(ext: String?): Boolean {
            // Null, empty or whitespace-only input is never treated as an image.
            if (ext.isNullOrBlank()) return false
            return entries.any { it.extension.equals(ext, ignoreCase = true) }
        }
    }
}
