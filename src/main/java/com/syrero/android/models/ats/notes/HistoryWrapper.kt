package com.syrero.android.models.ats.notes

/**
 * One entry of an application's history; the JSON sets exactly one of the fields, named by the
 * event.
 */
@Suppress("PropertyName")
data class HistoryWrapper(
    val apply: ApplyInfo?,
    val rate: RatingInfo?,
    val status_change: StatusInfo?,
    val hire: HireInfo?,
    val offer_revision_sent: OfferRevisionSentInfo?,
    val offer_sent: OfferSentInfo?,
    val offer_signed: OfferSignedInfo?,
    val move: SimpleMoveInfo?,
    val offer_cancelled: OfferCancelledInfo?
)
