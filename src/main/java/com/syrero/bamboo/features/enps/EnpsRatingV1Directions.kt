/*
 * Wraps an EnpsArgs value into the navigation action that leads from the V1 rating screen to the
 * V1 why screen, using action_toWhy_v1. Callers can only get it from the companion factory. The
 * action builds a fresh Bundle, under the key "args", each time its arguments are read.
 */
package com.syrero.bamboo.features.enps

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EnpsArgs
import java.io.Serializable

class EnpsRatingV1Directions private constructor() {
    
    companion object {
        fun actionToWhy(args: EnpsArgs): NavDirections = RatingV1ToWhyV1Action(args)
    }
    private data class RatingV1ToWhyV1Action(private val args: EnpsArgs) : NavDirections {
        override val actionId: Int = R.id.action_toWhy_v1
        override val arguments: Bundle
            get() = Bundle().also {
                // Parcelable is preferred over Serializable when EnpsArgs implements both. If it
                // implements neither, reading arguments throws rather than navigating without
                // data.
                if (Parcelable::class.java.isAssignableFrom(EnpsArgs::class.java)) {
                    it.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EnpsArgs::class.java)) {
                    it.putSerializable("args", this.args as Serializable)
                } else {
                    throw UnsupportedOperationException(EnpsArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun toString(): String = "ActionEnpsRatingFragmentV1ToEnpsWhyFragmentV1(args=$args)"
    }
}
