// Stand-in for the View-backed GhostView of androidx.transition (package-private).
package unnamed;

import android.view.View;

public class GhostViewWrapper implements GhostViewImpl {
    public final View view;

    public GhostViewWrapper(View view) {
        this.view = view;
    }
}
