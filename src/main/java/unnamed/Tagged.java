package unnamed;

public interface Tagged {
    @NotNullValue String getTag();

    public final static class LoggerTagHelper {
        @NotNullValue
        public static String getLoggerTag(Tagged tagged) {
            // Uses the runtime class, not getTag, to build the tag.
            return LoggerTags.tagOf(tagged.getClass());
        }
    }
}
