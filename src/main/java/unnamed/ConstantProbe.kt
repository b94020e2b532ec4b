package unnamed

/** A draft write probe that never cancels: the write always goes on. */
class ConstantProbe(val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = true
}
