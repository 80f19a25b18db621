package com.syrero.bamboodata.models

/**
 * The items of the new hire welcome checklist, in display order.
 */
enum class WelcomeItems {
    PROFILE_PIC,
    PERSONAL_INFO,
    COWORKERS,
    PAY_SCHEDULE_HOLIDAYS,
    TIME_OFF_NOTIFICATIONS
}
