/*
 * Wraps material3 Text, buttons and the circular progress indicator for Java callers. Nullable
 * parameters stand in for Kotlin defaults, and a colour is passed as a packed Long where 0 means
 * the theme's or style's own colour. The export panel is built from these parts: a header, the
 * photo's name, a small preview, paired action buttons, size choices and info rows. Each of these
 * reads its colours and type from MaterialTheme.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

object TextComposables {
    /** material3's Text for Java callers; a colour of 0 is the style's colour. */
    @JvmStatic
    @Composable
    fun text(
        text: String,
        modifier: Modifier? = Modifier,
        color: Long = 0L,
        fontSize: Long = 0L,
        letterSpacing: Long = 0L,
        textDecoration: TextDecoration? = null,
        lineHeight: Long = 0L,
        overflow: Int = 1,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        style: TextStyle? = null,
    ) {
        // A colour of 0 becomes Unspecified, so the style's colour shows; any other value is
        // unpacked bits, such as ThemeColors.primary(). An overflow of 2 ellipsizes and any other
        // value clips, and a null modifier or style falls back to Modifier or
        // LocalTextStyle.current.
        Text(
            text, modifier ?: Modifier,
            color = if (color == 0L) Color.Unspecified else Color(color.toULong()),
            textDecoration = textDecoration,
            overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = softWrap, maxLines = maxLines, minLines = minLines,
            style = style ?: LocalTextStyle.current,
        )
    }

    // The export panel's parts, and the material3 buttons and progress indicator its Java content calls.

    /** A panel title with a close button, or a text button when [closeLabel] is given. */
    @JvmStatic
    @Composable
    fun header(title: String, onClose: () -> Unit, closeLabel: String? = null) {
        // weight(1f) lets the title take the spare width and pushes the close control to the end.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            // With a label, a text button is shown; without one, an icon button whose content
            // description is "Close".
            if (closeLabel != null) {
                TextButton(onClose) { Text(closeLabel) }
            } else {
                IconButton(onClose) { Icon(Icons.Filled.Close, "Close") }
            }
        }
    }

    /** The photo the copy is made from: its file name, or "Photo". */
    @JvmStatic
    @Composable
    fun stateSummary(state: FilmLabUiState) {
        // Falls back to "Photo" when there is no metadata or no file name.
        Text(
            state.rawMetadata?.fileName ?: "Photo", Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium,
        )
    }

    /** The edited photo, small. */
    @JvmStatic
    @Composable
    fun preview(state: FilmLabUiState) {
        // Uses the first non-null of filmFullBitmap and baseBitmap; with neither, nothing is drawn
        // and no space is taken.
        val bitmap = state.filmFullBitmap ?: state.baseBitmap ?: return
        Image(
            bitmap.asImageBitmap(), null,
            Modifier.fillMaxWidth().height(120.dp).padding(top = 12.dp).testTag("export_preview"),
        )
    }

    /** A main button and a second, outlined one that [secondaryEnabled] turns on. */
    @JvmStatic
    @Composable
    fun actionButtons(
        primaryLabel: String, onPrimary: () -> Unit, secondaryLabel: String, onSecondary: () -> Unit,
        secondaryEnabled: Boolean,
    ) {
        // Both buttons have weight 1, so they split the row equally with 12 dp between them, and
        // each is at least 48 dp tall.
        Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onPrimary, Modifier.weight(1f).heightIn(min = 48.dp)) { Text(primaryLabel) }
            OutlinedButton(onSecondary, Modifier.weight(1f).heightIn(min = 48.dp), enabled = secondaryEnabled) {
                Text(secondaryLabel)
            }
        }
    }

    /** A size choice: a radio button, its label and its width × height. */
    @JvmStatic
    @Composable
    fun sizeOption(label: String, size: Pair<Int, Int>, selected: Boolean, onClick: () -> Unit, testTag: String) {
        // The whole row is one selectable with the radio-button role, so a tap anywhere on it
        // calls onClick.
        Row(
            Modifier.fillMaxWidth().heightIn(min = 48.dp).selectable(selected, onClick = onClick, role = Role.RadioButton)
                .testTag(testTag),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null onClick leaves the radio button as display only; the row handles taps and its
            // semantics.
            RadioButton(selected, null)
            Text(label, Modifier.weight(1f).padding(start = 8.dp))
            // Shows, for example, "1920 × 1080 pixels".
            Text("${size.first} × ${size.second} pixels", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }

    /** A label and its value on one row. */
    @JvmStatic
    @Composable
    fun infoRow(label: String, value: String) {
        // Unlike InfoRows.row, the label here takes the spare width and the value is drawn in the
        // muted onSurfaceVariant colour.
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(label, Modifier.weight(1f))
            Text(value, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }

    @JvmStatic
    fun presetName(preset: FilmPreset): String = preset.label

    @JvmStatic
    @Composable
    fun button(
        onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape? = null,
        colors: ButtonColors? = null, elevation: ButtonElevation? = null, border: BorderStroke? = null,
        contentPadding: PaddingValues? = null, content: @Composable RowScope.() -> Unit,
    ) {
        // Each null falls back to the matching ButtonDefaults value; a null border passes through
        // as no border.
        Button(
            onClick, modifier, enabled, shape ?: ButtonDefaults.shape, colors ?: ButtonDefaults.buttonColors(),
            elevation ?: ButtonDefaults.buttonElevation(), border, contentPadding ?: ButtonDefaults.ContentPadding,
            content = content,
        )
    }

    @JvmStatic
    @Composable
    fun outlinedButton(
        onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape? = null,
        colors: ButtonColors? = null, elevation: ButtonElevation? = null, border: BorderStroke? = null,
        content: @Composable RowScope.() -> Unit,
    ) {
        // The default border comes from outlinedButtonBorder(enabled), so it changes when the
        // button is disabled; a null elevation means none.
        OutlinedButton(
            onClick, modifier, enabled, shape ?: ButtonDefaults.outlinedShape,
            colors ?: ButtonDefaults.outlinedButtonColors(), elevation, border ?: ButtonDefaults.outlinedButtonBorder(enabled),
            content = content,
        )
    }

    @JvmStatic
    @Composable
    fun textButton(
        onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape? = null,
        colors: ButtonColors? = null, elevation: ButtonElevation? = null, content: @Composable RowScope.() -> Unit,
    ) {
        // A text button takes no border parameter; null shape and colours fall back to the
        // text-button defaults.
        TextButton(
            onClick, modifier, enabled, shape ?: ButtonDefaults.textShape, colors ?: ButtonDefaults.textButtonColors(),
            elevation, content = content,
        )
    }

    /** material3's CircularProgressIndicator; colours of 0 are the theme's. */
    @JvmStatic
    @Composable
    fun progress(modifier: Modifier = Modifier, color: Long = 0L, strokeWidth: Float = 4f, trackColor: Long = 0L, strokeCap: Int = 0) {
        // strokeWidth is read in dp. A colour or track colour of 0 takes the theme default, and a
        // strokeCap of 0 keeps the indeterminate default while any other value draws round caps.
        CircularProgressIndicator(
            modifier,
            if (color == 0L) ProgressIndicatorDefaults.circularColor else Color(color.toULong()),
            strokeWidth.dp,
            if (trackColor == 0L) ProgressIndicatorDefaults.circularIndeterminateTrackColor else Color(trackColor.toULong()),
            if (strokeCap == 0) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else StrokeCap.Round,
        )
    }
}
