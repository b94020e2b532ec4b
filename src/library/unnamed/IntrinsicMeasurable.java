package unnamed;

/**
 * Each intrinsic query takes the available size along the other axis.
 */
public interface IntrinsicMeasurable {
    Object getParentData();

    Brush measure(long j);

    int maxIntrinsicHeight(int i);

    int maxIntrinsicWidth(int i);

    int minIntrinsicHeight(int i);

    int minIntrinsicWidth(int i);
}
