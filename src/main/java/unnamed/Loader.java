package unnamed;

public interface Loader<T, Y> {
	/**
	 * Both the model argument and the returned load data are annotated non-null.
	 */
	@ParamNonNull
	DataLoader<T, Y> buildLoadData(@ParamNonNull LoaderRegistry model);
	void clear();
}
