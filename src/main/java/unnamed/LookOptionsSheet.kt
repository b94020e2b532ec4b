/*
 * Shows one saved look's options in a bottom sheet, and swaps the sheet for a name dialog once
 * rename is chosen.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/** A saved look's options sheet: rename or delete it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LookOptionsSheet(look: Look, viewModel: RecipeEditViewModel, onDismiss: () -> Unit) {
    // rememberSaveable keeps the rename choice across configuration changes.
    var renaming by rememberSaveable { mutableStateOf(false) }
    if (renaming) {
        LookNameDialog("Rename look", look.name, "Rename", { viewModel.renameLook(look.id, it); onDismiss() }, onDismiss)
        // The early return keeps the sheet from drawing behind the dialog, and both of the
        // dialog's outcomes end in onDismiss.
        return
    }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // The third lambda switches to the rename dialog; the fourth deletes the look by id, then
        // dismisses.
        PhotoInfoContent(look, onDismiss, { renaming = true }, { viewModel.deleteLook(look.id); onDismiss() })
            .invoke(this, currentComposer, 0)
    }
}
