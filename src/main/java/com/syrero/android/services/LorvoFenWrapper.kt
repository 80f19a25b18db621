/*
 * Gson fills four optional entry fields, and notesInfo exposes one of them as a NotesInfo.
 */
package com.syrero.android.services

import com.google.gson.annotations.SerializedName

import com.syrero.android.models.ats.notes.CommentInfo
import com.syrero.android.models.ats.notes.NotesInfo
import com.syrero.android.models.ats.notes.RatingInfo
import com.syrero.android.models.ats.notes.SimpleMoveInfo
import com.syrero.android.models.ats.notes.StatusInfo

/**
 * The JSON keys rate and status_change map to rating and status. The private fields leave
 * notesInfo as the only public view.
 */
data class LorvoFenWrapper(
    private val comment: CommentInfo?,
    @SerializedName("rate")
    private val rating: RatingInfo?,
    @SerializedName("status_change")
    private val status: StatusInfo?,
    private val move: SimpleMoveInfo?,
) {
    val notesInfo: NotesInfo?
        get() {
            // Checks comment, rating, status and move in that order, and returns null when all
            // four are null.
            return comment ?: rating ?: status ?: move
        }
}
