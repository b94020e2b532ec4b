package unnamed

/** One edit's recipe: the film look with its strength, the adjustments and the crop. */
data class EditState(
    val selectedPreset: FilmPreset = FilmPreset.ORIGINAL,
    val intensity: Float = 1f,
    val grainIntensity: Float = 1f,
    val exposure: Float = 0f,
    val warmth: Float = 0f,
    val glowIntensity: Float = 1f,
    val crop: CropState = CropState(),
) {
    fun normalized() = EditState(
        selectedPreset,
        intensity.coerceIn(0f, 1f),
        grainIntensity.coerceIn(0f, 2f),
        exposure.coerceIn(-2f, 2f),
        warmth.coerceIn(-1f, 1f),
        glowIntensity.coerceIn(0f, 1f),
        crop.normalized(),
    )

    companion object {
        /** Java's copy: each set bit of [keep] (in field order) keeps that field of [state]. */
        @JvmStatic
        fun copy(
            state: EditState, preset: FilmPreset?, intensity: Float, grain: Float, exposure: Float, warmth: Float,
            glow: Float, crop: CropState?, keep: Int
        ) = EditState(
            if (keep and 1 != 0) state.selectedPreset else preset!!,
            if (keep and 2 != 0) state.intensity else intensity,
            if (keep and 4 != 0) state.grainIntensity else grain,
            if (keep and 8 != 0) state.exposure else exposure,
            if (keep and 16 != 0) state.warmth else warmth,
            if (keep and 32 != 0) state.glowIntensity else glow,
            if (keep and 64 != 0) state.crop else crop!!,
        )
    }
}
