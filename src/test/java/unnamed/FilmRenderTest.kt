package unnamed

import android.graphics.Bitmap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilmRenderTest {
    private fun pixels(bitmap: Bitmap) =
        IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }

    @Test
    fun monochromePresetIsGreyAndOriginalKeepsPixels() {
        val colours = IntArray(24 * 16) { i -> (0xFF shl 24) or ((i * 7 % 256) shl 16) or ((i * 3 % 256) shl 8) or (255 - i % 256) }
        val source = Bitmap.createBitmap(colours, 24, 16, Bitmap.Config.ARGB_8888)
        val before = pixels(source)

        val original = pixels(PhotoImageUtils.renderPreview(source, EditState(FilmPreset.ORIGINAL)))
        assertArrayEquals(before, original)

        val mono = pixels(PhotoImageUtils.renderPreview(source, EditState(FilmPreset.entries[5], intensity = 1f)))
        for (p in mono) {
            assertEquals(p ushr 16 and 0xFF, p ushr 8 and 0xFF)
            assertEquals(p ushr 8 and 0xFF, p and 0xFF)
        }
        assertFalse(mono.contentEquals(original))
        assertArrayEquals(before, pixels(source))
    }
}
