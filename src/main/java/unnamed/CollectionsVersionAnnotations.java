package unnamed;

/** Holds the version annotations of the collection type aliases. */
public final class CollectionsVersionAnnotations {
    /**
     * Each empty static method exists only to carry the version annotation for the alias its name
     * refers to.
     */
    @SinceVersion(version = "1.1")
    public static void ArrayList$annotations() {
    }

    @SinceVersion(version = "1.1")
    public static void HashMap$annotations() {
    }

    @SinceVersion(version = "1.1")
    public static void HashSet$annotations() {
    }

    @SinceVersion(version = "1.1")
    public static void LinkedHashMap$annotations() {
    }

    @SinceVersion(version = "1.1")
    public static void LinkedHashSet$annotations() {
    }

    @SinceVersion(version = "1.1")
    public static void RandomAccess$annotations() {
    }
}
