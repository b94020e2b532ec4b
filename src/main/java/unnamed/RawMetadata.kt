package unnamed

/** The kind of file a photo came from; RAW formats open through their embedded preview. */
enum class RawFormat(@JvmField val extension: String?, @JvmField val mimeType: String?, @JvmField val label: String) {
    STANDARD(null, null, "JPEG or PNG"),
    SONY_ARW("arw", "image/x-sony-arw", "Sony RAW (ARW)"),
    DNG("dng", "image/x-adobe-dng", "Digital negative (DNG)"),
}

/** A photo's camera and file details, read from its EXIF data. */
data class RawMetadata(
    val format: RawFormat = RawFormat.STANDARD,
    val fileName: String? = null,
    val make: String? = null,
    val model: String? = null,
    val lensModel: String? = null,
    val focalLength: String? = null,
    val aperture: String? = null,
    val shutterSpeed: String? = null,
    val iso: String? = null,
    val exposureBias: String? = null,
    val dateTime: String? = null,
    val colorSpace: String? = null,
    val originalWidth: Int = 0,
    val originalHeight: Int = 0,
    val orientationDegrees: Int = 0,
    val sensorDescription: String? = null,
    val isColorRecovered: Boolean = false,
    val processingNote: String? = null,
) {
    companion object {
        /** A copy with the size, rotation and note set; each bit of [keep] keeps a field as it is. */
        @JvmStatic
        fun copyWith(metadata: RawMetadata, width: Int, height: Int, rotation: Int, notes: String?, keep: Int) =
            metadata.copy(
                originalWidth = if (keep and (1 shl 12) != 0) metadata.originalWidth else width,
                originalHeight = if (keep and (1 shl 13) != 0) metadata.originalHeight else height,
                orientationDegrees = if (keep and (1 shl 14) != 0) metadata.orientationDegrees else rotation,
                processingNote = if (keep and (1 shl 17) != 0) metadata.processingNote else notes,
            )
    }
}
