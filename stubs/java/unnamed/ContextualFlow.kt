// Stand-in for the collector that emits in another context without dispatch, which kotlinx-coroutines
// keeps internal.
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class ContextualFlow<T>(private val downstream: FlowCollector<T>, private val context: CoroutineContext) : FlowCollector<T> {
    private val countOrElement = threadContextElements(context)

    override suspend fun emit(value: T) = withThreadContext(context, countOrElement, { v: T -> downstream.emit(v) }, value)
}
