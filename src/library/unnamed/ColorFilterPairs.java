/*
 * Holds nine prebuilt FilterPair constants, each pairing a start value with its matching end
 * value, all created once when the class is first loaded. Eight are built from FilterKind values
 * and one from FilterSpec.
 */
package unnamed;

public abstract class ColorFilterPairs {
    public static final FilterPair betaPair;
    public static final FilterPair epsilonPair;
    public static final FilterPair alphaPair;
    public static final FilterPair specPair;
    public static final FilterPair thetaPair;
    public static final FilterPair zetaPair;
    public static final FilterPair gammaPair;
    public static final FilterPair deltaPair;
    public static final FilterPair etaPair;
    
    static {
        betaPair = new FilterPair(FilterKind.BETA_START, FilterKind.BETA_END);
        epsilonPair = new FilterPair(FilterKind.EPSILON_START, FilterKind.EPSILON_END);
        alphaPair = new FilterPair(FilterKind.ALPHA_START, FilterKind.ALPHA_END);
        // This is the only pair drawn from FilterSpec instead of FilterKind; every field is final
        // and assigned once here, so callers share these same instances.
        specPair = new FilterPair(FilterSpec.START, FilterSpec.END);
        thetaPair = new FilterPair(FilterKind.THETA_START, FilterKind.THETA_END);
        zetaPair = new FilterPair(FilterKind.ZETA_START, FilterKind.ZETA_END);
        gammaPair = new FilterPair(FilterKind.GAMMA_START, FilterKind.GAMMA_END);
        deltaPair = new FilterPair(FilterKind.DELTA_START, FilterKind.DELTA_END);
        etaPair = new FilterPair(FilterKind.ETA_START, FilterKind.ETA_END);
    }
}
