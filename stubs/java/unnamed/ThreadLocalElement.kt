// Stand-in for kotlinx.coroutines.internal.ThreadLocalElement, which kotlinx-coroutines keeps internal.
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Not a ThreadContextElement, so the thread-context functions skip it; kotlinx-coroutines' element
 * sets a ThreadLocal.
 */
abstract class ThreadLocalElement<T> : CoroutineContext.Element
