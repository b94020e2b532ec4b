/*
 * Value object holding four alpha levels for the dragged, focused, hovered and pressed states. It
 * has field-wise equality, a combined hash and a text form.
 */
package unnamed;

public final class RippleAlphaValues {
   public final float draggedAlpha;
   public final float focusedAlpha;
   public final float hoveredAlpha;
   public final float pressedAlpha;

   public RippleAlphaValues(float draggedAlpha, float focusedAlpha, float hoveredAlpha, float pressedAlpha) {
      this.draggedAlpha = draggedAlpha;
      this.focusedAlpha = focusedAlpha;
      this.hoveredAlpha = hoveredAlpha;
      this.pressedAlpha = pressedAlpha;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RippleAlphaValues)) {
         return false;
      } else {
         RippleAlphaValues values = (RippleAlphaValues)other;
         // Uses primitive float comparison, so a NaN field makes two distinct instances unequal,
         // and 0.0 matches -0.0.
         if (this.draggedAlpha == values.draggedAlpha
            && this.focusedAlpha == values.focusedAlpha
            && this.hoveredAlpha == values.hoveredAlpha
            && this.pressedAlpha == values.pressedAlpha) {
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Starts from dragged's hash times 31, mixes in focused and then hovered through
      // FloatUtils.mixHash, and adds pressed's hash last.
      return Float.hashCode(this.pressedAlpha)
         + FloatUtils.mixHash(this.hoveredAlpha, FloatUtils.mixHash(this.focusedAlpha, Float.hashCode(this.draggedAlpha) * 31, 31), 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("RippleAlpha(draggedAlpha=");
      builder.append(this.draggedAlpha);
      builder.append(", focusedAlpha=");
      builder.append(this.focusedAlpha);
      builder.append(", hoveredAlpha=");
      builder.append(this.hoveredAlpha);
      builder.append(", pressedAlpha=");
      // FloatUtils.appendClosing receives the last value and the closing parenthesis to finish the
      // text.
      return FloatUtils.appendClosing(builder, this.pressedAlpha, ')');
   }
}
