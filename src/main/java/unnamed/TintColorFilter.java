/*
 * Color filter that draws one color with SRC_ATOP, painting it only over existing pixels.
 */
package unnamed;

import androidx.annotation.ColorInt;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class TintColorFilter extends PorterDuffColorFilter {
   public TintColorFilter(@ColorInt int color) {
      super(color, PorterDuff.Mode.SRC_ATOP);
   }
}
