package app.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * The view-binding delegate of a fragment: `val binding by viewBinding { X.bind(requireView()) }`.
 * The binding is built on first read and dropped with the fragment's view.
 */
fun <T> Fragment.viewBinding(initialise: () -> T): ReadOnlyProperty<Fragment, T> = viewLifecycleProperty(initialise)
