/*
 * Suspending extension that emits the float zero through the receiving Emitter.
 */
package unnamed

internal suspend fun Emitter.emitZeroValue() {
    this@emitZeroValue.emit(0f)
}
