/*
 * Sends the input method the cursor and composing-text geometry of a text field. update returns at
 * once when the InputMethodManager is not active for the view. Otherwise it builds the
 * view-to-window matrix and fills the reused CursorAnchorInfo.Builder with the selection, the
 * insertion marker, composing character boxes and, on newer platform levels, editor and line
 * bounds, then pushes the result. selection, layoutResult, textLayout, cursorRect and editorBounds
 * must be set first, since each is read through Objects.requireNonNull.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.Objects;

public final class CursorAnchorInfoUpdater {
    public final InputMethodHolder viewHolder;
    public final Object lock = new Object();
    public final Measurer textFieldState;
    public boolean hasChanged;
    public TextLayoutInfo textLayout;
    public IndexMapper layoutResult;
    public EditState selection;
    public LayoutRect cursorRect;
    public LayoutRect editorBounds;
    public boolean pendingUpdate;
    public boolean includeInsertionBounds;
    public boolean includeMatrixInfo;
    public boolean showInsertionMarker;
    public boolean showComposing;
    public FrameSink matrixUpdater = Fallbacks.NO_OP;
    public final CursorAnchorInfo.Builder anchorInfoBuilder = new CursorAnchorInfo.Builder();
    public final float[] matrixValues = FloatMatrix.identity();
    public final Matrix matrix = new Matrix();

    public CursorAnchorInfoUpdater(Measurer state, InputMethodHolder holder) {
        super();
        this.textFieldState = state;
        this.viewHolder = holder;
    }

    public final void update() {
        InputMethodHolder holder = this.viewHolder;
        LazyValue imm = (LazyValue) holder.imm;
        InputMethodManager manager = (InputMethodManager) imm.getValue();
        View view = (View) holder.view;
        if (!manager.isActive(view)) {
            return;
        }
        // The same array is reused on each update. matrixUpdater writes into it, then it is
        // combined with the view-to-window matrix and a translation by the window position before
        // conversion to an android Matrix.
        float[] values = matrixValues;
        this.matrixUpdater.invoke(new FloatMatrix(values));
        Measurer state = this.textFieldState;
        state.updatePositionCache();
        FolderIcons.multiply(values, state.viewToWindowMatrix);
        float windowX = PointOffset.x(state.windowPosition);
        float windowY = PointOffset.y(state.windowPosition);
        float[] translation = state.tmpMatrix;
        FloatMatrix.reset(translation);
        FloatMatrix.translate(translation, windowX, windowY);
        FolderIcons.multiply(values, translation);
        CursorUtils.toAndroidMatrix(matrix, values);
        EditState editState = Objects.requireNonNull(this.selection);
        long selectionRange = editState.selectionRange;
        IndexMapper indexMapper = Objects.requireNonNull(this.layoutResult);
        TextLayoutInfo layout = Objects.requireNonNull(this.textLayout);
        LayoutRect visibleRect = Objects.requireNonNull(this.cursorRect);
        LayoutRect bounds = Objects.requireNonNull(this.editorBounds);
        boolean insertionMarker = this.showInsertionMarker;
        boolean composing = this.showComposing;
        boolean insertionBounds = this.includeInsertionBounds;
        boolean matrixInfo = this.includeMatrixInfo;
        CursorAnchorInfo.Builder builder = this.anchorInfoBuilder;
        // The builder is shared across calls, so reset drops data from the previous update.
        builder.reset();
        builder.setMatrix(matrix);
        Bounds composition = editState.composition;
        int selectionStart = Bounds.start(selectionRange);
        builder.setSelectionRange(selectionStart, Bounds.end(selectionRange));
        BidiDirection rtl = BidiDirection.Rtl;
        if (insertionMarker && selectionStart >= 0) {
            int offset = indexMapper.toInput(selectionStart);
            LayoutRect cursor = layout.getCursorRect(offset);
            // The marker x is held between 0 and the layout width, which is the high 32 bits of
            // layout.size.
            float x = RangeUtils.clamp(cursor.left, 0.0F, (int) (layout.size >> 32));
            boolean topVisible = CursorUtils.containsPoint(visibleRect, x, cursor.top);
            boolean bottomVisible = CursorUtils.containsPoint(visibleRect, x, cursor.bottom);
            boolean isRtl = layout.getDirection(offset) == rtl;
            int flags;
            // Flags follow CursorAnchorInfo: 1 when the top or bottom point lies in visibleRect, 2
            // when either lies outside, 4 for right-to-left text. A half-visible cursor gets 1 | 2
            // = 3.
            if (topVisible || bottomVisible) {
                flags = 1;
            } else {
                flags = 0;
            }
            if (!topVisible || !bottomVisible) {
                flags |= 2;
            }
            if (isRtl) {
                flags |= 4;
            }

            builder.setInsertionMarkerLocation(x, cursor.top, cursor.bottom, cursor.bottom, flags);
        }
        if (composing) {
            // A missing composition yields start and end of -1, which fails the start < end test
            // below, as does an empty range.
            int composingEnd = -1;
            int composingStart;
            if (composition != null) {
                composingStart = Bounds.start(composition.packed);
            } else {
                composingStart = -1;
            }
            if (composition != null) {
                composingEnd = Bounds.end(composition.packed);
            }
            if (composingStart >= 0 && composingStart < composingEnd) {
                builder.setComposingText(composingStart, editState.text.chars.subSequence(composingStart, composingEnd));
                int first = indexMapper.toInput(composingStart);
                int last = indexMapper.toInput(composingEnd);
                // Four floats per character in layout offsets (left, top, right, bottom), so 3
                // mapped characters need 12 slots and mapped offset first+1 reads slots 4 to 7.
                float[] quads = new float[(last - first) * 4];
                layout.multiParagraph.fillBoundingBoxes(TextRanges.pack(first, last), quads);
                for (int index = composingStart; index < composingEnd; index++) {
                    int mapped = indexMapper.toInput(index);
                    int quad = (mapped - first) * 4;
                    float left = quads[quad];
                    float top = quads[quad + 1];
                    float right = quads[quad + 2];
                    float bottom = quads[quad + 3];
                    int flags;
                    // Flag 1 only when the box overlaps visibleRect; a box that only touches an
                    // edge counts as outside.
                    if (visibleRect.right <= left || right <= visibleRect.left || visibleRect.bottom <= top || bottom <= visibleRect.top) {
                        flags = 0;
                    } else {
                        flags = 1;
                    }
                    // Flag 2 when the top-left or bottom-right corner lies outside visibleRect.
                    if (!CursorUtils.containsPoint(visibleRect, left, top) || !CursorUtils.containsPoint(visibleRect, right, bottom)) {
                        flags |= 2;
                    }
                    if (layout.getDirection(mapped) == rtl) {
                        flags |= 4;
                    }

                    builder.addCharacterBounds(index, left, top, right, bottom, flags);
                }
            }
        }

        // Editor bounds need API 33 and line bounds API 34. Both go through helper classes and are
        // also gated by includeInsertionBounds and includeMatrixInfo.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33 && insertionBounds) {
            Api33Helper.setEditorBounds(builder, bounds);
        }
        if (sdk >= 34 && matrixInfo) {
            Api34Helper.addLineBounds(builder, layout, visibleRect);
        }
        CursorAnchorInfo info = builder.build();
        ((InputMethodManager) imm.getValue()).updateCursorAnchorInfo(view, info);
        // Cleared last, so an early return for an inactive manager or a thrown exception leaves
        // the update pending.
        this.pendingUpdate = false;
    }
}
