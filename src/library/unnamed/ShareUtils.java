/*
 * Holds a shared instance, a default dispatcher scope and a cache, all created once at class load.
 */
package unnamed;

public final class ShareUtils {
    public static final ShareUtils INSTANCE;
    public static final DefaultScope defaultDispatcher;
    public static final DefaultCache defaultCache;
    
    static {
        INSTANCE = new ShareUtils();
        defaultDispatcher = CoroutineUtils.createDefault(7, null);
        defaultCache = new DefaultCache();
    }
}
