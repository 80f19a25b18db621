/*
 * Gathers four optional note fields read from the JSON keys comment, rate, status_change and move,
 * and exposes one of them through the shared notes type.
 */
package com.syrero.bamboodata.api.services

import com.syrero.android.models.ats.notes.CommentInfo
import com.syrero.android.models.ats.notes.RatingInfo
import com.syrero.android.models.ats.notes.SimpleMoveInfo
import com.syrero.android.models.ats.notes.StatusInfo
import com.syrero.android.models.ats.notes.NotesInfo as iNotesInfo

import com.google.gson.annotations.SerializedName

/**
 * Holds one kind of application note; notesInfo returns the first one present.
 */
data class LorvoFenWrapper(
        private val comment: CommentInfo?,
        @SerializedName("rate")
        private val rating: RatingInfo?,
        @SerializedName("status_change")
        private val status: StatusInfo?,
        private val move: SimpleMoveInfo?) {

    /**
     * Checks comment, rating, status, then move; when comment and rating are both present, comment
     * is returned, and the result is null only when all four fields are null.
     */
    val notesInfo: iNotesInfo?
        get() = comment ?: (rating ?: (status ?: move))

}
