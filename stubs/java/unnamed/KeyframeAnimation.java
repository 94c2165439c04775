// Stand-in for Lottie's KeyframeAnimation (package-private in com.airbnb.lottie.animation.keyframe).
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public abstract class KeyframeAnimation<A> {
    public final List<? extends Keyframe<A>> keyframes;
    public LottieValueCallback<A> valueCallback;
    public float progress;

    public KeyframeAnimation(List<? extends Keyframe<A>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract A getValue(Keyframe<A> keyframe, float keyframeProgress);

    // The keyframe holding the progress, else the last one
    public Keyframe<A> getCurrentKeyframe() {
        for (Keyframe<A> keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        // Progress before the first keyframe gets the last one here; Lottie returns the first.
        return keyframes.get(keyframes.size() - 1);
    }

    // Linear progress within the current keyframe
    public float getLinearCurrentKeyframeProgress() {
        Keyframe<A> keyframe = getCurrentKeyframe();
        float start = keyframe.getStartProgress();
        float end = keyframe.getEndProgress();
        // Static keyframes span 0 to 1, giving raw progress; Lottie returns 0.
        return end > start ? (progress - start) / (end - start) : 0f;
    }

    // Progress within the current keyframe through its interpolator
    public float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<A> keyframe = getCurrentKeyframe();
        return keyframe.interpolator == null ? getLinearCurrentKeyframeProgress() : keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    public float getProgress() {
        return progress;
    }
}
