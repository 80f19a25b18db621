package haptics

/**
 * Raw values behind [HapticFeedbackType]. Each one is the android.view.HapticFeedbackConstants
 * value that ViewHapticFeedback plays for it, so all are distinct.
 */
internal object HapticFeedbackConstants {
    const val confirm = android.view.HapticFeedbackConstants.CONFIRM
    const val contextClick = android.view.HapticFeedbackConstants.CONTEXT_CLICK
    const val clockTick = android.view.HapticFeedbackConstants.GESTURE_END
    const val segmentTick = android.view.HapticFeedbackConstants.GESTURE_THRESHOLD_ACTIVATE
    const val virtualKey = android.view.HapticFeedbackConstants.LONG_PRESS
    const val keyboardRelease = android.view.HapticFeedbackConstants.REJECT
    const val textHandleMove = android.view.HapticFeedbackConstants.SEGMENT_FREQUENT_TICK
    const val gestureEnd = android.view.HapticFeedbackConstants.SEGMENT_TICK
    const val keyboardTap = android.view.HapticFeedbackConstants.TEXT_HANDLE_MOVE
    const val gestureStart = android.view.HapticFeedbackConstants.TOGGLE_OFF
    const val segmentFrequentTick = android.view.HapticFeedbackConstants.TOGGLE_ON
    const val longPress = android.view.HapticFeedbackConstants.VIRTUAL_KEY
}
