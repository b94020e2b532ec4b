/*
 * Declares parent data, measurement from a long constraints value, and min and max intrinsic sizes
 * along one axis given the other.
 */
package unnamed;

public interface IntrinsicMeasurable {
    Object getParentData();

    Brush measure(long constraints);

    int maxIntrinsicHeight(int width);

    int maxIntrinsicWidth(int height);

    int minIntrinsicHeight(int width);

    int minIntrinsicWidth(int height);
}
