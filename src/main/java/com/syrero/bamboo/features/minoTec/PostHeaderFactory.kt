/*
 * Wraps MinoTecDirections.toPostHeader so header navigation can be built from an ECPostHeaderInfo
 * alone.
 */
package com.syrero.bamboo.features.minoTec

import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import navigation.MinoTecDirections
import androidx.navigation.NavDirections

class PostHeaderFactory {

    companion object {

        fun createHeaderComponent(
            postHeaderInfo: ECPostHeaderInfo,
            cameFromSliderPostsView: Boolean = false,
        ): NavDirections {
            return MinoTecDirections.toPostHeader(
                postHeaderInfo,
                cameFromSliderPostsView,
            )
        }
    }
}
