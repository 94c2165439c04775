/*
 * Gives each collection type alias an empty static method to carry its SinceKotlin annotation,
 * since the alias itself is not a Java declaration.
 */
package unnamed;

import kotlin.SinceKotlin;

/** Holds the version annotations of the collection type aliases. */
public final class CollectionsVersionAnnotations {
    /**
     * Each method body is empty; only its name and its annotation carry information.
     */
    @SinceKotlin(version = "1.1")
    public static void ArrayList$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void HashMap$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void HashSet$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void LinkedHashMap$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void LinkedHashSet$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void RandomAccess$annotations() {
    }
}
