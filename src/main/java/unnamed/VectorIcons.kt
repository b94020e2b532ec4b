/*
 * Wraps ImageVector.Builder for Java callers: float sizes become dp and a packed Long becomes a
 * Color. Paths are added through addPath with a SolidFill, and build() returns the finished
 * ImageVector. ColorKt and VectorKt hold constants in the same packed form.
 */
package unnamed

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** Java's way to ImageVector.Builder, whose Dp and Color parameters Java cannot pass. */
class ImageVectorBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, @Suppress("UNUSED_PARAMETER") tintBlendMode: Int, autoMirror: Boolean, defaults: Int,
) {
    /**
     * When bit 32 of defaults is set, no tint is used and tintColor is ignored; the blend mode is
     * always SrcIn.
     */
    private val builder = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        if (defaults and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        BlendMode.SrcIn,
        autoMirror,
    )

    fun build() = builder.build()

    companion object {
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<PathNode>, fill: SolidFill) {
            // The fill is unpacked from its Long, and every other path attribute keeps the
            // builder's default.
            builder.builder.addPath(nodes, fill = SolidColor(Color(fill.color.toULong())))
        }
    }
}

/** A solid fill colour, as a packed Color value. */
class SolidFill(val color: Long)

object ColorKt {
    /**
     * Packed like ThemeColors.primary, so SolidFill(ColorKt.black) turns back into Color.Black.
     */
    @JvmField
    val black = Color.Black.value.toLong()
}

object VectorKt {
    @JvmField
    val defaultFillType = 0
}
