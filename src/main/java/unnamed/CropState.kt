package unnamed

/** The crop frame's aspect; ImageLambda picks the ratio by ordinal (2 square, 3 4:5, 4 16:9). */
enum class CropAspect { FREE, ORIGINAL, SQUARE, FOUR_FIVE, SIXTEEN_NINE }

/** The crop frame in fractions of the photo, quarter turns clockwise and straightening in degrees. */
data class CropState(
    val left: Float = 0f,
    val top: Float = 0f,
    val right: Float = 1f,
    val bottom: Float = 1f,
    val quarterTurns: Int = 0,
    val straighten: Float = 0f,
    val aspect: CropAspect = CropAspect.ORIGINAL,
) {
    fun normalized(): CropState {
        val l = left.coerceIn(0f, 0.999f)
        val t = top.coerceIn(0f, 0.999f)
        return CropState(
            l, t, right.coerceIn(l + 0.001f, 1f), bottom.coerceIn(t + 0.001f, 1f),
            Math.floorMod(quarterTurns, 4), straighten.coerceIn(-10f, 10f), aspect,
        )
    }

    companion object {
        /** Java's copy: a set bit of [keep] (1 left ... 64 aspect) keeps this state's field. */
        @JvmStatic
        fun copy(
            state: CropState, left: Float, top: Float, right: Float, bottom: Float,
            quarterTurns: Int, straighten: Float, aspect: CropAspect?, keep: Int,
        ) = CropState(
            if (keep and 1 != 0) state.left else left,
            if (keep and 2 != 0) state.top else top,
            if (keep and 4 != 0) state.right else right,
            if (keep and 8 != 0) state.bottom else bottom,
            if (keep and 16 != 0) state.quarterTurns else quarterTurns,
            if (keep and 32 != 0) state.straighten else straighten,
            if (keep and 64 != 0 || aspect == null) state.aspect else aspect,
        )
    }
}
