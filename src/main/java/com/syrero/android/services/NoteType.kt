/*
 * Lists note kinds, each paired with its lowercase wire string in value; valueOf matches constant
 * names such as OFFER_SENT, not value.
 */
package com.syrero.android.services

enum class NoteType(val value: String) {

    COMMENT("comment"),
    RATING("rating"),
    STATUS("status"),
    MOVE("move"),
    APPLY("apply"),
    HIRE("hire"),
    OFFER_SENT("offer_sent"),
    OFFER_REVISION_SENT("offer_revision_sent"),
    OFFER_SIGNED("offer_signed"),
    OFFER_CANCELLED("offer_cancelled")

}
