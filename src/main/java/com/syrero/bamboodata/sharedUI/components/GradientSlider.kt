/*
 * Draws a seek bar by hand instead of relying on the platform thumb, which is made invisible.
 * onDraw paints layers in a fixed order: the track and gradient fill, then the 0 and 10 end labels
 * for the ENPS preset, then the thumb (unless milestone goals are shown), and finally the progress
 * label. In the ENPS preset, user drags snap to multiples of milestoneStep and the label shows
 * progress divided by 10. Other presets show a percentage and a check icon at max. The view is its
 * own change listener, and it reports the final value through onProgressValueChange only when a
 * touch ends.
 */
package com.syrero.bamboodata.sharedUI.components

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.common.ui.SurveyType
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.controllers.CompanyController
import kotlin.math.round

class GradientSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatSeekBar(context, attrs), SeekBar.OnSeekBarChangeListener {

    /**
     * Setting the preset redraws at once. ENPS changes snapping, label text, tick marks and end
     * labels.
     */
    var preset = SurveyType.DEFAULT
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Track thickness as a fraction of view height. For example, a height of 100 gives a 23px
     * track centred on the thumb.
     */
    private val trackHeightRatio = 0.23f
    /**
     * A pressed thumb's diameter is 15% larger than the view height. For example, a height of 80
     * gives 92.
     */
    private val pressedThumbScale = 1.15f
    private val strokeWidth = 4f
    private val textSize = 28f
    private val pillRadius = 16f
    /**
     * Fixed x of the label in milestone mode, where no thumb is drawn.
     */
    private val milestoneTextX = 50f
    /**
     * Size of one ENPS point in progress units, so progress 70 shows as 7. It also spaces the tick
     * marks.
     */
    private val milestoneStep = 10
    private var trackPaint: Paint
    private val textPaint: TextPaint

    /**
     * Read from CompanyController at construction. applyClosedGoalColors swaps these colours and
     * restores them later.
     */
    var startColor = CompanyController.companyColorLightest
    var endColor = CompanyController.companyColor
    var hasMilestoneGoals = false

    var shadowColor = CompanyController.companyColorLighter
    /**
     * Fixed at construction. It colours both the empty track and the max-end dot.
     */
    val backgroundColor = context.getColor(ColorIds.sliderTrackBackground)

    /**
     * Invoked only from onStopTrackingTouch with the final progress. The default does nothing.
     */
    var onProgressValueChange: (progress: Int) -> Unit = { progress -> noOpProgressCallback(progress) }

    init {
        isIndeterminate = false
        progressTintList = null

        trackPaint = Paint().apply { color = backgroundColor }
        textPaint = TextPaint().apply {
            color = android.graphics.Color.WHITE
            this.textSize = this@GradientSlider.textSize
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }

        // Hide the thumb. Draw it manually in onDraw().
        val thumb = thumb
        thumb.alpha = 0

        // The view listens to itself, so ENPS snapping and the stop callback depend on this
        // registration. Another listener set later would replace it and disable both.
        setOnSeekBarChangeListener(this)
    }

    /**
     * Centres circles of radius height/2 on x=0 and x=width. Because textPaint is centre-aligned,
     * each number sits in its dot. The max dot uses the track background colour, so it blends with
     * the empty track.
     */
    private fun drawMinMaxLabels(canvas: Canvas?, min: Int, max: Int) {
        val radius: Float = height / 2f

        val minDotPaint = Paint()
        val maxDotPaint = Paint()

        minDotPaint.color = startColor
        maxDotPaint.color = backgroundColor

        val minText = min.toString()
        val maxText = max.toString()

        val bounds = Rect()

        // textPaint is shared and its size is overwritten on every call. For example, a height of
        // 60 gives 19.8.
        textPaint.textSize = height * 0.33f

        // Ensure smaller digits don't swing up higher than one another
        textPaint.getTextBounds(minText, 0, minText.length, bounds)

        // The min text's half-height is added to the centre line as the baseline offset for both
        // labels, so they line up vertically.
        val textDistanceFromXAxis = bounds.height() / 2f
        val circleX: Float = (height / 2F)

        // Draw dots on ends of track
        canvas?.drawCircle(0F, circleX, radius, minDotPaint)
        canvas?.drawCircle(width.toFloat(), circleX, radius, maxDotPaint)

        // Draw Min Max Text
        canvas?.drawText(minText, 0f, circleX + textDistanceFromXAxis, textPaint)
        canvas?.drawText(maxText, width.toFloat(), circleX + textDistanceFromXAxis, textPaint)
    }

    private fun noOpProgressCallback(progress: Int) {}

    /**
     * Linear map from progress to x. For example, with max 100 and width 400, a value of 25 gives
     * 100. max must be positive for the result to be finite.
     */
    private fun progressToX(value: Int): Float {
        val ratio = value / max.toFloat()
        return ratio * width
    }

