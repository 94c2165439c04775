package unnamed;

import android.graphics.PointF;

/**
 * Rectangle shape data: name, position, size, corner radius and a reversed flag, all fixed at
 * construction.
 */
public class RectangleShape implements wl {
   public final String name;
   public final sl<PointF, PointF> position;
   public final ll size;
   public final hl cornerRadius;
   public final boolean reversed;

   public RectangleShape(String name, sl<PointF, PointF> position, ll size, hl cornerRadius, boolean reversed) {
      this.name = name;
      this.position = position;
      this.size = size;
      this.cornerRadius = cornerRadius;
      this.reversed = reversed;
   }

   @Override
   public String toString() {
      // The output leaves out the name, the corner radius and the reversed flag.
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

   public ll getSize() {
      return this.size;
   }

   public sl<PointF, PointF> getPosition() {
      return this.position;
   }

   public hl getCornerRadius() {
      return this.cornerRadius;
   }

   @Override
   public jj λμδΣ(ti drawable, nm layer) {
      return new wj(drawable, layer, this);
   }

   public boolean isReversed() {
      return this.reversed;
   }
}
