// Stand-in for Lottie's position parser (package-private in com.airbnb.lottie.parser): a static position, read as AnimatableValueParser reads a point.
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class AnimatablePathValueParser {
    public static AnimatableValue<PointF, PointF> parseSplitPath(JsonReader reader, LottieComposition composition) throws IOException {
        return AnimatableValueParser.parsePoint(reader, composition);
    }
}
