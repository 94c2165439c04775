package unnamed;

public final class VersionProvider {
    @NotNull
    public static final VersionProvider INSTANCE = new VersionProvider();

    @JvmStatic
    @NotNull
    public static final dn0 get() {
        // Each call returns a new dn0 built from 1, 6 and 0.
        return new dn0(1, 6, 0);
    }
}
