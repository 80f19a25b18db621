/*
 * Holds the metadata of one file attached to a component, and lets it pass between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel share one field order.
 * Strings go through writeString/readString. Each nullable number, boolean or enum is preceded by
 * a 0/1 presence flag, so any field added or reordered must change in both places. Derived
 * properties sort the file into a FileGroup, and from that group decide whether it is displayable,
 * previewable or inline.
 */
package com.syrero.bamboodata.models.minoTec

import com.syrero.android.models.minoTec.BambooFileInfo
import com.syrero.android.models.minoTec.ECComponentData
import android.os.Parcel
import android.os.Parcelable

import com.syrero.bamboodata.models.files.FileInfo

/**
 * Only the two downloaded URLs are mutable, so they can be filled in after construction; both
 * default to null.
 */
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
    var downloadedVideoUrl: String? = null
) : ECComponentData, Parcelable, BambooFileInfo {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ECComponentFile> = object : Parcelable.Creator<ECComponentFile> {
            // Arguments are evaluated left to right, so the reads consume the parcel in exactly
            // the order writeToParcel wrote it; each flag read comes before its value read.
            override fun createFromParcel(source: Parcel) = ECComponentFile(
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                if (source.readInt() == 0) null else FileService.valueOf(source.readString()!!),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ECComponentFile>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * For example, id = null writes a single 0, while id = 5 writes 1 then 5, which
     * createFromParcel reads back as the flag and then the value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(uuid)
        if (service == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(service.name)
        }
        dest.writeString(filename)
        dest.writeString(ext)
        dest.writeString(title)
        dest.writeString(kind)
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
        }
        dest.writeString(mimeType)
        dest.writeString(boxFileId)
        if (isImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present boolean costs two ints: the flag 1, then 1 for true or 0 for false.
            dest.writeInt(if (isImage) 1 else 0)
        }
        if (isVideo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isVideo) 1 else 0)
        }
        if (isMedia == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isMedia) 1 else 0)
        }
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(width)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        dest.writeString(thumbnailUrl)
        dest.writeString(downloadedImageUrl)
        dest.writeString(downloadedVideoUrl)
    }

    /**
     * Checks run in order, so a file with isImage = true and ext "pdf" counts as IMAGE; the
     * extension match is exact, so "PDF" falls through to GENERAL.
     */
    val fileGroup: FileGroup get() {
        return when {
            isImage == true -> FileGroup.IMAGE
            isVideo == true -> FileGroup.VIDEO
            ext == "pdf" -> FileGroup.PDF
            else -> FileGroup.GENERAL
        }
    }

    /**
     * Only images and PDFs are displayable; videos and other files are not.
     */
    override val isDisplayable: Boolean get() {
        when (fileGroup) {
            FileGroup.IMAGE -> return true
            FileGroup.VIDEO -> return false
            FileGroup.PDF -> return true
            FileGroup.GENERAL -> return false
        }
    }

    /**
     * Images are always inline, videos only when FileInfo accepts their extension, and PDFs and
     * other files never are.
     */
    fun isInline(): Boolean {
        when (fileGroup) {
            FileGroup.IMAGE -> return true
            FileGroup.VIDEO -> return isSupportedVideoType()
            FileGroup.PDF -> return false
            FileGroup.GENERAL -> return false
        }
    }

    fun isSupportedVideoType(): Boolean {
        return FileInfo.isSupportedVideo(ext)
    }

    /**
     * A missing filename becomes an empty string, so callers never get null.
     */
    override val name: String get() {
        return filename ?: ""
    }

    override val isPreviewable: Boolean get() {
        return isDisplayable
    }
}
