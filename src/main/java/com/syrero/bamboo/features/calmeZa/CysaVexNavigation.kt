/*
 * Builds navigation directions for the folders screen. The detail action packs a folder and a
 * refresh flag into a Bundle, while the upload action is delegated to NavGraphDirections with the
 * given upload options.
 */
package com.syrero.bamboo.features.calmeZa

import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboo.R
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.android.models.files.Folder
import app.navigation.NavGraphDirections
import java.io.Serializable
import androidx.navigation.NavDirections

class CysaVexNavigation {
    companion object FolderActionFactory {
        fun createDetailAction(folder: Folder?, forceRefresh: Boolean) : NavDirections {
            return FolderDetailAction(folder, forceRefresh)
        }

        fun createUploadAction(options: FileUploadOptions) : NavDirections {
            return NavGraphDirections.createFileUpload(options)
        }
    }

    /**
     * As a data class, two actions are equal when their folder and forceRefresh match; the Bundle
     * is rebuilt on every read of arguments.
     */
    private data class FolderDetailAction(private val folder: Folder?, private val forceRefresh: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_companyFoldersFragment_to_cysaVexDetailFragment

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // This reflection check runs on each read: Parcelable is preferred, Serializable is
            // the fallback, and a Folder class that is neither makes reading the arguments throw.
            // A null folder is stored as a null entry under "folder".
            if (Parcelable::class.java.isAssignableFrom(Folder::class.java)) {
                bundle.putParcelable("folder", folder as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Folder::class.java)) {
                bundle.putSerializable("folder", folder as Serializable?)
            } else {
                throw UnsupportedOperationException(Folder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            bundle.putBoolean("forceRefresh", forceRefresh)
            return bundle
        }

        override fun toString(): String {
            return "ActionCompanyFoldersFragmentToCysaVexDetailFragment(folder=" + folder + ", forceRefresh=" + forceRefresh + ")"
        }
    }
}
