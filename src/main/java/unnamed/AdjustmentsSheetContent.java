package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The controls beside or below the photo, as a composable lambda of their modifier: the controls pane that the editor provides through LocalEditorPanes, which carries its own callbacks. */
public final class AdjustmentsSheetContent implements Function3 {
    public final FilmLabUiState editState;

    public AdjustmentsSheetContent(FilmLabUiState editState, Function0 onHeaderClick, Function0 onSliderStart, Function0 onSliderEnd, Function1 onExposureChange, Function1 onWarmthChange) {
        this.editState = editState;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        DisplayFoldKt.ControlsPane((Modifier) modifier, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
