// Stand-in for the string-builder helper of the libraries the copied pieces come from (not served).
package unnamed;

public final class Strings {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
