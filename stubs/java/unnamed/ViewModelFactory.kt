// Stand-in for Koin's view model definition (no served Koin version fits the app's libraries).
package unnamed

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

fun interface ViewModelFactory {
    fun create(clazz: KClass<out ViewModel>, extras: DefinitionParameters?): ViewModel
}
