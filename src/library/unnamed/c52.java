/*
 * A single-method interface: e maps an fc2 value to an fv.
 */
package unnamed;

public interface c52 {
    fv e(fc2 value);
}
