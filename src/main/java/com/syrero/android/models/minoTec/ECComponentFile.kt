/*
 * Models a file attached to a component and makes it Parcelable so Android can pass it between
 * components. Its group comes from the image and video flags and the extension. The display,
 * preview and inline checks all branch on that group. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.syrero.android.models.minoTec

import com.syrero.bamboodata.models.minoTec.FileGroup
import com.syrero.bamboodata.models.minoTec.FileService
import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.files.FileInfo

data class ECComponentFile(
    val id: Int?,
    val uuid: String?,
    val service: FileService?,
    val filename: String?,
    val ext: String?,
    val title: String?,
    val kind: String?,
    val size: Int?,
    val mimeType: String?,
    val boxFileId: String?,
    val isImage: Boolean?,
    val isVideo: Boolean?,
    val isMedia: Boolean?,
    val width: Int?,
    val height: Int?,
    val thumbnailUrl: String?,
    var downloadedImageUrl: String? = null,
    var downloadedVideoUrl: String? = null,
) : ECComponentData, Parcelable, BambooFileInfo {

    /**
     * Falls back to an empty string when filename is null, so callers of name never get null.
     */
    override val name get() = filename ?: ""

    /**
     * Images and PDFs count as displayable and videos and general files do not; isPreviewable
     * below simply returns this result.
     */
    override val isDisplayable: Boolean get() {
        return when (fileGroup) {
            FileGroup.IMAGE -> true
            FileGroup.VIDEO -> false
            FileGroup.PDF -> true
            FileGroup.GENERAL -> false
        }
    }
    override val isPreviewable: Boolean get() = isDisplayable

    /**
     * Checks run in order, so a file flagged as an image is IMAGE even when its ext is pdf; the
     * ext match is exact, so "PDF" ends up GENERAL.
     */
    val fileGroup: FileGroup
        get() {
            return when {
                isImage == true -> FileGroup.IMAGE
                isVideo == true -> FileGroup.VIDEO
                ext == "pdf" -> FileGroup.PDF
                else -> FileGroup.GENERAL
            }
        }

    /**
     * Images are always inline and videos only when FileInfo accepts their extension; PDFs are not
     * inline even though they are displayable.
     */
    fun isInline(): Boolean {
        return when (fileGroup) {
            FileGroup.IMAGE -> true
            FileGroup.VIDEO -> isSupportedVideoType()
            FileGroup.PDF -> false
            FileGroup.GENERAL -> false
        }
    }

    fun isSupportedVideoType(): Boolean = FileInfo.isSupportedVideo(ext)

    /**
     * A nullable number or Boolean arrives as a presence flag followed by its value, where a 0
     * flag means null; Booleans come as 1 or 0, service comes as its enum name, and strings are
     * read directly.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null
        else FileService.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * Must mirror the constructor above field for field: a null id writes just 0, and an id of 5
     * writes 1 then 5. Adding or reordering a field in one place but not the other shifts every
     * later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(uuid)
        if (service == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(service.name)
        }
        parcel.writeString(filename)
        parcel.writeString(ext)
        parcel.writeString(title)
        parcel.writeString(kind)
        if (size == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(size)
        }
        parcel.writeString(mimeType)
        parcel.writeString(boxFileId)
        if (isImage == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isImage) 1 else 0)
        }
        if (isVideo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isVideo) 1 else 0)
        }
        if (isMedia == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isMedia) 1 else 0)
        }
        if (width == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        if (height == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        parcel.writeString(thumbnailUrl)
        parcel.writeString(downloadedImageUrl)
        parcel.writeString(downloadedVideoUrl)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up that static field to rebuild instances from a parcel.
     */
    companion object CREATOR: Parcelable.Creator<ECComponentFile> {
        override fun createFromParcel(parcel: Parcel) = ECComponentFile(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ECComponentFile?>(size)
    }
}
