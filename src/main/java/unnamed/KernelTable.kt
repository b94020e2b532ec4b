package unnamed

import android.graphics.Bitmap
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The film looks' tone curves (256 entries a channel, as FilmPresetRowProcessor reads them) and the tone and look steps. */
object KernelTable {
    // Portra 400: soft contrast, warm mids, gentle highlights.
    val filmR = curve { s(it, 0.25f).pow(0.94f) }
    val filmG = curve { s(it, 0.22f) }
    val filmB = curve { 0.03f + 0.94f * s(it, 0.2f).pow(1.05f) }

    // Superia 400: crisper, cool shadows.
    val coolR = curve { s(it, 0.35f).pow(1.04f) }
    val coolG = curve { s(it, 0.35f).pow(0.98f) }
    val coolB = curve { 0.03f + 0.97f * s(it, 0.3f).pow(0.94f) }

    // Gold 200: faded, lifted blacks and softened whites, warm.
    val fadeR = curve { 0.08f + 0.9f * s(it, 0.15f).pow(0.92f) }
    val fadeG = curve { 0.07f + 0.88f * s(it, 0.15f) }
    val fadeB = curve { 0.06f + 0.8f * s(it, 0.15f).pow(1.08f) }

    // CineStill 800T: cross-processed, hard red and green, blue lifted in the shadows and held in the highlights.
    val crossR = curve { s(it, 0.5f).pow(1.1f) }
    val crossG = curve { 0.02f + 0.96f * s(it, 0.4f) }
    val crossB = curve { 0.1f + 0.85f * s(it, 0.2f).pow(0.85f) }

    // Faded slide: teal shadows, warm highlights, lifted blacks.
    val tealR = curve { 0.05f + 0.93f * s(it, 0.3f).pow(1.08f) }
    val tealG = curve { 0.07f + 0.9f * s(it, 0.25f) }
    val tealB = curve { 0.12f + 0.8f * s(it, 0.2f).pow(0.9f) }

    // Tri-X 400: punchy black and white.
    val monoPunchy = curve { s(it, 0.6f) }

    // HP5 Plus: softer black and white with open shadows.
    val monoSoft = curve { 0.03f + 0.95f * s(it, 0.3f).pow(0.9f) }

    // Bleach bypass: hard contrast, a touch cold.
    val bleachR = curve { s(it, 0.85f).pow(1.03f) }
    val bleachG = curve { s(it, 0.9f) }
    val bleachB = curve { s(it, 0.9f).pow(0.97f) }

    // Delta 3200: contrasty black and white with lifted blacks.
    val monoLifted = curve { 0.05f + 0.92f * s(it, 0.45f) }

    // Velvia 50: strong contrast.
    val vividCurve = curve { s(it, 0.55f) }

    /** An integer hash of a grain position and a salt, for grain noise. */
    fun hash(x: Int, y: Int, salt: Int): Int {
        var h = x * 374761393 + y * 668265263 + salt
        h = (h xor (h ushr 13)) * 1274126177
        return h xor (h ushr 16)
    }

    /** [source] with [exposure] in stops and [warmth] (-1 cool to 1 warm) as a new bitmap; [source] itself when both are 0. */
    fun adjustTone(exposure: Float, warmth: Float, source: Bitmap): Bitmap {
        if (exposure == 0f && warmth == 0f) return source
        // Exposure on roughly linear light; warmth as opposite red and blue gains.
        val gain = 2f.pow(exposure / 2.2f)
        val rTable = curve { it * gain * (1f + 0.12f * warmth) }
        val gTable = curve { it * gain * (1f + 0.03f * warmth) }
        val bTable = curve { it * gain * (1f - 0.12f * warmth) }
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) {
            val argb = pixels[i]
            pixels[i] = (argb and 0xFF000000.toInt()) or (rTable[argb ushr 16 and 0xFF] shl 16) or
                (gTable[argb ushr 8 and 0xFF] shl 8) or bTable[argb and 0xFF]
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        bitmap.setHasAlpha(source.hasAlpha())
        return bitmap
    }

    /** [preset] at [strength] with [grain] and [glow] on [source], through PhotoFilterTask; [source] itself for ORIGINAL or no strength. */
    suspend fun applyPreset(
        scale: Float, strength: Float, preset: FilmPreset, source: Bitmap, grain: Float, glow: Float, offsetX: Int, offsetY: Int
    ): Bitmap {
        @Suppress("UNCHECKED_CAST")
        val task = PhotoFilterTask(scale, strength, preset, source, grain, glow, offsetX, offsetY, null) as suspend CoroutineScope.() -> Bitmap
        return coroutineScope(task)
    }

    private fun curve(f: (Float) -> Float) = IntArray(256) { (f(it / 255f) * 255f + 0.5f).toInt().coerceIn(0, 255) }

    /** An S-curve around mid grey; [k] from 0 (none) to 1 (steepest that stays monotone). */
    private fun s(x: Float, k: Float) = x + k * x * (1f - x) * (2f * x - 1f)
}
