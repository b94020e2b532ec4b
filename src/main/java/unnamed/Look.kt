package unnamed

/** A look the user saved: its recipe under a name of 1 to 40 characters. */
data class Look(@JvmField val id: String, @JvmField val name: String, @JvmField val settings: EditState)

/** The looks file's content: favourite presets and saved looks. */
data class LookData(@JvmField val favourites: Set<FilmPreset>, @JvmField val looks: List<Look>)
