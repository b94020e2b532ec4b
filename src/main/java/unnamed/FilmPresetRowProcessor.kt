/*
 * Applies one of several film-style colour presets to one horizontal band of an ARGB image,
 * reading from source and writing the same indices in dst. The chunk index and rowsPerChunk pick
 * the band, and the preset ordinal picks a branch. Each branch maps channels through KernelTable
 * curves and applies colour-dependent shifts. It then adds grain that is weighted by tone and
 * seeded by params.rowSeed and params.columnSeed, and finally blends the result back toward the
 * source pixel. Each call writes only the rows of its own band, and cancellation is checked once
 * per row.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * blend is the weight of the processed colour, since each channel becomes (out - orig) * blend +
 * orig: 0 keeps the source and 1 gives the full effect. grain scales every noise term, so 0
 * disables grain. glowMap and glowStrength are read only by the ordinal 3 branch.
 */
internal suspend fun CoroutineScope.applyFilmPresetRows(
    chunk: Int,
    rowsPerChunk: Int,
    height: Int,
    preset: FilmPreset,
    source: IntArray,
    dst: IntArray,
    width: Int,
    blend: Float,
    grain: Float,
    params: FilterParams,
    glowMap: GlowMap?,
    glowStrength: Float
) {
    // Band bounds, for example chunk 3 with rowsPerChunk 64 and height 200 gives startY 192 and
    // endY 200 after clamping. Chunk 4 gives startY 256, which is at least endY, so the call
    // returns without touching dst. A rowsPerChunk of 0 also returns at once.
    val startY = chunk * rowsPerChunk
    val endY = (startY + rowsPerChunk).coerceAtMost(height)
    if (startY >= endY) return

    // Dispatch is on the ordinal number rather than the constant, so reordering the FilmPreset
    // entries changes which branch each preset runs.
    when (preset.ordinal) {
        0 -> {
            val rTable = KernelTable.filmR
            val gTable = KernelTable.filmG
            val bTable = KernelTable.filmB
            for (y in startY until endY) {
                // Checked once per row, so a cancelled job throws at a row boundary, and rows
                // already written stay in dst.
                currentCoroutineContext().ensureActive()
                // The row seed, combined with params.columnSeed(x), makes the grain depend only on
                // pixel position, so re-rendering a region repeats the same pattern.
                val rowSeed = params.rowSeed(y)
                val rowOffset = y * width
                for (x in 0 until width) {
                    val idx = rowOffset + x
                    val argb = source[idx]
                    val a = argb ushr 24 and 0xFF
                    val r = argb ushr 16 and 0xFF
                    val g = argb ushr 8 and 0xFF
                    val b = argb and 0xFF

                    // The tables are indexed by the original 0..255 channel values. The shifts
                    // below are driven by the original r and b, not by these curved values.
                    val baseR = rTable[r].toFloat()
                    val baseG = gTable[g].toFloat()
                    val baseB = bTable[b].toFloat()

                    var nr: Float
                    var ng: Float
                    var nb: Float
                    // Example for the blue-leaning case: r=100 and b=160 give diff 60, so red
                    // drops 16.8, green drops 1.8 and blue gains 4.8. Each value is clamped right
                    // away, so the luma below sees the clamped values.
                    if (b > r) {
                        val diff = (b - r).toFloat()
                        nr = baseR - diff * 0.28f
                        if (nr < 0f) nr = 0f
                        ng = baseG - 0.03f * diff
                        if (ng < 0f) ng = 0f
                        nb = diff * 0.08f + baseB
                        if (nb > 255f) nb = 255f
                    } else {
                        val diff = (r - b).toFloat()
                        nr = 0.12f * diff + baseR
                        if (nr > 255f) nr = 255f
                        ng = 0.03f * diff + baseG
                        if (ng > 255f) ng = 255f
                        nb = baseB - diff * 0.06f
                        if (nb < 0f) nb = 0f
                    }

                    // Rec. 601 luma weights on the 0..255 scale, computed after the hue shift.
                    val lumaValue = (nr * 299f + ng * 587f + nb * 114f) / 1000f
                    // Warm up bright, near-neutral pixels
                    if (lumaValue > 195f) {
                        // neutrality is 1 when r equals b and reaches 0 once the two differ by 90
                        // or more. For example, luma 225 with r=b gives warmth 0.5 * 1 * 7 = 3.5,
                        // so red gains 3.5, green gains 1.575 and blue loses 1.925.
                        val neutrality = 1f - abs(r - b) / 90f
                        val weight = if (neutrality < 0f) 0f else neutrality
                        val warmth = ((lumaValue - 195f) / 60f).coerceIn(0f, 1f) * weight * 7f
                        nr += warmth
                        if (nr > 255f) nr = 255f
                        ng = 0.45f * warmth + ng
                        if (ng > 255f) ng = 255f
                        nb -= warmth * 0.55f
                        if (nb < 0f) nb = 0f
                    }

                    // midtone is 1 at luma 128 and falls linearly toward 0 at either end.
                    var midtone = 1f - abs(lumaValue - 128f) / 128f
                    if (midtone < 0f) midtone = 0f
                    // Masking with 0x7fff gives 0..32767, so the modulo result minus 12 is an
                    // integer from -12 to 12. At grain 1 the noise reaches at most ±5.76 in pure
                    // midtones. The same value goes on all three channels, so the grain carries no
                    // colour.
                    val grainNoise = ((KernelTable.hash(params.columnSeed(x), rowSeed, 1013904223) and 0x7fff) % 25 - 12) *
                        midtone * 0.48f * grain

                    val outR = (nr + grainNoise).coerceIn(0f, 255f)
                    val outG = (ng + grainNoise).coerceIn(0f, 255f)
                    val outB = (nb + grainNoise).coerceIn(0f, 255f)

                    // Example: r=100, outR=140 and blend 0.5 give 120. toInt truncates toward
                    // zero, and the final clamp keeps blends outside 0..1 in range.
                    val red = ((outR - r) * blend + r).toInt().coerceIn(0, 255)
                    val green = ((outG - g) * blend + g).toInt().coerceIn(0, 255)
                    val blue = ((outB - b) * blend + b).toInt().coerceIn(0, 255)

                    // Alpha is copied unchanged from the source pixel.
                    dst[idx] = (a shl 24) or (red shl 16) or (green shl 8) or blue
                }
            }
        }
        1 -> {
            val rTable = KernelTable.coolR
            val gTable = KernelTable.coolG
            val bTable = KernelTable.coolB
            for (y in startY until endY) {
                currentCoroutineContext().ensureActive()
                val rowSeed = params.rowSeed(y)
                val rowOffset = y * width
                for (x in 0 until width) {
                    val idx = rowOffset + x
                    val argb = source[idx]
                    val a = argb ushr 24 and 0xFF
                    val r = argb ushr 16 and 0xFF
                    val g = argb ushr 8 and 0xFF
                    val b = argb and 0xFF

                    var nr = rTable[r].toFloat()
                    var ng = gTable[g].toFloat()
                    var nb = bTable[b].toFloat()

                    val lumaValue = (nr * 299f + ng * 587f + nb * 114f) / 1000f
                    // This applies only to pixels ordered r > g > b with pre-adjustment luma from
                    // 65 to 225. For example, g-b=35 gives boost 0.5, so red gains 2.75, green
                    // gains 1.4 and blue loses 1.75.
                    if (r > g && g > b && 65f <= lumaValue && lumaValue <= 225f) {
                        val boost = ((g - b) / 70f).coerceIn(0f, 1f)
                        nr = 5.5f * boost + nr
                        if (nr > 255f) nr = 255f
                        ng = 2.8f * boost + ng
                        if (ng > 255f) ng = 255f
                        nb -= boost * 3.5f
                        if (nb < 0f) nb = 0f
                    }

                    // The shadow test uses the luma computed before the boost. Luma 30 gives
                    // factor 0.6, so green gains 1.8 and blue gains 2.7.
                    if (lumaValue < 75f) {
                        val shadowFactor = (75f - lumaValue) / 75f
                        ng += 3f * shadowFactor
                        if (ng > 255f) ng = 255f
                        nb = shadowFactor * 4.5f + nb
                        if (nb > 255f) nb = 255f
                    }

                    var midtone = 1f - abs(lumaValue - 128f) / 128f
                    if (midtone < 0f) midtone = 0f
                    // The exponent narrows grain toward midtones, so midtone 0.5 gives about 0.41.
                    val weight = midtone.pow(1.3f)
                    // The integer noise runs from -9 to 9 and is scaled by 0.42, giving at most
                    // ±3.78 at grain 1.
                    val grainNoise = ((KernelTable.hash(params.columnSeed(x), rowSeed, 1729481) and 0x7fff) % 19 - 9) *
                        weight * 0.42f * grain

                    val outR = (nr + grainNoise).coerceIn(0f, 255f)
                    val outG = (ng + grainNoise).coerceIn(0f, 255f)
                    val outB = (nb + grainNoise).coerceIn(0f, 255f)

                    val red = ((outR - r) * blend + r).toInt().coerceIn(0, 255)
                    val green = ((outG - g) * blend + g).toInt().coerceIn(0, 255)
                    val blue = ((outB - b) * blend + b).toInt().coerceIn(0, 255)

                    dst[idx] = (a shl 24) or (red shl 16) or (green shl 8) or blue
                }
            }
        }
        2 -> {
            val rTable = KernelTable.fadeR
            val gTable = KernelTable.fadeG
            val bTable = KernelTable.fadeB
            for (y in startY until endY) {
                currentCoroutineContext().ensureActive()
                val rowSeed = params.rowSeed(y)
                val rowOffset = y * width
                for (x in 0 until width) {
                    val idx = rowOffset + x
                    val argb = source[idx]
                    val a = argb ushr 24 and 0xFF
                    val r = argb ushr 16 and 0xFF
                    val g = argb ushr 8 and 0xFF
                    val b = argb and 0xFF

                    var nr = rTable[r].toFloat()
                    var ng = gTable[g].toFloat()
                    var nb = bTable[b].toFloat()

                    // The three tests use the original channels. The green-dominant and
                    // red-dominant cases exclude each other, but either may combine with b > r.
                    // For example, g=150, r=100 and b=90 give tint 50: green gains 16, red loses
                    // 11 and blue gains 4.
                    if (g > r && g > b) {
                        val tint = (g - max(r, b)).toFloat()
                        ng = 0.32f * tint + ng
                        if (ng > 255f) ng = 255f
                        nr -= 0.22f * tint
                        if (nr < 0f) nr = 0f
                        nb = tint * 0.08f + nb
                        if (nb > 255f) nb = 255f
                    }
                    if (b > r) {
                        val coolShift = (b - r).toFloat()
                        nr -= 0.34f * coolShift
                        if (nr < 0f) nr = 0f
                        nb = coolShift * 0.14f + nb
                        if (nb > 255f) nb = 255f
                    }
                    if (r > g && r > b) {
                        val warmShift = (r - max(g, b)).toFloat()
                        nr = 0.18f * warmShift + nr
                        if (nr > 255f) nr = 255f
                        ng -= warmShift * 0.08f
                        if (ng < 0f) ng = 0f
                    }

                    // Luma here is taken after all three shifts, so the grain weight follows the
                    // adjusted colour.
                    val midtone = 1f - abs((nr * 299f + ng * 587f + nb * 114f) / 1000f - 128f) / 128f
                    val grainWeight = if (midtone < 0f) 0f else midtone
                    // The integer noise runs from -5 to 5 and is scaled by 0.28, the lightest
                    // grain of the colour presets.
                    val grainNoise = ((KernelTable.hash(params.columnSeed(x), rowSeed, 2491823) and 0x7fff) % 11 - 5) *
                        grainWeight * 0.28f * grain

                    val outR = (nr + grainNoise).coerceIn(0f, 255f)
                    val outG = (ng + grainNoise).coerceIn(0f, 255f)
                    val outB = (nb + grainNoise).coerceIn(0f, 255f)

                    val red = ((outR - r) * blend + r).toInt().coerceIn(0, 255)
                    val green = ((outG - g) * blend + g).toInt().coerceIn(0, 255)
                    val blue = ((outB - b) * blend + b).toInt().coerceIn(0, 255)

                    dst[idx] = (a shl 24) or (red shl 16) or (green shl 8) or blue
                }
            }
        }
        3 -> {
            val rTable = KernelTable.crossR
            val gTable = KernelTable.crossG
            val bTable = KernelTable.crossB
            for (y in startY until endY) {
                currentCoroutineContext().ensureActive()
                val rowSeed = params.rowSeed(y)
                val rowOffset = y * width
                for (x in 0 until width) {
                    val idx = rowOffset + x
                    val argb = source[idx]
                    val a = argb ushr 24 and 0xFF
                    val r = argb ushr 16 and 0xFF
                    val g = argb ushr 8 and 0xFF
                    val b = argb and 0xFF

                    var nr = rTable[r].toFloat()
                    var ng = gTable[g].toFloat()
                    var nb = bTable[b].toFloat()

                    if (glowMap != null) {
                        // Adding params.offsetX and offsetY converts band-local coordinates into
                        // the coordinate space the glow map is laid out in.
                        val globalX = params.offsetX + x
                        val globalY = params.offsetY + y
                        // The glow map is stored in cells of cellSize pixels, relative to its own origin
                        val cellSize = glowMap.cellSize
                        // floorDiv rounds toward negative infinity, so coordinate -1 with cellSize
                        // 8 maps to cell -1, not 0. The cell row is then made relative to
                        // glowMap.top.
                        val glowRow = Math.floorDiv(globalY, cellSize) - glowMap.top
                        // Example: cellSize 8, globalX 20, globalY 35, top 2, left 1 and width 10
                        // give row 2 and index 2 + 20 - 1 = 21.
                        val glowValue = glowMap.values[Math.floorDiv(globalX, cellSize) + glowMap.width * glowRow - glowMap.left]
                        // Values of 0.04 or less add nothing. Above that, glow is added in an
                        // 88:16:5 red-heavy ratio, so glowValue 0.5 at strength 1 adds 44, 8 and
                        // 2.5.
                        if (glowValue > 0.04f) {
                            nr = 88f * glowValue * glowStrength + nr
                            if (nr > 255f) nr = 255f
                            ng = 16f * glowValue * glowStrength + ng
                            if (ng > 255f) ng = 255f
                            nb = glowValue * 5f * glowStrength + nb
                            if (nb > 255f) nb = 255f
                        }
                    }

                    val lumaValue = (nr * 299f + ng * 587f + nb * 114f) / 1000f
                    // Below luma 140 the gate rises as (luma/140)^0.8, and above it falls linearly
                    // as (255-luma)/115. Both parts equal 1 at 140, and luma 200 gives about 0.48.
                    val shadowGate = if (lumaValue < 140f) {
                        (lumaValue / 140f).pow(0.8f)
                    } else {
                        var highlight = (255f - lumaValue) / 115f
                        if (highlight < 0f) highlight = 0f
                        highlight
                    }
                    // The integer noise runs from -17 to 17 and is scaled by 0.72, reaching ±12.24
                    // at full gate and grain 1.
                    val grainNoise = ((KernelTable.hash(params.columnSeed(x), rowSeed, 3184917) and 0x7fff) % 35 - 17) *
                        shadowGate * 0.72f * grain

                    val outR = (nr + grainNoise).coerceIn(0f, 255f)
                    val outG = (ng + grainNoise).coerceIn(0f, 255f)
                    val outB = (nb + grainNoise).coerceIn(0f, 255f)

                    val red = ((outR - r) * blend + r).toInt().coerceIn(0, 255)
                    val green = ((outG - g) * blend + g).toInt().coerceIn(0, 255)
                    val blue = ((outB - b) * blend + b).toInt().coerceIn(0, 255)

                    dst[idx] = (a shl 24) or (red shl 16) or (green shl 8) or blue
                }
            }
        }
        4 -> {
            val rTable = KernelTable.tealR
            val gTable = KernelTable.tealG
            val bTable = KernelTable.tealB
            for (y in startY until endY) {
                currentCoroutineContext().ensureActive()
                val rowSeed = params.rowSeed(y)
                val rowOffset = y * width
                for (x in 0 until width) {
                    val idx = rowOffset + x
                    val argb = source[idx]
                    val a = argb ushr 24 and 0xFF
                    val r = argb ushr 16 and 0xFF
                    val g = argb ushr 8 and 0xFF
                    val b = argb and 0xFF

                    var nr = rTable[r].toFloat()
                    var ng = gTable[g].toFloat()
                    var nb = bTable[b].toFloat()

                    // Green-dominant pixels are measured against red only. For example, g=120,
                    // r=80 and b=100 give tint 40: green gains 3.2, blue gains 6.4 and red loses
                    // 4.
                    if (g > b && g > r) {
                        val tint = (g - r).toFloat()
                        ng = tint * 0.08f + ng
                        if (ng > 255f) ng = 255f
                        nb = 0.16f * tint + nb
                        if (nb > 255f) nb = 255f
                        nr -= tint * 0.1f
                        if (nr < 0f) nr = 0f
                    }
                    // This case excludes the previous one, since it needs r above g. warm is r-g,
                    // which lowers red and lifts green and blue slightly.
                    if (r > g && g > b) {
                        val warm = (r - g).toFloat()
                        nr -= 0.1f * warm
                        if (nr < 0f) nr = 0f
                        ng = 0.05f * warm + ng
                        if (ng > 255f) ng = 255f
                        nb = warm * 0.06f + nb
                        if (nb > 255f) nb = 255f
                    }

                    var midtone = 1f - abs((nr * 299f + ng * 587f + nb * 114f) / 1000f - 128f) / 128f
                    if (midtone < 0f) midtone = 0f
                    val grainNoise = ((KernelTable.hash(params.columnSeed(x), rowSeed, 1883921) and 0x7fff) % 23 - 11) *
                        midtone * 0.44f * grain

                    val outR = (nr + grainNoise).coerceIn(0f, 255f)
                    val outG = (ng + grainNoise).coerceIn(0f, 255f)
                    val outB = (nb + grainNoise).coerceIn(0f, 255f)

                    val red = ((outR - r) * blend + r).toInt().coerceIn(0, 255)
                    val green = ((outG - g) * blend + g).toInt().coerceIn(0, 255)
                    val blue = ((outB - b) * blend + b).toInt().coerceIn(0, 255)

                    dst[idx] = (a shl 24) or (red shl 16) or (green shl 8) or blue
                }
            }
        }
        5 -> {
            val curve = KernelTable.monoPunchy
            for (y in startY until endY) {
                currentCoroutineContext().ensureActive()
                val rowSeed = params.rowSeed(y)
                val rowOffset = y * width
                for (x in 0 until width) {
                    val idx = rowOffset + x
                    val argb = source[idx]
                    val a = argb ushr 24 and 0xFF
                    val r = argb ushr 16 and 0xFF
                    val g = argb ushr 8 and 0xFF
                    val b = argb and 0xFF

                    // The integer weights sum to 1024, so shr 10 is a weighted average. For
                    // example, r=200, g=100 and b=50 give 128050 >> 10 = 125, which then indexes
                    // the curve.
                    val gray = curve[((r * 328 + g * 553 + b * 143) shr 10).coerceIn(0, 255)]
                    // The grain weight peaks at gray 120 and reaches 0 at 255. For example, gray
                    // 60 gives 0.5^1.1, about 0.47.
                    val grainWeight = if (gray < 120) {
                        (gray / 120f).pow(1.1f)
                    } else {
                        var falloff = (255 - gray) / 135f
                        if (falloff < 0f) falloff = 0f
                        falloff.pow(0.85f)
                    }.coerceIn(0f, 1f)
                    // The noise runs from -21 to 21 and is scaled by 1.35, giving up to ±28.35.
                    // toInt truncates it before it is added to the integer gray.
                    val grainAdjustment = ((KernelTable.hash(params.columnSeed(x), rowSeed, 1664525) and 0x7fff) % 43 - 21) *
                        grainWeight * 1.35f * grain

                    val out = (gray + grainAdjustment.toInt()).coerceIn(0, 255)

                    // The single gray value is blended toward each original channel, so blend 1
                    // yields pure monochrome and smaller blends keep some colour.
                    val nr = ((out - r) * blend + r).toInt().coerceIn(0, 255)
                    val ng = ((out - g) * blend + g).toInt().coerceIn(0, 255)
                    val nb = ((out - b) * blend + b).toInt().coerceIn(0, 255)

                    dst[idx] = (a shl 24) or (nr shl 16) or (ng shl 8) or nb
                }
            }
        }
        6 -> {
            val curve = KernelTable.monoSoft
            for (y in startY until endY) {
                currentCoroutineContext().ensureActive()
                val rowSeed = params.rowSeed(y)
                val rowOffset = y * width
                // Computed once per row. Halving the seeds makes seeds that differ only in their
                // lowest bit share one coarse value, which gives clumps larger than one pixel.
                val coarseY = rowSeed shr 1
                for (x in 0 until width) {
                    val idx = rowOffset + x
                    val argb = source[idx]
                    val a = argb ushr 24 and 0xFF
                    val r = argb ushr 16 and 0xFF
                    val g = argb ushr 8 and 0xFF
                    val b = argb and 0xFF

                    // These weights also sum to 1024, but they favour red more than the punchy
                    // mono branch does.
                    val gray = curve[((r * 389 + g * 532 + b * 103) shr 10).coerceIn(0, 255)]
                    val grainWeight = if (gray < 135) {
                        (gray / 135f).pow(0.95f)
                    } else {
                        var falloff = (255 - gray) / 120f
                        if (falloff < 0f) falloff = 0f
                        falloff.pow(0.75f)
                    }.coerceIn(0f, 1f)
                    // The fine noise is an integer from -19 to 19. In the coarse hash below, Int
                    // multiplication wraps on overflow, and the 0x7fff mask keeps the result at
                    // 0..32767 before the modulo.
                    val fineNoise = (KernelTable.hash(params.columnSeed(x), rowSeed, 2938171) and 0x7fff) % 39 - 19
                    // Coarser grain from a hash over half-resolution coordinates
                    val coarseNoise = ((0x5bf03635 xor (668265263 * coarseY + (params.columnSeed(x) shr 1) * 374761393)) and 0x7fff) % 25 - 12
                    // The mix is 35% coarse and 65% fine, with a peak magnitude of 4.2 + 12.35 =
                    // 16.55, scaled by 1.55 to about ±25.7.
                    val grainAdjustment = (coarseNoise * 0.35f + fineNoise * 0.65f) * grainWeight * 1.55f * grain

                    val out = (gray + grainAdjustment.toInt()).coerceIn(0, 255)

                    val nr = ((out - r) * blend + r).toInt().coerceIn(0, 255)
                    val ng = ((out - g) * blend + g).toInt().coerceIn(0, 255)
                    val nb = ((out - b) * blend + b).toInt().coerceIn(0, 255)

                    dst[idx] = (a shl 24) or (nr shl 16) or (ng shl 8) or nb
                }
            }
        }
        // These three ordinals share one loop and choose their curves per pixel through the inner
        // when. Only grainPower and the base colour differ among them.
        7, 8, 9 -> {
            for (y in startY until endY) {
                currentCoroutineContext().ensureActive()
                val rowSeed = params.rowSeed(y)
                for (x in 0 until width) {
                    val idx = y * width + x
                    val argb = source[idx]
                    val r = argb ushr 16 and 0xFF
                    val g = argb ushr 8 and 0xFF
                    val b = argb and 0xFF
                    val nr: Float
                    val ng: Float
                    val nb: Float
                    val grainPower: Float

                    when (preset.ordinal) {
                        7 -> {
                            nr = KernelTable.bleachR[r].toFloat()
                            ng = KernelTable.bleachG[g].toFloat()
                            nb = KernelTable.bleachB[b].toFloat()
                            grainPower = 2.4f
                        }
                        8 -> {
                            // Integer luma divided by 1000 indexes the lifted mono curve, and the
                            // result is copied to all three channels.
                            val base = KernelTable.monoLifted[((r * 299 + g * 587 + b * 114) / 1000).coerceIn(0, 255)].toFloat()
                            nr = base
                            ng = base
                            nb = base
                            grainPower = 1.8f
                        }
                        9 -> {
                            val curve = KernelTable.vividCurve
                            val curvedR = curve[r].toFloat()
                            val curvedG = curve[g].toFloat()
                            val curvedB = curve[b].toFloat()
                            val lumaValue = curvedR * 0.299f + curvedG * 0.587f + curvedB * 0.114f
                            // Slight saturation boost around the pixel's luma
                            nr = (curvedR - lumaValue) * 1.06f + lumaValue
                            ng = (curvedG - lumaValue) * 1.06f + lumaValue
                            nb = (curvedB - lumaValue) * 1.06f + lumaValue
                            grainPower = 1.4f
                        }
                        else -> error("Unexpected film preset")
                    }

                    // Same midtone weighting as the other branches, computed on the preset colour
                    // and clamped to 0..1.
                    val tone = (1f - abs(0.299f * nr + 0.587f * ng + 0.114f * nb - 128f) / 128f).coerceIn(0f, 1f)
                    // The salt differs per preset: 32972 for 7, 33799 for 8 and 34626 for 9. Each
                    // preset therefore gets its own grain pattern at the same position.
                    val noiseValue = KernelTable.hash(params.columnSeed(x), rowSeed, preset.ordinal * 827 + 27183)
                    // Dividing by 16383.5 and subtracting 1 maps 0..32767 onto -1..1 as a
                    // continuous value. With grain 1 and a full tone weight, bleach grain reaches
                    // ±2.4.
                    val grainAmount = ((noiseValue and 0x7fff) / 16383.5f - 1f) * grainPower * grain * tone

                    val outR = (nr + grainAmount).coerceIn(0f, 255f)
                    val outG = (ng + grainAmount).coerceIn(0f, 255f)
                    val outB = (nb + grainAmount).coerceIn(0f, 255f)

                    val rFinal = ((outR - r) * blend + r).toInt().coerceIn(0, 255)
                    val gFinal = ((outG - g) * blend + g).toInt().coerceIn(0, 255)
                    val bFinal = ((outB - b) * blend + b).toInt().coerceIn(0, 255)
                    // Alpha is kept by masking the top byte of the source pixel instead of
                    // shifting it out and back.
                    dst[idx] = (argb and 0xFF000000.toInt()) or (rFinal shl 16) or (gFinal shl 8) or bFinal
                }
            }
        }
        // Ordinal 10 writes nothing, so dst keeps whatever it already held for this band. Any
        // ordinal above 10 throws.
        10 -> Unit
        else -> throw NoWhenBranchMatchedException()
    }
}
