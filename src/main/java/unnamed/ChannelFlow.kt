/*
 * Helpers for channel-backed flows. A flow that already is a ChannelFlow is reused, and any other
 * flow is wrapped. A collector is passed through or wrapped with a context. withThreadContext
 * starts a suspending block directly in a new context and swaps the thread context only around
 * that start.
 */
package unnamed

import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The safe cast returns an existing ChannelFlow as the same object; any other flow gets a new
 * ChannelFlowWrapper.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Flow<T>.asChannelFlow(): ChannelFlow<T> =
    this as? ChannelFlow<T> ?: ChannelFlowWrapper(this)

/**
 * SendingCollector and ChannelFlowProducer receivers come back unchanged; every other collector is
 * wrapped in a ContextualFlow bound to context.
 */
internal fun <T> FlowCollector<T>.wrapChannelFlow(context: CoroutineContext): FlowCollector<T> =
    when (this) {
        is SendingCollector, is ChannelFlowProducer -> this
        else -> ContextualFlow(this, context)
    }

// Runs [block] with [value] in [newContext] without dispatching, restoring the thread context afterwards.
internal suspend fun <T, V> withThreadContext(
    newContext: CoroutineContext,
    countOrElement: Any = threadContextElements(newContext),
    block: suspend (V) -> T,
    value: V
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val previousState = updateThreadContext(newContext, countOrElement)
    // The finally restores the previous state when block returns, throws or suspends, so the swap
    // covers only the synchronous part of the start.
    try {
        block.startCoroutineUninterceptedOrReturn(value, object : Continuation<T> {
            // Reporting newContext makes code inside block see that context rather than the
            // caller's.
            override val context: CoroutineContext
                get() = newContext

            override fun resumeWith(result: Result<T>) {
                // Results go straight to the caller's continuation, with no dispatch in between.
                continuation.resumeWith(result)
            }
        })
    } finally {
        restoreThreadContext(newContext, previousState)
    }
}
