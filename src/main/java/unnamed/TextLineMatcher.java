/*
 * Holds a line of text with a width and height, and tests whether another string equals that text,
 * ignoring case.
 */
package unnamed;

public class TextLineMatcher {
   public static String CARRIAGE_RETURN = "\r";
   public final float height;
   public final String text;
   public final float width;

   public TextLineMatcher(String text, float width, float height) {
      this.text = text;
      this.height = height;
      this.width = width;
   }

   // Compares ignoring case, also without a trailing carriage return
   public boolean matchesLine(String line) {
      if (this.text.equalsIgnoreCase(line)) {
         return true;
      } else if (this.text.endsWith(CARRIAGE_RETURN)) {
         String text = this.text;
         return text.substring(0, text.length() - 1).equalsIgnoreCase(line);
      } else {
         return false;
      }
   }
}
