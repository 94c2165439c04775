package unnamed;

import java.util.Comparator;

public final class ReverseNaturalComparator implements Comparator<Comparable<Object>> {
    @NotNullValue
    public static final ReverseNaturalComparator INSTANCE = new ReverseNaturalComparator();

    @Override
    public int compare(@NotNullValue Comparable<Object> a, @NotNullValue Comparable<Object> b) {
        // Arguments are swapped so larger values sort first.
        return b.compareTo(a);
    }

    @Override
    @NotNullValue
    public final Comparator<Comparable<Object>> reversed() {
        // Reversing descending order returns the shared natural-order instance.
        return (Comparator<Comparable<Object>>) (Comparator) NaturalOrderComparator.INSTANCE;
    }
}
