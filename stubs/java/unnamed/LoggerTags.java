// Stand-in for Anko's logger tag helper (Anko is not served): the class's simple name, cut to
// the 23 characters android.util.Log accepts as a tag.
package unnamed;

public final class LoggerTags {
    public static String tagOf(Class<?> clazz) {
        String tag = clazz.getSimpleName();
        return tag.length() <= 23 ? tag : tag.substring(0, 23);
    }
}
