package dc

import com.facebook.fresco.animation.backend.AnimationInformation
import com.facebook.fresco.animation.frame.FrameScheduler

/**
 * Implementation of [FrameScheduler] that calculates frame timings for an animation
 * based on the frame durations and loop count from [AnimationInformation].
 *
 * This class is responsible for:
 * - Calculating the total duration of the animation loop
 * - Determining which frame to display at a given time
 * - Calculating when the next frame should be displayed
 *
 * @param animationInformation The metadata about the animation
 */
class DropFramesFrameScheduler(
    animationInformation: AnimationInformation
) : FrameScheduler {

    private val animationInformation: AnimationInformation = animationInformation

    /** Cached loop duration to avoid recalculating for each frame; -1 until computed */
    private var cachedLoopDurationMs: Long = -1

    /**
     * Returns the time at which the next frame should be displayed,
     * or -1 when the loop is empty or all loops have completed.
     */
    override fun getTargetRenderTimeForNextFrameMs(animationTimeMs: Long): Long {
        val loopDurationMs = getLoopDurationMs()
        // A zero-length loop would make the division and modulo below divide by zero.
        if (loopDurationMs == 0L) return -1

        // Check if animation has completed all loops
        if (!isInfiniteAnimation() && animationTimeMs / loopDurationMs >= animationInformation.loopCount) {
            return -1
        }

        val timeInLoop = animationTimeMs % loopDurationMs
        var accumulatedTime = 0L

        // Sum frame durations until passing the current time within the loop
        val frameCount = animationInformation.frameCount
        var i = 0
        // Uses <=, so a frame ending exactly at timeInLoop counts as passed. With frames of 100ms
        // each and timeInLoop 150, the sum reaches 200 and the next frame is 50ms away.
        while (i < frameCount && accumulatedTime <= timeInLoop) {
            accumulatedTime += animationInformation.getFrameDurationMs(i)
            i++
        }

        // Calculate absolute time of next frame
        return animationTimeMs + (accumulatedTime - timeInLoop)
    }

    /**
     * Returns the index of the frame to display at [animationTimeMs],
     * or -1 once all loops have completed.
     */
    override fun getFrameNumberToRender(animationTimeMs: Long, lastFrameTimeMs: Long): Int {
        val loopDurationMs = getLoopDurationMs()

        if (loopDurationMs == 0L) return 0

        if (!isInfiniteAnimation() && animationTimeMs / loopDurationMs >= animationInformation.loopCount) {
            return -1
        }

        return getFrameNumberWithinLoop(animationTimeMs % loopDurationMs)
    }

    /** Returns the total duration of one loop, computed once and cached. */
    override fun getLoopDurationMs(): Long {
        if (cachedLoopDurationMs != -1L) return cachedLoopDurationMs

        cachedLoopDurationMs = 0
        for (i in 0 until animationInformation.frameCount) {
            cachedLoopDurationMs += animationInformation.getFrameDurationMs(i)
        }

        return cachedLoopDurationMs
    }

    /**
     * Finds which frame to display at the current time in a loop
     *
     * @param timeInCurrentLoopMs The current time within a single animation loop
     * @return The index of the frame to display
     */
    fun getFrameNumberWithinLoop(timeInCurrentLoopMs: Long): Int {
        var accumulatedTime = 0L
        var index = 0

        // Stops at the first frame whose running sum exceeds the time. getFrameNumberToRender reduces
        // the time modulo the loop duration before calling this.
        while (true) {
            accumulatedTime += animationInformation.getFrameDurationMs(index)
            if (timeInCurrentLoopMs < accumulatedTime) {
                return index
            }
            index++
        }
    }

    /**
     * Checks if the animation is set to loop infinitely
     *
     * @return true if the animation loops infinitely, false otherwise
     */
    override fun isInfiniteAnimation(): Boolean = animationInformation.loopCount == 0

    /** Returns the time within the loop at which [frameNumber] starts. */
    override fun getTargetRenderTimeMs(frameNumber: Int): Long {
        var startMs = 0L
        for (i in 0 until frameNumber) {
            startMs += animationInformation.getFrameDurationMs(i)
        }
        return startMs
    }

    companion object
}
