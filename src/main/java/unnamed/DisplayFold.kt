package unnamed

import android.app.Activity
import android.graphics.Rect
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker

/** A fold or hinge of the display: its [bounds] in window pixels, whether it splits the screen, and its orientation. */
class DisplayFold(
    @JvmField val bounds: Rect?,
    @JvmField val separating: Boolean,
    @JvmField val occluding: Boolean,
    @JvmField val horizontal: Boolean,
    @JvmField val vertical: Boolean,
) {
    companion object {
        /** No fold: what the window reports without a folding feature. */
        @JvmField val NONE = DisplayFold(null, false, false, false, false)

        /** [px] in dp. */
        @JvmStatic fun toDp(density: Density, px: Float): Float = with(density) { px.toDp().value }

        /** [px] in dp. */
        @JvmStatic fun toDp(density: Density, px: Int): Float = with(density) { px.toDp().value }

        /** The x of a layout's position in the window. */
        @JvmStatic fun x(position: State<Offset>): Float = position.value.x

        /** The y of a layout's position in the window. */
        @JvmStatic fun y(position: State<Offset>): Float = position.value.y

        /** The largest height the layout may take, in dp. */
        @JvmStatic fun maxHeight(scope: BoxWithConstraintsScope): Float = scope.maxHeight.value

        /** The largest width the layout may take, in dp. */
        @JvmStatic fun maxWidth(scope: BoxWithConstraintsScope): Float = scope.maxWidth.value
    }
}

/** The window's fold or hinge as androidx.window reports it for [activity], or [DisplayFold.NONE]. */
@Composable
fun rememberDisplayFold(activity: Activity): State<DisplayFold> = produceState(DisplayFold.NONE, activity) {
    WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity).collect { info ->
        value = info.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()?.let {
            DisplayFold(
                it.bounds, it.isSeparating, it.occlusionType == FoldingFeature.OcclusionType.FULL,
                it.orientation == FoldingFeature.Orientation.HORIZONTAL, it.orientation == FoldingFeature.Orientation.VERTICAL,
            )
        } ?: DisplayFold.NONE
    }
}

/** The editor's photo and controls, which the fold-aware layout places beside or above each other. */
class EditorPanes(val photo: @Composable () -> Unit, val controls: @Composable () -> Unit)

/** The panes of the editor around the fold-aware layout. */
val LocalEditorPanes = compositionLocalOf { EditorPanes({}, {}) }

/** The editor's controls pane in a column under [modifier]. */
@Composable
fun ControlsPane(modifier: Modifier) {
    Column(modifier) { LocalEditorPanes.current.controls() }
}
