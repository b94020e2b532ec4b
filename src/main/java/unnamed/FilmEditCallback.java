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

    public FilmEditCallback(RecipeEditViewModel recipeEditViewModel, int i) {
        // Name and JVM signature identify the referenced method, so they must match what the
        // corresponding invoke case calls.
        super(1, recipeEditViewModel, RecipeEditViewModel.class, switch (i) {
            case 3 -> "setExportSize";
            case 4 -> "setIntensity";
            case 5 -> "setComparing";
            case 6 -> "toggleFavourite";
            case 7 -> "setExposure";
            case 8 -> "setWarmth";
            case 9 -> "setGrainIntensity";
            default -> "setGlowIntensity";
        }, switch (i) {
            case 3 -> "setExportSize(Lunnamed/ExportSize;)V";
            case 4 -> "setIntensity(F)V";
            case 5 -> "setComparing(Z)V";
            case 6 -> "toggleFavourite(Lunnamed/FilmPreset;)V";
            case 7 -> "setExposure(F)V";
            case 8 -> "setWarmth(F)V";
            case 9 -> "setGrainIntensity(F)V";
            default -> "setGlowIntensity(F)V";
        }, 0);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit coroutineSingletons = Unit.INSTANCE;
        int i = this.kind;
        Object obj2 = this.receiver;
        switch (i) {
            case 2:
                float fFloatValue = ((Number) obj).floatValue();
                RecipeEditViewModel recipeEditViewModel = (RecipeEditViewModel) obj2;
                recipeEditViewModel.getClass();
                // The abs check is false for NaN and both infinities, so only finite values reach
                // the recipe.
                if (Math.abs(fFloatValue) <= Float.MAX_VALUE) {
                    // The last argument is a keep mask: set bits keep the current field. 95 is
                    // binary 1011111, with only bit 5 clear, so only the sixth field takes the new
                    // value.
                    recipeEditViewModel.previewRecipe(EditState.copy(((FilmLabUiState) recipeEditViewModel.getState().getValue()).toEditState(), null, 0.0f, 0.0f, 0.0f, 0.0f, fFloatValue, null, 95));
                }
                return coroutineSingletons;
            case 3:
                ExportSize exportSize = (ExportSize) obj;
                RecipeEditViewModel recipeEditViewModel2 = (RecipeEditViewModel) obj2;
                recipeEditViewModel2.getClass();
                Job job = recipeEditViewModel2.getRawDecodeJob();
                // Export size changes are ignored while a raw decode job is still active.
                if (job == null || !job.isActive()) {
                    MutableStateFlow stateFlow = recipeEditViewModel2.getState();
                    Object value = stateFlow.getValue();
                    // The compare-and-set loop retries against the latest state, so an update made
                    // concurrently by another writer is not overwritten.
                    while (!stateFlow.compareAndSet(value, FilmLabUiState.copy((FilmLabUiState) value, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, false, false, null, null, null, null, exportSize, null, null, null, null, false, false, false, false, 0, 0, null, null, null, DefaultSaveStatus.INSTANCE, -524289, 3))) {
                        value = stateFlow.getValue();
                    }
                    // Runs only after the new state has been stored.
                    recipeEditViewModel2.updateDisplayState();
                }
                return coroutineSingletons;
            case 4:
                float fFloatValue2 = ((Number) obj).floatValue();
                RecipeEditViewModel recipeEditViewModel3 = (RecipeEditViewModel) obj2;
                recipeEditViewModel3.getClass();
                if (Math.abs(fFloatValue2) <= Float.MAX_VALUE) {
                    // Mask 125 is binary 1111101; only bit 1 is clear, so only the second field
                    // changes.
                    recipeEditViewModel3.previewRecipe(EditState.copy(((FilmLabUiState) recipeEditViewModel3.getState().getValue()).toEditState(), null, fFloatValue2, 0.0f, 0.0f, 0.0f, 0.0f, null, 125));
                }
                return coroutineSingletons;
            case 5:
                ((RecipeEditViewModel) obj2).setComparing(((Boolean) obj).booleanValue());
                return coroutineSingletons;
            case 6:
                RecipeEditViewModel recipeEditViewModel4 = (RecipeEditViewModel) obj2;
                recipeEditViewModel4.getClass();
                recipeEditViewModel4.toggleFavourite((FilmPreset) obj);
                return coroutineSingletons;
            case 7:
                float fFloatValue3 = ((Number) obj).floatValue();
                RecipeEditViewModel recipeEditViewModel5 = (RecipeEditViewModel) obj2;
                recipeEditViewModel5.getClass();
                if (Math.abs(fFloatValue3) <= Float.MAX_VALUE) {
                    // Mask 119 is binary 1110111; bit 3 is clear, so the fourth field changes.
                    recipeEditViewModel5.previewRecipe(EditState.copy(((FilmLabUiState) recipeEditViewModel5.getState().getValue()).toEditState(), null, 0.0f, 0.0f, fFloatValue3, 0.0f, 0.0f, null, 119));
                }
                return coroutineSingletons;
            case 8:
                float fFloatValue4 = ((Number) obj).floatValue();
                RecipeEditViewModel recipeEditViewModel6 = (RecipeEditViewModel) obj2;
                recipeEditViewModel6.getClass();
                if (Math.abs(fFloatValue4) <= Float.MAX_VALUE) {
                    // Mask 111 is binary 1101111; bit 4 is clear, so the fifth field changes.
                    recipeEditViewModel6.previewRecipe(EditState.copy(((FilmLabUiState) recipeEditViewModel6.getState().getValue()).toEditState(), null, 0.0f, 0.0f, 0.0f, fFloatValue4, 0.0f, null, 111));
                }
                return coroutineSingletons;
            case 9:
                float fFloatValue5 = ((Number) obj).floatValue();
                RecipeEditViewModel recipeEditViewModel7 = (RecipeEditViewModel) obj2;
                recipeEditViewModel7.getClass();
                if (Math.abs(fFloatValue5) <= Float.MAX_VALUE) {
                    // Mask 123 is binary 1111011; bit 2 is clear, so the third field changes.
                    recipeEditViewModel7.previewRecipe(EditState.copy(((FilmLabUiState) recipeEditViewModel7.getState().getValue()).toEditState(), null, 0.0f, fFloatValue5, 0.0f, 0.0f, 0.0f, null, 123));
                }
                return coroutineSingletons;
        }
        return coroutineSingletons;
    }

    public FilmEditCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }
}
