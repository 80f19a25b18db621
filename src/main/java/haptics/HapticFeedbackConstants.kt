/*
 * Gives each of twelve platform haptic feedback constants a camel-case name inside this module;
 * being internal, none of them is visible outside it.
 */
package haptics

/**
 * Raw values behind [HapticFeedbackType]. Each one is the android.view.HapticFeedbackConstants
 * value that ViewHapticFeedback plays for it, so all are distinct.
 */
internal object HapticFeedbackConstants {
    /**
     * As const vals, these are copied into each reading site at compile time, so reading one does
     * no lookup at run time; whether a device actually plays a given effect is still up to the
     * platform.
     */
    const val confirm = android.view.HapticFeedbackConstants.CONFIRM
    const val contextClick = android.view.HapticFeedbackConstants.CONTEXT_CLICK
    const val clockTick = android.view.HapticFeedbackConstants.CLOCK_TICK
    const val segmentTick = android.view.HapticFeedbackConstants.SEGMENT_TICK
    const val virtualKey = android.view.HapticFeedbackConstants.VIRTUAL_KEY
    const val keyboardRelease = android.view.HapticFeedbackConstants.KEYBOARD_RELEASE
    const val textHandleMove = android.view.HapticFeedbackConstants.TEXT_HANDLE_MOVE
    const val gestureEnd = android.view.HapticFeedbackConstants.GESTURE_END
    const val keyboardTap = android.view.HapticFeedbackConstants.KEYBOARD_TAP
    const val gestureStart = android.view.HapticFeedbackConstants.GESTURE_START
    const val segmentFrequentTick = android.view.HapticFeedbackConstants.SEGMENT_FREQUENT_TICK
    const val longPress = android.view.HapticFeedbackConstants.LONG_PRESS
}
