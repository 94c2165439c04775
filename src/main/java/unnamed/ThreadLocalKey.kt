/*
 * Context key that identifies an element by its ThreadLocal; data-class equality compares those
 * instances.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

@PublishedApi
data class ThreadLocalKey(
	private val threadLocal: ThreadLocal<*>
) : CoroutineContext.Key<ThreadLocalElement<*>>
