package unnamed

import androidx.compose.runtime.Composable

/** The opening screen's recent edits. */
@Composable
fun RecentEditsList(state: FilmLabUiState, viewModel: RecipeEditViewModel) {
}
