package haptics

/**
 * Plays a haptic effect of the given type.
 */
interface HapticFeedback {
    fun performFeedback(hapticFeedbackType: HapticFeedbackType)
}
