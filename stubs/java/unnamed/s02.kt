// Stand-in for Koin's ViewModelParameter (no served Koin version fits the app's libraries).
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

class s02<T : ViewModel>(
    val clazz: KClass<T>,
    val owner: LifecycleOwner,
    val factory: c22?,
    val qualifier: String?,
    val extrasProducer: (() -> a22)?
)
