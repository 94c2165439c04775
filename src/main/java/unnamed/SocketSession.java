package unnamed;

import java.net.Socket;

/**
 * Groups a socket with its request, its response and an optional error.
 */
public interface SocketSession {
    @NotNull
    Socket getSocket();

    @NotNull
    xl1 getRequest();

    @NotNull
    cm1 getResponse();

    @Nullable
    ol1 getError();
}
