/*
 * Lists the kinds of hiring events, each constant paired with its lowercase snake_case string
 * code.
 */
package com.syrero.android.repositories

enum class HiringEventType(private val value: String) {
    COMMENT("comment"),
    RATING("rating"),
    STATUS("status"),
    MOVE("move"),
    APPLY("apply"),
    HIRE("hire"),
    OFFER_SENT("offer_sent"),
    OFFER_REVISION_SENT("offer_revision_sent"),
    OFFER_SIGNED("offer_signed"),
    OFFER_CANCELLED("offer_cancelled"),
    ;
}
