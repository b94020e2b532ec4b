package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

/** The editor: a top bar over the photo. */
@Composable
fun EditorScreen(state: FilmLabUiState, onBack: () -> Unit, onMore: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack, Modifier.testTag("back_button")) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
            }
            Box(Modifier.weight(1f))
            IconButton(onMore, Modifier.testTag("more_button")) {
                Icon(Icons.Filled.MoreVert, "More photo options")
            }
        }
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            val bitmap = if (state.isComparing) state.baseBitmap else state.filmFullBitmap ?: state.baseBitmap
            if (bitmap != null) {
                Image(
                    bitmap.asImageBitmap(), "Your photograph",
                    Modifier.fillMaxSize().testTag("photo").semantics {
                        stateDescription = if (state.isComparing) "Original" else state.selectedPreset.label
                    },
                    contentScale = ContentScale.Fit,
                )
            }
            if (state.isImporting) CircularProgressIndicator()
        }
        state.errorMessage?.let { Text(it, Modifier.padding(16.dp)) }
    }
}