    private fun getCurrentThumbSize(): Float {
        return if (isPressed) (height * pressedThumbScale) else height.toFloat()
    }

    /**
     * In ENPS, integer division gives 70 → "7" and 75 → "7". Otherwise 70 → "70%".
     */
    private fun getProgressText(): String {
        return if (isEnpsPreset()) {
            (progress / milestoneStep).toString()
        } else {
            "$progress%"
        }
    }

    private fun isEnpsPreset() = preset == SurveyType.ENPS

    /**
     * Later draws paint over earlier ones, so the label drawn last stays above the thumb and
     * track.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawTrack(canvas)

        if (isEnpsPreset()) drawMinMaxLabels(canvas, 0, 10)

        if (!hasMilestoneGoals) drawThumb(canvas)

        drawProgressLabel(canvas)
    }

    private fun drawThumb(canvas: Canvas?) {
        val radius = getCurrentThumbSize() / 2f

        // In ENPS the thumb follows progressToX. Otherwise it uses the bounds of the invisible
        // platform thumb drawable.
        val cx = if (isEnpsPreset()) progressToX(progress) else thumb.bounds.exactCenterX()
        val cy = thumb.bounds.exactCenterY()

        val cPaint = Paint().apply {
            color = endColor
            setShadowLayer(10.0f, 0F, 0F, shadowColor)
        }

        canvas?.drawCircle(cx, cy, radius, cPaint)

        // --- White stroke ---
        cPaint.style = Paint.Style.STROKE
        cPaint.strokeWidth = strokeWidth
        cPaint.color = android.graphics.Color.WHITE
        canvas?.drawCircle(cx, cy, radius, cPaint)

        if (isAtMaxProgress() && !isEnpsPreset()) {
            // The icon is a square of side radius centred on the thumb. For example, a radius of
            // 40 gives a 40×40 rect.
            val iconSize = (radius / 2).toInt()
            val iconRect = Rect(
                cx.toInt() - iconSize,
                thumb.bounds.centerY() - iconSize,
                cx.toInt() + iconSize,
                thumb.bounds.centerY() + iconSize
            )

            // The drawable is fetched on every draw. If it resolves to null, nothing is drawn.
            val drawable = context.getDrawable(DrawableIds.thumbCompleteIcon)?.apply {
                bounds = iconRect
            }

            drawable?.let { canvas?.let { drawable.draw(it) } }
        }
    }

    private fun isAtMaxProgress(): Boolean = progress == max

    private fun drawTrack(canvas: Canvas) {
        val cy = thumb.bounds.exactCenterY()

        // Draw default background
        val startPadding = height * trackHeightRatio / 2F
        canvas.drawRoundRect(
            0f,
            cy - startPadding,
            width.toFloat(),
            cy + startPadding,
            height / 2f,
            height / 2f,
            trackPaint
        )

        // Draw progress
        val cx: Float = progressToX(progress)

        val progressTrackPaint = Paint()

        // At max (outside ENPS) the fill is solid endColor. Otherwise a gradient runs from x=0 to
        // the progress x and clamps beyond it.
        if (isAtMaxProgress() && !isEnpsPreset()) {
            progressTrackPaint.color = endColor
        } else {
            progressTrackPaint.shader = LinearGradient(
                0f, 0f, cx, 0f,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
        }

        // The corner radius height/2 is larger than the track's half-height, so both ends come out
        // fully rounded.
        canvas.drawRoundRect(
            0f,
            cy - startPadding,
            cx,
            cy + startPadding,
            height / 2f,
            height / 2f,
            progressTrackPaint
        )

        // Draw white tick marks per every progress value
        if (isPressed || isEnpsPreset()) {
            // The inner check limits ticks to the ENPS preset, whether or not the slider is
            // pressed.
            if (isEnpsPreset()) {
                val tickPaint = Paint().apply {
                    color = android.graphics.Color.WHITE
                    strokeWidth = 3f
                }

                val maxProgressTick = if (isEnpsPreset()) milestoneStep else max
                // With max 100 this draws lines at 10, 20 … 100, ten ticks in all, and the last
                // one sits on the right edge.
                for (i in 1..maxProgressTick) {
                    val tickX = if (isEnpsPreset()) {
                        progressToX(i * milestoneStep)
                    } else {
                        progressToX(i)
                    }
                    canvas.drawLine(
                        tickX,
                        cy - startPadding,
                        tickX,
                        cy + startPadding,
                        tickPaint
                    )
                }
            }
        }
    }

    /**
     * Draws the value as centred text. In milestone mode it sits at a fixed spot. Otherwise it
     * sits on the thumb, in a tooltip dot (ENPS, pressed) or in a pill beside the thumb (other
     * presets, pressed).
     */
    private fun drawProgressLabel(canvas: Canvas?) {
        // Don't draw label on thumb if thumb is at max progress, nor is pressed
        if (isAtMaxProgress() && !isPressed && !isEnpsPreset() && !hasMilestoneGoals) return

        val bounds = Rect()
        textPaint.textSize = height * 0.33f

        // Ensure smaller digits don't swing up higher than one another
        textPaint.getTextBounds(getProgressText(), 0, getProgressText().length, bounds)

        val xAxisPadding = bounds.width() / 2F
        val textDistanceFromXAxis = bounds.height() / 2f

        // In milestone mode the text is drawn in endColor, with its baseline at the bottom of the
        // view, and the method returns before any thumb-relative placement.
        if (hasMilestoneGoals) {
            textPaint.color = endColor
            canvas?.drawText(getProgressText(), milestoneTextX, height.toFloat(), textPaint)
            return
        } else {
            // textPaint persists between draws, so white must be restored after the milestone
            // branch has changed it.
            textPaint.color = android.graphics.Color.WHITE
        }

        var cx = if (isEnpsPreset()) progressToX(progress) else thumb.bounds.exactCenterX()
        var cy = thumb.bounds.exactCenterY()

        if (isPressed) {
            if (isEnpsPreset()) {
                val dotPaint = Paint().apply { color = endColor }
                // The tooltip dot is raised one thumb size plus 8px above the thumb, with a radius
                // of 40% of the thumb size. The text then moves up into it.
                val toolTipCY = thumb.bounds.exactCenterY() - (getCurrentThumbSize() + 8)
                val toolTipCX = cx
                val toolTipRadius = (getCurrentThumbSize() / 2) * 0.8

                canvas?.drawCircle(toolTipCX, toolTipCY, toolTipRadius.toFloat(), dotPaint)

                cy = toolTipCY
            } else {
                // The label shifts one thumb size toward the wider side. For example, with max
                // 100, progress 30 and a 92px pressed thumb, it lands at cx+92.
                cx = if (progress < (max / 2f)) {
                    cx + getCurrentThumbSize()
                } else {
                    cx - getCurrentThumbSize()
                }

                val roundedRectPaint = Paint().apply { color = endColor }

                // The pill spans the text width plus pillRadius on each side and is 4×pillRadius
                // (64px) tall, centred on the thumb.
                canvas?.drawRoundRect(
                    cx - xAxisPadding - pillRadius,
                    thumb.bounds.exactCenterY() - (2 * pillRadius),
                    cx + xAxisPadding + pillRadius,
                    thumb.bounds.exactCenterY() + (2 * pillRadius),
                    textDistanceFromXAxis,
                    textDistanceFromXAxis,
                    roundedRectPaint
                )
            }
        }

        canvas?.drawText(
            getProgressText(),
            cx,
            cy + textDistanceFromXAxis,
            textPaint
        )
    }

