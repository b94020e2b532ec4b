/*
 * Empty CropLayer singleton: every lookup returns an empty collection or set, or null. The methods
 * that take a ProjectionContext reject a null context through getClass() before answering.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class EmptyCropLayer implements CropLayer {
    /**
     * Holds no state, so the single shared instance can stand in wherever an empty layer is
     * needed.
     */
    public static final EmptyCropLayer instance = new EmptyCropLayer();

    @Override
    public final Collection getContributions(ProjectionContext observer) {
        observer.getClass();
        return EmptyItemList.INSTANCE;
    }

    @Override
    public final Set getNames() {
        return EmptyItemSet.INSTANCE;
    }

    @Override
    public final CropLayerOwner getOwnerOrNull(ProjectionContext observer) {
        observer.getClass();
        return null;
    }

    @Override
    public final Set getExtraNames() {
        return EmptyItemSet.INSTANCE;
    }

    @Override
    public final Set getProvidedNames() {
        return EmptyItemSet.INSTANCE;
    }

    @Override
    public final CropLayerEntry getLayerOrNull(ProjectionContext observer) {
        observer.getClass();
        return null;
    }
}
