/*
 * Acts as a static facade over view transition helpers. Most calls forward to a single
 * ViewUtilsImpl chosen by SDK level in the static initializer, so differences between platform
 * versions live in those implementations. Two Property objects expose transition alpha and clip
 * bounds to property-based animators, and the alpha property goes through the same IMPL. Overlay
 * and ghost views are wrapped directly, without consulting IMPL.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewUtils {

  /**
   * Reads and writes go through getTransitionAlpha and setTransitionAlpha, so animations use
   * whichever implementation IMPL selected.
   */
  public static final Property<View, Float> TRANSITION_ALPHA =
      new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(View view) {
          return getTransitionAlpha(view);
        }

        @Override
        public void set(View view, Float alpha) {
          setTransitionAlpha(view, alpha);
        }
      };

  /**
   * Delegates to ViewCompat rather than IMPL, so clip bounds are handled the same way whichever
   * implementation was selected.
   */
  public static final Property<View, Rect> CLIP_BOUNDS =
      new Property<View, Rect>(Rect.class, "clipBounds") {
        @Override
        public Rect get(View view) {
          return ViewCompat.getClipBounds(view);
        }

        @Override
        public void set(View view, Rect bounds) {
          ViewCompat.setClipBounds(view, bounds);
        }
      };

  public static final ViewUtilsImpl IMPL;
  public static final String TAG = "ViewUtils";

  // Picks the implementation by API level
  static {
    // API level 29 and above get ViewUtilsApi29, and every lower level falls back to
    // ViewUtilsBase. IMPL is final and assigned only here.
    if (Build.VERSION.SDK_INT >= 29) {
      IMPL = new ViewUtilsApi29();
    } else {
      IMPL = new ViewUtilsBase();
    }
  }

  public static float getTransitionAlpha(@Nullable View view) {
    return IMPL.getTransitionAlpha(view);
  }

  public static void transformMatrixToGlobal(@Nullable View view, @Nullable Matrix matrix) {
    IMPL.transformMatrixToGlobal(view, matrix);
  }

  public static void transformMatrixToLocal(@Nullable View view, @Nullable Matrix matrix) {
    IMPL.transformMatrixToLocal(view, matrix);
  }

  public static void setTransitionAlpha(@Nullable View view, float alpha) {
    IMPL.setTransitionAlpha(view, alpha);
  }

  public static void setTransitionVisibility(@Nullable View view, int visibility) {
    IMPL.setTransitionVisibility(view, visibility);
  }

  public static void setLeftTopRightBottom(@Nullable View view, int left, int top, int right, int bottom) {
    IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
  }

  public static void setAnimationMatrix(@Nullable View view, @Nullable Matrix matrix) {
    IMPL.setAnimationMatrix(view, matrix);
  }

  public static void clearTransform(@Nullable View view) {
    IMPL.clearTransform(view);
  }

  public static void resetTransitionState(@Nullable View view) {
    IMPL.resetTransitionState(view);
  }

  public static ViewOverlayImpl createViewOverlay(@Nullable View view) {
      return new ViewOverlayWrapper(view);
  }

  public static GhostViewImpl createGhostView(@Nullable View view) {
      return new GhostViewWrapper(view);
  }
}
