/*
 * Builds the navigation action from the community feed to a post's details. The public factory in
 * the companion object is the only way to build it. The action carries the post header and a
 * slider flag in a Bundle.
 */
package com.syrero.bamboo.features.minoTec

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo

/**
 * The action from the community feed to a post's details; the keys are those that
 * PostDetailsFragmentArgs reads.
 */
class PostsFeedFragmentDirections private constructor() {
    private data class ActionPostsFeedFragmentToPostDetailsFragment(
        val postHeaderInfo: ECPostHeaderInfo,
        val cameFromSliderPostsView: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_postsFeedFragment_to_postDetailsFragment

        /**
         * A new Bundle is built on every read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The header info has to be Parcelable at runtime, or this cast throws.
                result.putParcelable("postHeaderInfo", this.postHeaderInfo as Parcelable)
                result.putBoolean("cameFromSliderPostsView", this.cameFromSliderPostsView)
                return result
            }
    }

    companion object {
        /**
         * Defaults to false, which marks a normal feed tap as opposed to one from the slider.
         */
        fun actionPostsFeedFragmentToPostDetailsFragment(
            postHeaderInfo: ECPostHeaderInfo,
            cameFromSliderPostsView: Boolean = false
        ): NavDirections = ActionPostsFeedFragmentToPostDetailsFragment(postHeaderInfo, cameFromSliderPostsView)
    }
}
