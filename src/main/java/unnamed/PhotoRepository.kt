package unnamed

import android.app.Application
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** The editor's photos: loading, rendering, and the drafts of every edit. */
class PhotoRepository(private val application: Application) {
    @JvmField val draftStore = EditSessionStore(application)

    suspend fun restoreLastEdit(): FilmLabUiState? = loadEdit(null)

    /** The edit with that id, or the current one for null; none when it is gone or its photo can't be read. */
    suspend fun loadEdit(id: String?): FilmLabUiState? = withContext(Dispatchers.IO) { runCatching { draftStore.loadPhoto(id) }.getOrNull() }

    suspend fun saveDraft(state: FilmLabUiState, immediate: Boolean) {
        // Rapid edits are debounced; an immediate save writes at once.
        if (!immediate) delay(200)
        withContext(Dispatchers.IO) { draftStore.saveEdit(state) { isActive } }
    }

    fun listDrafts(): List<RecentEdit> = synchronized(EditSessionStore.LOCK) {
        val draft = draftStore.readDraft() ?: return emptyList()
        EditSessionStore.parseEdits(draft).map { item ->
            val title = item.optJSONObject("metadata")?.let { EditSessionStore.optNonBlankString(it, "fileName") }
            val photo = draftStore.safePhotoFile(item.getString("photo"), "photo-")
            val thumbnail = BitmapFactory.decodeFile(photo.path, BitmapFactory.Options().apply { inSampleSize = 4 })
            RecentEdit(item.getString("id"), title ?: "Photo", fromJson(item).selectedPreset, thumbnail, item.optLong("updatedAt"))
        }.sortedByDescending { it.updatedAt }
    }
}
