package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import java.util.Locale

/** The editor's small building blocks: headers, labelled sliders, buttons and the photo preview. */
object FilmLabComponents {
    /** A panel's title; clickable when [onClick] is given. */
    @JvmStatic
    @Composable
    fun SectionHeader(title: String, onClick: (() -> Unit)?, modifier: Modifier = Modifier) {
        Text(
            title,
            modifier.padding(vertical = 8.dp).then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /** [value] with [decimals] digits after the point. */
    @JvmStatic
    fun formatDecimal(value: Float, decimals: Int): String = String.format(Locale.US, "%.${decimals}f", value)

    /** A slider with its label and value text; [onStart] runs as a drag changes the value, [onEnd] when it ends. */
    @JvmStatic
    @Composable
    fun LabeledSlider(
        label: String,
        valueText: String,
        value: Float,
        range: ClosedFloatingPointRange<Float>,
        onValueChange: (Float) -> Unit,
        onStart: () -> Unit,
        onEnd: () -> Unit,
        testTag: String,
        enabled: Boolean = true,
    ) {
        Column(Modifier.fillMaxWidth()) {
            Row {
                Text(label, Modifier.weight(1f))
                Text(valueText)
            }
            Slider(
                value, { onStart(); onValueChange(it) }, Modifier.fillMaxWidth().testTag(testTag),
                enabled = enabled, valueRange = range, onValueChangeFinished = onEnd,
            )
        }
    }

    /** The editor's button. */
    @JvmStatic
    @Composable
    fun ActionButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        shape: Shape? = null,
        colors: ButtonColors? = null,
        elevation: ButtonElevation? = null,
        content: @Composable RowScope.() -> Unit,
    ) {
        Button(
            onClick, modifier, enabled, shape ?: ButtonDefaults.shape, colors ?: ButtonDefaults.buttonColors(),
            elevation ?: ButtonDefaults.buttonElevation(), content = content,
        )
    }

    /** The editor's photo pane under [modifier], the photo in its proportions inside it, with a spinner while a photo loads. */
    @JvmStatic
    @Composable
    fun PhotoPreview(state: FilmLabUiState, modifier: Modifier) {
        val bitmap = state.filmFullBitmap ?: state.baseBitmap
        val proportions = if (bitmap != null && bitmap.height > 0) Modifier.aspectRatio(bitmap.width / bitmap.height.toFloat()) else Modifier
        Box(modifier, contentAlignment = Alignment.Center) {
            Box(proportions, contentAlignment = Alignment.Center) {
                LocalEditorPanes.current.photo()
                if (state.isImporting) CircularProgressIndicator()
            }
        }
    }

    /** The colour of hints under the controls. */
    @JvmStatic
    @Composable
    fun hintColor(): Long = MaterialTheme.colorScheme.onSurfaceVariant.value.toLong()
}

/** The Adjust panel's button labels. */
object AdjustmentsComposables {
    @JvmField
    val resetButtonContent: Function3<RowScope, androidx.compose.runtime.Composer, Int, Unit> = CropToolbarContent(4) as Function3<RowScope, androidx.compose.runtime.Composer, Int, Unit>
}
