/*
 * Declares the receiving side of a coroutine channel: a suspending receive, a non-suspending poll,
 * iteration, select clauses, empty and closed state, and cancellation. Older members remain in two
 * forms, either deprecated with a named replacement or hidden so that already compiled callers
 * still link.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ValueOrClosed
import kotlinx.coroutines.selects.SelectClause1
import java.util.concurrent.CancellationException

public interface ReceiveChannel<out E> {

    public val onReceive: SelectClause1<E>

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Deprecated in favor of onReceiveOrClosed and onReceiveOrNull extension",
        replaceWith = ReplaceWith(expression = "onReceiveOrNull", imports = ["kotlinx.coroutines.channels.onReceiveOrNull"])
    )
    /**
     * Low priority in overload resolution lets the receiveOrNull and onReceiveOrNull extensions
     * named in ReplaceWith win over these members when both apply.
     */
    @ObsoleteCoroutinesApi
    @LowPriorityInOverloadResolution
    public val onReceiveOrNull: SelectClause1<E?>

    @InternalCoroutinesApi
    public val onReceiveOrClosed: SelectClause1<ValueOrClosed<E>>

    @ExperimentalCoroutinesApi
    public val isClosedForReceive: Boolean

    @ExperimentalCoroutinesApi
    public val isEmpty: Boolean


    public suspend fun receive(): E

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Deprecated in favor of receiveOrClosed and receiveOrNull extension",
        replaceWith = ReplaceWith(expression = "receiveOrNull", imports = ["kotlinx.coroutines.channels.receiveOrNull"])
    )
    @ObsoleteCoroutinesApi
    @LowPriorityInOverloadResolution
    public suspend fun receiveOrNull(): E?

    @InternalCoroutinesApi
    public suspend fun receiveOrClosed(): ValueOrClosed<E>

    public operator fun iterator(): ChannelIterator<E>

    public fun poll(): E?

    public fun cancel(cause: CancellationException? = null)

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public fun cancel(cause: Throwable? = null): Boolean

    /**
     * Casting null to CancellationException? makes this call pick the visible overload instead of
     * the Throwable one, since a plain null would match both.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public fun cancel(): Unit = cancel(null as CancellationException?)
}
