package unnamed

import java.util.concurrent.CancellationException

public interface ReceiveChannel<out E> {

    public val onReceive: bk1<E>

    @pm0(
        level = rm0.WARNING,
        message = "Deprecated in favor of onReceiveOrClosed and onReceiveOrNull extension",
        replaceWith = do0(expression = "onReceiveOrNull", imports = ["kotlinx.coroutines.channels.onReceiveOrNull"])
    )
    @hc1
    @tv0
    public val onReceiveOrNull: bk1<E?>

    @mb1
    public val onReceiveOrClosed: bk1<af1<E>>

    @gb1
    public val isClosedForReceive: Boolean

    @gb1
    public val isEmpty: Boolean


    public suspend fun receive(): E

    @pm0(
        level = rm0.WARNING,
        message = "Deprecated in favor of receiveOrClosed and receiveOrNull extension",
        replaceWith = do0(expression = "receiveOrNull", imports = ["kotlinx.coroutines.channels.receiveOrNull"])
    )
    @hc1
    @tv0
    public suspend fun receiveOrNull(): E?

    @mb1
    public suspend fun receiveOrClosed(): af1<E>

    /**
     * Supports for-loops over the channel.
     */
    public operator fun iterator(): ce1<E>

    public fun poll(): E?

    public fun cancel(cause: CancellationException? = null)

    /**
     * Hidden from source but kept in the binary. Older compiled callers still link against it.
     */
    @pm0(level = rm0.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public fun cancel(cause: Throwable? = null): Boolean

    /**
     * The cast picks the cancel(CancellationException?) overload. A bare null would match both
     * nullable overloads.
     */
    @pm0(level = rm0.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public fun cancel(): Unit = cancel(null as CancellationException?)
}
