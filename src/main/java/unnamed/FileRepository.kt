package unnamed

import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow

/** Saved looks and favourite presets, kept in the looks file. */
class FileRepository(application: Application) {
    val drawerState = MutableStateFlow(LookData(emptySet(), emptyList()))
}
