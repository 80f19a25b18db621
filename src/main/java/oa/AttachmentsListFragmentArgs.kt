/*
 * Reads the attachments list's arguments from a navigation bundle and compares them by the
 * contents of the file array.
 */
package oa

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.files.FileInfo

/** The arguments of a candidate's attachments list: the files and the application they belong to. */
data class AttachmentsListFragmentArgs(val attachments: Array<FileInfo>, val id: Int) : NavArgs {
    /**
     * A data class compares array properties by reference. This override compares the files
     * element by element, so args built from equal arrays are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is AttachmentsListFragmentArgs && id == other.id && attachments.contentEquals(other.attachments)

    /**
     * The hash uses the array's contents, so it stays consistent with equals.
     */
    override fun hashCode(): Int = 31 * id + attachments.contentHashCode()

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): AttachmentsListFragmentArgs {
            bundle.classLoader = AttachmentsListFragmentArgs::class.java.classLoader
            // A missing or null array throws. Every element is cast to FileInfo, so any other
            // Parcelable in the array fails with a ClassCastException.
            val attachments = bundle.getParcelableArray("attachments")?.map { it as FileInfo }?.toTypedArray()
                ?: throw IllegalArgumentException("Required argument \"attachments\" is missing and does not have an android:defaultValue")
            // applicationId is not required; getInt returns 0 when the key is absent.
            return AttachmentsListFragmentArgs(attachments, bundle.getInt("applicationId"))
        }
    }
}
