package unnamed

/** A look the user saved: its recipe under a name of 1 to 40 characters. */
data class Look(val id: String, val name: String, val settings: EditState)

/** The looks file's content: favourite presets and saved looks. */
data class LookData(val favourites: Set<FilmPreset>, val looks: List<Look>)
