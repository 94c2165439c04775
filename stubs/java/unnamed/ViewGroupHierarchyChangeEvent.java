// Stand-in for RxBinding's ViewGroupHierarchyChangeEvent: its constructor is package-private.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewGroupHierarchyChangeEvent {
    private final ViewGroup view;
    private final View child;

    public ViewGroupHierarchyChangeEvent(ViewGroup view, View child) {
        this.view = view;
        this.child = child;
    }

    public ViewGroup view() {
        return view;
    }

    public View child() {
        return child;
    }
}
