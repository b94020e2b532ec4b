/*
 * Shows the recent edits as a scrolling list up to 360 dp tall; tapping a row calls
 * viewModel.openRecentEdit with its id. The row's button only sets the local removing state, and
 * that state shows a confirmation dialog. Confirming clears the state and then calls
 * removeRecentEdit, while dismissing or cancelling only clears it.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** The opening screen's recent edits: tap one to reopen it; Remove edit asks first, and the snackbar offers Undo. */
@Composable
fun RecentEditsList(state: FilmLabUiState, viewModel: RecipeEditViewModel) {
    // Held with remember, so it survives recomposition; while it is non-null the dialog is shown
    // for that edit.
    var removing by remember { mutableStateOf<RecentEdit?>(null) }
    LazyColumn(Modifier.fillMaxWidth().heightIn(max = 360.dp)) {
        // Elements that are not RecentEdit are skipped. Keying by id lets rows keep their identity
        // when a removal shifts the list, and LazyColumn requires those ids to be unique.
        items(state.recentEdits.filterIsInstance<RecentEdit>(), key = { it.id }) { edit ->
            Row(
                Modifier.fillMaxWidth().clickable { viewModel.openRecentEdit(edit.id) }.padding(vertical = 4.dp)
                    .testTag("recent_edit"),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An edit without a thumbnail shows no image, so its text starts at the row's
                // edge.
                edit.thumbnail?.let {
                    Image(it.asImageBitmap(), null, Modifier.size(56.dp), contentScale = ContentScale.Crop)
                }
                // weight(1f) gives the text all the spare width, pushing the button to the row's
                // end.
                Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                    Text(edit.title, style = MaterialTheme.typography.bodyLarge)
                    Text(edit.preset.label, style = MaterialTheme.typography.bodySmall)
                }
                // The tap only opens the dialog; nothing is removed until it is confirmed.
                TextButton({ removing = edit }) { CropToolbarContent(11).invoke(this, currentComposer, 0) }
            }
        }
    }
    // The edit is captured here, so the dialog's buttons act on that edit's id.
    removing?.let { edit ->
        AlertDialog(
            onDismissRequest = { removing = null },
            confirmButton = {
                TextButton({
                    // The state is cleared first, so the dialog closes whatever removeRecentEdit
                    // does.
                    removing = null
                    viewModel.removeRecentEdit(edit.id)
                }) { CropToolbarContent(11).invoke(this, currentComposer, 0) }
            },
            dismissButton = {
                TextButton({ removing = null }) { CropToolbarContent(13).invoke(this, currentComposer, 0) }
            },
            title = { ComposeLambdaDispatcher(9).invoke(currentComposer, 0) },
        )
    }
}
