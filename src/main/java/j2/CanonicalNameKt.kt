/*
 * Exposes a class's qualified name, which is null for local or anonymous classes.
 */
package j2

import kotlin.reflect.KClass

inline fun <T : Any> KClass<T>.canonicalName(): String? {
    return this.qualifiedName
}
