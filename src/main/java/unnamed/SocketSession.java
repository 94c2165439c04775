package unnamed;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Route;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import java.net.Socket;

/**
 * Groups a socket with its protocol, its route and an optional handshake.
 */
public interface SocketSession {
    @NotNull
    Socket getSocket();

    @NotNull
    Protocol getProtocol();

    @NotNull
    Route getRoute();

    @Nullable
    Handshake getHandshake();
}
