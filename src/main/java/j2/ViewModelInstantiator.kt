/*
 * Creates a ViewModel by reflection, calling the class's declared no-argument constructor.
 */
package j2

import androidx.lifecycle.ViewModel

/**
 * Builds a ViewModel through its public no-argument constructor.
 */
internal object ViewModelInstantiator {
    /**
     * A missing constructor, an abstract class or an inaccessible constructor is rethrown as a
     * RuntimeException naming the class. An exception thrown inside the constructor arrives
     * wrapped in InvocationTargetException, which is not caught here.
     */
    fun <T : ViewModel> instantiate(modelClass: Class<T>): T {
        return try {
            modelClass.getDeclaredConstructor().newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }
}
