/*
 * Orders Comparable values in descending natural order through a single shared instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import java.util.Comparator;

public final class ReverseNaturalComparator implements Comparator<Comparable<Object>> {
    @NotNull
    public static final ReverseNaturalComparator INSTANCE = new ReverseNaturalComparator();

    @Override
    public int compare(@NotNull Comparable<Object> a, @NotNull Comparable<Object> b) {
        // Swapping the arguments reverses natural ordering, e.g. compare(1, 2) returns
        // 2.compareTo(1), a positive value.
        return b.compareTo(a);
    }

    @Override
    @NotNull
    public final Comparator<Comparable<Object>> reversed() {
        // Reversing returns the NaturalOrderComparator singleton instead of wrapping this one.
        return NaturalOrderComparator.INSTANCE;
    }
}
