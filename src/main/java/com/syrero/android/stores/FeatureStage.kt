package com.syrero.android.stores

/**
 * Values of the feature gates returned from remote config.
 *
 * @param apiValue how the value is returned
 * @param displayString a prettier display value
 * @param levelValue a integer value representing the level
 *                   of this stage (e.g. higher number is more live)
 */
enum class FeatureStage(val apiValue: String, private val displayString: String, val levelValue: Int) {
    /**
     * Declaration order is not level order: ON (5) ranks above GA (4), and OFF (-1) ranks below
     * Unknown (0). Compare levelValue, never ordinal.
     */
    OFF("off", "Off", -1),
    ON("on", "On", 5),
    GA("generalAccess", "General Access", 4),
    EA("earlyAccess", "Early Access", 3),
    ALPHA("alpha", "Alpha", 2),
    DEV("development", "Development", 1),
    Unknown("unknown", "Unknown", 0),
    ;

    @Suppress("UNUSED")
    companion object Parser {
        /**
         * Exact, case-sensitive match on apiValue. Null or any other string gives Unknown.
         */
        fun parse(value: String?): FeatureStage = when (value) {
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
