// Stand-in for RxBinding's ViewGroupHierarchyChangeEvent: its constructor is package-private.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class bi0 {
    private final ViewGroup view;
    private final View child;

    public bi0(ViewGroup view, View child) {
        this.view = view;
        this.child = child;
    }

    public ViewGroup λμδΣ() {
        return view;
    }

    public View λδαλδδΣ() {
        return child;
    }
}
