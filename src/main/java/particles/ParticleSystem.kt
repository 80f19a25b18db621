package particles

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import animation.SpringConfig
import com.syrero.bamboo.common.views.confetti.ConfettiView
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * One burst of confetti drawn on a view: its emitter spawns pieces along the top edge while it is
 * emitting, and the system is finished once emission has stopped and every piece has fallen out
 * of the view.
 */
class ParticleSystem(private val view: View) {
    private val emitter = Emitter(view)

    fun emitter(): Emitter = emitter

    fun isFinished(): Boolean = emitter.isFinished()

    /** Direction the pieces leave in, in degrees between the two bounds (0 is to the right, 90 down). */
    fun setDirection(minDegrees: Double, maxDegrees: Double): ParticleSystem = apply {
        emitter.minDegrees = minDegrees
        emitter.maxDegrees = maxDegrees
    }

    /** Starting speed of the pieces between the two bounds (dp per frame at 60 fps). */
    fun setSpeed(minSpeed: Float, maxSpeed: Float): ParticleSystem = apply {
        emitter.minSpeed = minSpeed
        emitter.maxSpeed = maxSpeed
    }

    fun addConfig(config: SpringConfig): ParticleSystem = apply {
        emitter.sizeInDp = config.sizeInDp.toFloat()
    }

    /** Area the pieces start in, in px of the view. */
    fun setPosition(minX: Float, maxX: Float, minY: Float, maxY: Float): ParticleSystem = apply {
        emitter.position = floatArrayOf(minX, maxX, minY, maxY)
    }

    /**
     * Emits particlesPerSecond pieces a second for emittingTime milliseconds; the system starts
     * drawing on its ConfettiView.
     */
    fun streamFor(particlesPerSecond: Int, emittingTime: Long) {
        emitter.piecesPerSecond = particlesPerSecond.toFloat()
        emitter.emitSeconds = emittingTime / 1000f
        (view as? ConfettiView)?.addSystem(this)
    }
}

/**
 * Spawns and moves the confetti pieces. Emission stops by itself after [EMIT_SECONDS] or when
 * setEmitting(false) is called; pieces already in the air keep falling.
 */
class Emitter(private val view: View) {
    private class Piece(
        var x: Float,
        var y: Float,
        var vx: Float,
        var vy: Float,
        var rotation: Float,
        val spin: Float,
        val size: Float,
        val color: Int,
    )

    private val pieces = mutableListOf<Piece>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var emitting = true
    private var emittedSeconds = 0f
    private var pending = 0f

    // Set by the ParticleSystem builder; null direction and position mean the defaults below.
    var minDegrees: Double? = null
    var maxDegrees: Double? = null
    var minSpeed = 0f
    var maxSpeed = 0f
    var sizeInDp: Float? = null
    var position: FloatArray? = null
    var piecesPerSecond = PIECES_PER_SECOND
    var emitSeconds = EMIT_SECONDS

    fun setEmitting(emitting: Boolean) {
        this.emitting = emitting
    }

    fun isFinished(): Boolean = !isEmitting() && pieces.isEmpty()

    private fun isEmitting(): Boolean = emitting && emittedSeconds < emitSeconds

    /** Advances the pieces by deltaTime seconds and draws them. */
    fun draw(canvas: Canvas, deltaTime: Float) {
        val density = view.resources.displayMetrics.density
        if (isEmitting()) {
            emittedSeconds += deltaTime
            pending += piecesPerSecond * deltaTime
            while (pending >= 1f) {
                pending -= 1f
                val area = position
                val degrees = minDegrees
                // A set direction and speed give the starting velocity; otherwise pieces drift
                // sideways and fall.
                val speed = (minSpeed + Random.nextFloat() * (maxSpeed - minSpeed)) * 60f * density
                val angle = degrees?.let { Math.toRadians(it + Random.nextDouble() * ((maxDegrees ?: it) - it)) }
                pieces.add(
                    Piece(
                        x = area?.let { it[0] + Random.nextFloat() * (it[1] - it[0]) } ?: (Random.nextFloat() * view.width),
                        y = area?.let { it[2] + Random.nextFloat() * (it[3] - it[2]) } ?: (-10f * density),
                        vx = angle?.let { (cos(it) * speed).toFloat() } ?: ((Random.nextFloat() - 0.5f) * 120f * density),
                        vy = angle?.let { (sin(it) * speed).toFloat() } ?: ((100f + Random.nextFloat() * 150f) * density),
                        rotation = Random.nextFloat() * 360f,
                        spin = (Random.nextFloat() - 0.5f) * 720f,
                        size = (sizeInDp ?: (6f + Random.nextFloat() * 6f)) * density,
                        color = COLORS[Random.nextInt(COLORS.size)],
                    )
                )
            }
        }

        val iterator = pieces.iterator()
        while (iterator.hasNext()) {
            val piece = iterator.next()
            piece.vy += GRAVITY * density * deltaTime
            piece.x += piece.vx * deltaTime
            piece.y += piece.vy * deltaTime
            piece.rotation += piece.spin * deltaTime
            if (piece.y - piece.size > view.height) {
                iterator.remove()
                continue
            }
            paint.color = piece.color
            canvas.save()
            canvas.rotate(piece.rotation, piece.x, piece.y)
            canvas.drawRect(piece.x - piece.size / 2f, piece.y - piece.size / 4f, piece.x + piece.size / 2f, piece.y + piece.size / 4f, paint)
            canvas.restore()
        }
    }

    private companion object {
        const val EMIT_SECONDS = 2f
        const val PIECES_PER_SECOND = 80f
        const val GRAVITY = 200f
        val COLORS = intArrayOf(
            Color.rgb(0x73, 0xC4, 0x1D),
            Color.rgb(0x00, 0x9D, 0xDB),
            Color.rgb(0xFF, 0xB3, 0x00),
            Color.rgb(0xE6, 0x3B, 0x7A),
            Color.rgb(0x8E, 0x44, 0xAD),
        )
    }
}
