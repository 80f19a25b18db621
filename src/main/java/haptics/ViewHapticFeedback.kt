package haptics

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Plays feedback through the given View's performHapticFeedback. The returned success flag is
 * discarded.
 */
class ViewHapticFeedback(private val view: View) : HapticFeedback {
    override fun performFeedback(hapticFeedbackType: HapticFeedbackType) {
        // Branches match on the raw Int in order. If two constants shared a value, only the first
        // branch would ever run. A value that matches no branch plays no feedback and raises no
        // error.
        when (hapticFeedbackType.value) {
            HapticFeedbackType.confirm().value -> view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            HapticFeedbackType.contextClick().value -> view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            HapticFeedbackType.clockTick().value -> view.performHapticFeedback(HapticFeedbackConstants.GESTURE_END)
            HapticFeedbackType.segmentTick().value -> view.performHapticFeedback(HapticFeedbackConstants.GESTURE_THRESHOLD_ACTIVATE)
            HapticFeedbackType.virtualKey().value -> view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            HapticFeedbackType.keyboardRelease().value -> view.performHapticFeedback(HapticFeedbackConstants.REJECT)
            HapticFeedbackType.textHandleMove().value -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
            HapticFeedbackType.gestureEnd().value -> view.performHapticFeedback(HapticFeedbackConstants.SEGMENT_TICK)
            HapticFeedbackType.keyboardTap().value -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
            HapticFeedbackType.gestureStart().value -> view.performHapticFeedback(HapticFeedbackConstants.TOGGLE_OFF)
            HapticFeedbackType.segmentFrequentTick().value -> view.performHapticFeedback(HapticFeedbackConstants.TOGGLE_ON)
            HapticFeedbackType.longPress().value -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}
