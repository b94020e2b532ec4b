/*
 * Turns one callback object into one of several behaviours picked by kind. The constructor passes
 * a method name and signature up to the function reference base class. invoke casts the argument
 * and the receiver to match the kind. Kind 0 queues an action on a Measurer, and kind 1 moves view
 * focus in a direction. Kind 10 reports a cancellation to a ChildHandle. Every other kind handles
 * a key press for a text field: it commits typed characters, including dead-key combinations, or
 * maps the key to an editing command that runs against an EditSession.
 */
package unnamed;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;

public final class FilmEditCallback extends FunctionReference implements FrameSink {
    public final int kind;

    /**
     * The kind picks both the name and the JVM signature given to the base class, with arity 1.
     * Any kind outside 3 to 9, including 0, 1 and 10, gets the setGlowIntensity pair.
     */
    public FilmEditCallback(RecipeEditViewModel recipeEditViewModel, int kind) {
        super(1, 0, RecipeEditViewModel.class, recipeEditViewModel, switch (kind) {
            case 3 -> "setExportSize";
            case 4 -> "setIntensity";
            case 5 -> "setComparing";
            case 6 -> "toggleFavourite";
            case 7 -> "setExposure";
            case 8 -> "setWarmth";
            case 9 -> "setGrainIntensity";
            default -> "setGlowIntensity";
        }, switch (kind) {
            case 3 -> "setExportSize(Lcom/example/ui/ExportSize;)V";
            case 4 -> "setIntensity(F)V";
            case 5 -> "setComparing(Z)V";
            case 6 -> "toggleFavourite(Lcom/example/film/FilmPreset;)V";
            case 7 -> "setExposure(F)V";
            case 8 -> "setWarmth(F)V";
            case 9 -> "setGrainIntensity(F)V";
            default -> "setGlowIntensity(F)V";
        });
        this.kind = kind;
    }

