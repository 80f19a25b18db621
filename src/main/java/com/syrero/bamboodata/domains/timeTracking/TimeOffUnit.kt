package com.syrero.bamboodata.domains.timeTracking

import Fg.c_2

enum class TimeOffUnit {
    @c_2("hours")
    Hours,
    @c_2("days")
    Days,
}
