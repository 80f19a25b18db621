package app.util

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * A colour resource resolved against the fragment's context (and so its theme).
 */
fun Fragment.getColor(colorResId: Int): Int = ContextCompat.getColor(requireContext(), colorResId)
