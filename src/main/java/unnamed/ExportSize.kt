package unnamed

/** The size of a saved copy: the largest available, or a smaller copy of at most 2048 px on the long edge. */
enum class ExportSize { LARGEST, SMALLER }

/** What a save would write: its size, whether the original file is there, and a note for the export panel. */
data class ExportInfo(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val originalAvailable: Boolean,
    @JvmField val cameraPreview: Boolean,
    @JvmField val note: String?,
)
