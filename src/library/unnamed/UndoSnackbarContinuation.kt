package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UndoSnackbarContinuation : suspend (Any?) -> Any? {
    val mode: Int
    val node: Any?
    val pointerScope: Any?
    val host: Any
    val handler: SerialRunner
    val feature: Any
    val state: Any
    val action: Any

    constructor(
        node: DragNode,
        pointerScope: PointerScope,
        listener: GestureListener,
        runner: GestureRunner,
        onDrag: DragListener,
        onDragEnd: DragListener,
        settings: GestureSettings,
    ) {
        mode = 0
        this.node = node
        this.pointerScope = pointerScope
        host = listener
        handler = runner
        feature = onDrag
        state = onDragEnd
        action = settings
    }

    constructor(
        host: MessageHost,
        handler: SerialRunner,
        feature: RecipeEditViewModel,
        state: StateRef,
        action: StateRef,
    ) {
        mode = 1
        node = null
        pointerScope = null
        this.host = host
        this.handler = handler
        this.feature = feature
        this.state = state
        this.action = action
    }

    override suspend fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = value as CoroutineScope
                val dragNode = node as DragNode
                try {
                    val tracker = dragNode.tracker
                    GestureUtil.forEachGesture(
                        pointerScope as PointerScope,
                        DragGestureLoop(
                            state as DragListener,
                            tracker,
                            host as GestureListener,
                            action as GestureSettings,
                            feature as DragListener,
                            handler as GestureRunner,
                        ),
                    )
                } catch (e: CancellationException) {
                    dragNode.eventChannel?.trySend(CancelledEvent.instance)
                    if (!scope.isActive) {
                        throw e
                    }
                }
                return Unit
            }
            else -> {
                val messageHost = host as MessageHost
                val viewModel = feature as RecipeEditViewModel
                val uiState = state as StateRef
                val message = (uiState.value as EditorUiState).message
                if (message == null) {
                    val removedTitle = (uiState.value as EditorUiState).removedEditTitle
                    if (removedTitle != null) {
                        val removedId = (uiState.value as EditorUiState).removedEditId
                        messageHost.current()?.dismiss()
                        val result = messageHost.show("Removed ".plus(removedTitle), "Undo") as MessageResult
                        val latest = viewModel.uiState.flow.value as EditorUiState
                        if (latest.removedEditId == removedId && latest.removedEditTitle == removedTitle) {
                            val cell = viewModel.mutableUiState
                            if (result == MessageResult.ActionPerformed) {
                                val editId = (cell.value as EditorUiState).removedEditId
                                if (editId != null) {
                                    ViewModels.scopeOf(viewModel).launch(block = RestoreEditTask(viewModel, editId))
                                }
                            } else {
                                val editId = (cell.value as EditorUiState).removedEditId
                                if (editId != null) {
                                    while (true) {
                                        val current = cell.value
                                        val updated = EditorUiState.copyWith(
                                            current as EditorUiState, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                                            null, null, false, false, null, null, null, null, null, null, null,
                                            null, null, false, false, false, false, 0, 0, null, null, null,
                                            null, -12582913, 7,
                                        )
                                        if (cell.compareAndSet(current, updated)) {
                                            break
                                        }
                                    }
                                    ViewModels.scopeOf(viewModel).launch(block = EditJob(viewModel, editId, 0))
                                }
                            }
                        }
                        return Unit
                    }
                    if ((action as StateRef).value as String? == "export") {
                        return Unit
                    }
                    val status = (uiState.value as EditorUiState).saveStatus
                    if (status is SaveSuccess) {
                        val result = messageHost.show("Saved to gallery", "View")
                        if (result == MessageResult.ActionPerformed) {
                            handler.run(status.location)
                        }
                        if ((viewModel.uiState.flow.value as EditorUiState).saveStatus == status) {
                            viewModel.clearSaveStatus()
                        }
                    } else if (status is SaveFailure) {
                        messageHost.current()?.dismiss()
                        messageHost.show(status.message)
                        if ((viewModel.uiState.flow.value as EditorUiState).saveStatus == status) {
                            viewModel.clearSaveStatus()
                        }
                    }
                    return Unit
                }
                messageHost.current()?.dismiss()
                messageHost.show(message)
                // Clears the message once shown, unless it has been replaced meanwhile.
                if ((viewModel.uiState.flow.value as EditorUiState).message == message) {
                    val cell = viewModel.mutableUiState
                    while (true) {
                        val current = cell.value
                        val updated = EditorUiState.copyWith(
                            current as EditorUiState, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null,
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
