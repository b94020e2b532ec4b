package unnamed;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;

/**
 * Function reference whose kind chooses the behaviour on invoke. Kinds 2 to 9 call view model
 * setters, 0 and 1 act on a Measurer, 10 cancels a child, and higher kinds handle key input.
 */
public final class FilmEditCallback extends FunctionReference implements FrameSink {
    public final int kind;

    public FilmEditCallback(RecipeEditViewModel recipeEditViewModel, int i) {
        // Name and JVM signature identify the referenced method, so they must match what the
        // corresponding invoke case calls.
        super(1, 0, RecipeEditViewModel.class, recipeEditViewModel, switch (i) {
            case 3 -> "setExportSize";
            case 4 -> "setIntensity";
            case 5 -> "setComparing";
            case 6 -> "toggleFavourite";
            case 7 -> "setExposure";
            case 8 -> "setWarmth";
            case 9 -> "setGrainIntensity";
            default -> "setGlowIntensity";
        }, switch (i) {
            case 3 -> "setExportSize(Lcom/example/ui/ExportSize;)V";
            case 4 -> "setIntensity(F)V";
            case 5 -> "setComparing(Z)V";
            case 6 -> "toggleFavourite(Lcom/example/film/FilmPreset;)V";
            case 7 -> "setExposure(F)V";
            case 8 -> "setWarmth(F)V";
            case 9 -> "setGrainIntensity(F)V";
            default -> "setGlowIntensity(F)V";
        });
        this.kind = i;
    }

