package unnamed

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/** Shows the editor's messages as snackbars. */
@Composable
fun Messages(state: FilmLabUiState, viewModel: RecipeEditViewModel, hostState: SnackbarHostState) {
}
