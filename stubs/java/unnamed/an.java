// Stand-in for Lottie's position parser (package-private in com.airbnb.lottie.parser): a static position, read as dn reads a point.
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class an {
    public static AnimatableValue<PointF, PointF> λμδΣ(JsonReader reader, LottieComposition composition) throws IOException {
        return dn.μδλθγα(reader, composition);
    }
}
