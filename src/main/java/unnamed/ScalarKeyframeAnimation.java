/*
 * Produces Float values for a keyframed animation by interpolating between each keyframe's start
 * and end values, and lets an attached value callback override the result. getValue and
 * getCurrentFloatValue both lead into getFloatValue. The latter passes the current keyframe and
 * its interpolated progress.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.List;

public class ScalarKeyframeAnimation extends KeyframeAnimation<Float> {
   public ScalarKeyframeAnimation(List<Keyframe<Float>> keyframes) {
      super(keyframes);
   }

   @Override
   public Float getValue(Keyframe<Float> keyframe, float progress) {
      return this.getFloatValue(keyframe, progress);
   }

   public float getFloatValue(Keyframe<Float> keyframe, float progress) {
      // A null start or end value throws IllegalStateException before any callback is consulted.
      if (keyframe.startValue != null && keyframe.endValue != null) {
         LottieValueCallback<Float> callback = this.valueCallback;
         if (callback != null) {
            // A non-null result from the callback wins. A null result, or no callback, falls back
            // to MiscUtils.lerp at the given progress.
            Float value = callback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress, this.getLinearCurrentKeyframeProgress(), this.getProgress());
            if (value != null) {
               return value;
            }
         }

         // E.g. a start of 10, an end of 20 and a progress of 0.25 give 12.5.
         return MiscUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), progress);
      } else {
         throw new IllegalStateException("Missing values for keyframe.");
      }
   }

   public float getCurrentFloatValue() {
      // The callback still receives linear keyframe progress and overall progress separately, even
      // though interpolation here uses the interpolated value.
      return this.getFloatValue(this.getCurrentKeyframe(), this.getInterpolatedCurrentKeyframeProgress());
   }
}
