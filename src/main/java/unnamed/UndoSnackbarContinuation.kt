package unnamed

import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.State

/** The editor's snackbars: the error message, "Removed <title>" with Undo, and the save result. */
class UndoSnackbarContinuation : suspend (Any?) -> Any? {
    val mode: Int
    val host: Any
    val handler: (Uri?) -> Any?
    val feature: Any
    val state: Any
    val action: Any

    constructor(
        host: SnackbarHostState,
        handler: (Uri?) -> Any?,
        feature: RecipeEditViewModel,
        state: State<FilmLabUiState>,
        action: State<String?>,
    ) {
        mode = 1
        this.host = host
        this.handler = handler
        this.feature = feature
        this.state = state
        this.action = action
    }

    override suspend fun invoke(value: Any?): Any? {
        when (mode) {
            else -> {
                val messageHost = host as SnackbarHostState
                val viewModel = feature as RecipeEditViewModel
                val uiState = state as State<*>
                val message = (uiState.value as FilmLabUiState).errorMessage
                if (message == null) {
                    val removedTitle = (uiState.value as FilmLabUiState).removedEditTitle
                    if (removedTitle != null) {
                        val removedId = (uiState.value as FilmLabUiState).removedEditId
                        messageHost.currentSnackbarData?.dismiss()
                        val result = messageHost.showSnackbar("Removed ".plus(removedTitle), "Undo")
                        val latest = viewModel.uiState.value as FilmLabUiState
                        if (latest.removedEditId == removedId && latest.removedEditTitle == removedTitle) {
                            val cell = viewModel.state
                            if (result == SnackbarResult.ActionPerformed) {
                                val editId = (cell.value as FilmLabUiState).removedEditId
                                if (editId != null) {
                                    viewModel.restoreRemovedEdit(editId)
                                }
                            } else {
                                val editId = (cell.value as FilmLabUiState).removedEditId
                                if (editId != null) {
                                    while (true) {
                                        val current = cell.value
                                        val updated = FilmLabUiState.copy(
                                            current as FilmLabUiState, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                                            null, null, false, false, null, null, null, null, null, null, null,
                                            null, null, false, false, false, false, 0, 0, null, null, null,
                                            null, -12582913, 7,
                                        )
                                        if (cell.compareAndSet(current, updated)) {
                                            break
                                        }
                                    }
                                    viewModel.dropRemovedEdit(editId)
                                }
                            }
                        }
                        return Unit
                    }
                    if ((action as State<*>).value as String? == "export") {
                        return Unit
                    }
                    val status = (uiState.value as FilmLabUiState).saveStatus
                    if (status is SavedStatus) {
                        val result = messageHost.showSnackbar("Saved to gallery", "View")
                        if (result == SnackbarResult.ActionPerformed) {
                            handler(status.uri)
                        }
                        if ((viewModel.uiState.value as FilmLabUiState).saveStatus == status) {
                            viewModel.dismissSaveResult()
                        }
                    } else if (status is SaveErrorStatus) {
                        messageHost.currentSnackbarData?.dismiss()
                        messageHost.showSnackbar(status.message)
                        if ((viewModel.uiState.value as FilmLabUiState).saveStatus == status) {
                            viewModel.dismissSaveResult()
                        }
                    }
                    return Unit
                }
                messageHost.currentSnackbarData?.dismiss()
                messageHost.showSnackbar(message)
                // Clears the message once shown, unless it has been replaced meanwhile.
                if ((viewModel.uiState.value as FilmLabUiState).errorMessage == message) {
                    val cell = viewModel.state
                    while (true) {
                        val current = cell.value
                        val updated = FilmLabUiState.copy(
                            current as FilmLabUiState, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null,
                            null, false, false, null, null, null, null, null, null, null, null,
                            null, false, false, false, false, 0, 0, null, null, null, null, -1, 5,
                        )
                        if (cell.compareAndSet(current, updated)) {
                            break
                        }
                    }
                }
                return Unit
            }
        }
    }
}
