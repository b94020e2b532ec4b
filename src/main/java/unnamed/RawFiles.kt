/*
 * Reads a photo file's EXIF tags into a RawMetadata of display strings, and copies the largest
 * JPEG embedded in a RAW file to a file beside it. It also decodes a file to a bitmap, or reads
 * only its size, and turns or mirrors a bitmap to match its EXIF orientation.
 * extractEmbeddedPreview scans every byte for a JPEG start and asks jpegEnd to follow that JPEG's
 * segments to its end. readMetadata and applyExifOrientation each open the EXIF data on their own.
 * readMetadata reduces orientation to whole degrees and drops mirroring, while
 * applyExifOrientation also mirrors.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File

/** Reading photo files: EXIF metadata, a RAW file's embedded JPEG preview, decoding and orientation. */
object RawFiles {
    @JvmStatic
    fun readMetadata(file: File, displayName: String?, format: RawFormat): RawMetadata {
        // A file ExifInterface cannot open gives null here, so every text field comes out null,
        // the sizes 0 and the orientation 0.
        val exif = try { ExifInterface(file) } catch (e: Exception) { null }
        // A missing or blank tag is null, and any other value is trimmed, so callers never see an
        // empty string.
        fun tag(name: String) = exif?.getAttribute(name)?.takeIf { it.isNotBlank() }?.trim()
        // Numeric tags default to 0.0 and are kept only when above 0. Focal length 35.0 gives "35
        // mm" and aperture 2.8 gives "f/2.8". An exposure of 0.004 s is below 1, so it becomes
        // "1/250 s"; 2.0 gives "2 s".
        return RawMetadata(
            format = format,
            fileName = displayName,
            make = tag(ExifInterface.TAG_MAKE),
            model = tag(ExifInterface.TAG_MODEL),
            lensModel = tag(ExifInterface.TAG_LENS_MODEL),
            focalLength = exif?.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0)
                ?.takeIf { it > 0 }?.let { "${formatNumber(it)} mm" },
            aperture = exif?.getAttributeDouble(ExifInterface.TAG_F_NUMBER, 0.0)
                ?.takeIf { it > 0 }?.let { "f/${formatNumber(it)}" },
            shutterSpeed = exif?.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 0.0)?.takeIf { it > 0 }
                ?.let { if (it < 1) "1/${Math.round(1 / it)} s" else "${formatNumber(it)} s" },
            iso = tag(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY)?.let { "ISO $it" },
            exposureBias = tag(ExifInterface.TAG_EXPOSURE_BIAS_VALUE),
            dateTime = tag(ExifInterface.TAG_DATETIME_ORIGINAL) ?: tag(ExifInterface.TAG_DATETIME),
            colorSpace = tag(ExifInterface.TAG_COLOR_SPACE),
            originalWidth = exif?.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0) ?: 0,
            originalHeight = exif?.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0) ?: 0,
            orientationDegrees = when (exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                // EXIF orientations 3 and 4 both map to 180; the mirror in 4 is dropped, and
                // likewise in 5 and 7. A null EXIF, 1, 2 or any unknown value falls to 0.
                3, 4 -> 180
                5, 6 -> 90
                7, 8 -> 270
                else -> 0
            },
        )
    }

    /**
     * Whole numbers lose their decimals, so 50.0 gives "50"; others keep one decimal, so 2.8 gives
     * "2.8". Locale.ROOT keeps the separator a dot whatever the device locale.
     */
    private fun formatNumber(value: Double) =
        if (value == Math.floor(value)) value.toLong().toString() else String.format(java.util.Locale.ROOT, "%.1f", value)

    /**
     * Copies the largest JPEG embedded in a RAW file to a file beside it, or returns null when there is none.
     * [probe] is called between reads and throws once the load is cancelled.
     */
    @JvmStatic
    fun extractEmbeddedPreview(file: File, probe: () -> Unit): File? {
        // The whole RAW file is held in memory while it is scanned.
        val bytes = file.readBytes()
        var best: IntRange? = null
        var i = 0
        // A JPEG start is FF D8 FF. Stopping three bytes short leaves room to read the three-byte
        // pattern at every i.
        while (i < bytes.size - 3) {
            // The load can be cancelled only when i lands on a multiple of 65536, so long jumps
            // past a found JPEG can skip a check.
            if (i and 0xFFFF == 0) probe()
            if (bytes[i] == 0xFF.toByte() && bytes[i + 1] == 0xD8.toByte() && bytes[i + 2] == 0xFF.toByte()) {
                val end = jpegEnd(bytes, i)
                if (end > 0) {
                    // best.last − best.first is one less than the stored length, so a later JPEG
                    // of equal size replaces the earlier one.
                    if (best == null || end - i > best.last - best.first) best = i until end
                    // Jumping past the whole JPEG keeps a smaller JPEG inside it, such as a
                    // thumbnail, from being counted on its own.
                    i = end
                    continue
                }
            }
            i++
        }
        // When no JPEG ran to a complete end marker, no file is written.
        val range = best ?: return null
        // "IMG.ARW" gives "IMG.ARW.preview.jpg" in the same folder; writeBytes replaces the file
        // if it already exists.
        val preview = File(file.parentFile, file.name + ".preview.jpg")
        preview.writeBytes(bytes.copyOfRange(range.first, range.last + 1))
        return preview
    }

    /** The index after a JPEG's end-of-image marker, following its segments from the start-of-image at [start]. */
    private fun jpegEnd(bytes: ByteArray, start: Int): Int {
        // Skips the two start-of-image bytes so that i sits on the first segment marker.
        var i = start + 2
        // Four bytes are needed to read a marker and its two-byte length.
        while (i + 3 < bytes.size) {
            // Any byte other than FF where a marker should be means this is not a well-formed
            // JPEG, so the candidate is rejected.
            if (bytes[i] != 0xFF.toByte()) return -1
            val marker = bytes[i + 1].toInt() and 0xFF
            when {
                // FF FF is a fill byte, so the parser moves one byte and reads the marker again.
                marker == 0xFF -> i++
                marker == 0xD9 -> return i + 2
                // These markers carry no length field, so the parser skips just the two marker
                // bytes.
                marker == 0x01 || marker in 0xD0..0xD7 -> i += 2
                else -> {
                    // The length is big-endian and counts its own two bytes. For FF E0 00 10 the
                    // length is 16, so i moves 18 bytes, onto the next marker.
                    val length = (bytes[i + 2].toInt() and 0xFF shl 8) or (bytes[i + 3].toInt() and 0xFF)
                    i += 2 + length
                    // After start-of-scan, the compressed data has no length field and must be
                    // walked byte by byte.
                    if (marker == 0xDA) {
                        // Entropy-coded data runs to the next marker that is not a stuffed byte or a restart.
                        while (i + 1 < bytes.size) {
                            val next = bytes[i + 1].toInt() and 0xFF
                            // FF 00 is a stuffed data byte and FF D0 to FF D7 are restarts; any
                            // other FF pair ends the scan, leaving i on that FF.
                            if (bytes[i] == 0xFF.toByte() && next != 0 && next !in 0xD0..0xD7) break
                            i++
                        }
                    }
                }
            }
        }
        // Running out of bytes before the end-of-image marker rejects a truncated JPEG.
        return -1
    }

    /**
     * Returns null when BitmapFactory cannot decode the file.
     */
    @JvmStatic
    fun decodeBitmap(file: File): Bitmap? = BitmapFactory.decodeFile(file.path)

    /**
     * Only the header is read and no pixels are allocated; BitmapFactory reports -1 for both sides
     * when it cannot read the file.
     */
    @JvmStatic
    fun readDimensions(file: File): android.util.Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        return android.util.Pair(options.outWidth, options.outHeight)
    }

    /** Turns and mirrors the bitmap as the file's EXIF orientation says; an upright one comes back as it is. */
    @JvmStatic
    fun applyExifOrientation(bitmap: Bitmap, file: File): Bitmap {
        // EXIF data that cannot be read counts as upright, so the bitmap comes back unchanged.
        val orientation = try {
            ExifInterface(file).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            // Transpose is a 90° turn followed by a horizontal mirror; postScale applies the
            // mirror after the rotation.
            ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            else -> return bitmap
        }
        // Builds a new filtered bitmap and leaves the input unchanged. After a quarter turn the
        // sides swap, so 80×40 becomes 40×80.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
