/*
 * Holds one inbox comment, plus author details and attachment files that populateComment resolves
 * from lists the caller supplies. Only the constructor fields cross a Parcel. writeToParcel and
 * Creator.createFromParcel share one field order, with presence flags for nullable ints and a size
 * prefix for the file id list. authorInfo and attachmentFiles are not parcelled, so a comment
 * rebuilt from a Parcel needs populateComment again.
 */
package com.syrero.bamboodata.models

import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.Person
import com.syrero.bamboodata.models.files.FileInfo
import java.util.Date

data class InboxComment (
    val id: Int?,
    val threadId: Int?,
    val text: String?,
    val authorUserId: Int?,
    val createdDatetime: Date?,
    val replyToId: Int?,
    val fileIds: List<Int>?
) : Parcelable {

    var authorInfo: Person? = null
    /**
     * Unset until populateComment runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attachmentFiles: MutableList<FileInfo>

    fun populateComment(people: List<Person>?, files: List<FileInfo>?) {
        // Replaces the list on each call, so running populateComment again does not duplicate
        // attachments.
        this.attachmentFiles = mutableListOf()
        this.authorInfo = people?.firstOrNull { it.userId == this.authorUserId }
        // Keeps the order of fileIds. Ids with no match in files are skipped, and a null files
        // list leaves the list empty.
        this.fileIds?.forEach { fileId ->
            files?.firstOrNull { it.id == fileId }?.let { file -> this.attachmentFiles.add(file) }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }

        if (threadId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(threadId)
        }

        dest.writeString(text)

        if (authorUserId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(authorUserId)
        }

        dest.writeSerializable(createdDatetime)

        if (replyToId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(replyToId)
        }

        // Written as flag, count, then each id: [4, 9] becomes 1,2,4,9 and null becomes 0.
        if (fileIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fileIds.size)
            fileIds.forEach { i -> dest.writeInt(i) }
        }
    }

    class Creator : Parcelable.Creator<InboxComment> {
        override fun createFromParcel(parcel: Parcel): InboxComment {
            return InboxComment(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else run {
                    val fileIds = arrayListOf<Int>()
                    // Reads the count written before the ids, then that many ints.
                    repeat(parcel.readInt()) {
                        fileIds.add(parcel.readInt())
                    }
                    fileIds
                }
            )
        }

        override fun newArray(size: Int): Array<InboxComment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxComment> = Creator()
    }
}
