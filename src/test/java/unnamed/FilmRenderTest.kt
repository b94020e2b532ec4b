/*
 * Renders one dark frame holding a single white square through the CINESTILL_800T preset, once
 * with glow on and once with it off. It then compares red channels near the square and far from
 * it.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilmRenderTest {
    @Test
    fun cineStillGlowsAroundHighlightsOnly() {
        val source = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(40, 40, 40))
            // The white square covers 120 to 135 on both axes, so the probe at x = 140 lies five
            // pixels past its right edge.
            for (y in 120 until 136) for (x in 120 until 136) setPixel(x, y, Color.WHITE)
        }
        fun render(glow: Float) =
            runBlocking { PhotoImageUtils.renderPreview(source, EditState(FilmPreset.CINESTILL_800T, 1f, 0f, glowIntensity = glow)) }
        val withGlow = render(1f)
        val without = render(0f)
        fun red(bitmap: Bitmap, x: Int, y: Int) = Color.red(bitmap.getPixel(x, y))
        // Beside the highlight the glow adds red; far from it the two renders agree.
        assertTrue(red(withGlow, 140, 128) > red(without, 140, 128))
        // Pixel (2, 2) is more than 100 pixels from the square, and a difference of up to 2 in red
        // is allowed.
        assertTrue(Math.abs(red(withGlow, 2, 2) - red(without, 2, 2)) <= 2)
    }
}
