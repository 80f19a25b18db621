/*
 * Moves a post's header fields (id, title, publish date, groups, author, comment-focus flag)
 * through an Android Parcel and formats the publish time for display. writeToParcel writes the
 * fields in a fixed order, with an int presence marker before the optional publish date and group
 * list. CREATOR reads them back in exactly that order, so any change to one side must be made to
 * the other. The secondary constructor copies the header fields out of an ECPost.
 */
package com.syrero.bamboodata.models.minoTec

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.Person
import java.util.ArrayList

/**
 * ECPostHeaderInfo
 *
 * The header data of a post
 */
data class ECPostHeaderInfo(
    val id: String,
    val title: String?,
    private val publishAt: ECLocationDate?,
    val groups: List<ECGroup>?,
    var author: Person? = null,
    var focusComment: Boolean = false
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // A 0 marker means null; a 1 means the date's own fields follow inline, and the reader
        // rebuilds them through ECLocationDate.CREATOR rather than readParcelable.
        dest.writeInt(if(publishAt == null) 0 else 1)
        if(publishAt !=null) {
            publishAt.writeToParcel(dest, flags)
        }
        dest.writeInt(if(groups == null) 0 else 1)
        if(groups != null) {
            // The count goes before the groups so the reader can size the list and knows how many
            // ECGroup records to read.
            dest.writeInt(groups!!.size)
            for(group in groups!!) {
                group.writeToParcel(dest, flags)
            }
        }
        dest.writeParcelable(author, flags)
        dest.writeInt(if(focusComment) 1 else 0)
    }

    fun publishedAt(context: Context): String {
        // Gives an empty string when there is no publish date or the date holds no Calendar.
        return publishAt?.timeSinceGranular(context) ?: ""
    }

    constructor(post: ECPost, focusComment: Boolean = false): this(post.id, post.title,
            post.publishAt,
            post.groups,
            post.author, focusComment)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ECPostHeaderInfo> =
                object : Parcelable.Creator<ECPostHeaderInfo> {
                    override fun createFromParcel(parcel: Parcel): ECPostHeaderInfo {
                        val id = parcel.readString()
                        val title = parcel.readString()
                        val publishAt =
                                if(parcel.readInt() == 0) null else ECLocationDate.CREATOR.createFromParcel(parcel)
                        val groups = if(parcel.readInt() != 0) {
                            val numGroupSize = parcel.readInt()
                            ArrayList<ECGroup>(numGroupSize).apply {
                                for(i in 0..< numGroupSize) {
                                    this.add(ECGroup.CREATOR.createFromParcel(parcel))
                                }
                            }
                        } else null
                        val author = parcel.readParcelable<Person>(ECPostHeaderInfo::class.java.classLoader)
                        val focusComment = parcel.readInt() != 0
                        // id was written with writeString, and a null read back here throws, since
                        // the constructor requires a non-null id.
                        return ECPostHeaderInfo(id = id!!, title = title, publishAt = publishAt,
                                groups = groups, author = author, focusComment)
                    }

                    override fun newArray(size: Int): Array<ECPostHeaderInfo?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
