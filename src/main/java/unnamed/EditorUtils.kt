/*
 * Converts an EditState to and from a JSONObject, with the crop fields nested under a "crop"
 * object. fromJson falls back to a default for each absent field and to ORIGINAL for any
 * unrecognized preset or aspect name, then normalizes the result. toJson normalizes before
 * writing, using the same keys that fromJson reads.
 */
@file:JvmName("EditorUtils")

package unnamed

import org.json.JSONException
import org.json.JSONObject

fun fromJson(obj: JSONObject): EditState {
    // A missing "crop" object becomes an empty one, so the crop bounds default to left 0, top 0,
    // right 1, bottom 1.
    val crop = obj.optJSONObject("crop") ?: JSONObject()
    // valueOf throws for a missing or unknown name, and the catch turns that into ORIGINAL instead
    // of failing the whole load.
    val presetOrDefault = try {
        FilmPreset.valueOf(obj.optString("preset"))
    } catch (throwable: Throwable) {
        FilmPreset.ORIGINAL
    }
    val strength = obj.optDouble("strength", 1.0).toFloat()
    val grain = obj.optDouble("grain", 1.0).toFloat()
    val exposure = obj.optDouble("exposure", 0.0).toFloat()
    val warmth = obj.optDouble("warmth", 0.0).toFloat()
    val glow = obj.optDouble("glow", 1.0).toFloat()
    val left = crop.optDouble("left", 0.0).toFloat()
    val top = crop.optDouble("top", 0.0).toFloat()
    val right = crop.optDouble("right", 1.0).toFloat()
    val bottom = crop.optDouble("bottom", 1.0).toFloat()
    // optInt returns 0 when the key is absent, so no quarter turns are applied.
    val quarterTurns = crop.optInt("quarterTurns")
    val straighten = crop.optDouble("straighten", 0.0).toFloat()
    val aspectOrDefault = try {
        CropAspect.valueOf(crop.optString("aspect"))
    } catch (throwable: Throwable) {
        CropAspect.ORIGINAL
    }
    return EditState(presetOrDefault, strength, grain, exposure, warmth, glow, CropState(left, top, right, bottom, quarterTurns, straighten, aspectOrDefault)).normalized()
}

@Throws(JSONException::class)
fun toJson(state: EditState): JSONObject {
    val normalized = state.normalized()
    // Enums are stored by name, which is the form valueOf in fromJson expects.
    return JSONObject().put("preset", normalized.selectedPreset.name).put("strength", normalized.intensity.toDouble()).put("grain", normalized.grainIntensity.toDouble()).put("exposure", normalized.exposure.toDouble()).put("warmth", normalized.warmth.toDouble()).put("glow", normalized.glowIntensity.toDouble()).put("crop", JSONObject().put("left", normalized.crop.left.toDouble()).put("top", normalized.crop.top.toDouble()).put("right", normalized.crop.right.toDouble()).put("bottom", normalized.crop.bottom.toDouble()).put("quarterTurns", normalized.crop.quarterTurns).put("straighten", normalized.crop.straighten.toDouble()).put("aspect", normalized.crop.aspect.name))
}
