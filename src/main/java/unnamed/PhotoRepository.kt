package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

/** The editor's photos: loading, rendering, saving copies, and the drafts of every edit. */
class PhotoRepository(private val application: Application) {
    suspend fun restoreLastEdit(): FilmLabUiState? = null

    suspend fun loadPhoto(current: FilmLabUiState, uri: Uri): FilmLabUiState? = null

    suspend fun saveDraft(state: FilmLabUiState, immediate: Boolean) {}

    fun listDrafts(): List<Any> = emptyList()

    fun renderPreview(bitmap: Bitmap, edit: EditState, interactive: Boolean): Bitmap = PhotoImageUtils.renderPreview(bitmap, edit)

    fun renderPresetPreviews(bitmap: Bitmap, edit: EditState): Map<FilmPreset, Bitmap> =
        PhotoImageUtils.renderPresetPreviews(bitmap, edit)

    suspend fun savePhoto(context: Context, state: FilmLabUiState, overwrite: Boolean): SaveStatus = DefaultSaveStatus
}
