/*
 * Holds one file entry for display and sharing. The companion factories build it from FileData or
 * FileDataV2, and its getters derive the filename, icon, type checks and a permission summary from
 * the label, extension and flags. It travels between Android components through hand-written
 * Parcel code. writeToParcel and Creator must keep the same field order, and each nullable value
 * is sent as a presence int followed by the value.
 */
package com.syrero.android.models.files

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import com.syrero.bamboodata.R
import com.syrero.bamboodata.models.files.DOC_EXTs_LOWER
import com.syrero.bamboodata.models.files.ESIG_EXTs_LOWER
import com.syrero.bamboodata.models.files.EXCEL_EXTs_LOWER
import com.syrero.bamboodata.models.files.IMAGE_EXTs_LOWER
import com.syrero.bamboodata.models.files.PPT_EXTs_LOWER
import com.syrero.bamboodata.models.files.TEXT_EXTs_LOWER
import kotlinx.serialization.Serializable

@Serializable
data class FileInfo(
    val id: Int?,
    var label: String?,
    val ext: String?,
    var canRenameFile: Boolean? = false,
    var canDeleteFile: Boolean? = false,
    var canChangeEmployeeAccess: Boolean? = false,
    var isSharedWithEmployee: Boolean? = false,
    var canPerformLocalShare: Boolean = true,
) : Parcelable {

    /**
     * Not part of the constructor, so data-class equality, copy and the parcel code all leave it
     * out; after unparcelling it is null.
     */
    var optionalDisplayName: String? = null

    /**
     * True only when label and ext are both non-blank and the label already ends with a dot plus
     * ext, ignoring case. For example, label "Report.PDF" with ext "pdf" gives true.
     */
    private val labelIncludesExtension
        get() = label?.isNotBlank() ?: false &&
                ext?.isNotBlank() ?: false &&
                label?.endsWith(".$ext", ignoreCase = true) ?: false

    /**
     * Label "Report" with ext "PDF" gives "Report.pdf", and label "Report.pdf" is returned
     * unchanged. A blank or null ext leaves the label bare, and a null label gives "file".
     */
    val filename: String
        get() {
            // A local copy, so the extension is appended without changing the label property.
            var label = label
            if (label != null) {
                if (!labelIncludesExtension) {
                    if (ext != null) {
                        if (ext.isNotBlank()) {
                            label += ".${ext.lowercase()}"
                        }
                    }
                }
                return label
            }
            return "file"
        }

    val iconResource: Int
        get() {
            return iconResourceForExt(ext)
        }

    /**
     * Lowercases the extension first, so "JPG" and "jpg" are treated alike.
     */
    val hasImageExt: Boolean
        get() {
            return IMAGE_EXTs_LOWER.contains(ext?.lowercase())
        }

    val hasPdfExt: Boolean
        get() {
            return "pdf" == ext?.lowercase()
        }

    /**
     * True for every extension that is neither an image nor "pdf", including a null extension.
     */
    val needsPreviewFile: Boolean
        get() {
            return !hasImageExt && !hasPdfExt
        }

    val hasAnyServerPermissions: Boolean
        get() {
            // A null flag counts the same as false.
            return canRenameFile == true || canDeleteFile == true || canChangeEmployeeAccess == true
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable fields are written as 0 when null, or as 1 followed by the value, with booleans
     * stored as 1 or 0. canPerformLocalShare is never null, so it is a single int written last.
     * The order here must match createFromParcel exactly.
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
            dest.writeInt(if (canRenameFile == true) 1 else 0)
        }
        if (canDeleteFile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canDeleteFile == true) 1 else 0)
        }
        if (canChangeEmployeeAccess == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canChangeEmployeeAccess == true) 1 else 0)
        }
        if (isSharedWithEmployee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSharedWithEmployee == true) 1 else 0)
        }
        dest.writeInt(if (canPerformLocalShare) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileInfo> = Creator()

        /**
         * Lowercase entries, matched only by isSupportedVideo.
         */
        private val supportedVideoTypes = listOf(
            "mp4",
            "m4v",
            "avi",
            "webm",
            "mov",
        )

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
         * FileDataV2 gives no rename, access or sharing data, so those fields are null. As a
         * result, canDelete alone decides hasAnyServerPermissions.
         */
        fun fromFileDataV2(fileData: FileDataV2, canPerformLocalShare: Boolean = true): FileInfo {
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
         * The branches are tried in order and the first match wins, so "pdf" or "zip" is chosen
         * before any set that also contains it. A null extension falls through to "Unknown".
         */
        fun fileExtensionName(ext: String?): String {
            return when (ext?.lowercase()) {
                "pdf" -> "PDF"
                in IMAGE_EXTs_LOWER -> "Image"
                in DOC_EXTs_LOWER -> "Word"
                in EXCEL_EXTs_LOWER -> "Excel"
                in PPT_EXTs_LOWER -> "Presentation"
                in TEXT_EXTs_LOWER -> "Text"
                "zip" -> "Zip"
                in ESIG_EXTs_LOWER -> "E-signature"
                else -> "Unknown"
            }
        }

        /**
         * Uses the same branch order as fileExtensionName. An unmatched or null extension gets the
         * text icon.
         */
        fun iconResourceForExt(ext: String?): Int {
            return when (ext?.lowercase()) {
                "pdf" -> R.drawable.icon_file_pdf
                in IMAGE_EXTs_LOWER -> R.drawable.icon_file_image
                in DOC_EXTs_LOWER -> R.drawable.icon_file_doc
                in EXCEL_EXTs_LOWER -> R.drawable.icon_file_excel
                in PPT_EXTs_LOWER -> R.drawable.icon_file_pdf
                in TEXT_EXTs_LOWER -> R.drawable.icon_file_text
                "zip" -> R.drawable.icon_file_zip
                in ESIG_EXTs_LOWER -> R.drawable.icon_file_signature
                else -> R.drawable.icon_file_text
            }
        }

        // The extension is lowercased with the current locale before matching
        fun isSupportedVideo(ext: String?): Boolean {
            // A null extension compares against null and finds no entry, giving false. When an
            // entry matches, count() is that entry's character length, which is above zero for
            // every listed type.
            return supportedVideoTypes.firstOrNull { it == ext?.let { value -> value.toLowerCase(Locale.current) } }
                ?.count()?.let { it > 0 }
                ?: false
        }
    }

    class Creator : Parcelable.Creator<FileInfo> {
        /**
         * Kotlin evaluates the arguments left to right, so the reads follow the write order. A
         * presence int of 0 yields null without reading a value.
         */
        override fun createFromParcel(parcel: Parcel): FileInfo {
            val fileInfo = FileInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
            // Set after construction because it was written last; this overrides the constructor
            // default of true.
            fileInfo.canPerformLocalShare = parcel.readInt() != 0

            return fileInfo
        }

        /**
         * Used by Parcel when it rebuilds arrays of FileInfo.
         */
        override fun newArray(size: Int): Array<FileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
