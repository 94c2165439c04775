/*
 * An event value that carries only its SeekBar. create builds one, and equality, hash and text
 * form all depend on that seek bar alone.
 */
package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import android.widget.SeekBar;

public final class SeekBarStopChangeEvent extends SeekBarChangeEvent {
   public SeekBarStopChangeEvent(@NonNull SeekBar seekBar) {
      super(seekBar);
   }

   @NonNull
   @CheckResult
   public static SeekBarStopChangeEvent create(@NonNull SeekBar seekBar) {
      return new SeekBarStopChangeEvent(seekBar);
   }

   @Override
   public boolean equals(Object other) {
      boolean equal;
      // Compared by reference: two events from the same SeekBar instance are equal. Because the
      // class is final, only another SeekBarStopChangeEvent can match.
      if (!(other instanceof SeekBarStopChangeEvent) || ((SeekBarStopChangeEvent)other).view() != this.view()) {
         equal = false;
      } else {
         equal = true;
      }

      return equal;
   }

   @Override
   public int hashCode() {
      // Agrees with equals, since events with the same seek bar instance share its hash.
      return this.view().hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = Strings.newBuilder("SeekBarStopChangeEvent{view=");
      builder.append(this.view());
      builder.append('}');
      return builder.toString();
   }
}
