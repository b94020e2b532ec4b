/*
 * Sets a semantics receiver's state description to "Favourite" or "Not a favourite", depending on
 * whether the preset appears in the state's favouritePresets at the moment invoke runs. The switch
 * has only a default branch, so every kind value gives this same behaviour. A null receiver throws
 * NullPointerException before any state is read.
 */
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

    public final Object state;

    public final Object preset;

    public FavouriteToggleAction(int kind, Object state, Object preset) {
        this.kind = kind;
        this.state = state;
        this.preset = preset;
    }

    @Override
    public final Object invoke(Object receiverArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            default: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) receiverArg;
                receiver.getClass();
                // The favourites are read again on each call and not captured at construction, so
                // the description follows the current state object.
                SemanticsPropertiesKt.setStateDescription(receiver, ((FilmLabUiState) this.state).favouritePresets.contains((FilmPreset) this.preset) ? "Favourite" : "Not a favourite");
                return unit;
            }
        }
    }
}
