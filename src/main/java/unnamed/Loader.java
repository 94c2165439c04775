package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface Loader<T, Y> {
	/**
	 * Both the factory argument and the returned loader are annotated non-null.
	 */
	@NonNull
	ModelLoader<T, Y> build(@NonNull MultiModelLoaderFactory multiFactory);
	void clear();
}
