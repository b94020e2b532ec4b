package unnamed

import androidx.compose.runtime.Composable

/** Films strip: a thumbnail per preset, strength, My looks and Favourites. */
@Composable
fun LooksPanel(state: FilmLabUiState, viewModel: RecipeEditViewModel) {
}
