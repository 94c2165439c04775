// Stand-in for RxBinding's SeekBarChangeEvent: its constructor is package-private.
package unnamed;

import android.widget.SeekBar;

public abstract class SeekBarChangeEvent {
    private final SeekBar view;

    public SeekBarChangeEvent(SeekBar view) {
        this.view = view;
    }

    public SeekBar view() {
        return view;
    }
}
