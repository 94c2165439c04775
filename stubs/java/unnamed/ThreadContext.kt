// Stand-in for kotlinx.coroutines.internal.ThreadContext (internal): installs the ThreadContextElements
// of a context on the current thread and restores the previous states.
package unnamed

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@Suppress("UNCHECKED_CAST")
private fun CoroutineContext.threadElements(): List<ThreadContextElement<Any?>> =
    fold(emptyList()) { list, element -> if (element is ThreadContextElement<*>) list + element as ThreadContextElement<Any?> else list }

/**
 * Always a count; kotlinx-coroutines returns the element itself when there is exactly one.
 */
internal fun threadContextElements(context: CoroutineContext): Any = context.threadElements().size

internal fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? =
    if (countOrElement == 0) null else context.threadElements().map { it to it.updateThreadContext(context) }

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    @Suppress("UNCHECKED_CAST")
    (oldState as? List<Pair<ThreadContextElement<Any?>, Any?>>)?.asReversed()?.forEach { (element, state) -> element.restoreThreadContext(context, state) }
}
