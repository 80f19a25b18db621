/*
 * Acts as the lifecycle ViewModel factory for any requested class, ignoring the creation extras
 * and passing the Java class to ViewModelInstantiator.
 */
package j2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        return ViewModelInstantiator.instantiate(modelClass.java)
    }
}
