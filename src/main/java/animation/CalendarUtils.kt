package animation

/**
 * Timing of the profile header's celebration confetti.
 */
object CalendarUtils {

    /**
     * How long the confetti keeps streaming, in milliseconds (ParticleSystem.streamFor).
     */
    const val INTERPOLATOR: Long = 2000L
}
