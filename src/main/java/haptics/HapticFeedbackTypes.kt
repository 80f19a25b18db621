/*
 * Wraps an Int haptic code in an inline value class, so feedback kinds are typed while staying a
 * plain Int where no boxing is needed. Each companion factory builds a fresh wrapper from the
 * matching HapticFeedbackConstants code in this package. Equality compares only value, so two
 * kinds are told apart only by their numbers.
 */
package haptics

@JvmInline
value class HapticFeedbackType(val value: Int) {

    companion object {
        fun confirm(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.confirm)
        fun contextClick(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.contextClick)
        fun clockTick(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.clockTick)
        fun segmentTick(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.segmentTick)
        fun virtualKey(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.virtualKey)
        fun keyboardRelease(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.keyboardRelease)
        fun textHandleMove(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.textHandleMove)
        fun gestureEnd(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.gestureEnd)
        fun keyboardTap(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.keyboardTap)
        fun gestureStart(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.gestureStart)
        fun segmentFrequentTick(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.segmentFrequentTick)
        fun longPress(): HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.longPress)
    }
}
