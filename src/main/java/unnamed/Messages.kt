package unnamed

import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState

/**
 * Shows the editor's messages as snackbars: the error message, "Removed <title>" with Undo, and the
 * save result unless the [route] ("export") shows it; [onView] opens a saved copy.
 */
@Composable
fun Messages(
    state: FilmLabUiState,
    viewModel: RecipeEditViewModel,
    hostState: SnackbarHostState,
    route: String? = null,
    onView: (Uri?) -> Any? = {},
) {
    val uiState = rememberUpdatedState(state)
    val currentRoute = rememberUpdatedState(route)
    LaunchedEffect(state.errorMessage, state.removedEditId, state.removedEditTitle, state.saveStatus, route) {
        UndoSnackbarContinuation(hostState, onView, viewModel, uiState, currentRoute).invoke(this)
    }
}
