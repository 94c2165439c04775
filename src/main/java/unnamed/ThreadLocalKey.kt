package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Data class, so two keys wrapping the same ThreadLocal are equal.
 */
@co0
data class ThreadLocalKey(
	private val threadLocal: ThreadLocal<*>
) : CoroutineContext.Key<aj1<*>>
