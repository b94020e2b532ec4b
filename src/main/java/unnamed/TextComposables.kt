package unnamed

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
        Text(
            text, modifier ?: Modifier,
            color = if (color == 0L) Color.Unspecified else Color(color.toULong()),
            textDecoration = textDecoration,
            overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = softWrap, maxLines = maxLines, minLines = minLines,
            style = style ?: LocalTextStyle.current,
        )
    }
}
