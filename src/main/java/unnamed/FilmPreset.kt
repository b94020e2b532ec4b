package unnamed

/** The film looks, in the order that FilmPresetRowProcessor's kernels are picked by ordinal. */
enum class FilmPreset(val label: String) {
    PORTRA_400("Portra 400"),
    FUJI_SUPERIA("Superia 400"),
    GOLD_200("Gold 200"),
    CINESTILL_800T("CineStill 800T"),
    FADED_SLIDE("Faded slide"),
    TRI_X_400("Tri-X 400"),
    HP5_PLUS("HP5 Plus"),
    BLEACH_BYPASS("Bleach bypass"),
    DELTA_3200("Delta 3200"),
    VELVIA_50("Velvia 50"),
    ORIGINAL("Original"),
}
