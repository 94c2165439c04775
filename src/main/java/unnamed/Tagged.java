/*
 * Lets types expose a logging tag, with a helper that derives a tag from an object's class.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Tagged {
    @NotNull String getTag();

    public final static class LoggerTagHelper {
        @NotNull
        public static String getLoggerTag(Tagged tagged) {
            // Uses the runtime class, so a subclass gets its own tag.
            return LoggerTags.tagOf(tagged.getClass());
        }
    }
}
