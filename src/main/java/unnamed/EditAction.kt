package unnamed

/** An edit worked out off the main thread from the current recipe. */
fun interface EditAction {
    fun applyTo(state: EditState): EditState
}
