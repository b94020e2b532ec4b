package unnamed

/** A draft write probe that never cancels: the write always goes on. */
class ConstantProbe(val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = true
}

/** The same never-cancelling probe, as PhotoEditAction names it. */
class WriteOptions(val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = true
}
