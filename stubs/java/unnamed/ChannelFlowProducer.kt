// Stand-in for the collector that drops every value, which kotlinx-coroutines keeps internal.
package unnamed

import kotlinx.coroutines.flow.FlowCollector

object ChannelFlowProducer : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
