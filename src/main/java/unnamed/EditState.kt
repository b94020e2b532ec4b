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
}
