/*
 * Builds the Export panel. ExportPanel works out the photo's size, then passes the view model's
 * save, cancel, share and dismiss actions, plus two computed output sizes, to ExportStatusContent,
 * which is composed in a scrolling column capped in height. The small function classes each carry
 * one callback, choice or semantics setting for that content. ExportParts and ExportLambdas expose
 * the theme's error colour, the button labels and an icon slot as fields that the content can
 * reach.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.unit.dp

/** Export panel: save a copy, its size, and share. */
@Composable
fun ExportPanel(state: FilmLabUiState, viewModel: RecipeEditViewModel, hostState: SnackbarHostState, onClose: () -> Unit = {}) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val base = state.baseBitmap
    val info = state.exportInfo
    // The original's size is used only when the export info says the file is there and both source
    // dimensions are positive. Otherwise the base bitmap's size is used, or 0 when there is no
    // base.
    val useOriginal = info?.originalAvailable == true && state.sourceWidth > 0 && state.sourceHeight > 0
    // For example, a kept 4000×3000 original edited from a 2048×1536 base reports sizes from
    // 4000×3000.
    val width = if (useOriginal) state.sourceWidth else base?.width ?: 0
    val height = if (useOriginal) state.sourceHeight else base?.height ?: 0
    // Arguments are positional. Dismissing also closes the panel, and the two savePhoto lambdas
    // are identical.
    val content = ExportStatusContent(
        state,
        viewModel::cancelSave,
        { viewModel.dismissSaveResult(); onClose() },
        info,
        { status: SaveStatus -> (status as? SavedStatus)?.uri?.let { TaskRunner(context, scope, hostState, 1).invoke(it) } },
        { viewModel.sharePhoto(context) },
        base != null,
        { viewModel.savePhoto(context, true) },
        FilmEditCallback(viewModel, 3),
        viewModel::cancelImport,
        computeOutputSize(width, height, state.crop, null),
        computeOutputSize(width, height, state.crop, 2048),
        { viewModel.savePhoto(context, true) },
    )
    // Capping the height at 360 dp with scrolling keeps long status content inside the panel.
    Column(Modifier.fillMaxWidth().heightIn(max = 360.dp).verticalScroll(rememberScrollState()).padding(16.dp)) {
        content.invoke(this, currentComposer, 0)
    }
}

/** The export panel's error colour, for its Java content. */
object ExportParts {
    /**
     * Color.value is a packed ULong. toLong keeps the same bits in a type the content can take.
     */
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun error(): Long = MaterialTheme.colorScheme.error.value.toLong()
}

/** View copy: hands the saved status to its callback. */
class StatusAction(
    @Suppress("unused") private val variant: Int,
    private val callback: (SaveStatus) -> Unit,
    private val status: SaveStatus,
) : () -> Unit {
    /**
     * The status passed at construction is handed on, not whatever the state holds now.
     */
    override fun invoke() = callback(status)
}

/** A size choice: variant 2 picks the largest size, 3 and 1 (after a failed save) the smaller copy. */
class SizeAction(private val callback: (ExportSize) -> Unit, private val variant: Int) : () -> Unit {
    /**
     * Any variant other than 2, not only 1 and 3, picks SMALLER.
     */
    override fun invoke() = callback(if (variant == 2) ExportSize.LARGEST else ExportSize.SMALLER)
}

/** Announces the progress (variant 5) and error (variant 6) texts as they change. */
class SemanticsBlock(@Suppress("unused") private val variant: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // With a polite live region, screen readers announce text changes after their current
        // speech.
        receiver.liveRegion = LiveRegionMode.Polite
    }
}

/** The export panel's button labels and its saved-copy icon. */
object ExportLambdas {
    @JvmField
    val cancelContent: @Composable RowScope.() -> Unit = { CropToolbarContent(3).invoke(this, currentComposer, 0) }

    @JvmField
    val retryContent: @Composable RowScope.() -> Unit = { CropToolbarContent(6).invoke(this, currentComposer, 0) }

    @JvmField
    val smallerContent: @Composable RowScope.() -> Unit = { CropToolbarContent(7).invoke(this, currentComposer, 0) }

    @JvmField
    val reopenContent: @Composable RowScope.() -> Unit = { CropToolbarContent(8).invoke(this, currentComposer, 0) }

    /**
     * Null until assigned, and mutable so a built vector can be kept here.
     */
    @JvmField
    var checkCircleOutline: ImageVector? = null
}
