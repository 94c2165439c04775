package unnamed

import java.util.concurrent.CancellationException

import kotlinx.coroutines.JobCancellationException

/**
 * Coroutine that forwards every Channel call to the wrapped channel, while cancel paths also
 * cancel the coroutine itself.
 */
open class ChannelWrapper<E>(
	parentContext: CoroutineContext,
	@JvmField val channel: Channel<E>,
	active: Boolean
) : AbstractCoroutine<Unit>(parentContext, active), Channel<E> {
	// Exposes this coroutine through the channel interface
	fun asChannel(): Channel<E> = this

	/**
	 * Returns the wrapped channel itself, unlike asChannel, which returns this wrapper.
	 */
	fun delegateChannel(): Channel<E> = channel

	// Channel<E> delegation

	override suspend fun send(element: E) = channel.send(element)
	override suspend fun receive(): E = channel.receive()
	@mb1
	override suspend fun receiveOrClosed(): ValueOrClosed<E> = channel.receiveOrClosed()

	@Deprecated(
		level = DeprecationLevel.WARNING,
		message = "Deprecated in favor of receiveOrClosed and receiveOrNull extension",
		replaceWith = ReplaceWith("receiveOrNull", "kotlinx.coroutines.channels.receiveOrNull")
	)
	@hc1
	@tv0
	override suspend fun receiveOrNull(): E? = channel.receiveOrNull()

	// Sends through the underlying AbstractSendChannel
	suspend fun sendToChannel(element: E) {
		(channel as AbstractSendChannel<E>).γαΩαπ(element)
	}

	override val onSend: SelectClause2<E, SendChannel<E>> get() = channel.onSend
	override fun απβγβ(): SelectClause1<E> = channel.απβγβ()
	override fun θδΣδ(): SelectClause1<E> = channel.θδΣδ()
	override val onReceiveOrClosed: SelectClause1<ValueOrClosed<E>> get() = channel.onReceiveOrClosed

	override fun offer(element: E): Boolean = channel.offer(element)
	override fun poll(): E? = channel.poll()
	override fun iterator(): ChannelIterator<E> = channel.iterator()

	override val isEmpty: Boolean get() = channel.isEmpty

	override fun ααπΣ(): Boolean = channel.ααπΣ()
	override fun γγδμπλλ(): Boolean = channel.γγδμπλλ()
	override fun πΩΩΣ(): Boolean = channel.πΩΩΣ()

	// Channel<E> delegation with cancellation handling

	override fun cancel() {
		αΩαΣ(JobCancellationException(γπγλγμλ(), null, this))
	}

	final override fun cancel(cause: CancellationException?) {
		// A null cause is replaced with a JobCancellationException that refers to this coroutine.
		αΩαΣ(cause ?: JobCancellationException(γπγλγμλ(), null, this))
	}

	/**
	 * The wrapped channel is cancelled before the same CancellationException is passed to δΩθΩ.
	 */
	override fun αΩαΣ(cause: Throwable) {
		val cause2: CancellationException = cause.toCancellationException()
		this.channel.cancel(cause2)
		δΩθΩ(cause2)
	}

	@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
	final override fun cancel(cause: Throwable?): Boolean {
		// The passed cause is not used, and the result is always true.
		αΩαΣ(JobCancellationException(γπγλγμλ(), null, this))
		return true
	}

	override fun close(cause: Throwable?): Boolean = channel.close(cause)

	@gb1
	override fun invokeOnClose(handler: (Throwable?) -> Unit) = channel.invokeOnClose(handler)
}
