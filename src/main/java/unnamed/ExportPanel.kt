package unnamed

import androidx.compose.runtime.Composable

/** Export panel: save a copy. */
@Composable
fun ExportPanel(state: FilmLabUiState, viewModel: RecipeEditViewModel) {
}
