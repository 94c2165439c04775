package unnamed;

import okhttp3.Request;
import okhttp3.WebSocketListener;
import okio.ByteString;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CancellableRequest {
    void cancel();

    long getDuration();

    boolean checkPermission(@NotNull String via);

    @NotNull
    Request getSession();

    boolean checkRequest(@NotNull ByteString request);

    boolean setStatus(int statusCode, @Nullable String contentType);

    /**
     * Builds a request bound to the given session and options; neither may be null.
     */
    public interface Factory {
        @NotNull
        CancellableRequest create(@NotNull Request session, @NotNull WebSocketListener options);
    }
}
