package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface Loader<T, Y> {
	/**
	 * Both the model argument and the returned load data are annotated non-null.
	 */
	@NonNull
	ModelLoader<T, Y> buildLoadData(@NonNull MultiModelLoaderFactory model);
	void clear();
}
