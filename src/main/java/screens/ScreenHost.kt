package screens

/**
 * A screen with two segments (tabs) that a SegmentedControl switches between: the control calls
 * the method of the segment the user picked.
 */
interface ScreenHost {
    fun onFirstSegmentSelected()

    fun onSecondSegmentSelected()
}
