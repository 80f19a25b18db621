/*
 * Turns post data into NavDirections for the file and header destinations. Each function passes
 * its arguments unchanged to a MinoTecDirections builder and returns the directions without
 * navigating, so the caller performs the actual navigation.
 */
package com.syrero.bamboo.features.minoTec

import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import navigation.MinoTecDirections
import androidx.navigation.NavDirections

/**
 * A factory class to wrap easy construction of navigating to specific post components, header, etc.
 */
class PostComponentFactory {

    companion object {

        /**
         * Gives the same directions as PostAttachmentFactory.createFileComponent for the same
         * arguments.
         */
        fun createFileComponent(postId: String, file: ECComponentFile): NavDirections {
            return MinoTecDirections.toFileComponent(
                postId,
                file,
            )
        }

        /**
         * Unlike PostHeaderFactory, cameFromSliderPostsView has no default here, so every caller
         * must pass it explicitly.
         */
        fun createHeaderComponent(
            postHeaderInfo: ECPostHeaderInfo,
            cameFromSliderPostsView: Boolean,
        ): NavDirections {
            return MinoTecDirections.toPostHeader(
                postHeaderInfo,
                cameFromSliderPostsView,
            )
        }
    }
}
