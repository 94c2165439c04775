// Stand-in for Koin's Scope (no served Koin version fits the app's libraries): resolves a view model
// in the owner's ViewModelStore, built by the given factory or by its no-argument constructor.
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class Scope {
    fun <T : ViewModel> getViewModel(parameters: ViewModelParameters<T>): T {
        val factory = object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V =
                parameters.factory?.let { modelClass.cast(it.create(parameters.clazz, parameters.extrasProducer?.invoke()))!! }
                    ?: ViewModelProvider.NewInstanceFactory().create(modelClass)
        }
        val provider = ViewModelProvider(parameters.owner as ViewModelStoreOwner, factory)
        val clazz = parameters.clazz.java
        return if (parameters.qualifier == null) provider.get(clazz) else provider.get(parameters.qualifier, clazz)
    }
}
