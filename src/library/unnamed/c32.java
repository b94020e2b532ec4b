/*
 * O passes every throwable to lk2.w together with k, then returns true.
 */
package unnamed;

public class c32 extends u {
    public c32(ys job, boolean active) {
        super(job, active);
    }

    @Override
    public final boolean O(Throwable throwable) {
        lk2.w(k, throwable);
        return true;
    }
}
