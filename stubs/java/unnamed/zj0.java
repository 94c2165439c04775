// Stand-in for RxBinding's SeekBarChangeEvent: its constructor is package-private.
package unnamed;

import android.widget.SeekBar;

public abstract class zj0 {
    private final SeekBar view;

    public zj0(SeekBar view) {
        this.view = view;
    }

    public SeekBar λμδΣ() {
        return view;
    }
}
