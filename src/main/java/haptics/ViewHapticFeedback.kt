/*
 * Implements HapticFeedback for an Android View: it matches the wrapper's Int against each
 * factory's code and calls View.performHapticFeedback with the corresponding android.view
 * constant. The explicit import makes HapticFeedbackConstants here mean the Android class rather
 * than the same-named one in this package. The when has no else, so a value matching no factory
 * produces no feedback, and the Boolean returned by performHapticFeedback is dropped.
 */
package haptics

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHapticFeedback(private val view: View) : HapticFeedback {
    override fun performFeedback(hapticFeedbackType: HapticFeedbackType) {
        // Each branch builds a wrapper only to read its value. The first match wins, so if two
        // factory codes were equal only the earlier branch's Android constant would ever fire.
        when (hapticFeedbackType.value) {
            HapticFeedbackType.confirm().value -> view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            HapticFeedbackType.contextClick().value -> view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            HapticFeedbackType.clockTick().value -> view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            HapticFeedbackType.segmentTick().value -> view.performHapticFeedback(HapticFeedbackConstants.SEGMENT_TICK)
            HapticFeedbackType.virtualKey().value -> view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            HapticFeedbackType.keyboardRelease().value -> view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_RELEASE)
            HapticFeedbackType.textHandleMove().value -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
            HapticFeedbackType.gestureEnd().value -> view.performHapticFeedback(HapticFeedbackConstants.GESTURE_END)
            HapticFeedbackType.keyboardTap().value -> view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            HapticFeedbackType.gestureStart().value -> view.performHapticFeedback(HapticFeedbackConstants.GESTURE_START)
            HapticFeedbackType.segmentFrequentTick().value -> view.performHapticFeedback(HapticFeedbackConstants.SEGMENT_FREQUENT_TICK)
            HapticFeedbackType.longPress().value -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}
