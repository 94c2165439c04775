package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Event for a child removed from a ViewGroup; parent and child go to the superclass.
 */
public final class ViewGroupHierarchyChildRemoveEvent extends bi0 {
   public ViewGroupHierarchyChildRemoveEvent(@NonNull ViewGroup viewGroup, View child) {
      super(viewGroup, child);
   }

   @NonNull
   @CheckResult
   public static ViewGroupHierarchyChildRemoveEvent create(@NonNull ViewGroup viewGroup, View child) {
      return new ViewGroupHierarchyChildRemoveEvent(viewGroup, child);
   }

   @Override
   public boolean equals(Object other) {
      boolean equal;
      // Both parts are compared by identity, not equals(), so only events for the same instances
      // match.
      if (other == this) {
         equal = true;
      } else {
         if (other instanceof ViewGroupHierarchyChildRemoveEvent) {
            ViewGroupHierarchyChildRemoveEvent event = (ViewGroupHierarchyChildRemoveEvent)other;
            if (event.λμδΣ() == this.λμδΣ() && event.λδαλδδΣ() == this.λδαλδδΣ()) {
               equal = true;
               return equal;
            }
         }

         equal = false;
      }

      return equal;
   }

   @Override
   public int hashCode() {
      // 629 is 17 * 37; with hash codes 1 and 5 this gives (1 + 629) * 37 + 5 = 23315.
      return (this.λμδΣ().hashCode() + 629) * 37 + this.λδαλδδΣ().hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = Strings.newBuilder("ViewGroupHierarchyChildViewRemoveEvent{view=");
      builder.append(this.λμδΣ());
      builder.append(", child=");
      builder.append(this.λδαλδδΣ());
      builder.append('}');
      return builder.toString();
   }
}
