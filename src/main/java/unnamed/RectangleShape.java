/*
 * Describes an animated rectangle in a Lottie composition with final fields: name, animated
 * position, size and corner radius, plus a reversed flag. The getters expose these values.
 * toContent turns the model into drawable content by passing it to RectangleContent together with
 * the drawable and layer.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;
import android.graphics.PointF;

public class RectangleShape implements ContentModel {
   public final String name;
   public final AnimatableValue<PointF, PointF> position;
   public final AnimatablePointValue size;
   public final AnimatableFloatValue cornerRadius;
   public final boolean reversed;

   public RectangleShape(String name, AnimatableValue<PointF, PointF> position, AnimatablePointValue size, AnimatableFloatValue cornerRadius, boolean reversed) {
      this.name = name;
      this.position = position;
      this.size = size;
      this.cornerRadius = cornerRadius;
      this.reversed = reversed;
   }

   /**
    * Lists only position and size, leaving out name, corner radius and reversed.
    */
   @Override
   public String toString() {
      StringBuilder builder = Strings.newBuilder("RectangleShape{position=");
      builder.append(this.position);
      builder.append(", size=");
      builder.append(this.size);
      builder.append('}');
      return builder.toString();
   }

   public String getName() {
      return this.name;
   }

   public AnimatablePointValue getSize() {
      return this.size;
   }

   public AnimatableValue<PointF, PointF> getPosition() {
      return this.position;
   }

   public AnimatableFloatValue getCornerRadius() {
      return this.cornerRadius;
   }

   @Override
   public Content toContent(LottieDrawable drawable, BaseLayer layer) {
      // A new RectangleContent is made on each call, and nothing is cached here.
      return new RectangleContent(drawable, layer, this);
   }

   public boolean isReversed() {
      return this.reversed;
   }
}
