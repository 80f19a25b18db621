package com.syrero.bamboo.features.minoTec

import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import navigation.MinoTecDirections
import r3.x

class PostHeaderFactory {

    companion object {

        /**
         * Callers outside the slider posts view may omit cameFromSliderPostsView; it defaults to
         * false and is forwarded unchanged.
         */
        fun createHeaderComponent(
            postHeaderInfo: ECPostHeaderInfo,
            cameFromSliderPostsView: Boolean = false,
        ): x {
            return MinoTecDirections.toPostHeader(
                postHeaderInfo,
                cameFromSliderPostsView,
            )
        }
    }
}
