package unnamed

import kotlin.reflect.KClass

/**
 * Resolves a [sb] of the reified type for [owner] from this scope.
 */
inline fun <reified T : sb> j22.getViewModel(owner: ya, factory: c22? = null, extrasProducer: (() -> a22)? = null): T {
    // Turns the reified type into a KClass so both entry points share one resolution path.
    return getViewModel(owner, T::class, factory, extrasProducer)
}

/**
 * Resolves a [sb] of the given [clazz] for [owner] from this scope.
 */
fun <T : sb> j22.getViewModel(
    owner: ya,
    clazz: KClass<T>,
    factory: c22? = null,
    extrasProducer: (() -> a22)? = null
): T {
    return getViewModel(s02(clazz, owner, factory, null, extrasProducer))
}

/**
 * Lazily resolves a [sb] of the given [clazz] for [owner] from this scope.
 */
fun <T : sb> j22.viewModel(
    owner: ya,
    clazz: KClass<T>,
    factory: c22? = null,
    extrasProducer: (() -> a22)? = null
): Lazy<T> {
    // Nothing resolves until the Lazy is first read; the arguments are captured now and used only
    // then.
    return lazy { getViewModel(owner, clazz, factory, extrasProducer) }
}

/**
 * Lazily resolves a [sb] of the reified type for [owner] from this scope.
 */
inline fun <reified T : sb> j22.viewModel(
    owner: ya,
    factory: c22? = null,
    noinline extrasProducer: (() -> a22)? = null
): Lazy<T> {
    return lazy { getViewModel<T>(owner, factory, extrasProducer) }
}
