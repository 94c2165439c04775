/*
 * A coroutine that is also a Channel, forwarding channel operations to the wrapped channel and
 * tying the two together on cancellation. Sends, receives, select clauses and state queries go
 * straight to channel. Every cancel overload ends in cancelInternal, which cancels the channel and
 * then the coroutine with one shared CancellationException. close only closes the channel and
 * leaves the coroutine running.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.ValueOrClosed
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.SelectClause2
import java.util.concurrent.CancellationException

/**
 * The active flag is handed to AbstractCoroutine as the coroutine's initial active state.
 */
open class ChannelWrapper<E>(
	parentContext: CoroutineContext,
	@JvmField val channel: Channel<E>,
	active: Boolean
) : AbstractCoroutine<Unit>(parentContext, active), Channel<E> {
	// Exposes this coroutine through the channel interface
	fun asChannel(): Channel<E> = this

	/**
	 * Returns the same object as the channel field.
	 */
	fun delegateChannel(): Channel<E> = channel

	// Channel<E> delegation

	override suspend fun send(element: E) = channel.send(element)
	override suspend fun receive(): E = channel.receive()
	@InternalCoroutinesApi
	override suspend fun receiveOrClosed(): ValueOrClosed<E> = channel.receiveOrClosed()

	@Deprecated(
		level = DeprecationLevel.WARNING,
		message = "Deprecated in favor of receiveOrClosed and receiveOrNull extension",
		replaceWith = ReplaceWith("receiveOrNull", "kotlinx.coroutines.channels.receiveOrNull")
	)
	@ObsoleteCoroutinesApi
	@LowPriorityInOverloadResolution
	override suspend fun receiveOrNull(): E? = channel.receiveOrNull()

	// Sends through the underlying AbstractSendChannel
	suspend fun sendToChannel(element: E) {
		(channel as AbstractSendChannel<E>).send(element)
	}

	/**
	 * Select clauses register on the wrapped channel, not on this coroutine.
	 */
	override val onSend: SelectClause2<E, SendChannel<E>> get() = channel.onSend
	override val onReceive: SelectClause1<E> get() = channel.onReceive
	override val onReceiveOrNull: SelectClause1<E?> get() = channel.onReceiveOrNull
	override val onReceiveOrClosed: SelectClause1<ValueOrClosed<E>> get() = channel.onReceiveOrClosed

	override fun offer(element: E): Boolean = channel.offer(element)
	override fun poll(): E? = channel.poll()
	override fun iterator(): ChannelIterator<E> = channel.iterator()

	/**
	 * These state checks reflect only the wrapped channel, not the coroutine's own job state.
	 */
	override val isEmpty: Boolean get() = channel.isEmpty

	override val isClosedForReceive: Boolean get() = channel.isClosedForReceive
	override val isClosedForSend: Boolean get() = channel.isClosedForSend
	@Suppress("DEPRECATION_ERROR") override val isFull: Boolean get() = channel.isFull

	// Channel<E> delegation with cancellation handling

	override fun cancel() {
		// With no cause given, a JobCancellationException naming this coroutine as its job is
		// used.
		cancelInternal(JobCancellationException(cancellationExceptionMessage(), null, this))
	}

	final override fun cancel(cause: CancellationException?) {
		// A null cause falls back to the same default exception as cancel().
		cancelInternal(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
	}

	/**
	 * The wrapped channel is cancelled before the same CancellationException is passed to cancelCoroutine.
	 */
	override fun cancelInternal(cause: Throwable) {
		// Turns any Throwable into a CancellationException so that the channel and the coroutine
		// see one exception object.
		val cause2: CancellationException = cause.toCancellationException()
		this.channel.cancel(cause2)
		cancelCoroutine(cause2)
	}

	@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
	final override fun cancel(cause: Throwable?): Boolean {
		// The cause passed in is ignored, and the result is always true.
		cancelInternal(JobCancellationException(cancellationExceptionMessage(), null, this))
		return true
	}

	/**
	 * Closing affects only the channel, so the coroutine stays active.
	 */
	override fun close(cause: Throwable?): Boolean = channel.close(cause)

	@ExperimentalCoroutinesApi
	override fun invokeOnClose(handler: (Throwable?) -> Unit) = channel.invokeOnClose(handler)
}
