/*
 * Holds one inbox comment and moves it between Android components through a Parcel. Each nullable
 * Int is written as a presence flag (0 or 1), followed by the value when present. CREATOR reads
 * the fields back in exactly the write order. authorInfo and attachmentFiles are filled only by
 * populateComment, from lists the caller supplies. They are declared in the class body, so they
 * are not parcelled and do not take part in data-class equality or copy.
 */
package com.syrero.android.models

import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.files.FileInfo
import java.util.ArrayList
import java.util.Date

data class InboxComment(
    val id: Int?,
    val threadId: Int?,
    val text: String?,
    val authorUserId: Int?,
    val createdDatetime: Date?,
    val replyToId: Int?,
    val fileIds: List<Int>?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 stands for null and 1 means the value follows. createFromParcel reads the
        // flag first, so any change to the write order must be mirrored there.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (threadId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(threadId)
        }
        parcel.writeString(text)
        if (authorUserId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(authorUserId)
        }
        // The Date goes through Java serialization and is read back with readSerializable cast to
        // Date?.
        parcel.writeSerializable(createdDatetime)
        if (replyToId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(replyToId)
        }
        if (fileIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count precedes the elements so the reader knows how many ints to take. For
            // example, [4, 9] is written as 1, 2, 4, 9.
            parcel.writeInt(fileIds.size)
            fileIds.forEach {
                parcel.writeInt(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    var authorInfo:Person? = null
    /**
     * Reading this before populateComment has run throws UninitializedPropertyAccessException.
     */
    lateinit var attachmentFiles:MutableList<FileInfo>

    /**
     * Each call replaces attachmentFiles with a new list. The author is the first person whose
     * userId equals authorUserId, or null if people is null or nothing matches. File ids are
     * resolved in order to the first FileInfo with that id. Ids that match nothing are skipped,
     * and a repeated id adds the same file again.
     */
    fun populateComment(people:List<Person>?,files:List<FileInfo>?)
    {
        attachmentFiles = mutableListOf()

        authorInfo = people?.firstOrNull { it.userId == authorUserId }

        fileIds?.forEach { id->
            files?.firstOrNull{ it.id == id }?.let{ attachmentFiles.add(it) }
        }
    }

    companion object CREATOR : Parcelable.Creator<InboxComment> {
        override fun createFromParcel(parcel: Parcel): InboxComment {
            return InboxComment(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    // Mirrors the writer: it reads the count, then that many ints.
                    val size = parcel.readInt()
                    val list = ArrayList<Int>(size)
                    repeat(size) { list.add(parcel.readInt()) }
                    list
                })
        }

        override fun newArray(size: Int): Array<InboxComment?> {
            return arrayOfNulls(size)
        }
    }
}
