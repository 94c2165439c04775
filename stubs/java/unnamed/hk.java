// Stand-in for Lottie's KeyframeAnimation (package-private in com.airbnb.lottie.animation.keyframe).
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public abstract class hk<A> {
    public final List<? extends Keyframe<A>> keyframes;
    public LottieValueCallback<A> λμδΣ;
    public float progress;

    public hk(List<? extends Keyframe<A>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract A θαμαπγδαΩ(Keyframe<A> keyframe, float keyframeProgress);

    // The keyframe holding the progress, else the last one
    public Keyframe<A> λδαλδδΣ() {
        for (Keyframe<A> keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    // Linear progress within the current keyframe
    public float θβββαγ() {
        Keyframe<A> keyframe = λδαλδδΣ();
        float start = keyframe.getStartProgress();
        float end = keyframe.getEndProgress();
        return end > start ? (progress - start) / (end - start) : 0f;
    }

    // Progress within the current keyframe through its interpolator
    public float θπΣμ() {
        Keyframe<A> keyframe = λδαλδδΣ();
        return keyframe.interpolator == null ? θβββαγ() : keyframe.interpolator.getInterpolation(θβββαγ());
    }

    public float μθβαΩ() {
        return progress;
    }
}
