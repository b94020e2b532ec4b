package unnamed

import androidx.compose.runtime.Composable

/** The More photo options sheet and the sheets it opens. */
@Composable
fun PhotoSheets(state: FilmLabUiState, viewModel: RecipeEditViewModel, onDismiss: () -> Unit) {
}
