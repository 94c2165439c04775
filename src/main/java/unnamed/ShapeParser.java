/*
 * Reads a circle shape's fields from a Lottie JSON object into a CircleShape: name, position,
 * size, hidden flag and direction. The caller positions the reader inside the object. parse
 * consumes names until the object has no more and leaves closing it to the caller.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.parser.moshi.JsonReader;
import android.graphics.PointF;

import java.io.IOException;

public class ShapeParser {
   /**
    * Order matters: selectName returns the index in this list, so nm is 0, p is 1, s is 2, hd is 3
    * and d is 4.
    */
   public static JsonReader.Options JSON_NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

   public static CircleShape parse(JsonReader reader, LottieComposition composition, int defaultDirection) throws IOException {
      String name = null;
      AnimatablePointValue size = null;
      AnimatableValue<PointF, PointF> position = null;
      boolean reversed;
      // Reversed is true exactly when the direction is 3, whether from this default or from a d
      // entry, which overrides it.
      if (defaultDirection == 3) {
         reversed = true;
      } else {
         reversed = false;
      }

      boolean hidden = false;

      while(true) {
         while(reader.hasNext()) {
            int index = reader.selectName(JSON_NAMES);
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        if (index != 4) {
                           // Unknown keys are skipped with their values. A repeated key overwrites
                           // the earlier value, and a missing position or size stays null.
                           reader.skipName();
                           reader.skipValue();
                        } else {
                           reversed = reader.nextInt() == 3;
                        }
                     } else {
                        hidden = reader.nextBoolean();
                     }
                  } else {
                     size = AnimatableValueParser.parsePoint(reader, composition);
                  }
               } else {
                  position = AnimatablePathValueParser.parseSplitPath(reader, composition);
               }
            } else {
               name = reader.nextString();
            }
         }

         return new CircleShape(name, position, size, reversed, hidden);
      }
   }
}
