// Stand-in for the collector of kotlinx-coroutines' internal flow operators: runs the adapter's
// mapper on each value, then emits Unit downstream.
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class WrappedCollector(private val downstream: FlowCollector<Unit>, private val adapter: UnitFlowAdapter) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        adapter.mapper.map(value)
        downstream.emit(Unit)
    }
}
