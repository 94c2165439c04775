// Stand-in for the ChannelFlow over a plain flow that kotlinx-coroutines keeps internal.
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Always collects via a channel, unlike kotlinx-coroutines' ChannelFlowOperator, which skips an
 * unrequested one.
 */
class ChannelFlowWrapper<T>(
    private val flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED
) : ChannelFlow<T>(context, capacity) {
    override fun create(context: CoroutineContext, capacity: Int): ChannelFlow<T> = ChannelFlowWrapper(flow, context, capacity)

    override suspend fun collectTo(scope: ProducerScope<T>) = flow.collect(SendingCollector(scope))
}
