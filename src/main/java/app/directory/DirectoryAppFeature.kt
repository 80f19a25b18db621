/*
 * Implements SyreRoAppFeature by exposing the fixed id "directory" and a string resource for the
 * feature's name.
 */
package app.directory

import com.syrero.android.models.forceupdate.SyreRoAppFeature

class DirectoryAppFeature : SyreRoAppFeature {
    private val featureId = "directory"
    private val stringResId = R.string.directory_app_feature_name

    override val id: String = featureId
    override val stringId: Int? = stringResId
}
