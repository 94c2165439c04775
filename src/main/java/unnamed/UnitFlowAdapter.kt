/*
 * Presents any flow as a Flow<Unit>, collecting the upstream flow through a WrappedCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnitFlowAdapter(
  @JvmField val flow: Flow<*>,
  @JvmField val mapper: Mapper<Any?>
) : Flow<Unit> {

  override suspend fun collect(collector: FlowCollector<Unit>) {
    // Each call starts a new upstream collection, passing this adapter along with the downstream
    // collector.
    flow.collect(WrappedCollector(collector, this))
  }
}
