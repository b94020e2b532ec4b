/*
 * Runs the More sheet as three pages kept across recreation: options, info and save. Options and
 * info share one bottom sheet through PhotoInfoContent variants. Save replaces the sheet with
 * LookNameDialog, which checks names with isLookName and passes on the trimmed name.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** The More photo options sheet and the sheets it opens: Save look's name dialog and Photo info. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhotoSheets(state: FilmLabUiState, viewModel: RecipeEditViewModel, onDismiss: () -> Unit, onShare: () -> Unit = {}) {
    // Any value except "save", or "info" with a base bitmap, shows the options page.
    var page by rememberSaveable { mutableStateOf("options") }
    if (page == "save") {
        LookNameDialog("Save current look", "", "Save", { viewModel.saveLook(it); onDismiss() }, onDismiss)
        // Returning here keeps the bottom sheet from composing under the dialog; confirm and
        // dismiss both close everything through onDismiss.
        return
    }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        val bitmap = state.baseBitmap
        // Info needs the base bitmap, so without one the sheet falls back to the options page.
        if (page == "info" && bitmap != null) {
            PhotoInfoContent(onDismiss, state.rawMetadata, state, bitmap, 2).invoke(this, currentComposer, 0)
        } else {
            // Save look and Photo info only switch the page; share and dismiss go straight to the
            // caller.
            PhotoInfoContent(onDismiss, { page = "save" }, onShare, { page = "info" }, 0).invoke(this, currentComposer, 0)
        }
    }
}

/** A look name is kept when it has 1 to 40 characters after trimming, as the looks file keeps them. */
fun isLookName(name: String) = name.trim().length in 1..40

/** Asks for a look's name; [confirm] is enabled only for a name that [isLookName] accepts. */
@Composable
fun LookNameDialog(title: String, initial: String, confirm: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // Plain remember, so initial is read only on first composition, and the typed text and message
    // are not kept across recreation.
    val name = remember { mutableStateOf(initial) }
    val message = remember { mutableStateOf<String?>(null) }
    // Confirm stays disabled until the text trims to 1 to 40 characters; for example, "  ab "
    // trims to "ab", length 2, is accepted and reaches onConfirm as "ab".
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                name.value, StringStateSetter(name, message, 0)::invoke, Modifier.testTag("look_name_field"),
                label = { ComposeLambdaDispatcher(3).invoke(currentComposer, 0) }, singleLine = true,
            )
        },
        confirmButton = {
            TextButton({ onConfirm(name.value.trim()) }, Modifier.testTag("look_name_confirm"), enabled = isLookName(name.value)) {
                Text(confirm)
            }
        },
        dismissButton = { TextButton(onDismiss) { CropToolbarContent(5).invoke(this, currentComposer, 0) } },
    )
}
