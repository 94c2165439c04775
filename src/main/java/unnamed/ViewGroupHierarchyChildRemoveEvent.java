/*
 * An event value pairing a ViewGroup with one child View; equals, hashCode and toString all use
 * both.
 */
package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public final class ViewGroupHierarchyChildRemoveEvent extends ViewGroupHierarchyChangeEvent {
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
      if (other == this) {
         equal = true;
      } else {
         if (other instanceof ViewGroupHierarchyChildRemoveEvent) {
            ViewGroupHierarchyChildRemoveEvent event = (ViewGroupHierarchyChildRemoveEvent)other;
            // Both parent and child are compared by reference, not with equals.
            if (event.view() == this.view() && event.child() == this.child()) {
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
      // E.g. a view hash of 1 and a child hash of 2 give (1 + 629) * 37 + 2 = 23312. Events that
      // are equal share both instances, so they get the same hash.
      return (this.view().hashCode() + 629) * 37 + this.child().hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = Strings.newBuilder("ViewGroupHierarchyChildViewRemoveEvent{view=");
      builder.append(this.view());
      builder.append(", child=");
      builder.append(this.child());
      builder.append('}');
      return builder.toString();
   }
}
