/*
 * Shows at most one snackbar per call, checked in this order: the error message, then the
 * removed-edit Undo prompt, then the save result, which is skipped on the "export" route.
 * `showSnackbar` suspends until the snackbar closes, so after each one the code rereads
 * `viewModel.uiState` before acting. That stops a message, removal or status that was replaced in
 * the meantime from being undone, dropped or cleared. Changes to `viewModel.state` go through
 * compareAndSet retry loops, so a concurrent update is not overwritten.
 */
package unnamed

import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.State

/** The editor's snackbars: the error message, "Removed <title>" with Undo, and the save result. */
class UndoSnackbarContinuation : suspend (Any?) -> Any? {
    val mode: Int
    val hostState: SnackbarHostState
    val onView: (Uri?) -> Any?
    val viewModel: RecipeEditViewModel
    val uiState: State<FilmLabUiState>
    val currentRoute: State<String?>

    constructor(
        hostState: SnackbarHostState,
        onView: (Uri?) -> Any?,
        viewModel: RecipeEditViewModel,
        uiState: State<FilmLabUiState>,
        currentRoute: State<String?>,
    ) {
        mode = 1
        this.hostState = hostState
        this.onView = onView
        this.viewModel = viewModel
        this.uiState = uiState
        this.currentRoute = currentRoute
    }

    /**
     * Every branch returns Unit.
     */
    override suspend fun invoke(value: Any?): Any? {
        when (mode) {
            else -> {
                val message = uiState.value.errorMessage
                if (message == null) {
                    val removedTitle = uiState.value.removedEditTitle
                    if (removedTitle != null) {
                        val removedId = uiState.value.removedEditId
                        // The visible snackbar is dismissed first. SnackbarHostState shows one
                        // snackbar at a time, so without this the new one would wait in the queue.
                        hostState.currentSnackbarData?.dismiss()
                        val result = hostState.showSnackbar("Removed ".plus(removedTitle), "Undo")
                        val latest = viewModel.uiState.value
                        // During the wait, another edit may have been removed. Acting only when
                        // both id and title still match keeps Undo or the drop from hitting the
                        // wrong edit.
                        if (latest.removedEditId == removedId && latest.removedEditTitle == removedTitle) {
                            val stateFlow = viewModel.state
                            if (result == SnackbarResult.ActionPerformed) {
                                // The id is read again from the state flow at this point, not
                                // taken from the `removedId` captured before the snackbar.
                                val editId = stateFlow.value.removedEditId
                                if (editId != null) {
                                    viewModel.restoreRemovedEdit(editId)
                                }
                            } else {
                                val editId = stateFlow.value.removedEditId
                                if (editId != null) {
                                    while (true) {
                                        val current = stateFlow.value
                                        // A replacement state is built from the current value. If
                                        // another writer changed the flow between the read and the
                                        // compareAndSet, the loop starts again from the newer
                                        // value.
                                        val updated = FilmLabUiState.copy(
                                            current, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                                            null, null, false, false, null, null, null, null, null, null, null,
                                            null, null, false, false, false, false, 0, 0, null, null, null,
                                            null, -12582913, 7,
                                        )
                                        if (stateFlow.compareAndSet(current, updated)) {
                                            break
                                        }
                                    }
                                    // The drop runs only after the state update has succeeded.
                                    viewModel.dropRemovedEdit(editId)
                                }
                            }
                        }
                        return Unit
                    }
                    // On the export route the save status is left untouched, so it can be shown
                    // after leaving that route.
                    if (currentRoute.value == "export") {
                        return Unit
                    }
                    val status = uiState.value.saveStatus
                    if (status is SavedStatus) {
                        val result = hostState.showSnackbar("Saved to gallery", "View")
                        if (result == SnackbarResult.ActionPerformed) {
                            // The saved Uri may be null, and `onView` receives it as is.
                            onView(status.uri)
                        }
                        // The result is dismissed only if it is still the same status, so a newer
                        // save result survives.
                        if (viewModel.uiState.value.saveStatus == status) {
                            viewModel.dismissSaveResult()
                        }
                    } else if (status is SaveErrorStatus) {
                        // An error replaces the visible snackbar, while "Saved to gallery" waits
                        // its turn in the queue.
                        hostState.currentSnackbarData?.dismiss()
                        hostState.showSnackbar(status.message)
                        if (viewModel.uiState.value.saveStatus == status) {
                            viewModel.dismissSaveResult()
                        }
                    }
                    return Unit
                }
                hostState.currentSnackbarData?.dismiss()
                hostState.showSnackbar(message)
                // Clears the message once shown, unless it has been replaced meanwhile.
                if (viewModel.uiState.value.errorMessage == message) {
                    val stateFlow = viewModel.state
                    // This is the same compareAndSet retry as the removal branch, applied to the
                    // state that holds the shown error message.
                    while (true) {
                        val current = stateFlow.value
                        val updated = FilmLabUiState.copy(
                            current, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null,
                            null, false, false, null, null, null, null, null, null, null, null,
                            null, false, false, false, false, 0, 0, null, null, null, null, -1, 5,
                        )
                        if (stateFlow.compareAndSet(current, updated)) {
                            break
                        }
                    }
                }
                return Unit
            }
        }
    }
}
