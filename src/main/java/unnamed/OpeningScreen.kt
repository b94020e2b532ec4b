/*
 * Lays out the start screen as one column centred on both axes: an optional error line, then two
 * buttons that hand off to the caller's photo pickers, then the recent edits list.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** The opening screen: pick a photo from the gallery or from files. */
@Composable
fun OpeningScreen(state: FilmLabUiState, viewModel: RecipeEditViewModel, onChoosePhoto: () -> Unit, onBrowseFiles: () -> Unit) {
    // spacedBy with CenterVertically keeps 12 dp between the children and centres the whole group
    // vertically.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The error line takes up no space when errorMessage is null.
        state.errorMessage?.let {
            Text(it, Modifier.testTag("error_message"), color = MaterialTheme.colorScheme.error)
        }
        // The label comes from CropToolbarContent with 14; the test tag is how UI tests find the
        // button.
        Button(onChoosePhoto, Modifier.fillMaxWidth().testTag("choose_photo_button")) {
            CropToolbarContent(14).invoke(this, currentComposer, 0)
        }
        // Same pattern as above, with 15 for the label.
        OutlinedButton(onBrowseFiles, Modifier.fillMaxWidth().testTag("browse_files_button")) {
            CropToolbarContent(15).invoke(this, currentComposer, 0)
        }
        // Recent edits sit below the buttons and share this screen's state and view model.
        RecentEditsList(state, viewModel)
    }
}
