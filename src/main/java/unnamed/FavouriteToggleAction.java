package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Single-argument lambda: the favourite state description of a film look (kind 0).
 */
public final class FavouriteToggleAction implements Function1 {

    public final int kind;

    public final Object first;

    public final Object second;

    public FavouriteToggleAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            default: {
                SemanticsPropertyReceiver item = (SemanticsPropertyReceiver) obj;
                item.getClass();
                SemanticsPropertiesKt.setStateDescription(item, ((FilmLabUiState) this.first).favouritePresets.contains((FilmPreset) this.second) ? "Favourite" : "Not a favourite");
                return unit;
            }
        }
    }
}
