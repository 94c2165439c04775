// Stand-in for Lottie's point value parser (package-private in com.airbnb.lottie.parser).
// Reads a static point {"k": [x, y]}; animated values are not read.
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.Collections;

public final class AnimatableValueParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("k");

    public static AnimatablePointValue parsePoint(JsonReader reader, LottieComposition composition) throws IOException {
        PointF point = new PointF();
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(NAMES) == 0) {
                reader.beginArray();
                // Coordinates stay as written here; Lottie multiplies them by the screen density
                // scale.
                point.set((float) reader.nextDouble(), (float) reader.nextDouble());
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        return new AnimatablePointValue(Collections.singletonList(new Keyframe<>(point)));
    }
}
