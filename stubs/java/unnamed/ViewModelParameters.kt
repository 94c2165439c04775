// Stand-in for Koin's ViewModelParameter (no served Koin version fits the app's libraries).
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

class ViewModelParameters<T : ViewModel>(
    val clazz: KClass<T>,
    val owner: LifecycleOwner,
    val factory: ViewModelFactory?,
    val qualifier: String?,
    val extrasProducer: (() -> DefinitionParameters)?
)
