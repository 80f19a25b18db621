/*
 * Turns horizontal drags on an inbox row into approve or deny decisions and mirrors them onto the
 * row's views and its view model. onTouchEvent tracks finger position and velocity and writes
 * currentDiff, whose setter sends currentDiff / width to the Rebound spring as its end value. It
 * also sets completed, whose setter turns the sign of currentDiff into an Approved or Denied state
 * on the view model. updatePosition draws a given fraction of the row width. initializeModel syncs
 * the views to a model's stored state and lets the model push later changes back through
 * updateState.
 */
package com.syrero.bamboo.UI.Inbox

import android.support.v4.view.VelocityTrackerCompat
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.syrero.bamboo.R
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.abs
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.clamp
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.dip
import com.syrero.bamboo.Extensions.floor
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Extensions.track
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem
import kotlin.properties.Delegates

class InboxSwipeHolder(val holder: InboxTimeOffRequestHolder) {

    /**
     * Spring end values are fractions of the row width: 1.0 is fully approved, -1.0 fully denied
     * and 0.0 at rest.
     */
    val spring: Spring = SpringSystem.create().createSpring()
    val container: FrameLayout by bindView(R.id.container)

    val approve: FrameLayout by bindView(R.id.approve)
    val deny: FrameLayout by bindView(R.id.deny)

    val approveButtonsHolder: LinearLayout by bindView(R.id.approveButtonsHolder)
    val approveComment: Button by bindView(R.id.approveComment)
    val approveUndo: Button by bindView(R.id.approveUndo)
    val approveInfoText: TextView by bindView(R.id.approveInfoText)
    val approveInfoHolder: LinearLayout by bindView(R.id.approveInfoHolder)

    val denyButtonsHolder: LinearLayout by bindView(R.id.denyButtonsHolder)
    val denyComment: Button by bindView(R.id.denyComment)
    val denyUndo: Button by bindView(R.id.denyUndo)
    val denyInfoText: TextView by bindView(R.id.denyInfoText)
    val denyInfoHolder: LinearLayout by bindView(R.id.denyInfoHolder)

    // default some swipe helpers
    val velocityThreshold: Int = 6500
    /**
     * Fraction of the width past which a release completes the swipe and the labels read APPROVED
     * or DENIED; on a 1000 px row that is 450 px.
     */
    val moveThreshold: Double = 0.45
    /**
     * A horizontal drag must exceed this before currentDiff follows the finger, and twice this
     * value separates Begin from Middle in the MOVE result.
     */
    val touchThreshold: Int = holder.view.context.dip(30)
    /**
     * Largest vertical drift, measured at release, that a short horizontal gesture can have and
     * still count as a tap.
     */
    val tapThreshold: Int = holder.view.context.dip(5)

    var onClick: () -> Unit = {}

    /**
     * Runs onClick at most once until the callback passed to delay(600, ...) clears
     * isClickDebounced, so repeated taps inside that window are dropped.
     */
    var onClickDebounce: () -> Unit = {
        if (!isClickDebounced) {
            onClick()
            isClickDebounced = true
            holder.view.context.delay(600, {
                isClickDebounced = false
            })
        }
    }

    var isEnabled: Boolean = true

    /**
     * Assigning true reports Approved when currentDiff is positive and Denied otherwise, so
     * callers must set the sign of currentDiff before completed. Assigning false reports None, and
     * only the true case sends a tracking event.
     */
    var completed: Boolean by Delegates.observableSet(false, {
        if (it) {
            val state = if (currentDiff > 0) InboxItemState.Approved else InboxItemState.Denied
            viewModel?.changeState(state)
            holder.itemView.context.track(Category.Inbox.name, "Swiped Inbox Item", state.name)
        } else {
            viewModel?.changeState(InboxItemState.None)
        }
    })

    /**
     * Each assignment moves the spring target to new / width; for example, 300 px on a 1000 px row
     * gives 0.3. While width is still 0 the spring is left alone, which avoids an infinite or NaN
     * target.
     */
    var currentDiff: Double by Delegates.observableSet(0.0) { new ->
        if (width > 0) {
            spring.setEndValue(new / width)
        }
    }

    var isClickDebounced = false
    var initialPointX: Double = 0.0
    var initialPointY: Double = 0.0
    /**
     * Row width in pixels, read from holder.view on each down event.
     */
    var width: Double = 0.0
    var viewModel: InboxTimeOffRequestViewModel? = null
    /**
     * Obtained on the first down event, cleared on later ones, and recycled and nulled when the
     * gesture ends.
     */
    var velocityTracker: VelocityTracker? = null