    @Override // unnamed.FrameSink
    public final Object invoke(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.INSTANCE;
        int i = this.kind;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                ActionCallback actionCallback = (ActionCallback) obj;
                ActionQueue actionQueue = ((Measurer) obj2).pendingActions;
                // An action is queued at most once; a repeated request is dropped.
                if (!actionQueue.contains(actionCallback)) {
                    actionQueue.add(actionCallback);
                }
                return coroutineSingletons;
            case 1:
                int i2 = ((FocusRequest) obj).direction;
                Measurer measurer = (Measurer) obj2;
                measurer.getClass();
                Boolean boolValueOf = Boolean.FALSE;
                // Directions 7 and 8 are not searched here and report false.
                if (i2 != 7 && i2 != 8) {
                    Integer numC0 = FocusUtils.toViewDirection(i2);
                    if (numC0 == null) {
                        KeyDispatcher.throwIllegalState("Invalid focus direction");
                        return null;
                    }
                    int iIntValue = numC0.intValue();
                    Anchor anchorV = measurer.focusRect();
                    // The search starts from the focus rect when there is one, otherwise from the
                    // currently focused view. If no next view is found, the result stays false.
                    Rect rectD = anchorV != null ? RectUtils.toRect(anchorV) : null;
                    FocusFinder focusFinder = FocusFinder.getInstance();
                    View viewFindNextFocusFromRect = rectD == null ? focusFinder.findNextFocus(measurer, measurer.findFocus(), iIntValue) : focusFinder.findNextFocusFromRect(measurer, rectD, iIntValue);
                    if (viewFindNextFocusFromRect != null) {
                        boolValueOf = Boolean.valueOf(FocusUtils.requestFocus(viewFindNextFocusFromRect, iIntValue, rectD));
                    }
                }
                return boolValueOf;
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
                    recipeEditViewModel.setRecipe(EditState.copy(((FilmLabUiState) recipeEditViewModel.state.getValue()).toEditState(), null, 0.0f, 0.0f, 0.0f, 0.0f, fFloatValue, null, 95));
                }
                return coroutineSingletons;
            case 3:
                ExportSize exportSize = (ExportSize) obj;
                RecipeEditViewModel recipeEditViewModel2 = (RecipeEditViewModel) obj2;
                recipeEditViewModel2.getClass();
                Job job = recipeEditViewModel2.rawDecodeJob;
                // Export size changes are ignored while a raw decode job is still active.
                if (job == null || !job.isActive()) {
                    StateFlow stateFlow = recipeEditViewModel2.state;
                    Object value = stateFlow.getValue();
                    // The compare-and-set loop retries against the latest state, so an update made
                    // concurrently by another writer is not overwritten.
                    while (!stateFlow.compareAndSet(value, FilmLabUiState.copy((FilmLabUiState) value, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, false, false, null, null, null, null, exportSize, null, null, null, null, false, false, false, false, 0, 0, null, null, null, DefaultStatus.INSTANCE, -524289, 3))) {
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
                    recipeEditViewModel3.setRecipe(EditState.copy(((FilmLabUiState) recipeEditViewModel3.state.getValue()).toEditState(), null, fFloatValue2, 0.0f, 0.0f, 0.0f, 0.0f, null, 125));
                }
                return coroutineSingletons;
            case 5:
                ((RecipeEditViewModel) obj2).setComparing(((Boolean) obj).booleanValue());
                return coroutineSingletons;
            case 6:
                RecipeEditViewModel recipeEditViewModel4 = (RecipeEditViewModel) obj2;
                recipeEditViewModel4.getClass();
                recipeEditViewModel4.applyEdit(new EditLambda(5, recipeEditViewModel4, (FilmPreset) obj));
                return coroutineSingletons;
            case 7:
                float fFloatValue3 = ((Number) obj).floatValue();
                RecipeEditViewModel recipeEditViewModel5 = (RecipeEditViewModel) obj2;
                recipeEditViewModel5.getClass();
                if (Math.abs(fFloatValue3) <= Float.MAX_VALUE) {
                    // Mask 119 is binary 1110111; bit 3 is clear, so the fourth field changes.
                    recipeEditViewModel5.setRecipe(EditState.copy(((FilmLabUiState) recipeEditViewModel5.state.getValue()).toEditState(), null, 0.0f, 0.0f, fFloatValue3, 0.0f, 0.0f, null, 119));
                }
                return coroutineSingletons;
            case 8:
                float fFloatValue4 = ((Number) obj).floatValue();
                RecipeEditViewModel recipeEditViewModel6 = (RecipeEditViewModel) obj2;
                recipeEditViewModel6.getClass();
                if (Math.abs(fFloatValue4) <= Float.MAX_VALUE) {
                    // Mask 111 is binary 1101111; bit 4 is clear, so the fifth field changes.
                    recipeEditViewModel6.setRecipe(EditState.copy(((FilmLabUiState) recipeEditViewModel6.state.getValue()).toEditState(), null, 0.0f, 0.0f, 0.0f, fFloatValue4, 0.0f, null, 111));
                }
                return coroutineSingletons;
            case 9:
                float fFloatValue5 = ((Number) obj).floatValue();
                RecipeEditViewModel recipeEditViewModel7 = (RecipeEditViewModel) obj2;
                recipeEditViewModel7.getClass();
                if (Math.abs(fFloatValue5) <= Float.MAX_VALUE) {
                    // Mask 123 is binary 1111011; bit 2 is clear, so the third field changes.
                    recipeEditViewModel7.setRecipe(EditState.copy(((FilmLabUiState) recipeEditViewModel7.state.getValue()).toEditState(), null, 0.0f, fFloatValue5, 0.0f, 0.0f, 0.0f, null, 123));
                }
                return coroutineSingletons;
            case 10:
                ((ChildHandle) obj2).onCancelled((Throwable) obj);
                return coroutineSingletons;
            default:
                KeyEvent keyEvent = ((KeyInput) obj).event;
                InputState inputState = (InputState) obj2;
                boolean z = true;
                Composing composing = inputState.selectionState;
                boolean editable = inputState.editable;
                CommitText commitText;
                // Only key-down events (action 0) whose character is not a control character can
                // produce text. Everything else falls through to command mapping.
                if (keyEvent.getAction() != 0 || Character.isISOControl(keyEvent.getUnicodeChar())) {
                    commitText = null;
                } else {
                    DeadKeyState deadKeyState = inputState.deadKeys;
                    deadKeyState.getClass();
                    int unicodeChar = keyEvent.getUnicodeChar();
                    Integer numValueOf = Integer.valueOf(unicodeChar);
                    // the high bit marks a dead key: remember it and emit nothing yet
                    if ((Integer.MIN_VALUE & unicodeChar) != 0) {
                        deadKeyState.pendingDeadChar = Integer.valueOf(unicodeChar & Integer.MAX_VALUE);
                        numValueOf = null;
                    } else {
                        Integer num = deadKeyState.pendingDeadChar;
                        if (num != null) {
                            deadKeyState.pendingDeadChar = null;
                            // The pending accent combines with this character. When no combination
                            // exists, getDeadChar returns 0, and the plain character is committed
                            // while the accent is dropped.
                            int deadChar = KeyCharacterMap.getDeadChar(num.intValue(), unicodeChar);
                            Integer numValueOf2 = deadChar != 0 ? Integer.valueOf(deadChar) : null;
                            numValueOf = numValueOf2 == null ? Integer.valueOf(unicodeChar) : numValueOf2;
                        }
                    }
                    if (numValueOf != null) {
                        int iIntValue2 = numValueOf.intValue();
                        StringBuilder sb = new StringBuilder();
                        // appendCodePoint keeps supplementary characters intact as a surrogate
                        // pair.
                        sb.appendCodePoint(iIntValue2);
                        String string = sb.toString();
                        commitText = new CommitText(string, 1);
                    } else {
                        commitText = null;
                    }
                }
                if (commitText != null) {
                    // Typed text in a read-only field reports the event as unhandled.
                    if (!editable) {
                        return Boolean.FALSE;
                    }
                    inputState.applyCommands(CoroutineLauncher.listOf(commitText));
                    composing.cachedX = null;
                } else if (FocusUtils.typeOf(keyEvent) == 2) {
                    int iL = inputState.keyMapping.map(keyEvent);
                    // A mapped command of 0 means no command, and the event is reported unhandled.
                    if (iL != 0) {
                        boolean z2;
                        // commands of the second group only run when the field is editable
                        switch (iL) {
                            case 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
                                    26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43:
                                z2 = false;
                                break;
                            case 18, 19, 20, 21, 22, 23, 24, 25, 44, 45, 46, 47, 48:
                                z2 = true;
                                break;
                            default:
                                // Throwing null raises a NullPointerException for any command code
                                // outside the listed ranges.
                                throw null;
                        }
                        if (!z2 || editable) {
                            // The flag starts true; the command may clear it to report the event
                            // as unhandled.
                            BoxedFlag boxedFlag = new BoxedFlag();
                            boxedFlag.value = true;
                            KeyCommandAction keyCommandAction = new KeyCommandAction(iL, inputState, boxedFlag);
                            Selection selection = inputState.current;
                            EditSession editSession = new EditSession(selection, inputState.offsetMapping, inputState.textState.layoutResult(), composing);
                            keyCommandAction.invoke(editSession);
                            // onValueChange fires only when the text or the selection range
                            // actually changed.
                            if (!Bounds.same(editSession.range, selection.range) || !CoroutineLauncher.areEqual(editSession.text, selection.text)) {
                                inputState.onValueChange.invoke(Selection.copy(selection, editSession.text, editSession.range, 4));
                            }
                            UndoTracker undoTracker = inputState.undoTracker;
                            if (undoTracker != null) {
                                // Every executed command forces an undo snapshot.
                                undoTracker.forceSnapshot = true;
                            }
                            z = boxedFlag.value;
                        } else {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                } else {
                    return Boolean.FALSE;
                }
                return Boolean.valueOf(z);
        }
    }

    public FilmEditCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, flags, owner, receiver, name, signature);
        this.kind = kind;
    }
}
