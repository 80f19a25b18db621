/*
 * Holds one folder entry with nullable fields so that it can be passed between components as a
 * Parcelable or stored as a Serializable. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order, so adding, removing or reordering a field means changing both. The
 * Android framework finds the Creator through the static CREATOR field. Through FolderItemDetails,
 * it shares name and the mutable isInCurrentFolder flag with FolderInfo.
 */
package com.syrero.android.models.files

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Folder2(
    val id: Int?,
    override val name: String?,
    val itemCount: Int?,
    val iconType: String?,
    val parentId: Int?,
    val isVisible: Boolean?,
    val canUploadFiles: Boolean?,
    val hasSubFolders: Boolean?,
    override var isInCurrentFolder: Boolean? = false
) : Serializable, Parcelable, FolderItemDetails {

    /**
     * Computed on each access and never stored, so it is not written to the parcel.
     */
    val iconResource: Int
        get() = iconResourceForFolder(iconType)

    override fun describeContents() = 0

    // Each nullable field is written as a presence flag followed by its value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // For example, id = 5 writes 1 then 5, while id = null writes only 0, so the reader
            // must check the flag before it reads a value.
            if (id == null) writeInt(0) else { writeInt(1); writeInt(id) }
            // Strings get no presence flag because writeString records a null itself.
            writeString(name)
            if (itemCount == null) writeInt(0) else { writeInt(1); writeInt(itemCount) }
            writeString(iconType)
            if (parentId == null) writeInt(0) else { writeInt(1); writeInt(parentId) }
            // A Boolean becomes 1 or 0 after its flag, so each Boolean? field takes one or two
            // ints.
            if (isVisible == null) writeInt(0) else { writeInt(1); writeInt(if (isVisible) 1 else 0) }
            if (canUploadFiles == null) writeInt(0) else { writeInt(1); writeInt(if (canUploadFiles) 1 else 0) }
            if (hasSubFolders == null) writeInt(0) else { writeInt(1); writeInt(if (hasSubFolders) 1 else 0) }
            // isInCurrentFolder is a var, so the parcel holds whatever value it has at write time.
            if (isInCurrentFolder == null) writeInt(0) else { writeInt(1); writeInt(if (isInCurrentFolder == true) 1 else 0) }
        }
    }

    /**
     * Reads the fields in exactly the order they were written, because a mismatch would shift
     * every later read.
     */
    class Creator : Parcelable.Creator<Folder2> {
        override fun createFromParcel(parcel: Parcel): Folder2 {
            return parcel.run {
                val id: Int?
                if (readInt() == 0) id = null else id = readInt()
                val name = readString()
                val itemCount: Int?
                if (readInt() == 0) itemCount = null else itemCount = readInt()
                val iconType = readString()
                val parentId: Int?
                if (readInt() == 0) parentId = null else parentId = readInt()
                // Any nonzero value reads as true.
                val isVisible: Boolean?
                if (readInt() == 0) isVisible = null else isVisible = readInt() != 0
                val canUploadFiles: Boolean?
                if (readInt() == 0) canUploadFiles = null else canUploadFiles = readInt() != 0
                val hasSubFolders: Boolean?
                if (readInt() == 0) hasSubFolders = null else hasSubFolders = readInt() != 0
                val isInCurrentFolder: Boolean?
                if (readInt() == 0) isInCurrentFolder = null else isInCurrentFolder = readInt() != 0
                // isInCurrentFolder is passed explicitly, so a null that was written stays null
                // instead of falling back to the default false.
                Folder2(id, name, itemCount, iconType, parentId, isVisible, canUploadFiles, hasSubFolders, isInCurrentFolder)
            }
        }

        /**
         * Creates an empty array of the requested size, as the Parcelable.Creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<Folder2?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Folder2> = Creator()

        fun iconResourceForFolder(iconType: String?): Int {
            return 1
        }
    }
}