    /**
     * Syncs the views to the model's stored state, then registers updateState so that later state
     * changes on the model reposition the row the same way.
     */
    fun initializeModel(model: InboxTimeOffRequestViewModel) {
        isClickDebounced = false
        // Clears every listener on the spring before this bind.
        spring.removeAllListeners()
        viewModel = model
        when (model.state) {
            InboxItemState.Approved -> {
                // currentDiff is set before completed so that the completed setter reads the right
                // sign. The spring and position are set directly because width may still be 0, in
                // which case the currentDiff setter skips the spring.
                currentDiff = 1.0
                completed = true
                spring.setEndValue(1.0)
                updatePosition(1.0)
            }
            InboxItemState.Denied -> {
                currentDiff = -1.0
                completed = true
                spring.setEndValue(-1.0)
                updatePosition(-1.0)
            }
            InboxItemState.None -> {
                // Only completed is reset here; currentDiff keeps its previous value until the
                // next touch or reset.
                completed = false
                spring.setEndValue(0.0)
                updatePosition(0.0)
            }
        }
        // This is assigned after the initial sync, so the changeState calls made above by the
        // completed setter happen before this callback is in place.
        model.updateState = {
            when (model.state) {
                InboxItemState.Approved -> {
                    completed = true
                    spring.setEndValue(1.0)
                    updatePosition(1.0)
                }
                InboxItemState.Denied -> {
                    completed = true
                    spring.setEndValue(-1.0)
                    updatePosition(-1.0)
                }
                InboxItemState.None -> {
                    completed = false
                    spring.setEndValue(0.0)
                    updatePosition(0.0)
                }
            }
        }
    }

    init {
        currentDiff = 0.0
        initialPointX = 0.0
        initialPointY = 0.0
        width = 0.0

        // Undo forces a reset even though the row is completed, which sends the view model back to
        // None and the spring target back to 0.
        approveUndo.setOnClickListener {
            resetSwipe(override = true)
            holder.itemView.context.track(Category.Inbox.name, "Undo Swiped Inbox Item", InboxItemState.Approved.name)
        }
        denyUndo.setOnClickListener {
            resetSwipe(override = true)
            holder.itemView.context.track(Category.Inbox.name, "Undo Swiped Inbox Item", InboxItemState.Denied.name)
        }
        // Both comment buttons ask the view model to remove this item with a comment; only the
        // tracking label differs.
        approveComment.setOnClickListener {
            viewModel?.removeSelf(withComment = true)
            holder.itemView.context.track(Category.Inbox.name, "Comment On Swiped Inbox Item", InboxItemState.Approved.name)
        }
        denyComment.setOnClickListener {
            viewModel?.removeSelf(withComment = true)
            holder.itemView.context.track(Category.Inbox.name, "Comment On Swiped Inbox Item", InboxItemState.Denied.name)
        }
    }


    /**
     * Sets up the UI for swipe action
     * @param percent 0...1+ is approved, -1...0 is denied
     */
    fun updatePosition(percent: Double) {
        // A percent of 1.0 shifts the container one full width to the right, and -1.0 shifts it
        // one width to the left.
        val pos = percent * width
        container.translationX = pos.toFloat()
        if (percent > 0) {
            // Alpha rises with the swipe: 0.4 gives 0.0, 0.6 gives 0.3 and 1.0 gives 0.9, while
            // values below 0.4 come out negative.
            approveButtonsHolder.alpha = (percent.toFloat() * 1.5F) - 0.6F
            // check if we've passed the threshold
            if (percent.abs() > moveThreshold) {
                approveInfoText.text = "APPROVED"
            } else {
                // base this on percent difference
                val numElps = ((percent.abs() - 0.2).clamp(0.0, 1.0) / ((moveThreshold - 0.2) / 4)).floor().toInt()
                if (numElps > 0) {
                    approveInfoText.text = "APPROVE" + (1..numElps).map { "." }.joinToString("")
                }
            }
            approve.visibility = View.VISIBLE
            deny.visibility = View.GONE
        } else if (percent < 0) {
            denyButtonsHolder.alpha = (percent.abs().toFloat() * 1.5F) - 0.6F
            // Keeps the deny label at the left edge of the strip uncovered on the right: width
            // 1000 and percent -0.3 give 700. At -0.1 the 900 is clamped to width minus the label
            // width, so the label stays on screen.
            val txtPos = (width - pos.abs()).toFloat()
            denyInfoHolder.translationX = txtPos.clamp(0f, (width - denyInfoHolder.width).toFloat())

            // check if we've passed the threshold
            if (percent.abs() > moveThreshold) {
                denyInfoText.text = "DENIED"
            } else {
                val numElps = ((percent.abs() - 0.2).clamp(0.0, 1.0) / ((moveThreshold - 0.2) / 4)).floor().toInt()
                // This branch always writes the text; with zero dots the range 1..0 is empty and
                // the label reads plain DENY.
                denyInfoText.text = "DENY" + (1..numElps).map { "." }.joinToString("")
            }
            approve.visibility = View.GONE
            deny.visibility = View.VISIBLE
        }
    }

