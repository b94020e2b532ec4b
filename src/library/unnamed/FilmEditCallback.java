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
