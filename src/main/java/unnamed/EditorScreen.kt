package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

/** The editor's panels under the photo; Crop takes the whole screen. */
enum class EditorPanel(val label: String) { LOOKS("Looks"), ADJUST("Adjust"), CROP("Crop"), EXPORT("Export") }

/** The editor: a top bar, the photo, the chosen panel and the panel tabs. */
@Composable
fun EditorScreen(state: FilmLabUiState, viewModel: RecipeEditViewModel) {
    var panel by rememberSaveable { mutableStateOf(EditorPanel.LOOKS) }
    var sheetOpen by rememberSaveable { mutableStateOf(false) }
    if (panel == EditorPanel.CROP) {
        CropPanel(state, viewModel, onClose = { panel = EditorPanel.LOOKS })
        return
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(viewModel::cancelImport, Modifier.testTag("back_button")) {
                ComposeLambdaDispatcher(10).invoke(currentComposer, 0)
            }
            Box(Modifier.weight(1f))
            IconButton(viewModel::undo, Modifier.testTag("undo_button"), enabled = state.canUndo) {
                ComposeLambdaDispatcher(11).invoke(currentComposer, 0)
            }
            IconButton(viewModel::redo, Modifier.testTag("redo_button"), enabled = state.canRedo) {
                ComposeLambdaDispatcher(12).invoke(currentComposer, 0)
            }
            IconButton({ sheetOpen = true }, Modifier.testTag("more_button")) {
                ComposeLambdaDispatcher(8).invoke(currentComposer, 0)
            }
        }
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            PhotoView(state, viewModel)
            if (state.isImporting) CircularProgressIndicator()
        }
        state.errorMessage?.let { Text(it, Modifier.padding(16.dp).testTag("editor_message")) }
        when (panel) {
            EditorPanel.LOOKS -> LooksPanel(state, viewModel)
            EditorPanel.ADJUST -> AdjustPanel(state, viewModel)
            EditorPanel.EXPORT -> ExportPanel(state, viewModel, onClose = { panel = EditorPanel.LOOKS })
            EditorPanel.CROP -> {}
        }
        TabRow(panel.ordinal) {
            EditorPanel.entries.forEach {
                Tab(panel == it, { panel = it }, Modifier.testTag(it.name.lowercase() + "_tab"), text = { Text(it.label) })
            }
        }
    }
    if (sheetOpen) PhotoSheets(state, viewModel, onDismiss = { sheetOpen = false })
}

/** The photo as edited, or the original while comparing. */
@Composable
fun PhotoView(state: FilmLabUiState, viewModel: RecipeEditViewModel) {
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
}
