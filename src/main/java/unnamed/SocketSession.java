package unnamed;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Route;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import java.net.Socket;

/**
 * Groups a socket with its request, its response and an optional error.
 */
public interface SocketSession {
    @NotNull
    Socket getSocket();

    @NotNull
    Protocol getRequest();

    @NotNull
    Route getResponse();

    @Nullable
    Handshake getError();
}
