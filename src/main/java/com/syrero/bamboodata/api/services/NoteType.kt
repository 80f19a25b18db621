/*
 * Maps each note kind to the lower-case string, held in value, that is exchanged with the server.
 */
package com.syrero.bamboodata.api.services

enum class NoteType(val value: String) {
     COMMENT("comment"),
     RATING ("rating"),
     STATUS ("status"),
     MOVE ("move"),
     APPLY("apply"),
     HIRE("hire"),
     OFFER_SENT("offer_sent"),
     OFFER_REVISION_SENT("offer_revision_sent"),
     OFFER_SIGNED("offer_signed"),
     OFFER_CANCELLED("offer_cancelled")
}