    @Override // unnamed.FrameSink
    public final Object invoke(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.INSTANCE;
        Object receiver = this.receiver;
        // Kinds 0, 1 and 10 have their own branches, and every other value falls through to the
        // key-input branch at default.
        switch (this.kind) {
            case 0:
                ActionCallback actionCallback = (ActionCallback) obj;
                ActionQueue actionQueue = ((Measurer) receiver).pendingActions;
                // An action that is already pending is not queued again, so each callback appears
                // at most once in the queue.
                if (!actionQueue.contains(actionCallback)) {
                    actionQueue.add(actionCallback);
                }
                return coroutineSingletons;
            case 1:
                int focusDirection = ((FocusRequest) obj).direction;
                Measurer measurer = (Measurer) receiver;
                measurer.getClass();
                Boolean focusMoved = Boolean.FALSE;
                // Directions 7 and 8 skip the search entirely and return FALSE.
                if (focusDirection != 7 && focusDirection != 8) {
                    Integer mapped = FocusUtils.toViewDirection(focusDirection);
                    // A direction that has no view equivalent raises an illegal-state error, and
                    // the return of null only happens if that call returns.
                    if (mapped == null) {
                        KeyDispatcher.throwIllegalState("Invalid focus direction");
                        return null;
                    }
                    int viewDirection = mapped.intValue();
                    Anchor focusRect = measurer.focusRect();
                    Rect rect = focusRect != null ? RectUtils.toRect(focusRect) : null;
                    FocusFinder focusFinder = FocusFinder.getInstance();
                    // With a focus rectangle, the search starts from that rectangle; without one,
                    // it starts from the view that currently holds focus inside the measurer.
                    View next = rect == null ? focusFinder.findNextFocus(measurer, measurer.findFocus(), viewDirection) : focusFinder.findNextFocusFromRect(measurer, rect, viewDirection);
                    if (next != null) {
                        // The result is TRUE only when a next view exists and accepts the focus
                        // request; it stays FALSE otherwise.
                        focusMoved = Boolean.valueOf(FocusUtils.requestFocus(next, viewDirection, rect));
                    }
                }
                return focusMoved;
            case 10:
                ((ChildHandle) receiver).onCancelled((Throwable) obj);
                return coroutineSingletons;
            default:
                KeyEvent keyEvent = ((KeyInput) obj).event;
                InputState inputState = (InputState) receiver;
                boolean handled = true;
                Composing composing = inputState.selectionState;
                boolean editable = inputState.editable;
                CommitText commitText;
                // Only a key-down event (action 0) whose character is not an ISO control character
                // can produce text; key-up events and control keys leave commitText null.
                if (keyEvent.getAction() != 0 || Character.isISOControl(keyEvent.getUnicodeChar())) {
                    commitText = null;
                } else {
                    DeadKeyState deadKeyState = inputState.deadKeys;
                    // getClass() dereferences the dead-key state, so a null state fails here
                    // before any key is read.
                    deadKeyState.getClass();
                    int unicodeChar = keyEvent.getUnicodeChar();
                    Integer codePoint = Integer.valueOf(unicodeChar);
                    // the high bit marks a dead key: remember it and emit nothing yet
                    if ((Integer.MIN_VALUE & unicodeChar) != 0) {
                        deadKeyState.pendingDeadChar = Integer.valueOf(unicodeChar & Integer.MAX_VALUE);
                        codePoint = null;
                    } else {
                        Integer pendingDeadChar = deadKeyState.pendingDeadChar;
                        // After a dead key, the next character is combined with it, and the
                        // pending state is cleared either way. If getDeadChar returns 0 because
                        // the pair does not combine, the plain character is typed and the dead key
                        // is dropped.
                        if (pendingDeadChar != null) {
                            deadKeyState.pendingDeadChar = null;
                            int deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar.intValue(), unicodeChar);
                            Integer combined = deadChar != 0 ? Integer.valueOf(deadChar) : null;
                            codePoint = combined == null ? Integer.valueOf(unicodeChar) : combined;
                        }
                    }
                    if (codePoint != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.appendCodePoint(codePoint.intValue());
                        commitText = new CommitText(sb.toString(), 1);
                    } else {
                        commitText = null;
                    }
                }
                if (commitText != null) {
                    // Printable text on a field that is not editable is reported as unhandled
                    // rather than consumed.
                    if (!editable) {
                        return Boolean.FALSE;
                    }
                    inputState.applyCommands(CoroutineLauncher.listOf(commitText));
                    // Committed text invalidates the cached horizontal position in the composing
                    // state.
                    composing.cachedX = null;
                } else if (FocusUtils.typeOf(keyEvent) == 2) {
                    int command = inputState.keyMapping.map(keyEvent);
                    // A mapping result of 0 means the key has no command, and it is reported as
                    // unhandled.
                    if (command != 0) {
                        boolean needsEditable;
                        // commands of the second group only run when the field is editable
                        switch (command) {
                            case 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
                                    26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43:
                                needsEditable = false;
                                break;
                            case 18, 19, 20, 21, 22, 23, 24, 25, 44, 45, 46, 47, 48:
                                needsEditable = true;
                                break;
                            default:
                                throw null;
                        }
                        // A command from the second group that reaches a read-only field is
                        // reported as unhandled without running.
                        if (!needsEditable || editable) {
                            BoxedFlag boxedFlag = new BoxedFlag();
                            // The flag starts true; the command action receives it and can clear
                            // it, and its final value becomes the result.
                            boxedFlag.value = true;
                            KeyCommandAction keyCommandAction = new KeyCommandAction(command, inputState, boxedFlag);
                            Selection selection = inputState.current;
                            // The session starts from the current selection, together with the
                            // offset mapping, the text layout result and the composing state, so
                            // the command edits a working copy.
                            EditSession editSession = new EditSession(selection, inputState.offsetMapping, inputState.textState.layoutResult(), composing);
                            keyCommandAction.invoke(editSession);
                            // onValueChange fires only when the command changed the range or the
                            // text; an unchanged session sends nothing.
                            if (!Bounds.same(editSession.range, selection.range) || !CoroutineLauncher.areEqual(editSession.text, selection.text)) {
                                inputState.onValueChange.invoke(Selection.copy(selection, editSession.text, editSession.range, 4));
                            }
                            UndoTracker undoTracker = inputState.undoTracker;
                            if (undoTracker != null) {
                                // Any command that ran, changed or not, sets forceSnapshot on the
                                // undo tracker when one exists.
                                undoTracker.forceSnapshot = true;
                            }
                            handled = boxedFlag.value;
                        } else {
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                } else {
                    return Boolean.FALSE;
                }
                return Boolean.valueOf(handled);
        }
    }

    /**
     * This constructor takes every base-class argument explicitly instead of deriving the name and
     * signature from the kind.
     */
    public FilmEditCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, flags, owner, receiver, name, signature);
        this.kind = kind;
    }
}
