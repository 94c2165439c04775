package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Resolves a [ViewModel] of the reified type for [owner] from this scope.
 */
inline fun <reified T : ViewModel> Scope.getViewModel(owner: LifecycleOwner, factory: ViewModelFactory? = null, noinline extrasProducer: (() -> DefinitionParameters)? = null): T {
    // Turns the reified type into a KClass so both entry points share one resolution path.
    return getViewModel(owner, T::class, factory, extrasProducer)
}

/**
 * Resolves a [ViewModel] of the given [clazz] for [owner] from this scope.
 */
fun <T : ViewModel> Scope.getViewModel(
    owner: LifecycleOwner,
    clazz: KClass<T>,
    factory: ViewModelFactory? = null,
    extrasProducer: (() -> DefinitionParameters)? = null
): T {
    return getViewModel(ViewModelParameters(clazz, owner, factory, null, extrasProducer))
}

/**
 * Lazily resolves a [ViewModel] of the given [clazz] for [owner] from this scope.
 */
fun <T : ViewModel> Scope.viewModel(
    owner: LifecycleOwner,
    clazz: KClass<T>,
    factory: ViewModelFactory? = null,
    extrasProducer: (() -> DefinitionParameters)? = null
): Lazy<T> {
    // Nothing resolves until the Lazy is first read; the arguments are captured now and used only
    // then.
    return lazy { getViewModel(owner, clazz, factory, extrasProducer) }
}

/**
 * Lazily resolves a [ViewModel] of the reified type for [owner] from this scope.
 */
inline fun <reified T : ViewModel> Scope.viewModel(
    owner: LifecycleOwner,
    factory: ViewModelFactory? = null,
    noinline extrasProducer: (() -> DefinitionParameters)? = null
): Lazy<T> {
    return lazy { getViewModel<T>(owner, factory, extrasProducer) }
}
