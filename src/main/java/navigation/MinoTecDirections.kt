package navigation

import androidx.navigation.NavDirections
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo

/** The community screens' destinations: a post's details and a post's attached file. */
object MinoTecDirections {
    fun toFileComponent(postId: String, file: ECComponentFile): NavDirections =
        app.navigation.NavDirections.postFileAction(postId, file)

    fun toPostHeader(postHeaderInfo: ECPostHeaderInfo, cameFromSliderPostsView: Boolean): NavDirections =
        app.navigation.NavGraphDirections.createPostHeader(postHeaderInfo, cameFromSliderPostsView)
}
