/*
 * Carries one file's identity, name, extension and permission flags between screens. It is built
 * from server FileData or FileDataV2 through the companion factories, or restored from a Parcel.
 * The derived getters lowercase ext and match it against the lists in FileInfoKt to get a display
 * filename, image or PDF checks, an icon and a type name. writeToParcel and CREATOR must handle
 * fields in the same order, with a presence int before each nullable field.
 */
package com.syrero.bamboodata.models.files

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import android.os.Parcel
import android.os.Parcelable
import com.syrero.bamboodata.DrawableIds
import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.FileDataV2
import java.io.Serializable

data class FileInfo(
    val id: Int?,
    var label: String?,
    val ext: String?,
    var canRenameFile: Boolean? = false,
    var canDeleteFile: Boolean? = false,
    var canChangeEmployeeAccess: Boolean? = false,
    var isSharedWithEmployee: Boolean? = false,
    var canPerformLocalShare: Boolean = true
) : Serializable, Parcelable {

    /**
     * Because it is declared in the body, it is also left out of equals, hashCode, toString and
     * copy, and a parcel round trip resets it to null.
     */
    var optionalDisplayName: String? = null // Not exposed as Parcelable

    /**
     * Appends the lowercased extension unless the label already ends with it or ext is blank.
     * Label "Report" with ext "PDF" gives "Report.pdf", label "Report.PDF" stays as it is, and a
     * null label gives "file".
     */
    val filename: String
        get() {
            val filename = label?.let {
                if (labelIncludesExtension || ext.isNullOrBlank()) {
                    it
                } else {
                    "$it.${ext.lowercase()}"
                }
            }
            return filename ?: "file"
        }

    /**
     * Null flags count as false, so an object from fromFileDataV2 can only report the delete
     * permission.
     */
    val hasAnyServerPermissions: Boolean
        get() =
            (canRenameFile == true) || (canDeleteFile == true) || (canChangeEmployeeAccess == true)

    /**
     * True for every extension that is neither an image nor PDF, including a null ext.
     */
    val needsPreviewFile: Boolean
        get() = !hasImageExt && !hasPdfExt

    val hasImageExt: Boolean
        get() = IMAGE_EXTs_LOWER.contains(ext?.lowercase())

    val hasPdfExt: Boolean
        get() = PDF_EXT_LOWER == ext?.lowercase()

    val iconResource get() = iconResourceForExt(ext)

    // Whether the label already ends with ".ext" (case-insensitive), so filename doesn't append it again.
    private val labelIncludesExtension: Boolean
        get() {
            var result = false
            if (!label.isNullOrBlank() && !ext.isNullOrBlank()) {
                if (label?.endsWith(".$ext", ignoreCase = true) == true) {
                    result = true
                }
            }
            return result
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileInfo> = object : Parcelable.Creator<FileInfo> {
            // Kotlin evaluates arguments left to right, so the reads follow writeToParcel's order.
            // Each nullable field is a flag int, where 0 means null, and its value follows only
            // when the flag is nonzero.
            override fun createFromParcel(`in`: Parcel): FileInfo? {
                return FileInfo(
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    // id
                    `in`.readString(), // label
                    `in`.readString(), // ext
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0, // canRenameFile
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0, // canDeleteFile
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0, // canChangeEmployeeAccess
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0, // isSharedWithEmployee
                    `in`.readInt() != 0 // canPerformLocalShare
                )
            }

            override fun newArray(size: Int): Array<FileInfo?>? {
                return arrayOfNulls(size)
            }
        }

        fun fromFileData(fileData: FileData, canPerformLocalShare: Boolean = true): FileInfo {
            return FileInfo(
                id = fileData.id,
                label = fileData.name,
                ext = fileData.ext,
                canRenameFile = fileData.canRenameFile,
                canDeleteFile = fileData.canDeleteFile,
                canChangeEmployeeAccess = fileData.canChangeShareWithEmployeeFieldValue,
                isSharedWithEmployee = fileData.shareWithEmployee,
                canPerformLocalShare = canPerformLocalShare
            )
        }

        /**
         * FileDataV2 carries no rename, employee-access or sharing fields, so those stay null
         * rather than taking the constructor's false defaults.
         */
        fun fromFileDataV2(
            fileData: FileDataV2,
            canPerformLocalShare: Boolean = true
        ): FileInfo {
            return FileInfo(
                id = fileData.fileId,
                label = fileData.fileName,
                ext = fileData.extension,
                canRenameFile = null,
                canDeleteFile = fileData.canDelete,
                canChangeEmployeeAccess = null,
                isSharedWithEmployee = null,
                canPerformLocalShare = canPerformLocalShare
            )
        }

        /**
         * Branches are tried in order, and the extension lists do not overlap, so each lowercased
         * extension reaches exactly one icon. For example, "JPG" becomes "jpg" and gets the image
         * icon, while null falls to the unknown icon.
         */
        fun iconResourceForExt(ext: String?)
        : Int = when (ext?.lowercase()) {
            PDF_EXT_LOWER -> DrawableIds.fileIconPdf
            in IMAGE_EXTs_LOWER -> DrawableIds.fileIconImage
            in DOC_EXTs_LOWER -> DrawableIds.fileIconDoc
            in EXCEL_EXTs_LOWER -> DrawableIds.fileIconExcel
            in PPT_EXTs_LOWER -> DrawableIds.fileIconPpt
            in TEXT_EXTs_LOWER -> DrawableIds.fileIconText
            ZIP_EXT_LOWER -> DrawableIds.fileIconZip
            in ESIG_EXTs_LOWER -> DrawableIds.fileIconEsig // for esignature files
            else -> DrawableIds.fileIconUnknown
        }

        /**
         * Uses the same grouping as iconResourceForExt, so the type name matches the icon; keep
         * the two in step when adding types.
         */
        fun fileExtensionName(ext: String?): String {
            return when (ext?.lowercase()) {
                PDF_EXT_LOWER -> "PDF"
                in IMAGE_EXTs_LOWER -> "Image"
                in DOC_EXTs_LOWER -> "Word"
                in EXCEL_EXTs_LOWER -> "Excel"
                in PPT_EXTs_LOWER -> "Presentation"
                in TEXT_EXTs_LOWER -> "Text"
                ZIP_EXT_LOWER -> "Zip"
                in ESIG_EXTs_LOWER -> "E-signature" // Esignature files
                else -> "Unknown"
            }
        }

        private val supportedVideoTypes: List<String> = listOf("mp4", "m4v", "avi", "webm", "mov")

        /**
         * Lowercases with the current locale and looks for an exact match, so "MOV" is supported
         * and "mpeg" or null is not.
         */
        fun isSupportedVideo(ext: String?): Boolean {
            val ext = ext?.let { it.toLowerCase(Locale.current) }
            return supportedVideoTypes.find { it == ext }.isNullOrEmpty().not()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * An id of 5 writes 1 then 5, and a null id writes only 0. canPerformLocalShare is non-null,
     * so it is written as a single 1 or 0 with no flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(label)
        dest.writeString(ext)
        if (canRenameFile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canRenameFile as Boolean) 1 else 0)
        }
        if (canDeleteFile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canDeleteFile as Boolean) 1 else 0)
        }
        if (canChangeEmployeeAccess == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canChangeEmployeeAccess as Boolean) 1 else 0)
        }
        if (isSharedWithEmployee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSharedWithEmployee as Boolean) 1 else 0)
        }
        dest.writeInt(if (canPerformLocalShare) 1 else 0)
    }
}
