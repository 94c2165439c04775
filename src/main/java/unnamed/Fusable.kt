/*
 * A Flow that can be fused with a coroutine context and capacity, giving another Fusable.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow

public interface Fusable< out T> : Flow<T> {

    public fun fuse(context: CoroutineContext = EmptyCoroutineContext, capacity: Int = -3): Fusable<T>
}
