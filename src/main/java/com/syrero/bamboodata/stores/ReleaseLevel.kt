/*
 * Maps the string values read from remote config to release levels, each carrying a display label
 * and a numeric rank.
 */
package com.syrero.bamboodata.stores

enum class ReleaseLevel(var apiValue: String, var displayString: String, var levelValue: Int) {
    OFF("off", "Off", -1),
    ON("on", "On", 5),
    GA("generalAccess", "General Access", 4),
    EA("earlyAccess", "Early Access", 3),
    ALPHA("alpha", "Alpha", 2),
    DEV("development", "Development", 1),
    Unknown("unknown", "Unknown", 0);

    companion object {

        /**
         * Only exact, case-sensitive matches count, so null, an empty string or "GeneralAccess"
         * all fall through to Unknown.
         */
        fun getLevelForValue(value: String?): ReleaseLevel {
            return when (value) {
                OFF.apiValue -> OFF
                ON.apiValue -> ON
                GA.apiValue -> GA
                EA.apiValue -> EA
                ALPHA.apiValue -> ALPHA
                DEV.apiValue -> DEV
                else -> Unknown
            }
        }
    }
}
