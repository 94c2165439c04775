/*
 * Declares a settable, readable slot for one non-null Parcelable.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.os.Parcelable;

public interface ParcelableHolder {
    void setParcelable(@NonNull Parcelable parcelable);

    @NonNull
    Parcelable getParcelable();
}
