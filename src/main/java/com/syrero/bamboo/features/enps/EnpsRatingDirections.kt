/*
 * Wraps an EnpsArgs value into the navigation action that leads from the rating screen to the why
 * screen. Callers can only get it from the companion factory, because the outer class has a
 * private constructor. The action builds a fresh Bundle, under the key "args", each time its
 * arguments are read.
 */
package com.syrero.bamboo.features.enps

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EnpsArgs
import java.io.Serializable

class EnpsRatingDirections private constructor() {
    
    companion object {
        fun actionToWhy(args: EnpsArgs): NavDirections = RatingToWhyAction(args)
    }
    private data class RatingToWhyAction(private val args: EnpsArgs) : NavDirections {
        override val actionId: Int = R.id.action_toWhy
        override val arguments: Bundle
            get() = Bundle().also {
                // Storage is chosen by the class of EnpsArgs. Parcelable wins if both interfaces
                // apply, and Serializable is the fallback. Any other type throws when arguments
                // are read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(EnpsArgs::class.java)) {
                    it.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EnpsArgs::class.java)) {
                    it.putSerializable("args", this.args as Serializable)
                } else {
                    throw UnsupportedOperationException(EnpsArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun toString(): String = "ActionEnpsRatingFragmentToEnpsWhyFragment(args=$args)"
    }
}
