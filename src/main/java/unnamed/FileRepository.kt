package unnamed

import android.app.Application
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Saved looks and favourite presets, kept in the looks file. */
class FileRepository(application: Application) {
    private val store = ObjectHolder(application)
    private var loaded: LookData? = null
    val lookData = MutableStateFlow(LookData(emptySet(), emptyList()))

    init {
        // A file that fails to load here is read again, and its error shown, on the next change.
        CoroutineScope(Dispatchers.IO).launch { runCatching { current() } }
    }

    /** The looks file's content, read on first use; blocks, so call it off the main thread. */
    @Synchronized
    fun current(): LookData = loaded ?: store.loadLooks().also { publish(it) }

    /** Writes the changed content through the looks file, then publishes it. */
    @Synchronized
    fun update(change: (LookData) -> LookData): LookData = change(current()).also {
        store.saveLooks(it)
        publish(it)
    }

    private fun publish(data: LookData) {
        loaded = data
        lookData.value = data
    }

    fun saveLook(name: String, settings: EditState) =
        update { it.copy(looks = it.looks + Look(UUID.randomUUID().toString(), name.trim(), settings.copy(crop = CropState()))) }

    fun renameLook(id: String, name: String) =
        update { data -> data.copy(looks = data.looks.map { if (it.id == id) it.copy(name = name.trim()) else it }) }

    fun deleteLook(id: String) = update { data -> data.copy(looks = data.looks.filter { it.id != id }) }

    fun toggleFavourite(preset: FilmPreset) = update { data ->
        data.copy(favourites = if (preset in data.favourites) data.favourites - preset else data.favourites + preset)
    }
}
