package unnamed;

import kotlin.KotlinVersion;
import kotlin.jvm.JvmStatic;
import org.jetbrains.annotations.NotNull;

public final class VersionProvider {
    @NotNull
    public static final VersionProvider INSTANCE = new VersionProvider();

    @JvmStatic
    @NotNull
    public static final KotlinVersion get() {
        // Each call returns a new KotlinVersion built from 1, 6 and 0.
        return new KotlinVersion(1, 6, 0);
    }
}
