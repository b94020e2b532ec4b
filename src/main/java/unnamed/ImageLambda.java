/*
 * Holds one of two actions, picked by the constructor used. Kind 0 redraws a crop preview through
 * CropUi.drawCropPreview with the captured values and the given composer. Kind 1 turns a drag on
 * the crop overlay into a new CropState, moving the whole rectangle or resizing it freely or with
 * a locked aspect ratio, and passes that state to the current onChange callback.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class ImageLambda implements Function2 {
    public final int kind;
    public final Object subject;
    public final Object config;
    public final int width;
    public final int height;
    public final Object onChange;
    public final Object modifierOrCropState;
    public final int changed;

    public ImageLambda(MeasuredBox box, ValueRef handleRef, State onChangeState, int width, int height, State cropState) {
        kind = 1;
        changed = 0;
        this.subject = box;
        this.config = handleRef;
        this.onChange = onChangeState;
        this.width = width;
        this.height = height;
        this.modifierOrCropState = cropState;
    }

    public ImageLambda(Bitmap bitmap, CropState crop, int width, int height, Function1 onChange, Modifier modifier, int changed) {
        this.kind = 0;
        this.changed = changed;
        this.subject = bitmap;
        this.config = crop;
        this.width = width;
        this.height = height;
        this.onChange = onChange;
        this.modifierOrCropState = modifier;
    }

    @Override
    public final Object invoke(Object composerOrChange, Object changedOrDrag) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) subject;
                CropState crop = (CropState) config;
                Function1 onChange = (Function1) this.onChange;
                Modifier modifier = (Modifier) modifierOrCropState;
                Composer composer = (Composer) composerOrChange;
                ((Integer) changedOrDrag).getClass();
                // The changed mask gets bit 1 set before updateChangedFlags adjusts it for the
                // restarted call.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CropUi.drawCropPreview(bitmap, crop, width, height, onChange, modifier, composer, changed);
                return unit;
            }
            default: {
                MeasuredBox box = (MeasuredBox) subject;
                ValueRef handleRef = (ValueRef) config;
                State onChangeState = (State) this.onChange;
                State cropState = (State) modifierOrCropState;
                PointerInputChange change = (PointerInputChange) composerOrChange;
                TouchPoint drag = (TouchPoint) changedOrDrag;
                change.consume();
                // Pixel offsets become fractions of the box: width is the high 32 bits of getSize
                // and height the low 32, so a 50 px drag across a 500 px box gives 0.1.
                float dx = TouchPoint.x(drag.packedValue) / (int) (box.getSize() >> 32);
                float dy = TouchPoint.y(drag.packedValue) / (int) (box.getSize() & 0xffffffffL);
                // onChange and the crop are read from their State objects at drag time, so the
                // latest values are used.
                Function1 onChange = (Function1) onChangeState.getValue();
                Pair handle = (Pair) handleRef.value;
                CropState updated;
                // A null handle moves the whole rectangle through moveCropRect. Otherwise first
                // selects the right edge over the left, and second the bottom edge over the top.
                if (handle != null) {
                    CropState current = (CropState) cropState.getValue();
                    boolean rightEdge = (Boolean) handle.getFirst();
                    boolean bottomEdge = (Boolean) handle.getSecond();
                    CropAspect aspect = current.getAspect();
                    float bottom = current.getBottom();
                    float top = current.getTop();
                    float right = current.getRight();
                    float left = current.getLeft();
                    if (aspect == CropAspect.FREE) {
                        // Free resizing moves only the dragged sides, keeping each in 0 to 1 and
                        // at least 0.001 from its opposite. With left 0.2, right 0.6 and dx -0.3
                        // on the left edge, left becomes 0.
                        float newLeft = rightEdge ? left : RangesKt.coerceIn(left + dx, 0.0F, right - 0.001F);
                        float newRight = rightEdge ? RangesKt.coerceIn(right + dx, left + 0.001F, 1.0F) : right;
                        updated = CropState.copy(current, newLeft, bottomEdge ? top : RangesKt.coerceIn(top + dy, 0.0F, bottom - 0.001F), newRight,
                                bottomEdge ? RangesKt.coerceIn(bottom + dy, top + 0.001F, 1.0F) : bottom, 0, 0.0F, null, 112);
                    } else {
                        float imageRatio;
                        // An odd number of quarter turns swaps the image sides, so a 600 by 400
                        // bitmap turned once has ratio 400/600.
                        if (current.getQuarterTurns() % 2 == 0) {
                            imageRatio = (float) width / height;
                        } else {
                            imageRatio = (float) height / width;
                        }
                        int ordinal = aspect.ordinal();
                        // Ordinals 2, 3 and 4 fix the ratio at 1.0, 0.8 and 1.7777778; others
                        // follow the image ratio.
                        float targetRatio = ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? imageRatio : 1.7777778F : 0.8F : 1.0F;
                        // The edge opposite to the dragged one stays fixed.
                        float anchorX = rightEdge ? left : right;
                        float anchorY = bottomEdge ? top : bottom;
                        // scale turns a width fraction into the matching height fraction. With
                        // image ratio 1.5 and target 1.0, width 0.4 gives height 0.6, and 0.4 of
                        // 600 px equals 0.6 of 400 px.
                        float scale = imageRatio / targetRatio;
                        float span = right - left;
                        // The larger drag component drives the resize. Signs flip for left or top
                        // edges so moving away from the anchor is positive, and a vertical drag is
                        // divided by scale to become a width.
                        if (Math.abs(dx) >= Math.abs(dy)) {
                            if (!rightEdge) {
                                dx = -dx;
                            }
                        } else {
                            dx = (!bottomEdge ? -dy : dy) / scale;
                        }
                        float wanted = span + dx;
                        // maxWidth is the smaller of the horizontal room from the anchor and the
                        // vertical room converted to width, keeping the rectangle inside the unit
                        // square.
                        float maxWidth = Math.min(rightEdge ? 1.0F - anchorX : anchorX, (bottomEdge ? 1.0F - anchorY : anchorY) / scale);
                        float minWidth = Math.max(0.001F, 0.001F / scale);
                        // minWidth keeps both sides at least 0.001. When it exceeds maxWidth the
                        // lower bound drops to maxWidth, since coerceIn throws if its minimum is
                        // above its maximum.
                        float newWidth = RangesKt.coerceIn(wanted, minWidth > maxWidth ? maxWidth : minWidth, maxWidth);
                        float newHeight = scale * newWidth;
                        // A dragged left or top edge puts that side at the anchor minus the new
                        // size; otherwise the anchor itself starts the side.
                        updated = CropState.copy(current, rightEdge ? anchorX : anchorX - newWidth, bottomEdge ? anchorY : anchorY - newHeight,
                                rightEdge ? anchorX + newWidth : anchorX, bottomEdge ? anchorY + newHeight : anchorY, 0, 0.0F, null, 112);
                    }
                } else {
                    updated = CropUi.moveCropRect((CropState) cropState.getValue(), dx, dy);
                }
                onChange.invoke(updated);
                return unit;
            }
        }
    }
}
