/*
 * Creates a thread that runs a block, applying daemon, priority, name and class loader only when
 * given, and starts it if asked. A ThreadLocal helper fills in a missing value.
 */
package unnamed

public fun thread(
        start: Boolean = true,
        isDaemon: Boolean = false,
        contextClassLoader: ClassLoader? = null,
        name: String? = null, priority: Int = -1,
        block: () -> Unit
): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    if (isDaemon)
        thread.isDaemon = true
    // -1 or any other non-positive priority keeps the thread's inherited priority.
    if (priority > 0)
        thread.priority = priority
    if (name != null)
        thread.name = name
    if (contextClassLoader != null)
        thread.contextClassLoader = contextClassLoader
    if (start)
        thread.start()
    return thread
}

public inline fun <T> ThreadLocal<T>.getOrSet(default: () -> T): T {
    // A stored null counts as missing, so default runs and is stored again.
    return get() ?: default().also { set(it) }
}
