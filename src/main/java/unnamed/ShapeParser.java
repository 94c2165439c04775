package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class ShapeParser {
   /**
    * The order of these names sets the indexes tested below: 0 nm, 1 p, 2 s, 3 hd, 4 d.
    */
   public static lo.u3bbu3bcu3b4u3a3 JSON_NAMES = lo.u3bbu3bcu3b4u3a3.of("nm", "p", "s", "hd", "d");

   public static vl parse(lo reader, ri composition, int defaultDirection) throws IOException {
      String name = null;
      ll size = null;
      sl<PointF, PointF> position = null;
      boolean reversed;
      // A direction of 3 means reversed, both for the default and for the "d" field.
      if (defaultDirection == 3) {
         reversed = true;
      } else {
         reversed = false;
      }

      boolean hidden = false;

      while(true) {
         while(reader.θδμαθγβΩ()) {
            int index = reader.μμΩα(JSON_NAMES);
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        if (index != 4) {
                           reader.μπγΣΣαθ();
                           reader.δαθγπΣ();
                        } else {
                           reversed = reader.θθΣΣγπδθδδ() == 3;
                        }
                     } else {
                        hidden = reader.βΣπδβΣαΩ();
                     }
                  } else {
                     size = dn.μδλθγα(reader, composition);
                  }
               } else {
                  position = an.λμδΣ(reader, composition);
               }
            } else {
               name = reader.δαμΣ();
            }
         }

         // Fields absent from the JSON stay null, hidden stays false, and reversed keeps its
         // default.
         return new vl(name, position, size, reversed, hidden);
      }
   }
}
