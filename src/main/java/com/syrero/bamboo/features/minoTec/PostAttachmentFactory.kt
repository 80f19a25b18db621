/*
 * Builds the navigation action that opens a post's file component by handing the post id and file
 * to MinoTecDirections and returning the result.
 */
package com.syrero.bamboo.features.minoTec

import com.syrero.bamboodata.models.minoTec.ECComponentFile
import navigation.MinoTecDirections
import androidx.navigation.NavDirections

class PostAttachmentFactory {

    companion object {

        fun createFileComponent(postId: String, file: ECComponentFile): NavDirections {
            // Arguments are passed by position, so postId must stay first and file second.
            return MinoTecDirections.toFileComponent(
                postId,
                file,
            )
        }
    }
}
