package particles

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import kotlin.random.Random

/**
 * One burst of confetti drawn on a view: its emitter spawns pieces along the top edge while it is
 * emitting, and the system is finished once emission has stopped and every piece has fallen out
 * of the view.
 */
class ParticleSystem(view: View) {
    private val emitter = Emitter(view)

    fun emitter(): Emitter = emitter

    fun isFinished(): Boolean = emitter.isFinished()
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

    fun setEmitting(emitting: Boolean) {
        this.emitting = emitting
    }

    fun isFinished(): Boolean = !isEmitting() && pieces.isEmpty()

    private fun isEmitting(): Boolean = emitting && emittedSeconds < EMIT_SECONDS

    /** Advances the pieces by deltaTime seconds and draws them. */
    fun draw(canvas: Canvas, deltaTime: Float) {
        val density = view.resources.displayMetrics.density
        if (isEmitting()) {
            emittedSeconds += deltaTime
            pending += PIECES_PER_SECOND * deltaTime
            while (pending >= 1f) {
                pending -= 1f
                pieces.add(
                    Piece(
                        x = Random.nextFloat() * view.width,
                        y = -10f * density,
                        vx = (Random.nextFloat() - 0.5f) * 120f * density,
                        vy = (100f + Random.nextFloat() * 150f) * density,
                        rotation = Random.nextFloat() * 360f,
                        spin = (Random.nextFloat() - 0.5f) * 720f,
                        size = (6f + Random.nextFloat() * 6f) * density,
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