    /**
     * Redraws after programmatic changes too, including those made by the demo animator.
     */
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        invalidate()
    }

    /**
     * Rounds to the nearest multiple of milestoneStep, so 74 → 70 and 76 → 80. kotlin.math.round
     * sends ties to even, so 65 → 60 and 75 → 80. The nested setProgress reports fromUser=false,
     * so it does not recurse.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Snap to valid eNPS milestones
        if (isEnpsPreset() && fromUser) {
            val roundedProgress =
                round(progress / milestoneStep.toDouble()) * milestoneStep
            if (fromUser) setProgress(roundedProgress.toInt())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Fires once per touch gesture with the settled value, not on every move.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        onProgressValueChange.invoke(this.progress)
    }

    /**
     * Animates the "progress" property through setProgress. It runs forward over 1s after a 0.5s
     * delay, then reverses once. The listener receives every frame.
     */
    fun playDemoAnimation(listener: ValueAnimator.AnimatorUpdateListener) {
        val animator = ObjectAnimator.ofInt(this, "progress", 101).apply {
            duration = 1000L
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 1
            startDelay = 500
            addUpdateListener(listener)
        }

        animator.start()
    }

    fun updateMilestoneGoals(hasMilestoneGoals: Boolean) {
        // Disables touch input while milestone goals are shown, so the slider becomes
        // display-only.
        isEnabled = !hasMilestoneGoals
        this.hasMilestoneGoals = hasMilestoneGoals

        invalidate()
    }

    /**
     * Switches all three colours together and toggles input. This method does not invalidate, so
     * the new colours appear on the next redraw.
     */
    fun applyClosedGoalColors(isClosedGoal: Boolean) {
        if (isClosedGoal) {
            isEnabled = false
            startColor = context.getColor(ColorIds.closedGoal)
            endColor = context.getColor(ColorIds.closedGoal)
            shadowColor = context.getColor(ColorIds.closedGoalShadow)
        } else {
            isEnabled = true
            startColor = CompanyController.companyColorLightest
            endColor = CompanyController.companyColor
            shadowColor = CompanyController.companyColorLighter
        }
    }
}
