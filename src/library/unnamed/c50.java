/*
 * Implements cj with each of its nineteen operations throwing UnsupportedOperationException.
 * Image, shape, path, line, clip, save, transform and matrix calls made through an instance all
 * fail at the first call. No fields are kept, so all instances behave the same.
 */
package unnamed;

/**
 * Each exception is created without a message, so only the stack trace shows which operation was
 * called. Anything that may reach an instance has to handle the exception or avoid the call.
 */
public final class c50 implements cj {
    @Override
    public final void a(q7 image, z7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void c(float radius, long center, z7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(q7 image, long srcOffset, long srcSize, long dstSize, z7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void e(float left, float top, float right, float bottom, int clipOp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void f(float sx, float sy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h(we1 path, z7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void i() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void j(float left, float top, float right, float bottom, float radiusX, float radiusY, z7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void l() {
        throw new UnsupportedOperationException();
    }

    /**
     * This is the operation the cursor-drawing branch of SavedStateEntryAction calls on a cj with
     * two packed points and a paint. Reaching it here ends in the same exception.
     */
    @Override
    public final void m(long start, long end, z7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o(ao1 bounds, z7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void p(float left, float top, float right, float bottom, z7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void q(we1 path) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void r(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void s() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void t(float left, float top, float right, float bottom, float startAngle, float sweepAngle, z7 paint) {
        throw new UnsupportedOperationException();
    }
}
