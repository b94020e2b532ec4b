package unnamed

import androidx.compose.runtime.Composable

/** Adjust panel. */
@Composable
fun AdjustPanel(state: FilmLabUiState, viewModel: RecipeEditViewModel) {
}
