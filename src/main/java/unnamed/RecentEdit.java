/*
 * Immutable record of a recent edit holding an id, title, preset, optional thumbnail and update
 * time. It has value equality, a matching hash and a readable text form.
 */
package unnamed;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class RecentEdit {
   public final String id;
   public final String title;
   public final FilmPreset preset;
   public final Bitmap thumbnail;
   public final long updatedAt;

   public RecentEdit(String id, String title, FilmPreset preset, Bitmap thumbnail, long updatedAt) {
      // Only the preset is null-checked here, but equals and hashCode dereference id and title
      // too, so those must also be non-null.
      preset.getClass();
      this.id = id;
      this.title = title;
      this.preset = preset;
      this.thumbnail = thumbnail;
      this.updatedAt = updatedAt;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof RecentEdit) {
            RecentEdit edit = (RecentEdit)other;
            // The preset is compared by reference. The thumbnail uses a null-tolerant comparison
            // because it may be null.
            if (this.id.equals(edit.id) && this.title.equals(edit.title) && this.preset == edit.preset && Intrinsics.areEqual(this.thumbnail, edit.thumbnail) && this.updatedAt == edit.updatedAt) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.id.hashCode() * 31;
      int withTitle = hash + this.title.hashCode();
      int withPreset = withTitle * 31 + this.preset.hashCode();
      Bitmap thumbnail = this.thumbnail;
      // Computes ((((h(id)*31 + h(title))*31 + h(preset))*31 + h(thumbnail))*31 + h(updatedAt)),
      // where a null thumbnail counts as 0.
      return Long.hashCode(this.updatedAt) + ((withPreset * 31 + (thumbnail == null ? 0 : thumbnail.hashCode())) * 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("RecentEdit(id=");
      builder.append(this.id);
      builder.append(", title=");
      builder.append(this.title);
      builder.append(", preset=");
      builder.append(this.preset);
      builder.append(", thumbnail=");
      builder.append(this.thumbnail);
      builder.append(", updatedAt=");
      builder.append(this.updatedAt);
      builder.append(')');
      return builder.toString();
   }
}
