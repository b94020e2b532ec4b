/*
 * Shows the adjustments content for the recipe editor in a scrolling column no taller than 240 dp.
 * Its callbacks go to the view model: four FilmEditCallback instances keyed 7, 8, 9 and 2, plus
 * the view model's capture, commit and reset methods.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Adjust panel: Exposure, Warmth, Grain and Glow sliders and Reset adjustments. */
@Composable
fun AdjustPanel(state: FilmLabUiState, viewModel: RecipeEditViewModel) {
    // Padding comes after verticalScroll, so it applies inside the scrolling content rather than
    // around the viewport.
    Column(Modifier.fillMaxWidth().heightIn(max = 240.dp).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
        // The content is built as a lambda and invoked at once in this Column's scope with the
        // current composer, so it composes as part of this column.
        AdjustmentsPanelContent(
            null, state, FilmEditCallback(viewModel, 7), viewModel::captureInitialRecipe, viewModel::commitPendingRecipe,
            FilmEditCallback(viewModel, 8), FilmEditCallback(viewModel, 9), FilmEditCallback(viewModel, 2),
            viewModel::resetAdjustments,
        ).invoke(this, currentComposer, 0)
    }
}
