/*
 * Draws the editor screen and its photo view. EditorScreen reads and writes the open panel through
 * the caller's MutableState. Crop replaces the whole screen. Otherwise a top bar sits above a box
 * that fills the remaining height. The photo and controls lambdas are bundled into EditorPanes and
 * provided through LocalEditorPanes, and AdjustmentsPanelContent arranges them using the fold, the
 * density and the box's window position. PhotoView shows the edited or original bitmap with a zoom
 * kept in local state and touch handling fed by a callback that stays current.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.coroutineScope

/** The editor's panels under the photo; Crop takes the whole screen. */
enum class EditorPanel(val label: String) { LOOKS("Looks"), ADJUST("Adjust"), CROP("Crop"), EXPORT("Export") }

/** The editor: a top bar, then the photo and the controls (the chosen panel and the panel tabs) in the fold-aware layout. */
@Composable
fun EditorScreen(state: FilmLabUiState, viewModel: RecipeEditViewModel, hostState: SnackbarHostState, panelState: MutableState<EditorPanel>) {
    // Delegating to the caller's state means every tab click or close here changes that state, so
    // the chosen panel lasts as long as the caller keeps it.
    var panel by panelState
    val context = LocalContext.current
    // rememberSaveable keeps the options sheet open across configuration changes such as a
    // rotation.
    var sheetOpen by rememberSaveable { mutableStateOf(false) }
    // The early return skips the top bar, the panes and the sheet, so the sheet never shows while
    // cropping, even if sheetOpen is true. Closing Crop goes back to Looks.
    if (panel == EditorPanel.CROP) {
        CropPanel(state, viewModel, onClose = { panel = EditorPanel.LOOKS })
        return
    }
    Column(Modifier.fillMaxSize()) {
        // Back and more are always enabled, while undo and redo follow the state's flags. Back
        // cancels the import.
        EditorTopBar.show(
            true, state.canUndo, state.canRedo, true,
            viewModel::cancelImport, viewModel::undo, viewModel::redo, { sheetOpen = true },
        )
        // The controls are a lambda rather than direct content, so the fold-aware layout decides
        // where they are composed. Any error message is placed above the chosen panel.
        val controls: @Composable () -> Unit = {
            state.errorMessage?.let { Text(it, Modifier.padding(16.dp).testTag("editor_message")) }
            when (panel) {
                EditorPanel.LOOKS -> LooksPanel(state, viewModel)
                EditorPanel.ADJUST -> AdjustPanel(state, viewModel)
                EditorPanel.EXPORT -> ExportPanel(state, viewModel, hostState, onClose = { panel = EditorPanel.LOOKS })
                // Crop is handled by the early return above, but the when must still cover every
                // entry.
                EditorPanel.CROP -> {}
            }
            TabRow(panel.ordinal) {
                EditorPanel.entries.forEach {
                    // Test tags come from the enum names, for example "export_tab".
                    Tab(panel == it, { panel = it }, Modifier.testTag(it.name.lowercase() + "_tab"), text = { Text(it.label) })
                }
            }
        }
        // The photo and the controls, beside or above each other as the fold and the width allow.
        val position = remember { mutableStateOf(Offset.Zero) }
        val density = LocalDensity.current
        // The cast requires LocalContext to be the Activity itself.
        val fold by rememberDisplayFold(context as android.app.Activity)
        val photo: @Composable () -> Unit = { PhotoView(state, viewModel) }
        // A new EditorPanes is built only when either lambda changes identity.
        val panes = remember(photo, controls) { EditorPanes(photo, controls) }
        CompositionLocalProvider(LocalEditorPanes provides panes) {
            // The weight gives this box all the height under the top bar. Its window position is
            // stored on each layout so the fold bounds, which are in window pixels, can be
            // compared with this box.
            BoxWithConstraints(Modifier.weight(1f).fillMaxWidth().onGloballyPositioned { position.value = it.positionInWindow() }) {
                // The BoxWithConstraints scope is passed as the receiver, so the layout can read
                // the maximum width and height.
                AdjustmentsPanelContent(fold, density, position, state, null, null, null, null, null)
                    .invoke(this, currentComposer, 0)
            }
        }
    }
    // Composed after the column, so the sheet is drawn above the editor. Sharing uses the same
    // context as the screen.
    if (sheetOpen) PhotoSheets(state, viewModel, onDismiss = { sheetOpen = false }, onShare = { viewModel.sharePhoto(context) })
}

/** The photo as edited, or the original while comparing (press and hold). */
@Composable
fun PhotoView(state: FilmLabUiState, viewModel: RecipeEditViewModel) {
    // This reads as base when comparing, otherwise the film bitmap falling back to base. For
    // example, before the film render exists the base shows. If both are null, nothing is drawn.
    val bitmap = if (state.isComparing) state.baseBitmap else state.filmFullBitmap ?: state.baseBitmap
    // Plain remember, so the zoom resets when PhotoView leaves composition. A value of 1f means
    // not zoomed.
    val zoom = remember { mutableStateOf(1f) }
    // The pointer input below is keyed on Unit and never restarts, so it reads the latest callback
    // through this updated state.
    @Suppress("UNCHECKED_CAST") val compare = rememberUpdatedState(FilmEditCallback(viewModel, 5) as (Boolean) -> Unit)
    if (bitmap != null) Box(Modifier.fillMaxSize()) {
        // graphicsLayer scales the drawn image around its centre without changing its layout size.
        Image(
            bitmap.asImageBitmap(), null,
            Modifier.fillMaxSize().testTag("photo").graphicsLayer { scaleX = zoom.value; scaleY = zoom.value }
                .pointerInput(Unit) { coroutineScope { DispatchCoroutine(this@pointerInput, compare, 0).invoke(this) } }
                .semantics { TaskRunner(state, zoom, null, 2).invoke(this) },
            contentScale = ContentScale.Fit,
        )
        // Zoomed in: Fit brings the whole photo back.
        if (zoom.value != 1f) TextButton({ zoom.value = 1f }, Modifier.align(Alignment.BottomEnd)) { CropToolbarContent(16).invoke(this, currentComposer, 0) }
    }
}
