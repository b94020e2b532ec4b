/*
 * Draws the editor's top row of four icon buttons: back on the left, with undo, redo and more
 * pushed right by a weighted spacer. The row sits inside a restart group whose update scope, when
 * the composer supplies one, redraws the bar alone with the same eight arguments.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

object EditorTopBar {
    /** The editor's top bar: back, undo, redo and more photo options, each with its enabled flag; FlagsAction redraws it. */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun show(
        backEnabled: Boolean, undoEnabled: Boolean, redoEnabled: Boolean, moreEnabled: Boolean,
        onBack: () -> Unit, onUndo: () -> Unit, onRedo: () -> Unit, onMore: () -> Unit,
    ) {
        val composer = currentComposer
        // Must stay paired with endRestartGroup below. A return or throw between them would leave
        // the composer's groups unbalanced.
        composer.startRestartGroup(0x2f1a6c)
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack, Modifier.testTag("back_button"), backEnabled) {
                ComposeLambdaDispatcher(10).invoke(currentComposer, 0)
            }
            // The spacer takes all the free width, pushing the last three buttons against the
            // right edge.
            Box(Modifier.weight(1f))
            IconButton(onUndo, Modifier.testTag("undo_button"), undoEnabled) {
                ComposeLambdaDispatcher(11).invoke(currentComposer, 0)
            }
            IconButton(onRedo, Modifier.testTag("redo_button"), redoEnabled) {
                ComposeLambdaDispatcher(12).invoke(currentComposer, 0)
            }
            IconButton(onMore, Modifier.testTag("more_button"), moreEnabled) {
                ComposeLambdaDispatcher(8).invoke(currentComposer, 0)
            }
        }
        // The ?. skips registering when no scope is returned. Otherwise FlagsAction keeps all
        // eight arguments so Compose can rerun just this bar.
        composer.endRestartGroup()?.updateScope(
            FlagsAction(backEnabled, undoEnabled, redoEnabled, moreEnabled, onBack, onUndo, onRedo, onMore, 0)
                as (androidx.compose.runtime.Composer, Int) -> Unit
        )
    }
}
