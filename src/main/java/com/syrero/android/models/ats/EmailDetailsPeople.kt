package com.syrero.android.models.ats

/**
 * Attaches the sender and the recipient of this email from [people] (the people the email summary
 * lists), matched by id and type. A side with no match keeps what it had.
 */
fun EmailDetails.populatePeople(people: List<ApplicantPerson>?) {
    people?.firstOrNull { it.id == fromId && it.type == fromType }?.let { fromPerson = it }
    people?.firstOrNull { it.id == toId && it.type == toType }?.let { toPerson = it }
}
