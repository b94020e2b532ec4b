/*
 * Adapts a RecipeEditViewModel method reference to a one-argument function whose kind picks the
 * action. The float kinds start from the current UI state converted to an EditState. Each copies
 * it with one changed slider value and passes the copy to previewRecipe; a value that is infinite
 * or NaN is ignored. The export-size kind updates the shared state flow with a compare-and-set
 * retry loop and then refreshes the displayed state. The comparing and favourite kinds forward
 * their argument directly. Every kind returns Unit, including kinds with no branch.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Function reference whose kind chooses the behaviour on invoke: kinds 2 to 9 call view model
 * setters.
 */
public final class FilmEditCallback extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public FilmEditCallback(RecipeEditViewModel viewModel, int kind) {
        // Kinds outside 3 to 9 are named setGlowIntensity, which matches the kind 2 branch; the
        // flags passed to the base class are 0.
        super(1, viewModel, RecipeEditViewModel.class, switch (kind) {
            case 3 -> "setExportSize";
            case 4 -> "setIntensity";
            case 5 -> "setComparing";
            case 6 -> "toggleFavourite";
            case 7 -> "setExposure";
            case 8 -> "setWarmth";
            case 9 -> "setGrainIntensity";
            default -> "setGlowIntensity";
        }, switch (kind) {
            case 3 -> "setExportSize(Lunnamed/ExportSize;)V";
            case 4 -> "setIntensity(F)V";
            case 5 -> "setComparing(Z)V";
            case 6 -> "toggleFavourite(Lunnamed/FilmPreset;)V";
            case 7 -> "setExposure(F)V";
            case 8 -> "setWarmth(F)V";
            case 9 -> "setGrainIntensity(F)V";
            default -> "setGlowIntensity(F)V";
        }, 0);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        switch (this.kind) {
            case 2: {
                float glowIntensity = ((Number) arg).floatValue();
                RecipeEditViewModel viewModel = (RecipeEditViewModel) receiver;
                // getClass() dereferences the receiver, so a null view model fails before the
                // value is used.
                viewModel.getClass();
                // Math.abs(x) <= Float.MAX_VALUE holds only for finite values, so NaN and both
                // infinities are dropped without any preview.
                if (Math.abs(glowIntensity) <= Float.MAX_VALUE) {
                    // Only the glow argument carries the new value; the other slider positions are
                    // passed as 0 along with the final integer argument 95, and EditState.copy
                    // decides how to use them.
                    viewModel.previewRecipe(EditState.copy(viewModel.getState().getValue().toEditState(), null, 0.0f, 0.0f, 0.0f, 0.0f, glowIntensity, null, 95));
                }
                return unit;
            }
            case 3: {
                ExportSize exportSize = (ExportSize) arg;
                RecipeEditViewModel viewModel = (RecipeEditViewModel) receiver;
                viewModel.getClass();
                Job job = viewModel.getSaveJob();
                // Export size changes are ignored while a save is still running.
                if (job == null || !job.isActive()) {
                    MutableStateFlow<FilmLabUiState> stateFlow = viewModel.getState();
                    FilmLabUiState value = stateFlow.getValue();
                    // compareAndSet fails if another writer replaced the state in the meantime;
                    // the loop then reads the new value and rebuilds the copy from it, so
                    // concurrent updates are not lost. The copy carries the export size and
                    // DefaultSaveStatus.INSTANCE.
                    while (!stateFlow.compareAndSet(value, FilmLabUiState.copy(value, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, false, false, null, null, null, null, exportSize, null, null, null, null, false, false, false, false, 0, 0, null, null, null, DefaultSaveStatus.INSTANCE, -524289, 3))) {
                        value = stateFlow.getValue();
                    }
                    // The display refresh runs only after the state flow holds the new export
                    // size.
                    viewModel.updateDisplayState();
                }
                return unit;
            }
            case 4: {
                float intensity = ((Number) arg).floatValue();
                RecipeEditViewModel viewModel = (RecipeEditViewModel) receiver;
                viewModel.getClass();
                if (Math.abs(intensity) <= Float.MAX_VALUE) {
                    viewModel.previewRecipe(EditState.copy(viewModel.getState().getValue().toEditState(), null, intensity, 0.0f, 0.0f, 0.0f, 0.0f, null, 125));
                }
                return unit;
            }
            case 5:
                ((RecipeEditViewModel) receiver).setComparing(((Boolean) arg).booleanValue());
                return unit;
            case 6: {
                RecipeEditViewModel viewModel = (RecipeEditViewModel) receiver;
                viewModel.getClass();
                // The cast requires a FilmPreset argument, and the toggling is left entirely to
                // the view model.
                viewModel.toggleFavourite((FilmPreset) arg);
                return unit;
            }
            case 7: {
                float exposure = ((Number) arg).floatValue();
                RecipeEditViewModel viewModel = (RecipeEditViewModel) receiver;
                viewModel.getClass();
                if (Math.abs(exposure) <= Float.MAX_VALUE) {
                    viewModel.previewRecipe(EditState.copy(viewModel.getState().getValue().toEditState(), null, 0.0f, 0.0f, exposure, 0.0f, 0.0f, null, 119));
                }
                return unit;
            }
            case 8: {
                float warmth = ((Number) arg).floatValue();
                RecipeEditViewModel viewModel = (RecipeEditViewModel) receiver;
                viewModel.getClass();
                if (Math.abs(warmth) <= Float.MAX_VALUE) {
                    viewModel.previewRecipe(EditState.copy(viewModel.getState().getValue().toEditState(), null, 0.0f, 0.0f, 0.0f, warmth, 0.0f, null, 111));
                }
                return unit;
            }
            case 9: {
                float grainIntensity = ((Number) arg).floatValue();
                RecipeEditViewModel viewModel = (RecipeEditViewModel) receiver;
                viewModel.getClass();
                if (Math.abs(grainIntensity) <= Float.MAX_VALUE) {
                    viewModel.previewRecipe(EditState.copy(viewModel.getState().getValue().toEditState(), null, 0.0f, grainIntensity, 0.0f, 0.0f, 0.0f, null, 123));
                }
                return unit;
            }
        }
        // Kinds with no matching case, including 0 and 1, do nothing and return Unit.
        return unit;
    }

    /**
     * This constructor accepts every base-class argument explicitly, so callers supply the name
     * and signature instead of deriving them from the kind.
     */
    public FilmEditCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }
}
