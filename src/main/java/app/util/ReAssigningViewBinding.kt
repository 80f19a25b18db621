package app.util

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding that follows its view: the binding is built again whenever the fragment
 * has a new view, and the last binding stays readable once the view is gone (onDestroy can still
 * reach the views it bound).
 */
fun <T> Fragment.reAssigningViewBinding(bind: () -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var boundView: View? = null
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val current = thisRef.view
            val existing = binding
            if (existing != null && (current == null || current === boundView)) {
                return existing
            }
            return bind().also {
                binding = it
                boundView = current
            }
        }
    }
