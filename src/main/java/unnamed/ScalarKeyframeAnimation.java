package unnamed;

import java.util.List;

public class ScalarKeyframeAnimation extends hk<Float> {
   public ScalarKeyframeAnimation(List<ap<Float>> keyframes) {
      super(keyframes);
   }

   @Override
   public Float θαμαπγδαΩ(ap<Float> keyframe, float progress) {
      return this.getFloatValue(keyframe, progress);
   }

   public float getFloatValue(ap<Float> keyframe, float progress) {
      // Both keyframe values must be set, or an IllegalStateException is thrown.
      if (keyframe.λμδΣ_4 != null && keyframe.λδαλδδΣ_4 != null) {
         jp callback = this.λμδΣ;
         if (callback != null) {
            // A non-null result from the callback wins. A null result, or no callback, falls back
            // to xo.lerp at the given progress.
            Float value = (Float)callback.λδαλδδΣ(keyframe.λμδΣ_6, keyframe.λμδΣ_7, keyframe.λμδΣ_4, keyframe.λδαλδδΣ_4, progress, this.θβββαγ(), this.μθβαΩ());
            if (value != null) {
               return value;
            }
         }

         return xo.lerp(keyframe.μθβαΩ(), keyframe.απβγβ(), progress);
      } else {
         throw new IllegalStateException("Missing values for keyframe.");
      }
   }

   public float getCurrentFloatValue() {
      return this.getFloatValue(this.λδαλδδΣ(), this.θπΣμ());
   }
}
