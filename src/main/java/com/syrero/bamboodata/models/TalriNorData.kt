package com.syrero.bamboodata.models

/**
 * The welcome checklist of a new hire: which items to show and which are done.
 */
data class TalriNorData(
    val isProfileListItemVisible: Boolean? = null,
    val isProfileItemComplete: Boolean? = null,
    val isPersonalInfoListItemVisible: Boolean? = null,
    val isPersonalInfoItemComplete: Boolean? = null,
    val isCoworkerListItemVisible: Boolean? = null,
    val isCoworkerItemComplete: Boolean? = null,
    val isPayAndHolidaysListItemVisible: Boolean? = null,
    val isPayAndHolidaysItemComplete: Boolean? = null,
    val isTimeOffNotificationsListItemVisible: Boolean? = null,
    val isTimeOffNotificationsItemComplete: Boolean? = null
)
