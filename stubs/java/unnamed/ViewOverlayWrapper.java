// Stand-in for the View-backed ViewOverlayImpl of androidx.transition (package-private).
package unnamed;

import android.view.View;

public class ViewOverlayWrapper implements ViewOverlayImpl {
    public final View view;

    public ViewOverlayWrapper(View view) {
        this.view = view;
    }
}