    /**
     * Feeds one MotionEvent into the swipe and reports progress: Begin, Middle or Complete while
     * moving, and Done when the gesture ends.
     */
    fun onTouchEvent(event: MotionEvent): SwipeState {
        // A completed or disabled row ignores touches until resetSwipe or initializeModel clears
        // completed.
        if (completed || !isEnabled) {
            return SwipeState.Done
        }
        val pointerIndex = event.actionIndex
        val action = event.actionMasked
        val pointerId = event.getPointerId(pointerIndex)

        when (action) {
            (MotionEvent.ACTION_DOWN), (MotionEvent.ACTION_POINTER_DOWN) -> {
                // initialize velocity
                width = holder.view.width.toDouble()
                // Width is captured before currentDiff is reset, so the setter can send the spring
                // a 0.0 target. A second pointer going down also restarts the swipe.
                currentDiff = 0.0
                initialPointX = event.x.toDouble()
                initialPointY = event.y.toDouble()

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain()
                } else {
                    velocityTracker?.clear()
                }
                velocityTracker?.addMovement(event)
                return SwipeState.Begin
            }
            (MotionEvent.ACTION_MOVE) -> {
                // calculate difference + velocity
                velocityTracker?.addMovement(event)
                // Velocity is computed in pixels per second, the same unit that velocityThreshold
                // is compared in.
                velocityTracker?.computeCurrentVelocity(1000)
                val xVelocity = if (velocityTracker != null) {
                                    VelocityTrackerCompat
                                            .getXVelocity(velocityTracker, pointerId)
                                } else {
                                    0f
                                }
                // A fast fling completes at once; currentDiff is set to the full width first so
                // that the completed setter reports the fling's direction.
                if (xVelocity > velocityThreshold) {
                    // complete and approve
                    currentDiff = width
                    completed = true
                }
                else if (xVelocity < -velocityThreshold) {
                    // complete and deny
                    currentDiff = -width
                    completed = true
                }
                else {
                    // touch movement
                    val diff = event.x - initialPointX
                    // Small drift leaves currentDiff untouched. Once the drag passes
                    // touchThreshold, currentDiff follows the finger, and moving back inside the
                    // threshold keeps the last value that was past it.
                    if (diff.abs() > touchThreshold) {
                        // begin to move really far
                        currentDiff = diff
                    }
                }
                // With touchThreshold at 90 px and width at 1000 px, a currentDiff of 150 gives
                // Begin, 300 gives Middle, and 450 or more gives Complete.
                return if (currentDiff.abs() < touchThreshold * 2) { SwipeState.Begin }
                    else if (currentDiff.abs() < width * moveThreshold) { SwipeState.Middle }
                    else { SwipeState.Complete }
            }
            (MotionEvent.ACTION_UP) -> {
                val diff = currentDiff;
                // check if performed on this view and did something other than tap
                if (!completed) {
                    // Releasing past 45% of the width snaps to a full approve or deny; a shorter
                    // swipe springs back to 0.
                    if (diff.abs() > width * moveThreshold) {
                        // complete and approve
                        if (diff > 0) {
                            currentDiff = width
                            completed = true
                        }
                        // complete and deny
                        else if (diff < 0) {
                            currentDiff = -width
                            completed = true
                        }
                    } else if (diff.abs() < touchThreshold) {
                        // let touch decide if something happened
                        val curPositionY = event.getY()
                        // currentDiff only changes once the drag passes touchThreshold, so
                        // reaching this point means no swipe began. A vertical drift under
                        // tapThreshold then counts as a tap.
                        if ((curPositionY - initialPointY).abs() < tapThreshold) {
                            onClickDebounce()
                        }
                        currentDiff = 0.0
                    } else {
                        currentDiff = 0.0
                    }
                }

                // recycle velocity tracker
                velocityTracker?.recycle()
                // Nulled so that the next down event obtains a fresh tracker.
                velocityTracker = null

                return SwipeState.Done
            }
            else -> {
                // Cancel, pointer-up and any other action settle the swipe the same way as
                // ACTION_UP, but without tap detection.
                val diff = currentDiff;
                // any other action settles the swipe without tap handling
                if (!completed) {
                    if (diff.abs() > width * moveThreshold) {
                        // complete and approve
                        if (diff > 0) {
                            currentDiff = width
                            completed = true
                        }
                        // complete and deny
                        else if (diff < 0) {
                            currentDiff = -width
                            completed = true
                        }
                    } else {
                        currentDiff = 0.0
                    }
                }

                // recycle velocity tracker
                velocityTracker?.recycle()
                velocityTracker = null

                return SwipeState.Done
            }
        }
    }

    /**
     * With override false, only an unfinished swipe is reset. With override true, a completed one
     * is also undone, and completed = false then reports None to the view model.
     */
    fun resetSwipe(override: Boolean) {
        if (override || !completed) {
            currentDiff = 0.0
            completed = false
        }
    }
}
