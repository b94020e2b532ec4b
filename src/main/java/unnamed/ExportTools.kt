/*
 * Writes an edited bitmap as a JPEG at a fixed quality, either into the shared gallery through
 * MediaStore or into the app's external pictures folder. It can also re-render an edit from the
 * kept original file. Both save paths delete a partly written entry or file and rethrow when
 * writing fails. Both share one compress step that turns a false result into an IOException.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import java.io.OutputStream

/** Writes saved copies as JPEG: into the gallery through MediaStore, or into the app's own pictures. */
object ExportTools {
    private const val QUALITY = 97

    /** The edit rendered from the kept original file, upright as its EXIF orientation says. */
    @JvmStatic
    suspend fun renderOriginal(file: File, edit: EditState): Bitmap {
        // A file that cannot be decoded fails with IOException instead of returning null.
        val decoded = RawFiles.decodeBitmap(file) ?: throw IOException("The original photo could not be read")
        val upright = RawFiles.applyExifOrientation(decoded, file)
        // The orientation step may return the same bitmap. Recycling decoded only when it differs
        // keeps upright usable.
        if (upright !== decoded) decoded.recycle()
        try {
            return PhotoImageUtils.renderPreview(upright, edit)
        } finally {
            // Runs even if rendering throws, so the full-size upright bitmap is always released.
            // The rendered result must be a separate bitmap.
            upright.recycle()
        }
    }

    /** Saves the bitmap in Pictures/<app name> of the gallery; the entry stays pending until it is written. */
    @JvmStatic
    fun saveToGallery(context: Context, bitmap: Bitmap, fileName: String): Uri? {
        val resolver = context.contentResolver
        // For example, "Pictures/" followed by the app's label.
        val folder = Environment.DIRECTORY_PICTURES + "/" + context.applicationInfo.loadLabel(context.packageManager)
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, folder)
                put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                @Suppress("DEPRECATION")
                val directory = File(Environment.getExternalStorageDirectory(), folder)
                if (!directory.isDirectory && !directory.mkdirs()) throw IOException("Could not prepare $directory")
                @Suppress("DEPRECATION")
                put(MediaStore.Images.Media.DATA, File(directory, fileName).path)
            }
        }
        // If the insert fails, nothing exists yet, so there is nothing to delete.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("The gallery did not accept the photo")
        try {
            val stream = resolver.openOutputStream(uri) ?: throw IOException("Could not open $uri")
            stream.use { write(bitmap, it) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
            }
            return uri
        } catch (error: Exception) {
            // Any failure after the insert, including the pending update, removes the entry and
            // rethrows the same exception.
            resolver.delete(uri, null, null)
            throw error
        }
    }

    /** Saves the bitmap in the app's own pictures folder. */
    @JvmStatic
    fun saveToFiles(context: Context, bitmap: Bitmap, fileName: String): Uri? {
        // When external storage is unavailable, this falls back to a Pictures folder in internal
        // storage.
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "Pictures")
        if (!directory.isDirectory && !directory.mkdirs()) throw IOException("Could not prepare $directory")
        val file = File(directory, fileName)
        try {
            // The output stream truncates an existing file with the same name, so a repeated name
            // overwrites it.
            file.outputStream().use { write(bitmap, it) }
        } catch (error: Exception) {
            file.delete()
            throw error
        }
        return Uri.fromFile(file)
    }

    private fun write(bitmap: Bitmap, stream: OutputStream) {
        // Turning a false result into an exception lets both savers' catch blocks clean up.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) throw IOException("Could not write the photo")
    }
}
