package unnamed

import androidx.compose.runtime.Composable

/** The crop screen. */
@Composable
fun CropPanel(state: FilmLabUiState, viewModel: RecipeEditViewModel, onClose: () -> Unit) {
}
