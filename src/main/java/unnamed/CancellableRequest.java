/*
 * Declares a connection tied to an OkHttp Request that sends text or ByteString messages, closes
 * with a code and optional reason, cancels, and reports its queue size; Factory opens one per
 * request and listener.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.WebSocketListener;
import okio.ByteString;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CancellableRequest {
    void cancel();

    long queueSize();

    boolean send(@NotNull String text);

    @NotNull
    Request request();

    boolean send(@NotNull ByteString bytes);

    boolean close(int code, @Nullable String reason);

    /**
     * Builds one for the given request and listener; neither may be null.
     */
    public interface Factory {
        @NotNull
        CancellableRequest newWebSocket(@NotNull Request request, @NotNull WebSocketListener listener);
    }
}
