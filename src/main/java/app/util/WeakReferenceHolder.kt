/*
 * Keeps a WeakReference in a private field and declares no other members.
 */
package app.util

import java.lang.ref.WeakReference

class WeakReferenceHolder<T>(private val weakRef: WeakReference<T>)
